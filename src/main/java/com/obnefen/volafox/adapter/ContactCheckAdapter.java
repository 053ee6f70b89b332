/*
 * Drives a contact picker list where each row shows an avatar, a name, "department/position" text
 * and a state icon. The icon and the text colours depend on the contact's state value. Row clicks
 * are forwarded to an optional OnCheckListener along with the bound position. The adapter keeps
 * the caller's list object itself, so the caller changes selection state on the contacts and then
 * notifies the adapter.
 */
package com.obnefen.volafox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.List;

/**
 * 通讯录列表适配器
 */
public class ContactCheckAdapter extends RecyclerView.Adapter<ContactCheckAdapter.CheckViewHolder> {

    /**
     * The same list instance the caller passed in. It is not copied, so outside changes appear
     * after a notify call.
     */
    private List<JYContact> contacts;
    private LayoutInflater inflater;
    private Context context;
    private OnCheckListener checkListener;

    /**
     * Receives the tapped contact and its row position. Deciding the new state is left to the
     * implementer.
     */
    public interface OnCheckListener {
        void onCheck(JYContact contact, int position);
    }

    public ContactCheckAdapter(Context context, List<JYContact> contacts) {
        this.contacts = contacts;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public CheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_check_address_list_layout, parent, false);
        return new CheckViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CheckViewHolder holder, final int position) {
        final JYContact contact = contacts.get(position);
        ImageLoader.loadAvatar(context, holder.headImage, contact.getHeadImageUrl(), contact.getUserName(), 0);
        holder.nameText.setText(contact.getUserName());
        StringBuilder sb = new StringBuilder();
        sb.append(contact.getDeptName());
        if (!StringUtils.isEmpty((CharSequence) contact.getPosition()))
            sb.append("/" + contact.getPosition());
        // Shows "department/position", or just the department when the position is empty.
        holder.deptText.setText(sb.toString());

        // State 456 gets the checked icon and the org colour for both texts. State 467 gets the
        // disabled icon. Any other value falls back to the unchecked look.
        if (contact.getState() == 456) {
            holder.stateIcon.setImageResource(R.drawable.icon_check_dept);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_org));
            holder.deptText.setTextColor(context.getResources().getColor(R.color.font_color_org));
        } else if (contact.getState() == 467) {
            holder.stateIcon.setImageResource(R.drawable.icon_disable_check);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_black));
            holder.deptText.setTextColor(context.getResources().getColor(R.color.font_color_gray));
        } else {
            holder.stateIcon.setImageResource(R.drawable.icon_uncheck);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_black));
            holder.deptText.setTextColor(context.getResources().getColor(R.color.font_color_gray));
        }
        // The lambda captures the position at bind time. If rows move without a rebind, the
        // listener gets the stale position.
        holder.itemView.setOnClickListener(v -> onItemClick(contact, position, v));
    }

    final void onItemClick(JYContact contact, int position, View item) {
        // Without a listener, clicks do nothing.
        if (checkListener != null) {
            checkListener.onCheck(contact, position);
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    class CheckViewHolder extends RecyclerView.ViewHolder {

        private ImageView headImage;
        private TextView nameText;
        private TextView deptText;
        private ImageView stateIcon;
        /**
         * Duplicates the base class's itemView field with the same view.
         */
        private View itemView;

        public CheckViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.stateIcon = (ImageView) itemView.findViewById(R.id.iv_state);
            this.headImage = (ImageView) itemView.findViewById(R.id.contact_img);
            this.nameText = (TextView) itemView.findViewById(R.id.contact_name);
            this.deptText = (TextView) itemView.findViewById(R.id.contact_section);
        }
    }
}
