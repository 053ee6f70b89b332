/*
 * Shows the company contact list with a section index bar, a search box and a department picker,
 * and keeps it in step with a server sync. setupViews builds the adapter chain, loads stored
 * contacts on an IO thread and starts a sync, whose result is written to the DB and then shown
 * through onSyncComplete. The shared contacts list is cleared and refilled in place by the load,
 * search, department and sync paths, each of which then pushes it to the section adapter, the
 * bubble scroller and the contact adapter in that order. The sectionTracking flag decides whether
 * list scrolling or the bubble scroller drives the section highlight.
 */
package com.obnefen.volafox.ui.home;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.adapter.ContactAdapter;
import com.obnefen.volafox.adapter.ContactSectionAdapter;
import com.obnefen.volafox.adapter.SelDeptAdapter;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.ui.home.mock.JYSyncBean;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.device.KeyboardUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.text.SimpleTextWatcher;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.bubblescroller.BubbleScroller;
import com.obnefen.volafox.widget.bubblescroller.ScrollerListener;
import com.obnefen.volafox.widget.recycle.decoration.DividerItemDecoration;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.litepal.tablemanager.Connector;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeAddressListFragment extends JYFragment {

    @BindView(R.id.recycler)
    LRecyclerView recycler;
    @BindView(R.id.bubble_scroller)
    BubbleScroller bubbleScroller;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.toolbar_layout)
    LinearLayout toolbarLayout;
    @BindView(R.id.tb_toolbar)
    Toolbar tbToolbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.fl_top)
    FrameLayout flTop;

    private LinearLayoutManager layoutManager;

    ContactSectionAdapter sectionAdapter;
    ContactAdapter contactAdapter;
    private LRecyclerViewAdapter recyclerAdapter;

    /**
     * Shared list handed to both adapters at construction; it is cleared and refilled in place and
     * never reassigned after setupViews.
     */
    ArrayList<JYContact> contacts;
    /**
     * Department rows read from the DB; once the popup has been built, index 0 holds the
     * whole-company entry, and the popup's adapter reads this same list.
     */
    List<JYDept> depts;

    /**
     * Built lazily on the first toggle and reused afterwards, so setup inside toggleDeptPopup
     * happens once.
     */
    private PopupWindow deptPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_address_list;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        setupViews();
    }

    private void setupViews() {
        tbToolbar.setTitle(R.string.tab_main_address_list);
        // LitePal opens the database, creating it if needed, before any DBManager query below
        // runs.
        Connector.getDatabase();

        // A ViewStub can be inflated only once, so this setup must run once per inflated view.
        ViewStub stubMenuRight = (ViewStub) tbToolbar.findViewById(R.id.ib_menu_right);
        ViewStub stubMenuLeft = (ViewStub) tbToolbar.findViewById(R.id.ib_menu_left);
        View leftMenu = stubMenuRight.inflate();
        View rightMenu = stubMenuLeft.inflate();

        ImageButton ibMenuRight = (ImageButton) leftMenu.findViewById(R.id.ib_menu);
        ImageButton ibMenuLeft = (ImageButton) rightMenu.findViewById(R.id.ib_menu);

        ibMenuRight.setImageResource(R.drawable.icon_select_dept);
        ibMenuRight.setOnClickListener(this::onDeptMenuClick);

        ibMenuLeft.setImageResource(R.drawable.icon_search);
        ibMenuLeft.setOnClickListener(this::showSearch);

        searchCancel.setOnClickListener(this::hideSearch);

        // Every edit refilters, including the setText("") in hideSearch, which takes the empty-key
        // path and reloads all stored contacts.
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                filterContacts(etSearch.getText().toString());
            }
        });


        // On API 21 and above the top frame is made 79dp tall with 23dp of top padding, pushing
        // the toolbar down inside it; on older versions the layout's own size stands.
        if (Build.VERSION.SDK_INT >= 21) {
            LinearLayout.LayoutParams toolbarLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dp2px(79.0F));
            flTop.setPadding(0, DisplayUtils.dp2px(23.0F), 0, 0);
            flTop.setLayoutParams(toolbarLayout);
        }

        /**
         * 初始化联系人列表
         */
        contacts = new ArrayList<>();
        // The section adapter must exist first because the contact adapter takes it, and the
        // LRecyclerViewAdapter wraps the contact adapter to supply refresh and item clicks.
        sectionAdapter = new ContactSectionAdapter(contacts);
        contactAdapter = new ContactAdapter(getActivity(), contacts, sectionAdapter);
        recyclerAdapter = new LRecyclerViewAdapter(contactAdapter);
        recyclerAdapter.setOnItemClickListener(this::onContactClicked);

        layoutManager = new LinearLayoutManager(getActivity());
        bubbleScroller.setScrollerListener(scrollerListener);
        bubbleScroller.setSectionScrollAdapter(sectionAdapter);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(recyclerAdapter);

        // Show first section
        bubbleScroller.showSectionHighlight(0);

        // Track scrolling
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only while the user is dragging the list does scrolling move the highlight;
                // during a scroll started by the bubble scroller, sectionTracking is true and the
                // highlight it chose stays put.
                if (!sectionTracking) {
                    int p = layoutManager.findFirstVisibleItemPosition();
                    bubbleScroller.showSectionHighlight(sectionAdapter.getSectionForPosition(p));
                }
            }

        });

        recycler.setOnTouchListener(this::onRecyclerTouch);

        // Stored contacts are read on an IO thread and handed to showContacts on the main thread,
        // so the first screen shows local data before the network sync returns.
        Observable.create(new Observable.OnSubscribe<List<JYContact>>() {
            @Override
            public void call(Subscriber<? super List<JYContact>> subscriber) {
                subscriber.onNext(DBManager.queryAllContact());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showContacts);

        // Pull-to-refresh reruns the same sync; paging is off because the whole list arrives at
        // once.
        recycler.setOnRefreshListener(this::refreshContacts);
        recycler.setLoadMoreEnabled(false);
        // Read synchronously on the calling thread, unlike the contact load above.
        depts = DBManager.queryAllDept();
        fetchSyncData();
    }

    /**
     * Starts true so the highlight set to section 0 is not overridden before the user touches the
     * list.
     */
    private boolean sectionTracking = true;

    /**
     * 是否在触摸
     *
     * @param view
     * @param event
     */
    boolean onRecyclerTouch(View view, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the list still scrolls; the call only
        // hands highlight control back to onScrolled.
        sectionTracking = false;
        return false;
    }

    /**
     * Both callbacks scroll to the first position of the chosen section and set sectionTracking,
     * so the onScrolled events caused by that scroll leave the highlight alone.
     */
    private final ScrollerListener scrollerListener = new ScrollerListener() {

        @Override
        public void onScrollPositionChanged(float percentage, int section) {
            // A section of -1 is skipped, so no scroll is started for it.
            if (section != -1) {
                recycler.smoothScrollToPosition(sectionAdapter.getPositionForSection(section));
                sectionTracking = true;
            }
        }

        @Override
        public void onSectionClicked(int section) {
            recycler.smoothScrollToPosition(sectionAdapter.getPositionForSection(section));
            sectionTracking = true;
        }

    };

    /**
     * 选择部门
     *
     * @param view
     */
    final void onDeptMenuClick(View view) {
        toggleDeptPopup();
    }


    /**
     * Invoked by pull-to-refresh; refreshComplete in the sync's success callback ends the spinner.
     */
    final void refreshContacts() {
        fetchSyncData();
    }


    final void onContactClicked(View view, int position) {
        // Reads from the adapter's own list rather than the contacts field, because during a
        // search the adapter holds the filtered list, not the full one.
        JYContact bean = contactAdapter.getContacts().get(position);
        Intent intent = new Intent(getActivity(), PersonDetailActivity.class);
        intent.putExtra("KEY_CONTACT_BEAN", bean);
        startActivity(intent);
    }

    /**
     * 切换部门Pop
     */
    private void toggleDeptPopup() {
        // First call only: builds the list, adds the whole-company entry at the head of depts and
        // creates the popup.
        if (null == deptPopup) {
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.pop_select_office_layout, null);
            RecyclerView mRecycle = (RecyclerView) contentView.findViewById(R.id.recycle_dept);

            JYDept dept = wholeCompany();
            // Inserted into the shared list itself, so onSyncComplete, which rebuilds depts, must
            // insert it again while the popup exists.
            depts.add(0,dept);

            SelDeptAdapter adapter = new SelDeptAdapter(getActivity(), depts);
            // The adapter is passed along so onDeptSelected can redraw the list with the new
            // selected state.
            adapter.setDeptClickListener((selectedDept, position) -> onDeptSelected(adapter, selectedDept, position));
            mRecycle.setAdapter(adapter);
            mRecycle.addItemDecoration(new DividerItemDecoration.Builder(getActivity())
                    .setColor(getResources().getColor(R.color.line_normal_bg))
                    .build());
            mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            deptPopup = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable with outside touches enabled, so a touch outside the popup or the back key
            // closes it.
            deptPopup.setFocusable(true);
            deptPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_half)));
            deptPopup.setOutsideTouchable(true);
            // The content view fills the screen, so a tap on it outside the department list closes
            // the popup.
            contentView.setOnClickListener(this::dismissPopup);

        }
        deptPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // The same menu button both opens the popup, one pixel below the toolbar, and closes it.
        if (!deptPopup.isShowing()) {
            deptPopup.showAsDropDown(tbToolbar, 0, 1);
        } else {
            deptPopup.dismiss();
        }
    }

    /** The department list's head entry, which stands for every department. */
    private static JYDept wholeCompany() {
        // Its path /0/ is what onDeptSelected tests every other path against when this entry is
        // picked.
        return new JYDept("全公司", -1, 0, "/0/", 1);
    }

    void dismissPopup(View view) {
        deptPopup.dismiss();
    }

    /**
     * 点击部门
     *
     * @param dept
     */
    final void onDeptSelected(SelDeptAdapter adapter, JYDept dept, int postion) {
        // Collects the ids of the chosen department and every department under it as a
        // comma-separated string for queryContactByDeptIds.
        StringBuilder builder = new StringBuilder();
        for (JYDept d : depts) {
            d.setState(0);
            // Matching is a substring test on the path: for a chosen path /0/5/, both /0/5/ and
            // /0/5/8/ contain it, so ids 5 and 8 give the string "5,8," before the last comma is
            // dropped.
            if (d.getPath().contains(dept.getPath())) {
                builder.append(d.getDeptId() + ",");
            }
        }
        builder.deleteCharAt(builder.lastIndexOf(","));
        // All states were reset to 0 in the loop, so after this line only the chosen department is
        // marked 1.
        dept.setState(1);
        // Replaces the shown contacts with the department's contacts, read synchronously on the
        // main thread, and refreshes sections before the list, as showContacts does.
        contacts.clear();
        contacts.addAll(DBManager.queryContactByDeptIds(builder.toString()));
        sectionAdapter.setContacts(contacts);
        bubbleScroller.notifySectionsChangedInternal();
        contactAdapter.setContacts(contacts);
        deptPopup.dismiss();
        adapter.notifyDataSetChanged();
    }

    /**
     * The section adapter gets the list before the scroller is told to rebuild, because the
     * scroller reads its sections from that adapter.
     */
    void showContacts(List<JYContact> data) {
        contacts.clear();
        contacts.addAll(data);

        sectionAdapter.setContacts(contacts);
        bubbleScroller.notifySectionsChangedInternal();
        contactAdapter.setContacts(contacts);
    }

    final void hideSearch(View view) {
        toolbarLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        etSearch.setText("");
        KeyboardUtils.hideKeyboard(etSearch, getActivity());
    }

    final void showSearch(View view) {
        toolbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard(etSearch, getActivity());
    }

    /**
     * An empty key reloads every stored contact from the DB, so it also drops a department filter;
     * a non-empty key filters the current contacts list into a new list given only to the
     * adapters, leaving contacts itself unchanged.
     */
    public void filterContacts(String key) {
        if (TextUtils.isEmpty(key)) {
            contacts.clear();
            contacts.addAll(DBManager.queryAllContact());

            sectionAdapter.setContacts(contacts);
            bubbleScroller.notifySectionsChangedInternal();
            contactAdapter.setContacts(contacts);
        } else {
            List<JYContact> data = new ArrayList<>();
            // A key starting with 0, 1 or + is treated as a number and matched against phone and
            // mobile; any other key is matched against user name, then position, each contact
            // added at most once.
            if (key.toString().startsWith("0") || key.toString().startsWith("1") || key.toString().startsWith("+")) {
                for (JYContact contact : contacts) {
                    if (contact.getPhone().contains(key) || contact.getMobile().contains(key)) {
                        data.add(contact);
                    }
                }
            } else {
                for (JYContact contact : contacts) {
                    if (contact.getUserName().contains(key)) {
                        data.add(contact);
                    } else if (contact.getPosition().contains(key)) {
                        data.add(contact);
                    }
                }
            }
            // The filtered list goes to the contact adapter before the section adapter here, while
            // the scroller is still notified last.
            contactAdapter.setContacts(data);
            sectionAdapter.setContacts(data);
            bubbleScroller.notifySectionsChangedInternal();
        }
    }

    public void fetchSyncData() {
        // Sends the last stored sync time with the request; the callback runs only on success.
        RequestLauncher.postBackground(ServiceFactory.getService().listColleagueUsers(SettingsPrefs.getSynTime()), new ApiCallBack<JYSyncBean>() {

            @Override
            public void onSuccess(JYSyncBean data) {
                // The refresh indicator is stopped before validation, so it ends even when the
                // response is rejected.
                recycler.refreshComplete(0);
                // A response lacking either list or a sync time leaves the DB, the stored sync
                // time and the screen as they were.
                if (null == data.getDeptList() || null == data.getUserList()
                        || StringUtils.isEmpty((CharSequence) data.getLastSynTime())) {
                    return;
                }

                Observable.create(new Observable.OnSubscribe<List<JYContact>>() {
                    @Override
                    public void call(Subscriber<? super List<JYContact>> h1) {
                        //先清空
                        DBManager.clearAllContact();
                        //再保存
                        DBManager.saveAllContact(data.getUserList());
                        //先清空
                        DBManager.clearAllDept();
                        //再保存
                        DBManager.saveAllDept(data.getDeptList());

                        // The clear-then-save steps for contacts and departments run on the IO
                        // thread; the re-read contacts are then passed with the response to
                        // onSyncComplete on the main thread.
                        h1.onNext(DBManager.queryAllContact());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onSyncComplete(data, list));

            }
        });

    }

    /**
     * The contacts parameter shadows the field, hence the this.contacts references; the sync time
     * is stored only here, after the DB writes have finished.
     */
    void onSyncComplete(JYSyncBean syncBean, List<JYContact> contacts) {
        //本地化最新时间戳
        SettingsPrefs.setSynTime(syncBean.getLastSynTime());
        // depts is refilled from the saved rows here, on the main thread that the department list
        // reads it on, so it stays in step with the DB. A list already built keeps its
        // whole-company entry at the head.
        depts.clear();
        depts.addAll(DBManager.queryAllDept());
        if (deptPopup != null) {
            depts.add(0, wholeCompany());
            ((RecyclerView) deptPopup.getContentView().findViewById(R.id.recycle_dept)).getAdapter().notifyDataSetChanged();
        }
        this.contacts.clear();
        this.contacts.addAll(contacts);
        sectionAdapter.setContacts(this.contacts);
        bubbleScroller.notifySectionsChangedInternal();
        contactAdapter.setContacts(this.contacts);
    }
}
