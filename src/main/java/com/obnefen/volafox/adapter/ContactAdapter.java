/*
 * Drives the contact list RecyclerView. Each row shows an avatar, a name and "department/position"
 * text. A section title appears only on the row where a section starts, using the Section returned
 * by the supplied ContactSectionAdapter. The adapter keeps its own list filled from the caller's,
 * so the rows change only through setContacts, which swaps the contents and redraws every row.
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
import com.obnefen.volafox.ui.home.mock.Section;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表适配器
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    /**
     * Owned by the adapter. The constructor and setContacts copy elements into it rather than
     * keeping the caller's list.
     */
    private List<JYContact> contacts = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private ContactSectionAdapter sectionProvider;

    public ContactAdapter(Context context, List<JYContact> contacts, ContactSectionAdapter sectionProvider) {
        // Copies the elements, so later changes to the caller's list do not affect the rows until
        // setContacts is called.
        this.contacts.addAll(contacts);
        inflater = LayoutInflater.from(context);
        this.sectionProvider = sectionProvider;
        this.context = context;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_address_list_layout, parent, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, final int position) {
        final JYContact contact = contacts.get(position);
        AppLogger.logMessage("通讯录头像URL = " + contact.getHeadImageUrl() + " name = " + contact.getUserName());
        ImageLoader.loadAvatar(context, holder.headImage, contact.getHeadImageUrl(), contact.getUserName(), 0);
        holder.nameText.setText(contact.getUserName());
        StringBuilder sb = new StringBuilder();
        // Builds text such as "Sales/Manager", and just "Sales" when the position is empty.
        sb.append(contact.getDeptName());
        if (!StringUtils.isEmpty((CharSequence) contact.getPosition()))
            sb.append("/" + contact.getPosition());
        holder.deptText.setText(sb.toString());

        // The provider maps a row position to its section. For example, if section "B" starts at
        // index 5, row 5 shows "B" and row 6 gets a blank title.
        Section section = sectionProvider.getSection(position);
        if (section != null && section.getIndex() == position) {
            holder.sectionTitle.setText(section.getTitle());

        } else {
            // Cleared explicitly because recycled holders would otherwise keep a title from an
            // earlier row.
            holder.sectionTitle.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Returns the internal list itself, so callers that change it must notify the adapter
     * themselves.
     */
    public List<JYContact> getContacts() {
        return contacts;
    }

    public void setContacts(List<JYContact> newContacts) {
        contacts.clear();
        contacts.addAll(newContacts);
        // Redraws every row, because no finer-grained change events are computed.
        notifyDataSetChanged();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {

        private TextView sectionTitle;
        private ImageView headImage;
        private TextView nameText;
        private TextView deptText;

        public ContactViewHolder(View itemView) {
            super(itemView);
            this.sectionTitle = (TextView) itemView.findViewById(R.id.title_index);
            this.headImage = (ImageView) itemView.findViewById(R.id.contact_img);
            this.nameText = (TextView) itemView.findViewById(R.id.contact_name);
            this.deptText = (TextView) itemView.findViewById(R.id.contact_section);
        }
    }
}
