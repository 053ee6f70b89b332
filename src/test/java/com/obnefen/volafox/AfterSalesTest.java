/*
 * Drives the after-sales work-order screens under Robolectric and checks both what they show and
 * what the test server stores after each action. workOrders opens the list from the apps grid, and
 * detail opens an order from its list row, each waiting until loaded. actions, menuItems,
 * chooseInMenu and tapAction read and press the detail's bottom bar and toolbar popup menu, while
 * confirm and message act on the latest dialog. stored and lastRecord look up an order by id in
 * server().records, and its last handling record, so assertions check server state after each
 * save. Results from pickers are passed back by hand with receiveResult, because started
 * activities are only recorded, not run.
 */
package com.obnefen.volafox;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.comment.AddCommentActivity;
import com.obnefen.volafox.ui.crm.aftersales.AddAfterSalesActivity;
import com.obnefen.volafox.ui.crm.aftersales.AddHandleRecordActivity;
import com.obnefen.volafox.ui.crm.aftersales.AfterSalesDetailActivity;
import com.obnefen.volafox.ui.crm.aftersales.AfterSalesHandleNodeActivity;
import com.obnefen.volafox.ui.crm.aftersales.AfterSalesListActivity;
import com.obnefen.volafox.ui.crm.aftersales.AfterSalesRelationListActivity;
import com.obnefen.volafox.ui.crm.aftersales.DealAfterSalesActivity;
import com.obnefen.volafox.ui.crm.aftersales.EditAfterSalesActivity;
import com.obnefen.volafox.ui.crm.common.CRMSelectBusinessTypeActivity;
import com.obnefen.volafox.ui.crm.product.ProductRelationListActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.activity.SelectStageActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.plan.AddHomePlanActivity;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After-sales work orders: list, add, detail and its actions, edit, transfer / invalidate / reactivate, handling records, pick. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest extends AppTest {

    /** The work-order list as the apps grid opens it, with its first page. */
    static AfterSalesListActivity workOrders(MainActivity main) {
        // Switches the main screen to the apps grid before looking for the work-order entry.
        main.findViewById(R.id.rb_application).performClick();
        clickRow(PickerScreens.shown(main.findViewById(R.id.recycle), "售后工单"));
        AfterSalesListActivity list = open(waitForStarted(AfterSalesListActivity.class));
        // Waiting for at least one row keeps callers from clicking into an empty list before the
        // first page arrives.
        waitFor("the first page", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() > 0);
        return list;
    }

    /** A work order's detail as its list row opens it, loaded. */
    static AfterSalesDetailActivity detail(AfterSalesListActivity list, String number) {
        // Rows are looked up by the label prefix followed by the number, the text each row shows.
        clickRow(PickerScreens.shown(list.findViewById(R.id.recycler_view), "工单编号: " + number));
        AfterSalesDetailActivity detail = open(waitForStarted(AfterSalesDetailActivity.class));
        // The detail counts as loaded only once its title shows the number, because the views
        // exist before the data arrives.
        waitFor("the detail", () -> number.equals(((TextView) detail.findViewById(R.id.top_tv_name)).getText().toString()));
        return detail;
    }

    static AfterSalesDetailActivity detail(String number) {
        // Logs in and opens a fresh list on each call. A test that opens two details from one list
        // uses the two-argument form instead.
        return detail(workOrders(LoginTest.loggedIn().get()), number);
    }

    /** The list row that shows this view. */
    static View rowOf(View inRow) {
        View row = inRow;
        // Walks up until the parent is a RecyclerView, returning the item view itself; inRow must
        // lie inside such a list.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The names of the bottom bar's actions. */
    private static List<String> actions(View bar) {
        List<String> names = new ArrayList<>();
        // A hidden bar gives an empty list, so tests can compare against expected actions even
        // when none are offered.
        if (bar.getVisibility() == View.VISIBLE) {
            LinearLayout row = (LinearLayout) bar;
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView name = row.getChildAt(i).findViewById(R.id.tv_name);
                // Children of the bar without a tv_name view are skipped.
                if (name != null) {
                    names.add(name.getText().toString());
                }
            }
        }
        return names;
    }

    /** The more menu's items, opened from the toolbar (none when the button is hidden). */
    private static ListView moreMenu(AfterSalesDetailActivity detail) {
        // Each call clicks the more button and reads the latest popup, so the menu is opened
        // afresh every time.
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
    }

    private static List<String> menuItems(AfterSalesDetailActivity detail) {
        List<String> names = new ArrayList<>();
        // With the more button hidden there is no menu, and an empty list comes back.
        if (detail.findViewById(R.id.toolbar_iv_more).getVisibility() == View.VISIBLE) {
            ListView menu = moreMenu(detail);
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                // Each row is built from the adapter, and its label is the first text view found
                // by following first children.
                names.add(((TextView) findTextView(menu.getAdapter().getView(i, null, menu))).getText().toString());
            }
            // The popup is closed so that the detail is left as it was before the menu was read.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        }
        return names;
    }

    private static View findTextView(View view) {
        if (view instanceof TextView) {
            return view;
        }
        // Descends only through each group's first child, so the label must be the first leaf of
        // the row.
        return findTextView(((android.view.ViewGroup) view).getChildAt(0));
    }

    private static void chooseInMenu(AfterSalesDetailActivity detail, String item) {
        ListView menu = moreMenu(detail);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (item.equals(((TextView) findTextView(row)).getText().toString())) {
                // performItemClick with the row built here fires the list's item listener as a tap
                // at position i.
                menu.performItemClick(row, i, i);
                return;
            }
        }
        // A missing item fails the test with the item's name.
        throw new AssertionError("no " + item + " in the menu");
    }

    /** Taps a bottom-bar action by its name. */
    private static void tapAction(View bar, String name) {
        LinearLayout row = (LinearLayout) bar;
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView label = row.getChildAt(i).findViewById(R.id.tv_name);
            if (label != null && name.equals(label.getText().toString())) {
                // The click goes to the whole child view, not to its label.
                row.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no " + name + " action");
    }

    /** Confirms the latest dialog. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String message() {
        // Reads the standard message view of the latest dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static JsonObject stored(int id) {
        // Linear search by id. It returns null once the server no longer holds the order, which
        // the delete test checks.
        for (JsonObject order : server().records("workOrderApi")) {
            if (order.get("id").getAsInt() == id) {
                return order;
            }
        }
        return null;
    }

    private static JsonObject lastRecord(int id) {
        // Takes the last entry of the order's records array; an order with no records would throw
        // here.
        JsonArray records = stored(id).getAsJsonArray("records");
        return records.get(records.size() - 1).getAsJsonObject();
    }

    @Test
    public void listShowsEachOrdersProductNumberStageAndStatusAndNarrowsToMine() {
        AfterSalesListActivity list = workOrders(LoginTest.loggedIn().get());
        LRecyclerView recycler = list.findViewById(R.id.recycler_view);
        // All four server orders must load before the range filter narrows them.
        waitFor("all orders", () -> ListTest.rows(recycler).getItemCount() == 4);
        TextView number = PickerScreens.shown(recycler, "工单编号: SH20261201001");
        View row = rowOf(number);
        assertNotNull(findText(row, "工业传感器"));
        assertNotNull(findText(row, "上门处理"));
        assertNotNull(findText(row, "2026/12/01"));
        // getCreatedFromResId tells which drawable resource the status icon was made from.
        assertEquals(R.drawable.icon_work_ok, shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_status))
                .getDrawable()).getCreatedFromResId());
        View voided = rowOf(PickerScreens.shown(recycler, "工单编号: SH20261110001"));
        assertEquals("a void order shows no stage", View.GONE, voided.findViewById(R.id.tv_work_status).getVisibility());
        assertEquals(R.drawable.icon_work_void, shadowOf(((android.widget.ImageView) voided.findViewById(R.id.iv_status))
                .getDrawable()).getCreatedFromResId());

        TextView title = list.findViewById(R.id.toolbar_tv_title);
        assertEquals("全部工单", title.getText().toString());
        title.performClick();
        ListView ranges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_menu);
        // Index 1 in the title's popup is the narrowed range. Three rows remain, and the order
        // owned by another user is gone.
        ranges.performItemClick(ranges.getAdapter().getView(1, null, ranges), 1, 1);
        waitFor("my orders", () -> ListTest.rows(recycler).getItemCount() == 3);
        assertNull("another's order is left out", findText(recycler, "工单编号: SH20261202001"));
    }

    /** Picks 天津海川机械有限公司's 数控主轴 on the form's product field. */
    private static void pickSpindle(android.app.Activity form) {
        View root = form.getWindow().getDecorView();
        // The product picker opens from the ll_sel_product view inside the form's product field.
        FormTest.field(root, "售后产品").findViewById(R.id.ll_sel_product).performClick();
        ProductRelationListActivity products = open(waitForStarted(ProductRelationListActivity.class));
        View rows = products.findViewById(R.id.recycle);
        ((EditText) ((View) findText(products.getWindow().getDecorView(), "商品信息").getParent()).findViewById(R.id.et_input))
                .setText("主轴");
        products.findViewById(R.id.btn_search).performClick();
        // Search results load asynchronously, so the test waits for the product before clicking
        // it.
        waitFor("the delivered products", () -> findText(rows, "数控主轴") != null);
        clickRow(findText(rows, "数控主轴"));
        products.findViewById(R.id.btn_confirm).performClick();
        // Confirming finishes the picker. Its result is delivered to the form by hand, because
        // Robolectric does not pass results between activities on its own.
        assertTrue(products.isFinishing());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(products).getResultCode(), shadowOf(products).getResultIntent());
        waitFor("the product on the form", () -> findText(FormTest.field(root, "售后产品"), "数控主轴") != null);
    }

    @Test
    public void addFormTakesAPickedProductsCustomerAndTheListShowsTheNewOrder() {
        AfterSalesListActivity list = workOrders(LoginTest.loggedIn().get());
        list.findViewById(R.id.fab).performClick();
        AddAfterSalesActivity form = open(waitForStarted(AddAfterSalesActivity.class));
        View root = form.getWindow().getDecorView();
        waitFor("the form", () -> findText(root, "处理人") != null);
        // Submitting before a product is picked is refused with a toast, and the form stays open.
        FormTest.submit(form);
        assertEquals("您还没有选择商品", ShadowToast.getTextOfLatestToast());

        pickSpindle(form);

        FormTest.choose(form, "服务类型", "维修");
        FormTest.type(root, "问题描述", "主轴异响");
        FormTest.type(root, "联系人", "李娟");
        FormTest.submit(form);
        waitFor("the save", form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // get(0) reads the first stored record, so the new order is expected at the head of the
        // server's list.
        JsonObject order = server().records("workOrderApi").get(0);
        // The customer comes from the picked product, not from a separate field.
        assertEquals("2102", order.get("customerId").getAsString());
        assertEquals("天津海川机械有限公司", order.get("customerName").getAsString());
        assertEquals("数控主轴", order.get("productNames").getAsString());
        // serviceType is stored as a code, "1" for the option picked here, not as its label.
        assertEquals("1", order.get("serviceType").getAsString());
        assertEquals("主轴异响", order.get("description").getAsString());
        assertEquals("u3", order.get("handlers").getAsString());
        assertEquals("u1", order.get("ownerUserId").getAsString());
        String number = order.get("num").getAsString();
        // Only the SH prefix and the 005 suffix are checked; the middle of the number is left
        // open.
        assertTrue(number, number.startsWith("SH") && number.endsWith("005"));
        View recycler = list.findViewById(R.id.recycler_view);
        waitFor("the new order in the list", () -> findText(recycler, "工单编号: " + number) != null);
    }

    @Test
    public void detailShowsTheOrderItsHandlersAndRecordsAndAnOwnerUrgesAPendingHandlerOnce() {
        AfterSalesDetailActivity detail = detail("SH20261201001");
        View root = detail.getWindow().getDecorView();
        assertEquals("上门处理", ((TextView) detail.findViewById(R.id.top_tv_status)).getText().toString());
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.tv_work_owner)).getText().toString());
        assertNotNull(findText(root, "工业传感器"));
        assertNotNull(findText(root, "传感器读数漂移"));
        assertNotNull(findText(root, "维修"));
        RecyclerView nodes = detail.findViewById(R.id.recycler_record);
        assertEquals(2, nodes.getAdapter().getItemCount());
        // The detail shows only a remark's first line, followed by an ellipsis.
        assertNotNull("only a remark's first line", findText(nodes, "已约定周三上门..."));
        // An owner's open order offers three bar actions and three menu items, in this order.
        assertEquals(java.util.Arrays.asList("填写记录", "工单转派", "关闭工单"), actions(detail.findViewById(R.id.ll_stage)));
        assertEquals(java.util.Arrays.asList("编辑", "作废", "删除"), menuItems(detail));

        // a handler already at work opens the colleague's card; one not started yet can be urged
        RecyclerView handlers = root.findViewById(R.id.recycle_person);
        clickRow(findText(handlers, "王强"));
        assertEquals("u3", waitForStarted(PersonDetailActivity.class).getStringExtra("KEY_CONTACT_USER_ID"));
        clickRow(findText(handlers, "赵敏"));
        // Tapping a handler who has not started opens a dialog, and its option 1 leads to the urge
        // confirmation.
        PickerScreens.chooseInDialog(1);
        assertEquals("确认要催办么？", message());
        confirm();
        waitFor("the urge", () -> "已催办赵敏".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps urged user ids in a string with a leading comma, here the one id u6.
        assertEquals(",u6", stored(17001).get("reminded").getAsString());
        // The handler list is rebuilt after the urge, so the test waits for a new recycle_person
        // view; the old reference would still show the earlier rows.
        waitFor("the reloaded handlers", () -> root.findViewById(R.id.recycle_person) != handlers
                && findText(root.findViewById(R.id.recycle_person), "赵敏") != null);
        clickRow(findText(root.findViewById(R.id.recycle_person), "赵敏"));
        assertEquals("urged once: now her card", "u6", waitForStarted(PersonDetailActivity.class).getStringExtra("KEY_CONTACT_USER_ID"));
    }

    @Test
    public void closingLeavesOnlyDeleteAndAHandlerMarksHisOrderComplete() {
        AfterSalesListActivity list = workOrders(LoginTest.loggedIn().get());
        AfterSalesDetailActivity detail = detail(list, "SH20261201001");
        View bar = detail.findViewById(R.id.ll_stage);
        tapAction(bar, "关闭工单");
        assertEquals(detail.getString(R.string.work_order_close_tip), message());
        confirm();
        waitFor("the close", () -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("the closed order", () -> bar.getVisibility() == View.GONE);
        // Closing stores stage code 10005 and showStatus 1 on the server, and hides the bar.
        assertEquals(10005, stored(17001).get("workorderStage").getAsInt());
        assertEquals(1, stored(17001).get("showStatus").getAsInt());
        assertEquals("关闭", ((TextView) detail.findViewById(R.id.top_tv_status)).getText().toString());
        // After closing, delete is the only menu item left.
        assertEquals(java.util.Collections.singletonList("删除"), menuItems(detail));

        // the user handles another's order: record, transfer, mark complete; no menu
        AfterSalesDetailActivity handled = detail(list, "SH20261202001");
        View handledBar = handled.findViewById(R.id.ll_stage);
        // For an order the user only handles, the last bar action is mark complete instead of
        // close, and the more button is hidden.
        assertEquals(java.util.Arrays.asList("填写记录", "工单转派", "标记完成"), actions(handledBar));
        assertEquals(View.GONE, handled.findViewById(R.id.toolbar_iv_more).getVisibility());
        tapAction(handledBar, "标记完成");
        assertEquals("确认已经完成了吗？", message());
        confirm();
        waitFor("the completion", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Marking complete sets isFinish and appends a record whose remark is the action's name.
        assertEquals(1, stored(17002).get("isFinish").getAsInt());
        assertEquals("标记完成", lastRecord(17002).get("remarks").getAsString());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheOrderAndRefreshesTheList() {
        AfterSalesListActivity list = workOrders(LoginTest.loggedIn().get());
        AfterSalesDetailActivity detail = detail(list, "SH20261115001");
        // A closed order hides its bar, so delete is reached through the menu.
        assertEquals("a closed order offers no actions", View.GONE, detail.findViewById(R.id.ll_stage).getVisibility());
        chooseInMenu(detail, "删除");
        assertEquals("确定要删除工单吗？", message());
        confirm();
        // Deletion finishes the detail. The list then refreshes to three rows, and the server no
        // longer holds order 17003.
        waitFor("the delete", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(stored(17003));
        View recycler = list.findViewById(R.id.recycler_view);
        waitFor("the list without it", () -> findText(recycler, "工单编号: SH20261115001") == null
                && ListTest.rows((LRecyclerView) recycler).getItemCount() == 3);
    }

    @Test
    public void editLoadsTheOrdersValuesAndSavesTheChange() {
        AfterSalesDetailActivity detail = detail("SH20261201001");
        chooseInMenu(detail, "编辑");
        EditAfterSalesActivity edit = open(waitForStarted(EditAfterSalesActivity.class));
        View root = edit.getWindow().getDecorView();
        waitFor("the form", () -> findText(root, "联系电话") != null);
        assertEquals("编辑工单", edit.getToolbarTitle());
        // The form is prefilled from the order before anything is changed.
        assertEquals("传感器读数漂移", ((EditText) FormTest.field(root, "问题描述").findViewById(R.id.et_input)).getText().toString());
        assertNotNull(findText(FormTest.field(root, "售后产品"), "工业传感器"));
        FormTest.type(root, "问题描述", "读数漂移，需更换探头");
        FormTest.choose(edit, "服务类型", "安装");
        FormTest.submit(edit);
        waitFor("the save", edit::isFinishing);
        JsonObject order = stored(17001);
        assertEquals("读数漂移，需更换探头", order.get("description").getAsString());
        // The new service type is stored as code "2", while the customer and product stay as they
        // were because they were not touched.
        assertEquals("2", order.get("serviceType").getAsString());
        assertEquals("2101", order.get("customerId").getAsString());
        assertEquals("工业传感器", order.get("productNames").getAsString());
        waitFor("the detail shows it", () -> findText(detail.getWindow().getDecorView(), "读数漂移，需更换探头") != null);
    }

    @Test
    public void editTakesTheCustomerOfAProductFromAnotherCustomer() {
        chooseInMenu(detail("SH20261201001"), "编辑");
        EditAfterSalesActivity edit = open(waitForStarted(EditAfterSalesActivity.class));
        View products = FormTest.field(edit.getWindow().getDecorView(), "售后产品");
        waitFor("the form's product", () -> findText(products, "工业传感器") != null);
        products.findViewById(R.id.ib_del).performClick();   // the picker takes one customer's products only
        // Removing the product asks for confirmation before the field is cleared.
        confirm();
        pickSpindle(edit);
        FormTest.submit(edit);
        waitFor("the save", edit::isFinishing);
        // The stored customer follows the newly picked product.
        assertEquals("2102", stored(17001).get("customerId").getAsString());
        assertEquals("天津海川机械有限公司", stored(17001).get("customerName").getAsString());
    }

    @Test
    public void transferGoesToThePickedColleagues() {
        PickerScreens.loggedInWithColleagues();
        AfterSalesDetailActivity detail = detail(workOrders(LoginTest.loggedIn().get()), "SH20261201001");
        tapAction(detail.findViewById(R.id.ll_stage), "工单转派");
        DealAfterSalesActivity deal = open(waitForStarted(DealAfterSalesActivity.class));
        assertEquals("转派", deal.getToolbarTitle());
        // The save button sits inside ib_menu_right. Pressing it with no colleague picked is
        // refused with a toast.
        deal.findViewById(R.id.ib_menu_right).findViewById(R.id.tv_menu).performClick();
        assertEquals("请选择转派人", ShadowToast.getTextOfLatestToast());

        deal.findViewById(R.id.layout_transfer_person).performClick();
        SelectPersonActivity picker = open(waitForStarted(SelectPersonActivity.class));
        clickRow(PickerScreens.shown(picker.findViewById(R.id.recycler), "李娜"));
        picker.findViewById(R.id.btn_sure).performClick();
        // The picked colleague's name on the transfer form shows that the picker's choice arrived.
        waitFor("the pick", () -> "李娜".equals(((TextView) deal.findViewById(R.id.tv_next_person)).getText().toString()));
        ((EditText) deal.findViewById(R.id.et_content)).setText("李娜离客户近");
        deal.findViewById(R.id.ib_menu_right).findViewById(R.id.tv_menu).performClick();
        waitFor("the transfer", deal::isFinishing);
        assertEquals("转派成功", ShadowToast.getTextOfLatestToast());
        // Transfer replaces the handlers with the picked id u4. The recorded remark joins the
        // transfer line and the typed reason with a newline.
        assertEquals("u4", stored(17001).get("handlers").getAsString());
        assertEquals("转派给李娜\n李娜离客户近", lastRecord(17001).get("remarks").getAsString());
        waitFor("the detail's new handler", () -> findText(detail.getWindow().getDecorView(), "李娜") != null);
    }

    @Test
    public void settingInvalidNeedsAReasonAndAVoidOrderIsReactivatedWithOne() {
        AfterSalesDetailActivity detail = detail("SH20261201001");
        chooseInMenu(detail, "作废");
        DealAfterSalesActivity deal = open(waitForStarted(DealAfterSalesActivity.class));
        assertEquals("作废", deal.getToolbarTitle());
        // Voiding hides the field for picking a colleague.
        assertEquals(View.GONE, deal.findViewById(R.id.layout_transfer_person).getVisibility());
        deal.findViewById(R.id.ib_menu_right).findViewById(R.id.tv_menu).performClick();
        // An empty reason is refused with a toast, and the form stays open.
        assertEquals("作废原因为必填项", ShadowToast.getTextOfLatestToast());
        ((EditText) deal.findViewById(R.id.et_content)).setText("客户撤销报修");
        deal.findViewById(R.id.ib_menu_right).findViewById(R.id.tv_menu).performClick();
        waitFor("the invalidation", deal::isFinishing);
        assertEquals("作废成功", ShadowToast.getTextOfLatestToast());
        // After voiding, showStatus is 3. The bar then hides, and the status text becomes
        // INVISIBLE.
        assertEquals(3, stored(17001).get("showStatus").getAsInt());
        waitFor("the void order", () -> detail.findViewById(R.id.ll_stage).getVisibility() == View.GONE);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.top_tv_status).getVisibility());
        // A void order's menu offers reactivation and delete only.
        assertEquals(java.util.Arrays.asList("激活", "删除"), menuItems(detail));

        chooseInMenu(detail, "激活");
        DealAfterSalesActivity activate = open(waitForStarted(DealAfterSalesActivity.class));
        assertEquals(detail.getString(R.string.edit_work_order_activation),
                ((TextView) activate.findViewById(R.id.tv_tips)).getText().toString());
        activate.findViewById(R.id.ib_menu_right).findViewById(R.id.tv_menu).performClick();
        // Reactivation also needs a reason before it is saved.
        assertEquals("激活原因为必填项", ShadowToast.getTextOfLatestToast());
        ((EditText) activate.findViewById(R.id.et_content)).setText("客户再次报修");
        activate.findViewById(R.id.ib_menu_right).findViewById(R.id.tv_menu).performClick();
        waitFor("the activation", activate::isFinishing);
        // Reactivation stores showStatus 2, shows the bar again, and prefixes the reason in the
        // new record's remark.
        assertEquals(2, stored(17001).get("showStatus").getAsInt());
        waitFor("the valid order", () -> detail.findViewById(R.id.ll_stage).getVisibility() == View.VISIBLE);
        assertEquals("激活：客户再次报修", lastRecord(17001).get("remarks").getAsString());
    }

    /** The handling-record list as the detail's "more" link opens it, loaded. */
    private static AfterSalesHandleNodeActivity handleNodes(AfterSalesDetailActivity detail) {
        detail.findViewById(R.id.tv_process_more).performClick();
        AfterSalesHandleNodeActivity nodes = open(waitForStarted(AfterSalesHandleNodeActivity.class));
        // Waits only for an adapter to be set, not for rows; callers check the count themselves.
        waitFor("the records", () -> ((RecyclerView) nodes.findViewById(R.id.recycler_view)).getAdapter() != null);
        return nodes;
    }

    @Test
    public void aRecordWithAStageIsAddedFromTheHandlingRecordsAndAnEmptyOneIsRefused() {
        AfterSalesDetailActivity detail = detail("SH20261201001");
        AfterSalesHandleNodeActivity nodes = handleNodes(detail);
        RecyclerView list = nodes.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // The record list shows the full remark, line break included, unlike the detail's
        // first-line preview.
        assertNotNull(findText(list, "已约定周三上门\n带备用探头"));
        assertEquals(java.util.Arrays.asList("填写记录", "工单转派", "关闭工单"), actions(nodes.findViewById(R.id.ll_stage)));

        tapAction(nodes.findViewById(R.id.ll_stage), "填写记录");
        AddHandleRecordActivity record = open(waitForStarted(AddHandleRecordActivity.class));
        TextView stage = record.findViewById(R.id.tv_stage_name);
        // The record form starts on the order's current stage.
        assertEquals("上门处理", stage.getText().toString());
        record.findViewById(R.id.ib_menu_right).findViewById(R.id.tv_menu).performClick();
        // With no content the save is refused with a toast, and the form stays open.
        waitFor("the refusal", () -> "添加记录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(record.isFinishing());

        record.findViewById(R.id.ll_add_stage).performClick();
        SelectStageActivity stages = open(waitForStarted(SelectStageActivity.class));
        clickRow(findText(stages.findViewById(R.id.recycle), "回访"));
        // The stage picker confirms through its ib_menu_right button, and the picked stage then
        // shows on the form.
        stages.findViewById(R.id.ib_menu_right).findViewById(R.id.tv_menu).performClick();
        waitFor("the stage", () -> "回访".equals(stage.getText().toString()));
        ((EditText) record.findViewById(R.id.et_content)).setText("已更换探头，客户确认正常");
        record.findViewById(R.id.ib_menu_right).findViewById(R.id.tv_menu).performClick();
        waitFor("the record", record::isFinishing);
        assertEquals("添加记录成功", ShadowToast.getTextOfLatestToast());
        // The server's stage moves to the picked stage's code, 10004.
        assertEquals(10004, stored(17001).get("workorderStage").getAsInt());
        assertEquals("已更换探头，客户确认正常", lastRecord(17001).get("remarks").getAsString());
        // Both the node list and the detail refresh after the record is saved.
        waitFor("the new record in the list", () -> list.getAdapter().getItemCount() == 3);
        waitFor("the detail's new stage", () -> "回访".equals(((TextView) detail.findViewById(R.id.top_tv_status)).getText().toString()));
    }

    @Test
    public void aHandlingRecordTakesACommentAndTheNodeScreenClosesTheOrder() {
        AfterSalesDetailActivity detail = detail("SH20261201001");
        AfterSalesHandleNodeActivity nodes = handleNodes(detail);
        RecyclerView list = nodes.findViewById(R.id.recycler_view);
        clickRow(findText(list, "客户来电报修"));
        Intent started = waitForStarted(AddCommentActivity.class);
        // The comment screen is started with the tapped record's id as dataId.
        assertEquals("17501", started.getStringExtra("dataId"));
        AddCommentActivity comment = open(started);
        ((EditText) comment.findViewById(R.id.et_content)).setText("请尽快安排");
        comment.findViewById(R.id.ib_menu_right).findViewById(R.id.tv_menu).performClick();
        waitFor("the comment", comment::isFinishing);
        // The comment appears as an extra row in the list, so the count rises from 2 to 3.
        waitFor("the comment under its record", () -> list.getAdapter().getItemCount() == 3
                && findText(list, "请尽快安排") != null);

        tapAction(nodes.findViewById(R.id.ll_stage), "关闭工单");
        confirm();
        waitFor("the close", () -> "关闭成功".equals(ShadowToast.getTextOfLatestToast()));
        // The node screen's own bar hides after the close, and the detail follows.
        assertEquals(View.GONE, nodes.findViewById(R.id.ll_stage).getVisibility());
        assertEquals(10005, stored(17001).get("workorderStage").getAsInt());
        waitFor("the detail without actions", () -> detail.findViewById(R.id.ll_stage).getVisibility() == View.GONE);
    }

    @Test
    public void aPlanLinksAWorkOrderPickedFromThePickerList() {
        LoginTest.loggedIn();
        // The plan form is opened directly, without going through the main screen.
        AddHomePlanActivity plan = open(new Intent(RuntimeEnvironment.getApplication(), AddHomePlanActivity.class));
        plan.findViewById(R.id.item_plan_crm_relation).performClick();
        CRMSelectBusinessTypeActivity types = open(waitForStarted(CRMSelectBusinessTypeActivity.class));
        clickRow(PickerScreens.shown(types.findViewById(R.id.recycler_view), "售后工单"));
        // The type screen starts the work-order picker with request code 533 and waits for its
        // result.
        assertEquals(533, shadowOf(types).getNextStartedActivityForResult().requestCode);
        AfterSalesRelationListActivity picker = open(waitForStarted(AfterSalesRelationListActivity.class));
        View rows = picker.findViewById(R.id.recycle);
        waitFor("the work orders", () -> findText(rows, "SH20261202001") != null);
        assertNotNull(findText(rows, "数控主轴"));
        clickRow(findText(rows, "SH20261202001"));
        assertTrue(picker.isFinishing());
        // Results are chained by hand: the picker's result goes to the type screen, and the type
        // screen's own result goes to the plan.
        shadowOf(types).receiveResult(new Intent(types, AfterSalesRelationListActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(plan).receiveResult(shadowOf(plan).getNextStartedActivityForResult().intent,
                shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // The relation field shows the type name followed by the picked order's number.
        assertEquals("售后工单 SH20261202001", ((TextView) plan.findViewById(R.id.item_plan_crm_relation)).getText().toString());
    }
}
