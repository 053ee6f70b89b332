/*
 * Drives the customer module's screens under Robolectric with real clicks, typing and scrolling.
 * The shared helpers log in, open the customer list from the apps grid and wait for its first 20
 * rows. Paging is checked through the inner adapter's row count: 20 after the first page and 25
 * once a scroll to the end loads the second. Under Robolectric a finished picker's result reaches
 * its caller only when the test hands it over, which deliverResult does through the caller's
 * shadow. Every count, id and name checked here is what server() serves or records.
 */
package com.obnefen.volafox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.common.CRMSelectBusinessTypeActivity;
import com.obnefen.volafox.ui.crm.customer.AddCustomerActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.crm.customer.list.CustomerListActivity;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.crm.customer.search.CommonSearchActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.plan.AddHomePlanActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module lists: paging, data range, filters, selection; the picker lists; the keyword search. */
@RunWith(RobolectricTestRunner.class)
public class ListTest extends AppTest {

    /** The customer list as the apps grid opens it. */
    static CustomerListActivity openCustomerList() {
        MainActivity main = LoginTest.loggedIn().get();
        // The grid belongs to the apps tab, so the tab is selected first. The wait below lets its
        // cells appear before one is tapped.
        main.findViewById(R.id.rb_application).performClick();
        View grid = main.findViewById(R.id.recycle);
        waitFor("the apps grid", () -> findText(grid, "客户") != null);
        clickRow(findText(grid, "客户"));
        // open is given the intent the tap started, so the returned list is the screen the app
        // asked for, with that intent's extras.
        return open(waitForStarted(CustomerListActivity.class));
    }

    /** The customer list as the apps grid opens it, with its first page. */
    static CustomerListActivity customerList() {
        CustomerListActivity list = openCustomerList();
        // Counting inner rows keeps the list's header and footer out of the total, so 20 means
        // exactly one full page.
        waitFor("the first page", () -> rows(list.findViewById(R.id.recycler_view)).getItemCount() == 20);
        return list;
    }

    /** The rows of a paged list (without its header and footer). */
    static RecyclerView.Adapter<?> rows(LRecyclerView list) {
        // LRecyclerView wraps the real adapter in an LRecyclerViewAdapter that adds header and
        // footer items, so counting the wrapper would overstate the rows. The cast throws if the
        // list holds any other adapter type.
        return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
    }

    /** Lets the screen draw until the filter drawer has slid open or shut (it moves a frame at a time). */
    private static void drawerSettles(CustomerListActivity list, boolean open) {
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        View screen = list.getWindow().getDecorView();
        // Drawing needs a target, so a bitmap the size of the window's decor view serves as an
        // offscreen frame. The decor view must already be laid out, since a zero width or height
        // makes createBitmap throw.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor("the filter drawer", () -> {
            // Each pass draws one frame and then advances the main looper by 16 ms, about one
            // frame. The drawer's slide therefore moves forward step by step until
            // isDrawerOpen(END) matches the wanted state.
            screen.draw(frame);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return drawer.isDrawerOpen(Gravity.END) == open;
        });
    }

    /** Taps an option in the filter drawer's expanded group. */
    private static void pickFilter(CustomerListActivity list, String option) {
        ExpandableListView groups = list.findViewById(R.id.expand_filter);
        View child = findText(groups, option);
        // The tap goes through the ExpandableListView's item-click path, using the child's flat
        // position found from the view itself, as a real tap on the list would.
        groups.performItemClick(child, groups.getPositionForView(child), 0);
    }

    /** The result a finished screen handed back, delivered to the screen that asked for it. */
    private static void deliverResult(Activity from, Activity to) {
        // getNextStartedActivityForResult takes the oldest pending request off the caller's queue,
        // so each start can be answered only once. A second call would get null, and the next line
        // would then throw.
        ShadowActivity.IntentForResult request = shadowOf(to).getNextStartedActivityForResult();
        // The code and data are whatever the finished screen set: RESULT_OK with the pick's extras
        // after a tap, or the unset result when it was backed out of.
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void customerListPagesAndNarrowsByDataRangeAndTheFilterDrawer() {
        CustomerListActivity list = customerList();
        LRecyclerView recycler = list.findViewById(R.id.recycler_view);
        TextView title = list.findViewById(R.id.toolbar_tv_title);
        assertEquals("the first data range names the list", "全部客户", title.getText().toString());
        // The last adapter position includes the footer, and scrolling there makes the list ask
        // for the next page. The five further rows take the count from 20 to 25.
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> rows(recycler).getItemCount() == 25);

        title.performClick();
        // The title tap opens a popup window, and the application shadow's latest popup is that
        // range menu, with exactly two entries.
        ListView ranges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_menu);
        assertEquals(2, ranges.getAdapter().getCount());
        // Picks the range at position 1. The list reloads to that range's 12 rows and the title
        // takes its name.
        ranges.performItemClick(ranges.getAdapter().getView(1, null, ranges), 1, 1);
        waitFor("my customers", () -> rows(recycler).getItemCount() == 12);
        assertEquals("我负责的客户", title.getText().toString());

        list.findViewById(R.id.toolbar_iv_filter).performClick();
        // The option is picked only once the drawer has fully opened at the end edge. Applying it
        // narrows the chosen range to 4 rows, which must include one named customer and leave out
        // another.
        drawerSettles(list, true);
        pickFilter(list, "已成交客户");
        list.findViewById(R.id.btn_filter).performClick();
        waitFor("my closed deals", () -> rows(recycler).getItemCount() == 4);
        assertTrue(findText(recycler, "北京新锐科技有限公司") != null && findText(recycler, "天津海川机械有限公司") == null);
        drawerSettles(list, false);
        // The toolbar filter icon is checked through the resource id its drawable was created
        // from.
        assertEquals(R.drawable.icon_filter, shadowOf(((ImageButton) list.findViewById(R.id.toolbar_iv_filter)).getDrawable()).getCreatedFromResId());

        // Reset clears the drawer's filter but keeps the chosen range, so the count returns to
        // that range's 12, not the first range's 20.
        list.findViewById(R.id.btn_reset).performClick();
        waitFor("all my customers again", () -> rows(recycler).getItemCount() == 12);
    }

    @Test
    public void aFailedFirstPageShowsTheFailurePageAndATapLoadsItAgain() {
        // Only the next /customerApi/list call is refused with this message, so the first load
        // fails and the reload tapped below succeeds.
        server().refuseNext("/customerApi/list", "服务器繁忙");
        CustomerListActivity list = openCustomerList();
        View failure = list.findViewById(R.id.no_data_llayout);
        waitFor("the failure page", () -> findText(failure, "加载失败") != null);
        // The whole failure layout takes the tap. A successful reload fills the first page and
        // hides the layout.
        failure.performClick();
        waitFor("the first page", () -> rows(list.findViewById(R.id.recycler_view)).getItemCount() == 20);
        assertEquals(View.GONE, failure.getVisibility());
    }

    @Test
    public void aListStartedForSelectionReturnsTheTappedRowInsteadOfOpeningIt() {
        MainActivity main = LoginTest.loggedIn().get();
        BusinessNavigator.startListActivity(main, 1, 101, true, "客户");
        // In selection mode the list is started for a result, and the request code must be 532.
        assertEquals(532, shadowOf(main).getNextStartedActivityForResult().requestCode);
        CustomerListActivity list = open(waitForStarted(CustomerListActivity.class));
        LRecyclerView recycler = list.findViewById(R.id.recycler_view);
        waitFor("the first page", () -> rows(recycler).getItemCount() == 20);
        // While choosing, the add button is hidden.
        assertEquals("no adding while choosing", View.GONE, list.findViewById(R.id.fab).getVisibility());

        // The tap finishes the list with RESULT_OK and the row's id, name and business name as
        // extras, and starts no other screen.
        clickRow(findText(recycler, "天津海川机械有限公司"));
        assertTrue(list.isFinishing());
        assertNull("no detail screen", nextStarted());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("2102", picked.getStringExtra("dataId"));
        assertEquals("天津海川机械有限公司", picked.getStringExtra("dataName"));
        assertEquals("客户", picked.getStringExtra("businessName"));
    }

    @Test
    public void searchFindsRecordsByKeywordOpensOneAndKeepsItInTheHistory() {
        CustomerListActivity list = customerList();
        list.findViewById(R.id.toolbar_iv_search).performClick();
        // Typing into the search screen's box runs the query; the test never submits.
        CommonSearchActivity search = open(waitForStarted(CommonSearchActivity.class));
        View root = search.getWindow().getDecorView();
        EditText keyword = search.findViewById(R.id.et_search);

        // A keyword with no match must first show the empty layout, so the later match is proved
        // to come from the new keyword.
        keyword.setText("没有这家");
        waitFor("no result", () -> search.findViewById(R.id.no_data_layout).isShown());
        keyword.setText("海川");
        waitFor("the result", () -> findText(root, "天津海川机械有限公司") != null);
        clickRow(findText(root, "天津海川机械有限公司"));
        // Opening a result starts the detail screen with the record's id, 2102, the same id the
        // selection test gets back for this row.
        assertEquals("2102", waitForStarted(CustomerDetailsActivity.class).getStringExtra("dataId"));

        // An empty keyword brings back the search history, which must now hold the record just
        // opened; clearing it removes that entry.
        keyword.setText("");
        waitFor("the history", () -> findText(root, "清空搜索历史") != null && findText(root, "天津海川机械有限公司") != null);
        findText(root, "清空搜索历史").performClick();
        waitFor("the history cleared", () -> findText(root, "天津海川机械有限公司") == null);
    }

    /** Opens a form's customer field's picker list and taps a customer, searched for by a part of its name. */
    private static CustomerRelationListActivity pickCustomer(AddCustomerActivity form, String keyword, String name) {
        FormTest.field(form.getWindow().getDecorView(), "上级客户").performClick();
        CustomerRelationListActivity picker = open(waitForStarted(CustomerRelationListActivity.class));
        View list = picker.findViewById(R.id.recycle);
        // Seeing the first seeded customer shows the picker's first page has loaded.
        waitFor("the customers", () -> findText(list, "北京新锐科技有限公司") != null);
        picker.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();   // search
        ((EditText) picker.findViewById(R.id.et_search)).setText(keyword);
        // The wait needs the unmatched first customer gone and the wanted name present, so the tap
        // never lands on a list that is still unfiltered.
        waitFor("the search", () -> findText(list, "北京新锐科技有限公司") == null && findText(list, name) != null);
        clickRow(findText(list, name));
        assertTrue(picker.isFinishing());
        // The picker has finished, and its result is handed to the form here so the form's fields
        // update.
        deliverResult(picker, form);
        return picker;
    }

    @Test
    public void relationFieldPicksACustomerFromThePickerListAndTakesItsDefaultConsignee() {
        AddCustomerActivity form = FormTest.companyForm(customerList());
        View root = form.getWindow().getDecorView();
        // Each field row shows its chosen value in its tv_select text view.
        TextView relation = FormTest.field(root, "上级客户").findViewById(R.id.tv_select);
        TextView consignee = FormTest.field(root, "收货信息").findViewById(R.id.tv_select);

        // The toolbar title is read from the picker returned after it finished.
        assertEquals("选择客户", pickCustomer(form, "恒达", "河北恒达建材有限公司").getToolbarTitle());
        waitFor("the pick", () -> "河北恒达建材有限公司".equals(relation.getText().toString()));
        // Picking a customer also fills the consignee with that customer's default one: name, two
        // spaces, phone, a line break, then the address.
        assertEquals("the customer's default consignee", "赵刚  13700000103\n河北省石家庄市长安区建设北大街3号",
                consignee.getText().toString());

        FormTest.field(root, "上级客户").performClick();
        CustomerRelationListActivity leftAlone = open(waitForStarted(CustomerRelationListActivity.class));
        leftAlone.onBackPressed();
        // Backing out sets no OK result, so the relation keeps the earlier pick.
        deliverResult(leftAlone, form);   // backing out of the picker leaves the form as it was
        assertEquals("河北恒达建材有限公司", relation.getText().toString());

        pickCustomer(form, "苏源", "江苏苏源电子有限公司");
        // A second pick replaces both fields, and the consignee now starts with the new customer's
        // contact.
        waitFor("the new pick", () -> consignee.getText().toString().startsWith("王明"));
        FormTest.type(root, "客户名称", "苏源分公司");
        FormTest.choose(form, "客户级别", "普通客户");
        FormTest.pickPlace(root);
        FormTest.submit(form);
        waitFor("the save", form::isFinishing);
        // The saved record stores ids, not the shown texts: parent 2105 for the second pick and
        // consignee 75, with the parent's name beside its id.
        JsonObject stored = server().records("customerApi").get(0);
        assertEquals("2105", stored.get("parentId").getAsString());
        assertEquals("江苏苏源电子有限公司", stored.get("parentIdName").getAsString());
        assertEquals("75", stored.get("consignee").getAsString());
    }

    @Test
    public void planLinksARecordPickedByTypeThenFromThePickerList() {
        LoginTest.loggedIn();
        // The plan form is opened directly by explicit intent. Logging in first gives its requests
        // a session.
        AddHomePlanActivity plan = open(new Intent(RuntimeEnvironment.getApplication(), AddHomePlanActivity.class));
        plan.findViewById(R.id.item_plan_crm_relation).performClick();
        CRMSelectBusinessTypeActivity types = open(waitForStarted(CRMSelectBusinessTypeActivity.class));
        View typeList = types.findViewById(R.id.recycler_view);
        waitFor("the types", () -> findText(typeList, "客户") != null);
        // The type list leaves some business types out; two such names must be absent.
        assertNull("products are not linked", findText(typeList, "产品"));
        assertNull(findText(typeList, "销售业绩"));

        clickRow(findText(typeList, "客户"));
        // Choosing a type starts the record picker for a result with request code 533.
        assertEquals(533, shadowOf(types).getNextStartedActivityForResult().requestCode);
        CustomerRelationListActivity picker = open(waitForStarted(CustomerRelationListActivity.class));
        LRecyclerView list = picker.findViewById(R.id.recycle);
        waitFor("the first page", () -> rows(list).getItemCount() == 20);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the second page", () -> rows(list).getItemCount() == 25);
        // After the second page has loaded, the list scrolls back to the top, so the tapped row is
        // picked from a list that has paged.
        list.scrollToPosition(0);
        waitFor("the top row", () -> findText(list, "天津海川机械有限公司") != null);
        clickRow(findText(list, "天津海川机械有限公司"));

        // The picker was started by the type screen, so its result goes there first, with an
        // intent that only names the picker class. The type screen then finishes and passes the
        // pick on to the plan form.
        shadowOf(types).receiveResult(new Intent(types, CustomerRelationListActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(types.isFinishing());
        deliverResult(types, plan);
        // The relation field shows the type name, one space, then the record name.
        assertEquals("客户 天津海川机械有限公司", ((TextView) plan.findViewById(R.id.item_plan_crm_relation)).getText().toString());
    }
}
