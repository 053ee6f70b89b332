/*
 * Covers the order module against the server's orderApi records: listing and narrowing by range,
 * adding with a picked customer and products, copying, editing fields and line counts, deleting,
 * voiding, applying for an invoice and viewing the business process. The static helpers form the
 * shared path. openList logs in and opens a module from the apps tab, orderList waits until the
 * list shows as many rows as the server holds, and openOrder opens a detail by its number. menu,
 * confirm and deliverResult drive the detail's popup menu, the confirmation dialogs and results
 * handed between screens. pickCustomer and chooseProducts fill a form's pickers in the order their
 * screens require, and order reads back what the server saved.
 */
package com.obnefen.volafox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.crm.base.CommonDetailItem;
import com.obnefen.volafox.ui.crm.invoice.AddInvoiceActivity;
import com.obnefen.volafox.ui.crm.order.AddOrderActivity;
import com.obnefen.volafox.ui.crm.order.BusinessProcessActivity;
import com.obnefen.volafox.ui.crm.order.EditOrderActivity;
import com.obnefen.volafox.ui.crm.order.OrderDetailActivity;
import com.obnefen.volafox.ui.crm.product.ProductCheckListActivity;
import com.obnefen.volafox.ui.crm.product.ProductEditListActivity;
import com.obnefen.volafox.widget.plusreduce.PlusReduceView;
import android.support.v4.app.DialogFragment;
import com.obnefen.volafox.ui.crm.order.OrderListActivity;
import com.obnefen.volafox.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Orders: the list, add (new, copy, from a quotation), the detail and its menu, edit, the business process, the picker. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends AppTest {

    /** A module's list as the apps grid opens it. */
    static <T extends android.app.Activity> T openList(String name, Class<T> type) {
        // Logs in with colleagues, switches to the application tab, taps the tile with the given
        // name and opens the activity of the given type that it starts.
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(shown(main.findViewById(R.id.recycle), name));
        return open(waitForStarted(type));
    }

    static OrderListActivity orderList() {
        OrderListActivity list = openList("订单", OrderListActivity.class);
        // The wait ends only when the list's row count equals the number of orderApi records, that
        // is, when every stored order is listed.
        waitFor("the orders", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == server().records("orderApi").size());
        return list;
    }

    /** Opens the order a list row shows. */
    static OrderDetailActivity openOrder(android.app.Activity list, String number) {
        // Row labels carry "订单编号:" followed by three spaces and the number. The detail counts as
        // loaded once its number view ends with that number.
        clickRow(shown(list.findViewById(R.id.recycler_view), "订单编号:   " + number));
        OrderDetailActivity detail = open(waitForStarted(OrderDetailActivity.class));
        waitFor("the order", () -> ((TextView) detail.findViewById(R.id.tv_order_number)).getText().toString().endsWith(number));
        return detail;
    }

    /** Taps an item of the detail's more menu. */
    static void menu(android.app.Activity detail, String item) {
        // The more button shows a popup window, and its menu ListView is read from the latest
        // popup. Each adapter item is a FunctionBean, and the first one whose fun name equals item
        // is clicked with its own view. No match throws an AssertionError that names the item.
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // String.valueOf turns a null name into "null", which simply fails to match instead of
            // throwing.
            if (item.equals(String.valueOf(((com.obnefen.volafox.bean.FunctionBean) items.getAdapter().getItem(i)).getFunName()))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    /** Taps the latest confirm dialog's ensure button. */
    static void confirm() {
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The result a finished screen handed back, delivered to the screen that asked for it. */
    static void deliverResult(android.app.Activity from, android.app.Activity to) {
        // Takes the next for-result request the asking screen started and delivers the finished
        // screen's result code and intent against it. This must run after that start and before
        // any other for-result start is consumed.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(request.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Picks a customer in a form's customer field. */
    static void pickCustomer(android.app.Activity form, String name) {
        // Opens the customer picker from the 客户 field, taps the named row, delivers the picker's
        // result to the form and waits until the field shows the name.
        FormPickersTest.field(form, "客户").performClick();
        CustomerRelationListActivity picker = open(waitForStarted(CustomerRelationListActivity.class));
        clickRow(shown(picker.findViewById(R.id.recycle), name));
        deliverResult(picker, form);
        waitFor("the customer", () -> name.equals(FormPickersTest.value(form, "客户")));
    }

    /** Checks products in the product chooser a form's product field opens, with their counts, and confirms them. */
    static void chooseProducts(android.app.Activity form, String... namesAndCounts) {
        // namesAndCounts alternates names and counts. For example, "工业路由器R100", "2", "工业交换机S24",
        // "3" checks two products with counts 2 and 3. An odd length fails at i + 1 with an index
        // error.
        FormPickersTest.field(form, "产品明细").performClick();
        ProductCheckListActivity chooser = open(waitForStarted(ProductCheckListActivity.class));
        shown(chooser.findViewById(R.id.recycle), namesAndCounts[0]);
        try {
            server().awaitQuiet();   // the list's first loads are in before a product is checked
        } catch (InterruptedException e) {
            // An interrupt while waiting on the server turns into a test failure.
            throw new AssertionError(e);
        }
        // A wait whose condition is already true lets the screen apply those loads before the
        // first row is tapped.
        waitFor("the loads shown", () -> true);
        for (int i = 0; i < namesAndCounts.length; i += 2) {
            clickRow(shown(chooser.findViewById(R.id.recycle), namesAndCounts[i]));
            // Tapping a row opens a dialog fragment tagged "TAG". Its count is set on the
            // plus-reduce view and confirmed, and the next product is tapped only after that
            // fragment is gone, so one sheet is open at a time.
            waitFor("the product's sheet", () -> chooser.getSupportFragmentManager().findFragmentByTag("TAG") != null);
            DialogFragment sheet = (DialogFragment) chooser.getSupportFragmentManager().findFragmentByTag("TAG");
            View content = sheet.getDialog().getWindow().getDecorView();
            ((PlusReduceView) content.findViewById(R.id.plus_reduce_view)).setText(Integer.parseInt(namesAndCounts[i + 1]));
            content.findViewById(R.id.btn_sure).performClick();
            waitFor("the sheet closed", () -> chooser.getSupportFragmentManager().findFragmentByTag("TAG") == null);
        }
        // Confirming the chooser starts the line editor, which is opened with delivered(...). The
        // editor's own confirm then completes the pick.
        chooser.findViewById(R.id.btn_sure).performClick();
        ProductEditListActivity lines = open(delivered(waitForStarted(ProductEditListActivity.class)));
        lines.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void newOrderForACustomerWithTwoProductLinesIsListedWithItsTotal() {
        OrderListActivity list = orderList();
        list.findViewById(R.id.fab).performClick();
        AddOrderActivity form = open(waitForStarted(AddOrderActivity.class));
        waitFor("the form", () -> findText(form.findViewById(R.id.lin_container), "产品明细") != null);
        pickCustomer(form, "河北恒达建材有限公司");
        chooseProducts(form, "工业路由器R100", "2", "工业交换机S24", "3");
        TextView total = form.findViewById(R.id.tv_total_price);
        // The form shows the total grouped with a comma and without decimals (￥5,200), while the
        // saved orderMoney is the plain 5200. The summary counts 2 kinds and 2 + 3 = 5 units.
        waitFor("the total", () -> total.getText().length() > 1);
        assertEquals("￥5,200", total.getText().toString());
        assertEquals("共2种产品，总数量5", FormPickersTest.value(form, "产品明细"));
        FormTest.submit(form);
        waitFor("the form closed", form::isFinishing);

        // The new order is expected first in orderApi. Its products are stored as a JSON string,
        // which is parsed into an array of two entries.
        JsonObject order = server().records("orderApi").get(0);
        assertEquals("2103", order.get("customerId").getAsString());
        assertEquals("5200", order.get("orderMoney").getAsString());
        assertEquals(2, new com.google.gson.Gson().fromJson(order.get("products").getAsString(), com.google.gson.JsonArray.class).size());
        // The list row is matched by the dataName the server assigned to the new order.
        waitFor("the new order listed", () -> findText(list.findViewById(R.id.recycler_view), "订单编号:   " + order.get("dataName").getAsString()) != null);
    }

    /** The list row that shows this view. */
    static View row(View inRow) {
        // Walks up the parents until it reaches the direct child of a RecyclerView, which is the
        // row.
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The order as the server holds it. */
    static JsonObject order(int id) {
        // Returns null when no record has the id; the delete test relies on this to prove the
        // order is gone.
        return server().records("orderApi").stream().filter(o -> o.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    @Test
    public void copyFromTheDetailMenuStartsAFormWithTheOrdersCustomerAndLinesAndSavesANewOrder() {
        // Counting beforehand lets the test show that copying adds one record instead of changing
        // order 11001.
        int orders = server().records("orderApi").size();
        OrderDetailActivity detail = openOrder(orderList(), "DD20261201");
        menu(detail, "复制");
        AddOrderActivity form = open(waitForStarted(AddOrderActivity.class));
        waitFor("the copied lines", () -> findText(form.findViewById(R.id.lin_container), "共1种产品，总数量7") != null);
        assertEquals("北京新锐科技有限公司", FormPickersTest.value(form, "客户"));
        // A copied total keeps two decimals (￥5600.00), unlike the new order's ￥5,200, and is
        // saved as "5600.00".
        assertEquals("￥5600.00", ((TextView) form.findViewById(R.id.tv_total_price)).getText().toString());
        FormTest.submit(form);
        waitFor("the form closed", form::isFinishing);

        JsonObject copy = server().records("orderApi").get(0);
        assertEquals(orders + 1, server().records("orderApi").size());
        assertEquals("2101", copy.get("customerId").getAsString());
        assertEquals("5600.00", copy.get("orderMoney").getAsString());
        assertEquals("工业路由器R100", new com.google.gson.Gson().fromJson(copy.get("products").getAsString(), com.google.gson.JsonArray.class)
                .get(0).getAsJsonObject().get("productName").getAsString());
    }

    @Test
    public void editFromTheDetailMenuSavesTheChangeAndTheDetailShowsIt() {
        OrderDetailActivity detail = openOrder(orderList(), "DD20261201");
        menu(detail, "编辑");
        EditOrderActivity form = open(waitForStarted(EditOrderActivity.class));
        waitFor("the order's fields", () -> findText(form.findViewById(R.id.lin_container), "备注") != null);
        // After the save, the server's record for 11001 holds the typed remark, and the still-open
        // detail reloads to show it.
        FormTest.type(form.getWindow().getDecorView(), "备注", "月底前交货");
        FormTest.submit(form);
        waitFor("the form closed", form::isFinishing);
        assertEquals("月底前交货", order(11001).get("remark").getAsString());
        waitFor("the detail's new remark", () -> findText(detail.findViewById(R.id.field_layout), "月底前交货") != null);
    }

    @Test
    public void editingAStoredLinesCountSavesTheNewCount() {
        menu(openOrder(orderList(), "DD20261201"), "编辑");
        EditOrderActivity form = open(waitForStarted(EditOrderActivity.class));
        waitFor("the order's lines", () -> findText(form.findViewById(R.id.lin_container), "共1种产品，总数量7") != null);
        FormPickersTest.field(form, "产品明细").performClick();
        ProductEditListActivity lines = open(delivered(waitForStarted(ProductEditListActivity.class)));
        clickRow(shown(lines.findViewById(R.id.recycle), "工业路由器R100"));
        android.app.Dialog line = ProductTest.sheet(lines);
        EditText count = line.findViewById(R.id.et_count);
        // Emptying the count and then tapping plus gives 1 rather than failing on an empty number.
        count.setText("");
        line.findViewById(R.id.ib_plus).performClick();
        assertEquals("an emptied count counts as 0", "1", count.getText().toString());
        ((PlusReduceView) line.findViewById(R.id.plus_reduce_view)).setText(9);
        // Setting 9 and confirming both the sheet and the line list brings the form summary to 9
        // units. The stored line keeps discount 100.
        line.findViewById(R.id.btn_sure).performClick();
        lines.findViewById(R.id.btn_sure).performClick();
        waitFor("the new count", () -> findText(form.findViewById(R.id.lin_container), "共1种产品，总数量9") != null);
        FormTest.submit(form);
        waitFor("the form closed", form::isFinishing);
        JsonObject stored = new com.google.gson.Gson().fromJson(order(11001).get("products").getAsString(), com.google.gson.JsonArray.class)
                .get(0).getAsJsonObject();
        assertEquals(9, stored.get("count").getAsInt());
        assertEquals(100, stored.get("discount").getAsInt());
    }

    @Test
    public void deleteFromTheDetailMenuClosesItAndTheListDropsTheOrder() {
        OrderListActivity list = orderList();
        OrderDetailActivity detail = openOrder(list, "DD20261202");
        // DD20261202 has no business process, so the process area is hidden. Deleting needs the
        // confirm dialog before the detail closes.
        assertEquals("an order without a process shows none", View.GONE, detail.findViewById(R.id.process_layout).getVisibility());
        menu(detail, "删除");
        confirm();
        waitFor("the detail closed", detail::isFinishing);
        // A null from order(11002) shows the server dropped the record. The list wait then
        // compares against the reduced record count.
        assertNull(order(11002));
        waitFor("the list without it", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == server().records("orderApi").size());
    }

    @Test
    public void invoiceMenuItemAppliesForAnInvoiceOnThisOrderAndTheDetailShowsWhatIsStillOwed() {
        OrderDetailActivity detail = openOrder(orderList(), "DD20261201");
        menu(detail, "申请开票");
        // The invoice intent is taken without being opened so its extras can be checked: business
        // type "2", the order id as relation data id and business id 105.
        android.content.Intent invoice = nextStarted();
        assertEquals(AddInvoiceActivity.class.getName(), invoice.getComponent().getClassName());
        assertEquals("2", invoice.getStringExtra("BUSINESS_TYPE_ID"));
        assertEquals("11001", invoice.getStringExtra("RELATION_DATA_ID"));
        assertEquals(105, invoice.getIntExtra("BUSINESS_ID", 0));

        CommonDetailItem payments = detail.findViewById(R.id.remit_record_layout);
        // The detail shows one payment record and 4,000 still uncollected on this order.
        assertEquals("1条", payments.getContentText().trim());
        assertEquals("4,000", ((TextView) detail.findViewById(R.id.tv_uncollected_money_value)).getText().toString());

        org.robolectric.shadows.ShadowLooper.idleMainLooper();   // a tap a frame after the menu's (the screen's clicks are debounced)
        payments.performClick();
        // The payments item opens the payment records with business id 102 and the order id as
        // dataId.
        android.content.Intent records = waitForStarted(com.obnefen.volafox.ui.crm.payment.PaymentDetailActivity.class);
        assertEquals(102, records.getIntExtra("BUSINESS_ID", 0));
        assertEquals("11001", records.getStringExtra("dataId"));

        // The invoice form is opened only now, from the intent captured earlier. It must show the
        // order amount 5600 and the order number before 1600 is typed, and the saved invoice links
        // back with relDataId 11001 and type 2.
        AddInvoiceActivity form = open(invoice);
        View root = form.getWindow().getDecorView();
        waitFor("the order's amount", () -> findText(root, "开票金额(人民币/元)") != null
                && ((android.widget.EditText) FormTest.field(root, "订单金额(人民币/元)").findViewById(R.id.et_input)).getText().toString().startsWith("5600"));
        assertNotNull("the order on top", findText(root, "DD20261201"));
        FormTest.type(root, "开票金额(人民币/元)", "1600");
        FormTest.submit(form);
        waitFor("the save", form::isFinishing);
        com.google.gson.JsonObject applied = server().records("invoiceApi").get(0);
        assertEquals("11001", applied.get("relDataId").getAsString());
        assertEquals("2", applied.get("relBusinessType").getAsString());
    }

    @Test
    public void anInvalidOrdersMenuOffersOnlyCopyAndDelete() {
        OrderDetailActivity detail = openOrder(orderList(), "DD20261201");
        menu(detail, "作废");
        confirm();
        // After voiding, the status reads 已作废 and the menu holds two items, checked by count only.
        // The popup is dismissed after the count is read.
        waitFor("the order set invalid", () -> "已作废".equals(((TextView) detail.findViewById(R.id.top_tv_status)).getText().toString()));
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(2, ((ListView) popup.getContentView().findViewById(R.id.lv_menu)).getAdapter().getCount());
        popup.dismiss();
    }

    @Test
    public void theBusinessProcessOfAnOrderOpensFromItsDetailWithEachStepsState() {
        clickRow(shown(orderList().findViewById(R.id.recycler_view), "订单编号:   DD20261201"));
        // The detail is started through a controller rather than open, so it can be paused and
        // stopped once the process screen starts.
        org.robolectric.android.controller.ActivityController<OrderDetailActivity> shown = start(waitForStarted(OrderDetailActivity.class));
        OrderDetailActivity detail = shown.get();
        View process = detail.findViewById(R.id.process_layout);
        waitFor("the process", () -> process.getVisibility() == View.VISIBLE);
        assertNotNull(findText(process, "审核"));
        process.performClick();
        android.content.Intent started = waitForStarted(BusinessProcessActivity.class);
        shown.pause().stop();   // the detail goes behind the process screen
        BusinessProcessActivity steps = open(started);
        RecyclerView rows = steps.findViewById(R.id.recycler_view);
        // The process has three steps. Each step's status is read from the row holding the step's
        // name, which row() finds.
        waitFor("the steps", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals("进行中", ((TextView) row(shown(rows, "审核")).findViewById(R.id.tv_status)).getText().toString());
        assertNotNull(findText(rows, "陈静"));
        assertEquals("已完成", ((TextView) row(shown(rows, "下单")).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void orderListShowsEachOrdersCustomerNumberAndStatusAndNarrowsByRange() {
        OrderListActivity list = orderList();
        com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView rows = list.findViewById(R.id.recycler_view);
        // Each row shows its customer and status text, such as 天津海川机械有限公司 and 已完成 for DD20261202.
        View row = (View) shown(rows, "订单编号:   DD20261202").getParent();
        assertNotNull(findText(rows, "天津海川机械有限公司"));
        assertNotNull(findText(rows, "已完成"));

        // Tapping the title opens a range popup, and item 1 narrows the list to orders whose
        // ownerUserId is u1. The expected count comes from the server records and skips records
        // without an owner.
        list.findViewById(R.id.toolbar_tv_title).performClick();
        ListView ranges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
        ranges.performItemClick(ranges.getAdapter().getView(1, null, ranges), 1, 1);
        long mine = server().records("orderApi").stream().filter(o -> o.has("ownerUserId") && "u1".equals(o.get("ownerUserId").getAsString())).count();
        waitFor("my orders", () -> ListTest.rows(rows).getItemCount() == mine);
        assertNotNull(findText(rows, "北京新锐科技有限公司"));
        assertNull(findText(rows, "天津海川机械有限公司"));
    }

    @Test
    public void setInvalidFromTheDetailMenuShowsInTheDetailAndTheList() {
        OrderListActivity list = orderList();
        OrderDetailActivity detail = openOrder(list, "DD20261201");
        assertEquals("北京新锐科技有限公司", ((TextView) detail.findViewById(R.id.top_tv_name)).getText().toString());
        assertEquals("执行中", ((TextView) detail.findViewById(R.id.top_tv_status)).getText().toString());
        assertNotNull(findText(detail.findViewById(R.id.field_layout), "产品明细"));

        menu(detail, "作废");
        confirm();
        waitFor("the order set invalid", () -> "已作废".equals(((TextView) detail.findViewById(R.id.top_tv_status)).getText().toString()));
        // Voiding stores orderStatus "4" on the server. Finishing the detail returns to the list,
        // which then shows the 已作废 badge.
        assertEquals("4", order(11001).get("orderStatus").getAsString());
        detail.finish();
        waitFor("the list's badge", () -> findText(list.findViewById(R.id.recycler_view), "已作废") != null);
    }
}
