/*
 * Drives the quotation screens under Robolectric against the test server that AppTest provides.
 * Each test opens the list through OrderTest.openList and waits for the two seeded quotations. It
 * then works through real views (rows, the detail's more menu, dialogs and forms) and checks both
 * the screens and the server's quotationApi or orderApi records. The package-visible helpers
 * quotationList, openQuotation, quotation and pickDate each wait for their asynchronous load to
 * finish before returning, so callers can read views at once. Quotation id 11201, numbered
 * BJ20261120, is the record most tests open and change.
 */
package com.obnefen.volafox;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.order.AddOrderActivity;
import com.obnefen.volafox.ui.crm.order.OrderListActivity;
import com.obnefen.volafox.ui.crm.order.OrderRelationListActivity;
import com.obnefen.volafox.ui.crm.quotation.AddQuotationActivity;
import com.obnefen.volafox.ui.crm.quotation.EditQuotationActivity;
import com.obnefen.volafox.ui.crm.quotation.QuotationDetailActivity;
import com.obnefen.volafox.ui.crm.quotation.QuotationListActivity;
import com.obnefen.volafox.ui.crm.quotation.QuotationRelationListActivity;
import com.obnefen.volafox.ui.crm.quotation.option.QuotationPeriodActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obnefen.volafox.OrderTest.confirm;
import static com.obnefen.volafox.OrderTest.menu;
import static com.obnefen.volafox.OrderTest.row;
import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Quotations: the list, add or copy, the detail and its menu, edit, stages and sign-off, to order, the picker. */
@RunWith(RobolectricTestRunner.class)
public class QuotationTest extends AppTest {

    /**
     * Returns only once the list holds both seeded quotations. Later row counts build on this
     * start of 2, such as 1 after narrowing or deleting.
     */
    static QuotationListActivity quotationList() {
        QuotationListActivity list = OrderTest.openList("报价单", QuotationListActivity.class);
        // ListTest.rows is used for the count rather than the LRecyclerView's own adapter.
        waitFor("the quotations", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == 2);
        return list;
    }

    static QuotationDetailActivity openQuotation(Activity list, String number) {
        // The row is found by its label text "报价单编号:   " followed by the number, so the spaces
        // must match the row's text exactly.
        clickRow(shown(list.findViewById(R.id.recycler_view), "报价单编号:   " + number));
        QuotationDetailActivity detail = open(waitForStarted(QuotationDetailActivity.class));
        // The "报价阶段" field appearing in field_layout is taken as the sign that the detail has
        // bound the server's data.
        waitFor("the quotation", () -> findText(detail.findViewById(R.id.field_layout), "报价阶段") != null);
        return detail;
    }

    static JsonObject quotation(int id) {
        // Returns the first server record whose id matches, or null when none does. The delete
        // test relies on that null.
        return server().records("quotationApi").stream().filter(o -> o.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    /** Picks a day in a date field's dialog. */
    static void pickDate(FragmentActivity form, String label, LocalDate day) {
        FormPickersTest.field(form, label).performClick();
        // The dialog is a fragment found only by its "DATE_PICKER_TAG" tag, so the test polls the
        // fragment manager until it exists.
        waitFor("the date dialog", () -> form.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_TAG") != null);
        // DatePicker months run from 0, so LocalDate's month is lowered by one. For example,
        // 2026-03-05 becomes updateDate(2026, 2, 5).
        View dates = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_TAG")).getView();
        ((DatePicker) dates.findViewById(R.id.date_picker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dates.findViewById(R.id.btn_confirm).performClick();
        // Waiting for the tag to vanish means the form has taken the date before the caller
        // submits.
        waitFor("the dialog to close", () -> form.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_TAG") == null);
    }

    private static String status(Activity detail) {
        // Reads the status text in the detail's header, such as "进行中" before and "已作废" after
        // setting a quotation invalid.
        return ((TextView) detail.findViewById(R.id.top_tv_status)).getText().toString();
    }

    /**
     * Starts with the two seeded quotations. The first is checked for its invalid status text,
     * then the toolbar's range menu narrows the list to one row.
     */
    @Test
    public void quotationListShowsEachQuotationAndNarrowsByRange() {
        QuotationListActivity list = quotationList();
        LRecyclerView rows = list.findViewById(R.id.recycler_view);
        assertNotNull(findText(row(shown(rows, "报价单编号:   BJ20261118")), "已作废"));
        assertNotNull(findText(rows, "北京新锐科技有限公司"));

        list.findViewById(R.id.toolbar_tv_title).performClick();
        // The range menu is a popup, reached as the latest popup window Robolectric recorded after
        // the title click.
        android.widget.ListView ranges = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
        // performItemClick needs a row view, so getView builds one for position 1, the second
        // range, passed with position and id both 1.
        ranges.performItemClick(ranges.getAdapter().getView(1, null, ranges), 1, 1);
        waitFor("my quotations", () -> ListTest.rows(rows).getItemCount() == 1);
        assertNull(findText(rows, "山东鲁信化工有限公司"));
    }

    /**
     * Submitting with no expiry date and with yesterday both give the same toast. The form stays
     * open and the server still holds 2 quotations. Today is the first date that saves.
     */
    @Test
    public void newQuotationIsSavedOnlyWithAnExpiryDateNotBeforeToday() {
        QuotationListActivity list = quotationList();
        list.findViewById(R.id.fab).performClick();
        AddQuotationActivity form = open(waitForStarted(AddQuotationActivity.class));
        waitFor("the form", () -> findText(form.findViewById(R.id.lin_container), "有效期至") != null);
        OrderTest.pickCustomer(form, "河北恒达建材有限公司");
        OrderTest.chooseProducts(form, "工业交换机S24", "2");
        TextView total = form.findViewById(R.id.tv_total_price);
        // The total is filled in asynchronously, so the test waits for more than one character
        // before comparing. The screen shows the amount with a currency sign and a thousands
        // separator, while the server stores it bare as "2400".
        waitFor("the total", () -> total.getText().length() > 1);
        assertEquals("￥2,400", total.getText().toString());

        FormTest.submit(form);
        assertEquals("有效期至不能小于当前日期", ShadowToast.getTextOfLatestToast());
        pickDate(form, "有效期至", LocalDate.now().minusDays(1));
        FormTest.submit(form);
        assertEquals("有效期至不能小于当前日期", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(2, server().records("quotationApi").size());

        pickDate(form, "有效期至", LocalDate.now());
        FormTest.submit(form);
        waitFor("the form closed", form::isFinishing);
        // The test expects the newest record at index 0 of the server's list. The copy and
        // to-order tests read their new records the same way.
        JsonObject saved = server().records("quotationApi").get(0);
        assertEquals("2103", saved.get("customerId").getAsString());
        assertEquals("2400", saved.get("quotationMoney").getAsString());
        // expireDate is stored in the ISO form that LocalDate.toString gives, for example
        // 2026-03-05.
        assertEquals(LocalDate.now().toString(), saved.get("expireDate").getAsString());
        // The new row is found by the number the server assigned in dataName.
        waitFor("the new quotation listed", () -> findText(list.findViewById(R.id.recycler_view), "报价单编号:   " + saved.get("dataName").getAsString()) != null);
    }

    /**
     * The copy keeps the source's customer and its single line of seven units. Its money comes
     * back as "5600.00", with two decimals, unlike a new quotation's "2400".
     */
    @Test
    public void copyFromTheDetailMenuSavesANewQuotationWithTheSameCustomerAndLines() {
        QuotationDetailActivity detail = openQuotation(quotationList(), "BJ20261120");
        menu(detail, "复制");
        AddQuotationActivity form = open(waitForStarted(AddQuotationActivity.class));
        waitFor("the copied lines", () -> findText(form.findViewById(R.id.lin_container), "共1种产品，总数量7") != null);
        assertEquals("北京新锐科技有限公司", FormPickersTest.value(form, "客户"));
        FormTest.submit(form);
        waitFor("the form closed", form::isFinishing);
        JsonObject copy = server().records("quotationApi").get(0);
        // Three records means the two seeded quotations plus the copy; the source is not replaced.
        assertEquals(3, server().records("quotationApi").size());
        assertEquals("2101", copy.get("customerId").getAsString());
        assertEquals("5600.00", copy.get("quotationMoney").getAsString());
    }

    /**
     * The detail opened before editing refreshes itself, so the test waits for the new remark in
     * that same instance.
     */
    @Test
    public void editFromTheDetailMenuSavesTheChangeAndTheDetailShowsIt() {
        QuotationDetailActivity detail = openQuotation(quotationList(), "BJ20261120");
        menu(detail, "编辑");
        EditQuotationActivity form = open(waitForStarted(EditQuotationActivity.class));
        waitFor("the quotation's fields", () -> findText(form.findViewById(R.id.lin_container), "备注") != null);
        FormTest.type(form.getWindow().getDecorView(), "备注", "含安装调试");
        FormTest.submit(form);
        waitFor("the form closed", form::isFinishing);
        assertEquals("含安装调试", quotation(11201).get("remark").getAsString());
        waitFor("the detail's new remark", () -> findText(detail.findViewById(R.id.field_layout), "含安装调试") != null);
    }

    /**
     * The status goes from "进行中" to "已作废", and the server stores status "4". Deleting then closes
     * the detail, removes record 11201 and leaves one row in the list.
     */
    @Test
    public void setInvalidAndDeleteFromTheDetailMenu() {
        QuotationListActivity list = quotationList();
        QuotationDetailActivity detail = openQuotation(list, "BJ20261120");
        assertEquals("进行中", status(detail));
        menu(detail, "作废");
        // confirm answers the confirmation dialog the menu item raises; nothing is sent until it
        // is pressed.
        confirm();
        waitFor("the quotation set invalid", () -> "已作废".equals(status(detail)));
        assertEquals("4", quotation(11201).get("quotationStatus").getAsString());

        menu(detail, "删除");
        confirm();
        waitFor("the detail closed", detail::isFinishing);
        assertNull(quotation(11201));
        waitFor("the list without it", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == 1);
    }

    /**
     * The detail starts with one related order. Converting saves an order whose quotationId is
     * 11201 with the same customer. The related-order list then shows both the seeded order and
     * the new one by its server-assigned number.
     */
    @Test
    public void toOrderFromTheDetailMenuSavesAnOrderOfTheQuotationListedAmongItsRelatedOrders() {
        QuotationDetailActivity detail = openQuotation(quotationList(), "BJ20261120");
        assertEquals("共1条订单数据", relatedOrders(detail));
        menu(detail, "转订单");
        AddOrderActivity form = open(waitForStarted(AddOrderActivity.class));
        waitFor("the quotation's lines", () -> findText(form.findViewById(R.id.lin_container), "共1种产品，总数量7") != null);
        assertEquals("北京新锐科技有限公司", FormPickersTest.value(form, "客户"));
        FormTest.submit(form);
        waitFor("the form closed", form::isFinishing);
        JsonObject order = server().records("orderApi").get(0);
        assertEquals("11201", order.get("quotationId").getAsString());
        assertEquals("2101", order.get("customerId").getAsString());

        detail.findViewById(R.id.relation_order_list).performClick();
        OrderRelationListActivity orders = open(waitForStarted(OrderRelationListActivity.class));
        RecyclerView rows = orders.findViewById(R.id.recycle);
        assertNotNull(shown(rows, "DD20261201"));
        assertNotNull(shown(rows, order.get("dataName").getAsString()));
    }

    /** What the related orders row of a quotation's detail shows. */
    private static String relatedOrders(QuotationDetailActivity detail) {
        // The related-orders row is a CommonDetailItem, so its count text is read through
        // getContentText rather than as a plain TextView.
        return ((com.obnefen.volafox.ui.crm.base.CommonDetailItem) detail.findViewById(R.id.relation_order_list)).getContentText();
    }

    @Test
    public void stagesAreSignedOffWithAMemoAndTheLastOneTurnsTheQuotationIntoAnOrder() {
        QuotationDetailActivity detail = openQuotation(quotationList(), "BJ20261120");
        // findText returns the label's own view. Climbing parents until the direct child of
        // field_layout gives the whole row, so the click lands on the row itself.
        View stage = findText(detail.findViewById(R.id.field_layout), "报价阶段");
        while (stage.getParent() != detail.findViewById(R.id.field_layout)) {
            stage = (View) stage.getParent();
        }
        stage.performClick();
        QuotationPeriodActivity stages = open(waitForStarted(QuotationPeriodActivity.class));
        RecyclerView rows = stages.findViewById(R.id.recycle);
        // The quotation has four stages; the test waits for all of them before looking for the
        // first stage's memo.
        waitFor("the stages", () -> rows.getAdapter().getItemCount() == 4);
        assertNotNull(findText(rows, "客户确认了方案"));
        // A stage already signed hides its change button (GONE), so it cannot be signed twice.
        assertEquals("a signed stage cannot be signed again", View.GONE, row(shown(rows, "方案确认")).findViewById(R.id.tv_change_period).getVisibility());

        row(shown(rows, "商务谈判")).findViewById(R.id.tv_change_period).performClick();
        // The sign-off dialog is a fragment tagged "DIALOG", found by tag like the date dialog.
        waitFor("the sign-off dialog", () -> stages.getSupportFragmentManager().findFragmentByTag("DIALOG") != null);
        View dialog = ((DialogFragment) stages.getSupportFragmentManager().findFragmentByTag("DIALOG")).getView();
        ((EditText) dialog.findViewById(R.id.et_memo)).setText("价格谈妥");
        dialog.findViewById(R.id.tv_sure).performClick();
        waitFor("the signed stage's memo", () -> findText(rows, "价格谈妥") != null);
        // Index 2 of the stored stages array is the third stage, the one just signed, and isSign 1
        // marks it signed.
        assertEquals(1, quotation(11201).getAsJsonArray("stages").get(2).getAsJsonObject().get("isSign").getAsInt());

        // The last stage is signed with no memo. It starts AddOrderActivity with the quotation's
        // id as QUOTATION_TO_ORDER_ID and sets the stored status to "3". Only the intent is
        // checked; the form is never opened.
        row(shown(rows, "赢单")).findViewById(R.id.tv_change_period).performClick();
        waitFor("the sign-off dialog", () -> stages.getSupportFragmentManager().findFragmentByTag("DIALOG") != null);
        ((DialogFragment) stages.getSupportFragmentManager().findFragmentByTag("DIALOG")).getView().findViewById(R.id.tv_sure).performClick();
        android.content.Intent toOrder = waitForStarted(AddOrderActivity.class);
        assertEquals("11201", toOrder.getStringExtra("QUOTATION_TO_ORDER_ID"));
        assertEquals("3", quotation(11201).get("quotationStatus").getAsString());
    }

    /**
     * With no customer chosen, the quotation field only raises a toast. Once a customer is picked,
     * the field opens the picker, and tapping a row writes that quotation's number into the field.
     */
    @Test
    public void aQuotationIsPickedFromTheChosenCustomersQuotations() {
        OrderListActivity list = OrderTest.orderList();
        list.findViewById(R.id.fab).performClick();
        AddOrderActivity form = open(waitForStarted(AddOrderActivity.class));
        waitFor("the form", () -> findText(form.findViewById(R.id.lin_container), "报价单") != null);
        FormPickersTest.field(form, "报价单").performClick();
        assertEquals("请先选择关联客户", ShadowToast.getTextOfLatestToast());

        OrderTest.pickCustomer(form, "北京新锐科技有限公司");
        FormPickersTest.field(form, "报价单").performClick();
        QuotationRelationListActivity picker = open(waitForStarted(QuotationRelationListActivity.class));
        RecyclerView rows = picker.findViewById(R.id.recycle);
        clickRow(shown(rows, "BJ20261120"));
        waitFor("the pick", () -> "BJ20261120".equals(FormPickersTest.value(form, "报价单")));
    }
}
