/*
 * Shows a five-column grid of user avatars and names whose row taps open PersonDetailActivity for
 * that contact. The grid stays empty until loadUsers is called with a non-empty list of user ids.
 * That call queries the contacts, stores them in the field that the anonymous adapter reads while
 * binding rows, and attaches the layout manager and adapter. It must come after the views are
 * bound, because it throws if the RecyclerView is still null.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;

import java.util.List;

public class UserListGirdFragment extends JYFragment {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    private List<JYContact> contacts;

    @Override
    protected int getLayoutId() {
        // Reuses the department layout, which must contain a RecyclerView with id recycle for the
        // binding to succeed.
        return R.layout.frament_check_dept;
    }

    /**
     * Reads the contacts field at bind time; it is attached only after loadUsers has filled
     * contacts, so getItemCount never sees a null list.
     */
    private RecyclerView.Adapter<UserGirdViewHolder> adapter = new RecyclerView.Adapter<UserGirdViewHolder>() {

        @Override
        public UserGirdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = UserListGirdFragment.this.getActivity().getLayoutInflater();
            View itemView = inflater.inflate(R.layout.item_grid_user_layout, parent, false);
            return new UserGirdViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(UserGirdViewHolder holder, int position) {
            // Final so the click listener below can capture this row's contact.
            final JYContact contact = contacts.get(position);

            ImageLoader.loadAvatar(UserListGirdFragment.this.getActivity(), holder.avatarView, contact.getHeadImageUrl(), contact.getUserName(), 1);
            holder.nameView.setText(contact.getUserName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UserListGirdFragment.this.getActivity(), PersonDetailActivity.class);
                    // The tapped contact is passed whole to the detail screen under
                    // "KEY_CONTACT_BEAN".
                    intent.putExtra("KEY_CONTACT_BEAN", contact);
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    };

    @Override
    protected void initViews(View view, Bundle bundle) {
        // Only sets a white background; the grid itself is built in loadUsers.
        recycle.setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void loadUsers(String userIds) {
        // Empty or null ids leave the grid untouched, keeping any earlier list.
        if (!TextUtils.isEmpty(userIds)) {
            if (recycle == null) {
                throw new NullPointerException("UserListGirdFragment还未初始化,请检查调用时机");
            } else {
                contacts = DBManager.queryContactByUserIds(userIds);
                // Each call attaches a new five-column layout manager and re-sets the adapter,
                // which redraws the grid from the new contacts.
                recycle.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                recycle.setAdapter(adapter);
            }
        }
    }

    public class UserGirdViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView avatarView;
        /**
         * Keeps its own itemView reference, which the adapter uses to attach the row click
         * listener.
         */
        private View itemView;

        public UserGirdViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = (TextView) findView(itemView, R.id.tv_userName);
            avatarView = (ImageView) findView(itemView, R.id.iv_userIcon);
        }
    }
}
