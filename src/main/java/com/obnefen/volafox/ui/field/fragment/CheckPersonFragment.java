/*
 * Shows a pickable contact list with a bubble scroller for jumping between sections, and reports
 * the current selection to an optional listener. initViews calls loadContacts, which reads a
 * PersonBundleBean from the arguments, queries contacts by user ids or by department, marks
 * preselected people and wires both adapters to the same list. Taps go through selectContact,
 * which toggles or replaces the selection depending on selectMode. reloadContacts refills that
 * same list in place and restores selection states by user id, so it must only run after
 * initViews. The programmaticScroll flag is shared by the scroller callbacks, the touch handler
 * and the scroll listener.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.adapter.ContactCheckAdapter;
import com.obnefen.volafox.adapter.ContactSectionAdapter;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.PersonBundleBean;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.bubblescroller.BubbleScroller;
import com.obnefen.volafox.widget.bubblescroller.ScrollerListener;

import java.util.HashSet;
import java.util.List;

public class CheckPersonFragment extends JYFragment {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.bubble_scroller)
    BubbleScroller bubbleScroller;
    private ContactCheckAdapter contactAdapter;
    private ContactSectionAdapter sectionAdapter;
    private LinearLayoutManager layoutManager;
    private List<JYContact> contacts;

    private SelectionListener listener;

    /**
     * Starts true, so the highlight stays on section 0 until the user first touches the list;
     * jumps made through the scroller set it back to true so the scroll events they cause do not
     * move the highlight.
     */
    private boolean programmaticScroll = true;
    /**
     * This same set object is passed to the listener on every change, so the listener sees later
     * changes to it.
     */
    private HashSet<JYContact> selectedContacts = new HashSet<>();
    /**
     * Overwritten from the bundle's isMul value in loadContacts, before any tap can reach
     * selectContact.
     */
    private int selectMode = 1; //1 多选，其他单选
    private final ScrollerListener scrollerListener = new ScrollerListener() {
        @Override public void onScrollPositionChanged(float offsetRatio, int adapterPosition) {
            // A position of -1 is skipped, so only real positions are mapped to a list row and
            // scrolled to.
            if(adapterPosition != -1){
                int rvPos = sectionAdapter.getPositionForSection(adapterPosition);
                recycler.smoothScrollToPosition(rvPos);
                programmaticScroll = true;
            }
        }

        @Override public void onSectionClicked(int sectionIndex) {
            int rvPos = sectionAdapter.getPositionForSection(sectionIndex);
            recycler.smoothScrollToPosition(rvPos);
            programmaticScroll = true;
        }
    };

    public static CheckPersonFragment newInstance(Bundle args) {
        CheckPersonFragment fragment = new CheckPersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface SelectionListener {
        void onSelectionChanged(HashSet<JYContact> selectedContacts);
    }

    // 状态 456 为选中，345 为未选中
    private void selectContact(JYContact contact, int position) {
        // Multi-select toggles a single row; for example, tapping a contact in state 456 sets it
        // to 345, removes it from the set and redraws only that row.
        if (selectMode == 1) {
            if (contact.getState() == 456) {
                contact.setState(345);
                selectedContacts.remove(contact);
            } else {
                contact.setState(456);
                selectedContacts.add(contact);
            }
            contactAdapter.notifyItemChanged(position);
        } else {
            // Single-select first resets every contact, including any held in state 467, so
            // exactly one contact stays selected; the full refresh is needed because any row may
            // have changed.
            for (JYContact item : contacts) {
                item.setState(345);
            }
            selectedContacts.clear();
            selectedContacts.add(contact);
            contact.setState(456);
            contactAdapter.notifyDataSetChanged();
        }

        // Fires after every tap in either mode; nothing is reported unless setListener was called.
        if (listener != null) {
            listener.onSelectionChanged(selectedContacts);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_check_person;
    }

    /**
     * Marks scrolling as user-driven; returning false leaves the touch unconsumed, so the list
     * still scrolls normally.
     */
    private boolean onRecyclerTouch(View view, MotionEvent event){
        programmaticScroll = false;
        return false;
    }

    private void loadContacts() {
        // 在这里处理已选择的用户
        PersonBundleBean bean = (PersonBundleBean) getArguments().getSerializable("SELECTS");
        HashSet<JYContact> selectCons = bean.getSelectSet();

        // A non-empty list of allowed user ids takes priority over the department filter.
        if (!StringUtils.isEmpty(bean.getPowerUserIds())) {
            contacts = DBManager.queryContactByUserIds(bean.getPowerUserIds());
        } else {
            contacts = DBManager.queryContactByDeptIds(bean.getDept());
        }

        HashSet<JYContact> checkincons;
        HashSet<String> cishold = new HashSet<String>();
        HashSet<String> cishno = new HashSet<String>();
        checkincons = selectCons;

        // 状态为 467 的用户单独记录，并保留该状态
        for (JYContact item : checkincons) {
            if (item.getState() != 467) {
                cishold.add(item.getUserId());
            } else {
                cishno.add(item.getUserId());
            }
        }
        // cishold is always a fresh set, so in practice this guards only against the query
        // returning null.
        if (contacts != null && cishold != null) {
            for (JYContact item: contacts) {
                if (cishold.contains(item.getUserId())) {
                    item.setState(456);
                    selectedContacts.add(item);
                } else {
                    if (cishno.contains(item.getUserId())) {
                        item.setState(467);
                        selectedContacts.add(item);
                    }
                }
            }
        }
        selectMode = bean.getIsMul();

        // Both adapters are built on the same contacts list, which is why reloadContacts mutates
        // that list instead of replacing it.
        sectionAdapter = new ContactSectionAdapter(contacts);

        contactAdapter = new ContactCheckAdapter(getActivity(), contacts);

        layoutManager = new LinearLayoutManager(getActivity());
        bubbleScroller.setScrollerListener(scrollerListener);
        bubbleScroller.setSectionScrollAdapter(sectionAdapter);
        recycler.setLayoutManager(layoutManager);
        contactAdapter.setCheckListener((con, pos) -> selectContact(con, pos));
        recycler.setAdapter(contactAdapter);
        bubbleScroller.showSectionHighlight(0);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only user-driven scrolls move the highlight, to the section of the first visible
                // row.
                if (!programmaticScroll) {
                    int currentFirstRvPos = layoutManager.findFirstVisibleItemPosition();
                    bubbleScroller.showSectionHighlight(sectionAdapter.getSectionForPosition(currentFirstRvPos));
                }
            }
        });
        recycler.setOnTouchListener((v, event) -> onRecyclerTouch(v, event));
    }

    @Override
    protected void initViews(View view, Bundle bundle) {
        loadContacts();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    // 刷新某个部门的Contacts
    public void reloadContacts(String deptId, String subDeptIds, String userIds) {
        // The list is emptied and refilled in place; contactAdapter is only notified afterwards,
        // not handed a new list.
        contacts.clear();
        if (!StringUtils.isEmpty(userIds)) {
            contacts.addAll(DBManager.queryContactByPowerUserIds(deptId, userIds));
        } else {
            if (StringUtils.isEmpty(subDeptIds)) {
                contacts.addAll(DBManager.queryContactByDeptIds(deptId));
            } else {
                contacts.addAll(DBManager.queryContactByDeptIds(deptId,subDeptIds));
            }
        }

        // For each selected contact, the first newly loaded contact with the same user id takes
        // over its state (456 or 467); the set itself keeps its earlier objects.
        if (selectedContacts != null && selectedContacts.size() > 0) {
            for (JYContact selcon : selectedContacts) {
                outer:
                for (int i = 0; i < contacts.size(); i++) {
                    JYContact currentConntact = contacts.get(i);
                    if (currentConntact.getUserId().equals(selcon.getUserId())) {
                        currentConntact.setState(selcon.getState());
                        break outer;
                    }
                }
            }
        }

        // The section adapter gets the refilled list and the scroller rebuilds its sections before
        // the rows are redrawn.
        sectionAdapter.setContacts(contacts);
        bubbleScroller.notifySectionsChangedInternal();
        contactAdapter.notifyDataSetChanged();
    }
}
