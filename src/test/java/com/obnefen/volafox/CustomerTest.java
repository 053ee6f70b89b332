/*
 * Robolectric tests open a customer's detail from the customer list and drive its header, tabs,
 * toolbar menu popup and floating add popup, checking both the screens and the fake server's
 * records. The helpers chain together. opened taps a list row, starts the detail and returns only
 * once the header shows that company name. tab selects a TabLayout tab and returns the view of the
 * first fragment that is not hidden. chooseInPopup and confirm act on the latest popup window and
 * the latest dialog. pickColleagues waits for six synced contacts before using the person picker.
 * customer looks a record up by id in the server's customerApi list, which is how the tests check
 * customer 2101, the one detail() opens.
 */
package com.obnefen.volafox;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.crm.customer.list.CustomerListActivity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.ui.crm.customer.bill.AddBillInfoActivity;
import com.obnefen.volafox.ui.crm.customer.consignee.AddConsigneeActivity;
import com.obnefen.volafox.ui.crm.customer.EditCustomerActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerInfoActivity;
import com.obnefen.volafox.ui.crm.customer.detail.TransferCustomerActivity;
import com.obnefen.volafox.ui.crm.customer.follow.AddCustomerFollowActivity;
import com.obnefen.volafox.ui.crm.base.CommonDetailItem;
import com.obnefen.volafox.ui.crm.order.AddOrderActivity;
import com.obnefen.volafox.ui.crm.order.OrderRelationListActivity;
import com.obnefen.volafox.ui.visit.plan.VisitPlanDetailActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.plan.AddHomePlanActivity;
import com.obnefen.volafox.ui.home.plan.HomePlanDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obnefen.volafox.PickerScreens.chooseInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's detail screen, opened from the customer list: its header, tabs, menu and add popup. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTest extends AppTest {

    /** The detail of 北京新锐科技有限公司 as a tap on its row in the customer list opens it, loaded. */
    static CustomerDetailsActivity detail() {
        // Only the activity is returned; tests that must return to the list call opened and keep
        // the controller.
        return opened(ListTest.customerList(), "北京新锐科技有限公司").get();
    }

    /** A customer's detail as a tap on its list row opens it, loaded (its controller, to go back to the list). */
    private static ActivityController<CustomerDetailsActivity> opened(CustomerListActivity list, String name) {
        // The row is found by its text inside the list's recycler, and the detail counts as loaded
        // once its header company name equals the name tapped.
        clickRow(findText(list.findViewById(R.id.recycler_view), name));
        ActivityController<CustomerDetailsActivity> shown = start(waitForStarted(CustomerDetailsActivity.class));
        waitFor("the customer's detail", () -> name.equals(text(shown.get(), R.id.top_tv_company_name)));
        return shown;
    }

    static String text(android.app.Activity screen, int id) {
        // The view with this id must be a TextView, or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The shown fragment's view of a detail tab. */
    static View tab(CustomerDetailsActivity detail, int position) {
        ((TabLayout) detail.findViewById(R.id.tablayout)).getTabAt(position).select();
        waitFor("the tab", () -> true);
        // The first fragment that is not hidden is taken as the shown tab; if every fragment is
        // hidden, an AssertionError is thrown.
        for (android.support.v4.app.Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Taps an item of the latest popup list (the menu, the data ranges). */
    static void chooseInPopup(String item) {
        // Each row's tv_name in the latest popup's lv_menu is compared with the item. The match is
        // clicked with its index as both position and id, and no match throws.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View view = items.getAdapter().getView(i, null, items);
            if (item.equals(((TextView) view.findViewById(R.id.tv_name)).getText().toString())) {
                items.performItemClick(view, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    @Test
    public void detailShowsTheCustomerItsContactsRelationsFollowUpsAndPlans() {
        CustomerDetailsActivity detail = detail();
        assertEquals("已成交", text(detail, R.id.top_tv_status));
        assertEquals("负责人：张伟", text(detail, R.id.tv_contract_owner));
        assertEquals("北京市海淀区中关村大街1号", text(detail, R.id.top_tv_address));

        View summary = tab(detail, 0);
        // A contact with no number shows by name only, one with a mobile shows as name and number,
        // and a third shows its number in brackets.
        assertNotNull("a contact without a number shows by name", findText(summary, "陈晨"));
        assertNotNull(findText(summary, "刘洋 13900000071"));
        // Tapping that contact opens a dialog; its entry 1 starts a call intent whose data is the
        // tel: URI.
        findText(summary, "王明(13700000101)").performClick();
        chooseInDialog(1);
        assertEquals("tel: 010-62000101", nextStarted().getData().toString());

        // Tapping the address also opens a dialog; entry 1 ends in a toast because no map app is
        // installed under the test.
        detail.findViewById(R.id.top_tv_address).performClick();
        chooseInDialog(1);
        assertEquals("no map app here", "未检测到地图应用", ShadowToast.getTextOfLatestToast());

        View follow = tab(detail, 1);
        RecyclerView feed = follow.findViewById(R.id.recycler_view);
        // Tab 1 is the follow-up feed, with exactly two entries for this customer.
        assertEquals(2, feed.getAdapter().getItemCount());
        assertNotNull(findText(feed, "电话确认第二批设备的交付时间"));
        assertNotNull(findText(feed, "电话沟通"));

        View plans = tab(detail, 2);
        waitFor("its visit plan", () -> findText(plans, "拜访北京新锐科技有限公司") != null);
        clickRow(findText(plans, "拜访北京新锐科技有限公司"));
        VisitPlanDetailActivity visit = open(waitForStarted(VisitPlanDetailActivity.class));
        waitFor("a visit plan opens its own detail", () -> findText(visit.getWindow().getDecorView(), "北京新锐科技有限公司") != null);

        // The label is climbed from until its CommonDetailItem ancestor, and the click goes to
        // that whole item.
        View orders = findText(tab(detail, 0), "订单");
        while (!(orders instanceof CommonDetailItem)) {
            orders = (View) orders.getParent();
        }
        orders.performClick();
        // The order list receives the customer's id as a string extra.
        assertEquals("the customer's orders", "2101", waitForStarted(OrderRelationListActivity.class).getStringExtra("customerId"));
    }

    /** Taps the positive button of the latest confirm dialog. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks colleagues in the person picker a screen started, and confirms. */
    static void pickColleagues(String... names) {
        // The picker is used only once all six colleagues are in the local database; each name's
        // row is tapped, then btn_sure confirms.
        waitFor("the synced colleagues", () -> DBManager.queryAllContact().size() == 6);
        SelectPersonActivity picker = open(waitForStarted(SelectPersonActivity.class));
        for (String name : names) {
            clickRow(PickerScreens.shown(picker.findViewById(R.id.recycler), name));
        }
        picker.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void menuMovesTheCustomerToAGroupAndSetsItsParticipants() {
        CustomerDetailsActivity detail = detail();
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        chooseInPopup("设置分组");
        waitFor("the groups", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        chooseInDialog(2);
        waitFor("the move", () -> "修改分组成功".equals(ShadowToast.getTextOfLatestToast()));
        // Dialog entry 2 leaves groupId 12 on record 2101.
        assertEquals("12", server().records("customerApi").stream()
                .filter(c -> c.get("id").getAsInt() == 2101).findFirst().get().get("groupId").getAsString());

        detail.findViewById(R.id.toolbar_iv_more).performClick();
        chooseInPopup("设置参与人");
        pickColleagues("李娜", "王强");
        waitFor("the participants", () -> "设置参与人成功".equals(ShadowToast.getTextOfLatestToast()));
        // Participants are stored as one comma-separated string of user ids. Only the count and
        // membership are checked, not the order.
        List<String> participants = Arrays.asList(customer(2101).get("participants").getAsString().split(","));
        assertEquals(2, participants.size());
        assertTrue(participants.containsAll(Arrays.asList("u4", "u3")));
    }

    static JsonObject customer(int id) {
        // Returns null when no record has this id, which the delete test uses to tell deleted from
        // kept.
        return server().records("customerApi").stream().filter(c -> c.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    @Test
    public void menuDeletesTheCustomerOnlyAfterConfirming() {
        CustomerDetailsActivity detail = detail();
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        chooseInPopup("删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNotNull("kept when cancelled", customer(2101));

        detail.findViewById(R.id.toolbar_iv_more).performClick();
        chooseInPopup("删除");
        confirm();
        waitFor("the delete", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(customer(2101));
    }

    @Test
    public void transferHandsTheCustomerToTheColleaguePicked() {
        CustomerDetailsActivity detail = detail();
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        chooseInPopup("转移");
        TransferCustomerActivity transfer = open(waitForStarted(TransferCustomerActivity.class));
        assertEquals("张伟", text(transfer, R.id.tv_current_name));
        View root = transfer.getWindow().getDecorView();
        findText(root, "确认").performClick();
        // Confirming before a new owner is picked only shows a toast and does not finish the
        // screen.
        assertEquals("a new owner is needed first", "请先选择新责任人", ShadowToast.getTextOfLatestToast());

        transfer.findViewById(R.id.tv_transfer_name).performClick();
        pickColleagues("李娜");
        waitFor("the colleague picked", () -> "李娜".equals(text(transfer, R.id.tv_transfer_name)));
        findText(root, "确认").performClick();
        waitFor("the transfer", transfer::isFinishing);
        assertEquals("转移成功", ShadowToast.getTextOfLatestToast());
        // The picked colleague's id becomes ownerUserId, and the still-open detail refreshes its
        // owner line without being reopened.
        assertEquals("u4", customer(2101).get("ownerUserId").getAsString());
        waitFor("the new owner", () -> "负责人：李娜".equals(text(detail, R.id.tv_contract_owner)));
    }

    @Test
    public void addPopupStartsEachAddScreenForThisCustomer() {
        CustomerDetailsActivity detail = detail();
        // The two arrays are parallel: the label at index i must start the screen class at the
        // same index.
        String[] tables = {"跟进记录", "工作计划", "收货信息", "开票信息", "订单"};
        Class<?>[] screens = {AddCustomerFollowActivity.class, AddHomePlanActivity.class, AddConsigneeActivity.class,
                AddBillInfoActivity.class, AddOrderActivity.class};
        for (int i = 0; i < tables.length; i++) {
            // The popup is opened again and looked up afresh on each round.
            detail.findViewById(R.id.fab).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            String table = tables[i];
            waitFor("the popup's " + table, () -> findText(popup, table) != null);
            ((View) findText(popup, table).getParent()).performClick();
            Intent started = nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Some add screens take the id as customerId and others as KEY_ADD_CUSTOMER_ID. Either
            // way it must be 2101, and the label names the failing entry.
            String customerId = started.hasExtra("customerId") ? started.getStringExtra("customerId")
                    : started.getStringExtra("KEY_ADD_CUSTOMER_ID");
            assertEquals(tables[i], "2101", customerId);
        }
    }

    @Test
    public void aPlanAddedFromTheDetailShowsInItsPlanTab() {
        CustomerListActivity list = ListTest.customerList();
        ActivityController<CustomerDetailsActivity> shown = opened(list, "北京新锐科技有限公司");
        shown.get().findViewById(R.id.fab).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor("the popup", () -> findText(popup, "工作计划") != null);
        ((View) findText(popup, "工作计划").getParent()).performClick();
        AddHomePlanActivity plan = open(waitForStarted(AddHomePlanActivity.class));
        ((EditText) plan.findViewById(R.id.edit_content)).setText("周五上门测量青禾厂区");
        findText(plan.getWindow().getDecorView(), "保存").performClick();
        waitFor("the plan saved", plan::isFinishing);

        shown.pause().stop().destroy();   // back to the list, where the customer is opened again
        // The plan tab, tab 2, is read from a newly opened detail of the same customer.
        View plans = tab(opened(list, "北京新锐科技有限公司").get(), 2);
        waitFor("the plan in its tab", () -> findText(plans, "周五上门测量青禾厂区") != null);
        clickRow(findText(plans, "周五上门测量青禾厂区"));
        // The plan row opens its detail with dataId equal to the id of the first planApi record; 0
        // there would mean the extra was missing.
        assertEquals(server().records("planApi").get(0).get("id").getAsInt(),
                waitForStarted(HomePlanDetailActivity.class).getIntExtra("dataId", 0));
    }

    /** A customer's info, as its detail's header opens it from the list (then back to the list). */
    private static View info(CustomerListActivity list, String name) {
        ActivityController<CustomerDetailsActivity> shown = opened(list, name);
        shown.get().findViewById(R.id.top_tv_details).performClick();
        View info = AppTest.<CustomerInfoActivity>open(waitForStarted(CustomerInfoActivity.class)).getWindow().getDecorView();
        // The detail is destroyed once its info screen has started, leaving the list free for the
        // next call.
        shown.pause().stop().destroy();
        return info;
    }

    /** The dealings an info shows: each figure's name and value. */
    private static List<String> dealings(View info) {
        RecyclerView figures = FormTest.field(info, "往来统计").findViewById(R.id.recycle);
        // The info's three figure rows are awaited, and each row is read as "name value", for
        // example "订单数 1".
        waitFor("the figures", () -> figures.getChildCount() == 3);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < figures.getChildCount(); i++) {
            View figure = figures.getChildAt(i);
            shown.add(((TextView) figure.findViewById(R.id.tv_type_name)).getText() + " " + ((TextView) figure.findViewById(R.id.tv_count)).getText());
        }
        return shown;
    }

    @Test
    public void infoCountsEachCustomersOwnDealingsAndProducts() {
        CustomerListActivity list = ListTest.customerList();
        View info = info(list, "北京新锐科技有限公司");
        // The first customer has one order and one contract; the second has none, an empty
        // intended-products line and no bought-products field.
        assertEquals(Arrays.asList("订单数 1", "合同数 1", "回款(元) 0.00"), dealings(info));
        assertEquals("共1种产品，总数量2", ((TextView) FormTest.field(info, "意向产品").findViewById(R.id.tv_content)).getText().toString());
        assertNotNull("its order's product", findText(FormTest.field(info, "已购产品"), "工业路由器R100"));

        View none = info(list, "河北恒达建材有限公司");
        assertEquals(Arrays.asList("订单数 0", "合同数 0", "回款(元) 0.00"), dealings(none));
        assertEquals("", ((TextView) FormTest.field(none, "意向产品").findViewById(R.id.tv_content)).getText().toString());
        assertNull("no bought products", findText(none, "已购产品"));
    }

    @Test
    public void infoFromTheHeaderIsEditedAndTheDetailShowsTheChange() {
        CustomerDetailsActivity detail = detail();
        detail.findViewById(R.id.top_tv_details).performClick();
        CustomerInfoActivity info = open(waitForStarted(CustomerInfoActivity.class));
        View root = info.getWindow().getDecorView();
        // The contact's number appearing is taken as the sign that the customer's fields have
        // loaded.
        waitFor("the customer's fields", () -> findText(root, "13700000101") != null);
        findText(root, "编辑").performClick();
        EditCustomerActivity edit = open(waitForStarted(EditCustomerActivity.class));
        View form = edit.getWindow().getDecorView();
        waitFor("the fields to modify", () -> findText(form, "客户级别") != null);
        FormTest.type(form, "客户名称", "北京新锐智能科技有限公司");
        FormTest.submit(edit);
        waitFor("the save", edit::isFinishing);
        // After the save, both the still-open info and the detail header show the new name without
        // being reopened.
        waitFor("the info with the change", () -> findText(root, "北京新锐智能科技有限公司") != null);
        waitFor("the detail with the change", () -> "北京新锐智能科技有限公司".equals(text(detail, R.id.top_tv_company_name)));
    }
}
