/*
 * Groups a contact list that is already sorted by initial into runs of equal initials, and answers
 * the scroller's lookups in both directions. setContacts walks the list once. At each change of
 * initial it opens a Section, and for every row it records the index of that row's section, so
 * sections and rowSections are rebuilt together and stay in step. The other methods only read
 * these two lists.
 */
package com.obnefen.volafox.adapter;

import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.Section;
import com.obnefen.volafox.widget.bubblescroller.SectionScrollAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录分组适配器：按联系人的拼音首字母（列表已按首字母排好序）分组，
 * 给 BubbleScroller 分组标题，给列表每行所在的分组和每组第一行的位置
 */
public class ContactSectionAdapter implements SectionScrollAdapter {

    /**
     * Sections in list order. Each one holds the row index where its run begins and the initial as
     * its title.
     */
    private final List<Section> sections = new ArrayList<>();
    /**
     * 每一行所在分组的序号
     */
    private final List<Integer> rowSections = new ArrayList<>();

    public ContactSectionAdapter(List<JYContact> contacts) {
        setContacts(contacts);
    }

    /**
     * 按新的联系人列表重建分组，相邻且首字母相同的联系人为一组
     */
    public void setContacts(List<JYContact> contacts) {
        sections.clear();
        rowSections.clear();
        for (int i = 0; i < contacts.size(); i++) {
            String initial = String.valueOf(contacts.get(i).getInitial());
            // A new section starts only when the initial differs from the previous row's. Contacts
            // A, A, B, A give three sections: A at 0, B at 2 and A again at 3.
            if (sections.isEmpty() || !sections.get(sections.size() - 1).getTitle().equals(initial)) {
                sections.add(new Section(i, initial));
            }
            rowSections.add(sections.size() - 1);
        }
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public String getSectionTitle(int sectionPosition) {
        return sections.get(sectionPosition).getTitle();
    }

    /**
     * 某行所在分组的序号；超出列表时取最后一行的分组，列表为空时为 0
     */
    public int getSectionForPosition(int position) {
        if (rowSections.isEmpty()) {
            return 0;
        }
        // The position is clamped to the list: -1 maps to row 0, and a position past the end maps
        // to the last row.
        return rowSections.get(Math.max(0, Math.min(position, rowSections.size() - 1)));
    }

    /**
     * 某组第一行的位置
     */
    public int getPositionForSection(int section) {
        return sections.get(section).getIndex();
    }

    /**
     * 某行所在的分组，没有该行时为 null
     */
    public Section getSection(int position) {
        if (position < 0 || position >= rowSections.size()) {
            return null;
        }
        return sections.get(rowSections.get(position));
    }
}
