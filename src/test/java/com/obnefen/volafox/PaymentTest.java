/*
 * Drives the payment screens end to end under Robolectric against the test server, checking both
 * what the screens show and what the server stores. The static helpers chain together: paymentList
 * logs in and opens the list from the apps grid, detail opens one contract payment from that list,
 * and plan opens one of its plan rows, so each test starts from the screen it needs. record reads
 * the server's stored records by id, while pickDate and savePlan fill the shared plan form, so the
 * add, edit and refusal tests all go through one path.
 */
package com.obnefen.volafox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.common.CRMSelectBusinessTypeActivity;
import com.obnefen.volafox.ui.crm.contract.ContractRelationListActivity;
import com.obnefen.volafox.ui.crm.order.OrderRelationListActivity;
import com.obnefen.volafox.ui.crm.payment.AddPaymentActivity;
import com.obnefen.volafox.ui.crm.payment.AddPaymentPlanActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentDetailActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentInfoActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentListActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentPicActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentPlanDetailActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentRelationListActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.plan.AddHomePlanActivity;
import com.obnefen.volafox.ui.oa.report.OASelectTypeActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payments (receivables) and their plans: list, add with plans, detail, plans, money received with a voucher, pick. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends AppTest {

    /** The payment list as the apps grid opens it, with its rows. */
    static PaymentListActivity paymentList() {
        // Starts from a logged-in main screen; the apps tab must be selected before the grid holds
        // the 回款 tile.
        MainActivity main = LoginTest.loggedIn().get();
        main.findViewById(R.id.rb_application).performClick();
        View grid = main.findViewById(R.id.recycle);
        // The grid fills asynchronously, so the tile is looked up only after the wait has seen it.
        waitFor("the apps grid", () -> findText(grid, "回款") != null);
        clickRow(findText(grid, "回款"));
        PaymentListActivity list = open(waitForStarted(PaymentListActivity.class));
        // The list counts as ready only when its row count equals the number of payment records on
        // the test server, so later row lookups never run against a half-loaded list.
        waitFor("the payments", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == server().records("paymentApi").size());
        return list;
    }

    /** The contract's payment detail, opened from the list. */
    static PaymentDetailActivity detail() {
        PaymentListActivity list = paymentList();
        // HK20261201001 is the payment whose detail the tests here check: two plans, 50,000
        // ordered and 20,000 received.
        clickRow(findText(list.findViewById(R.id.recycler_view), "回款编号:   HK20261201001"));
        PaymentDetailActivity detail = open(waitForStarted(PaymentDetailActivity.class));
        // Waiting for both plan rows means the detail's loads have come back before any caller
        // reads amounts or opens a plan.
        waitFor("the plans", () -> ListTest.rows(detail.findViewById(R.id.recycler_view)).getItemCount() == 2);
        return detail;
    }

    /** A plan's detail, opened from its row in the payment's detail. */
    static PaymentPlanDetailActivity plan(PaymentDetailActivity detail, String time) {
        LRecyclerView plans = detail.findViewById(R.id.recycler_view);
        // shown scrolls the plan list until a row shows the expected time, since a row further
        // down may not be laid out yet.
        clickRow(PickerScreens.shown(plans, "预计回款时间：" + time));
        PaymentPlanDetailActivity plan = open(waitForStarted(PaymentPlanDetailActivity.class));
        // The same time string appearing in the plan's own fields tells that its detail has
        // loaded.
        waitFor("the plan's fields", () -> findText(plan.findViewById(R.id.lin_container), time) != null);
        return plan;
    }

    /**
     * Searches one module's records on the test server for the id and returns null when none
     * matches, which the delete test relies on to show a record is gone.
     */
    static JsonObject record(String module, int id) {
        for (JsonObject record : server().records(module)) {
            if (record.get("id").getAsInt() == id) {
                return record;
            }
        }
        return null;
    }

    /** Picks a day in a date field's dialog. */
    static void pickDate(FragmentActivity form, String label, int year, int month, int day) {
        // Opening the field shows the date dialog, whose fragment is then found by the tag
        // DATE_PICKER_TAG.
        FormTest.field(form.getWindow().getDecorView(), label).performClick();
        waitFor("the date dialog", () -> form.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_TAG") != null);
        View dates = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_TAG")).getView();
        ((DatePicker) dates.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        dates.findViewById(R.id.btn_confirm).performClick();
        // The dialog's fragment leaving the manager shows the date was taken, so the next step
        // does not type into a form still covered by the dialog.
        waitFor("the date", () -> form.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_TAG") == null);
    }

    /** Fills the plan form's date and amount and saves it. */
    static void savePlan(AddPaymentPlanActivity form, int day, String money) {
        View root = form.getWindow().getDecorView();
        // The amount label is waited for because the form's fields may not exist yet when the
        // screen is opened.
        waitFor("the plan form", () -> findText(root, "预计回款金额(人民币/元)") != null);
        // Every plan here is dated in January 2027; only the day varies between callers.
        pickDate(form, "预计回款时间", 2027, 1, day);
        FormTest.type(root, "预计回款金额(人民币/元)", money);
        // Only taps save; each caller decides whether to wait for the form to finish or for a
        // refusal toast.
        form.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void listShowsThePaymentsAndAnOrderPaymentTakesTheOrdersAmount() {
        // Covers the list content and the order branch of adding: choosing 订单回款 passes
        // BUSINESS_TYPE_ID "1", and picking an order copies its 5600.00 into the money field.
        PaymentListActivity list = paymentList();
        LRecyclerView rows = list.findViewById(R.id.recycler_view);
        // The 部分回款 state and the 20,000 amount belong to the seeded payment HK20261201001.
        assertNotNull(findText(rows, "部分回款"));
        assertNotNull(findText(rows, "20,000"));
        list.findViewById(R.id.fab).performClick();
        OASelectTypeActivity types = open(waitForStarted(OASelectTypeActivity.class));
        View root = types.getWindow().getDecorView();
        assertNotNull(findText(root, "合同回款"));
        clickRow(findText(root, "订单回款"));
        Intent add = waitForStarted(AddPaymentActivity.class);
        // The business type travels as a string extra, and for the order type it is "1".
        assertEquals("1", add.getStringExtra("BUSINESS_TYPE_ID"));
        AddPaymentActivity form = open(add);
        View fields = form.getWindow().getDecorView();
        waitFor("the form", () -> findText(fields, "添加回款计划") != null);
        FormTest.field(fields, "订单").performClick();
        OrderRelationListActivity orders = open(waitForStarted(OrderRelationListActivity.class));
        clickRow(PickerScreens.shown(orders.findViewById(R.id.recycle), "DD20261201"));
        EditText money = FormTest.field(fields, "回款金额(人民币/元)").findViewById(R.id.et_input);
        // The money is filled in from the chosen order, not typed, so the wait covers the order's
        // data arriving.
        waitFor("the order's amount", () -> "5600.00".equals(money.getText().toString()));
        FormTest.submit(form);
        waitFor("the save", form::isFinishing);
        // The new payment is read as the first record of the payment store and must point at order
        // 11001 with relBusinessId 102.
        JsonObject stored = server().records("paymentApi").get(0);
        assertEquals("11001", stored.get("relDataId").getAsString());
        assertEquals("102", stored.get("relBusinessId").getAsString());
    }

    @Test
    public void addTakesTheContractsAmountAndStoresThePaymentWithItsPlans() {
        // Contract branch: the contract sets the amount to 12000.00 and the customer, one plan of
        // 5000 on 2027-01-15 is added inside the form, and saving stores the payment and a plan
        // linked to it.
        PaymentListActivity list = paymentList();
        list.findViewById(R.id.fab).performClick();
        OASelectTypeActivity types = open(waitForStarted(OASelectTypeActivity.class));
        clickRow(findText(types.getWindow().getDecorView(), "合同回款"));
        AddPaymentActivity form = open(waitForStarted(AddPaymentActivity.class));
        View root = form.getWindow().getDecorView();
        waitFor("the form", () -> findText(root, "添加回款计划") != null);

        FormTest.field(root, "合同").performClick();
        ContractRelationListActivity contracts = open(waitForStarted(ContractRelationListActivity.class));
        View rows = contracts.findViewById(R.id.recycle);
        waitFor("the contracts", () -> findText(rows, "新锐科技软件服务合同") != null);
        // The shared relation list must show its contract title and each contract's state.
        assertEquals("选择合同", contracts.getToolbarTitle());
        assertNotNull("its state", findText(rows, "已完成"));
        clickRow(findText(rows, "新锐科技软件服务合同"));
        // Picking a row closes the contract list at once and hands the contract back to the form.
        assertTrue(contracts.isFinishing());
        EditText money = FormTest.field(root, "回款金额(人民币/元)").findViewById(R.id.et_input);
        waitFor("the contract's amount", () -> "12000.00".equals(money.getText().toString()));

        // The plan is added before the payment exists; the form lists it as ¥ 5000 until the whole
        // payment is submitted.
        clickRow(findText(root, "添加回款计划"));
        AddPaymentPlanActivity plan = open(waitForStarted(AddPaymentPlanActivity.class));
        savePlan(plan, 15, "5000");
        assertTrue(plan.isFinishing());
        waitFor("the plan in the form", () -> findText(root, "¥ 5000") != null);
        FormTest.submit(form);
        waitFor("the save", form::isFinishing);

        JsonObject stored = server().records("paymentApi").get(0);
        assertEquals("12003", stored.get("relDataId").getAsString());
        assertEquals("北京新锐科技有限公司", stored.get("customerIdName").getAsString());
        assertEquals("12000.00", stored.get("money").getAsString());
        JsonObject storedPlan = server().records("paymentPlanApi").get(0);
        // The plan's paymentId must equal the stored payment's id, which is what links the two
        // stores.
        assertEquals(stored.get("id").getAsString(), storedPlan.get("paymentId").getAsString());
        assertEquals("5000", storedPlan.get("backMoney").getAsString());
        assertEquals("2027-01-15", storedPlan.get("prepareTime").getAsString());
        // The list behind the form must reload so that it counts the new payment too.
        waitFor("the list reloaded", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == server().records("paymentApi").size());
    }

    @Test
    public void plansAskingMoreThanThePaymentAreRefused() {
        // The seeded payment's two plans leave no room for another 100, so the form shows the
        // refusal toast and stays open, and the plan store still holds two records.
        PaymentDetailActivity detail = detail();
        detail.findViewById(R.id.fab).performClick();
        AddPaymentPlanActivity form = open(waitForStarted(AddPaymentPlanActivity.class));
        savePlan(form, 20, "100");
        // Waiting for any toast first and then checking its text means a toast that comes late
        // still gets checked.
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("回款计划金额之和不能大于回款金额", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(2, server().records("paymentPlanApi").size());
    }

    @Test
    public void detailShowsTheAmountsAndPlansItsBaseInfoAndStopsCollecting() {
        PaymentDetailActivity detail = detail();
        // Amounts show thousands separators: 50,000 ordered minus 20,000 received leaves 30,000
        // not yet received.
        assertEquals("50,000", ContractTest.text(detail, R.id.tv_order_money_value));
        assertEquals("20,000", ContractTest.text(detail, R.id.tv_received_money_value));
        assertEquals("30,000", ContractTest.text(detail, R.id.tv_no_payment_money_value));
        assertEquals("合同:   远景科技年度采购合同", ContractTest.text(detail, R.id.tv_order_number));
        LRecyclerView plans = detail.findViewById(R.id.recycler_view);
        // One plan row is marked received and the other not, matching the two plans waited for in
        // detail.
        assertNotNull(PickerScreens.shown(plans, "已回款"));
        assertNotNull(PickerScreens.shown(plans, "未回款"));

        // The base info opens as a separate screen showing the payment number.
        detail.findViewById(R.id.base_info_rlayout).performClick();
        PaymentInfoActivity info = open(waitForStarted(PaymentInfoActivity.class));
        waitFor("the base info", () -> findText(info.findViewById(R.id.lin_container), "HK20261201001") != null);

        // Stopping hides both the add-plan button and the stop button, sets stopped to "1" on the
        // server record, and removes the confirm-money action from the plan rows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fab).getVisibility());
        ContractTest.choose(detail, R.id.toolbar_ib_stop, "终止回款");
        ContractTest.confirm();
        waitFor("the stop", () -> detail.findViewById(R.id.fab).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.toolbar_ib_stop).getVisibility());
        assertEquals("1", record("paymentApi", 12101).get("stopped").getAsString());
        waitFor("no confirming on a stopped payment", () -> findText(plans, "确认到款") == null);
    }

    @Test
    public void aPlanAddedAndEditedFromTheDetailShowsThere() {
        // Raising the stored payment's money to 60000.00 before adding leaves room for a 6000
        // plan, which the refusal test shows is refused otherwise.
        PaymentDetailActivity detail = detail();
        JsonObject payment = record("paymentApi", 12101);
        payment.addProperty("money", "60000.00");
        detail.findViewById(R.id.fab).performClick();
        AddPaymentPlanActivity add = open(waitForStarted(AddPaymentPlanActivity.class));
        savePlan(add, 20, "6000");
        waitFor("the save", add::isFinishing);
        LRecyclerView plans = detail.findViewById(R.id.recycler_view);
        // The new plan makes three rows; it is dated 2027-01-20, which is how it is reopened
        // below.
        waitFor("the new plan", () -> ListTest.rows(plans).getItemCount() == 3);

        PaymentPlanDetailActivity plan = plan(detail, "2027-01-20");
        ContractTest.choose(plan, R.id.ib_menu, "编辑");
        AddPaymentPlanActivity edit = open(waitForStarted(AddPaymentPlanActivity.class));
        waitFor("the form", () -> findText(edit.getWindow().getDecorView(), "预计回款金额(人民币/元)") != null);
        EditText money = FormTest.field(edit.getWindow().getDecorView(), "预计回款金额(人民币/元)").findViewById(R.id.et_input);
        // startsWith accepts the amount whatever decimals the form shows it with.
        waitFor("the plan's amount", () -> money.getText().toString().startsWith("6000"));
        money.setText("7000");
        edit.findViewById(R.id.btn_sure).performClick();
        waitFor("the change", edit::isFinishing);
        // The edited plan is read as the first record of the plan store.
        assertEquals("7000", server().records("paymentPlanApi").get(0).get("backMoney").getAsString());
        // The plan's detail may show the amount with or without a separator, so either form
        // passes.
        waitFor("the plan's detail reloaded", () -> findText(plan.findViewById(R.id.lin_container), "7,000") != null
                || findText(plan.findViewById(R.id.lin_container), "7000") != null);
    }

    @Test
    public void moneyReceivedIsConfirmedWithAVoucherPictureAndCanBeRefunded() throws IOException {
        // Uploads are prepared before the voucher picture is taken.
        FilesTest.deviceWithUploads();
        PaymentDetailActivity detail = detail();
        // The plan due 2026-12-31 is the one not yet received, with 30000 open.
        PaymentPlanDetailActivity plan = plan(detail, "2026-12-31");
        plan.findViewById(R.id.btn_confirm_money).performClick();
        PaymentPicActivity confirm = open(waitForStarted(PaymentPicActivity.class));
        EditText received = confirm.findViewById(R.id.et_price);
        // The received amount starts out as the plan's amount.
        assertEquals("the plan's amount", "30000", received.getText().toString());

        // 30000.01 is one cent over the 30,000 still owed, so saving is refused with a toast.
        received.setText("30000.01");
        confirm.findViewById(R.id.btn_sure).performClick();
        waitFor("the refusal", () -> "到款金额不能大于未回款金额".equals(ShadowToast.getTextOfLatestToast()));

        confirm.findViewById(R.id.ib_add_picture).performClick();
        PickerScreens.chooseInDialog(0);   // 相机
        Intent camera = nextStarted();
        // The camera intent carries the Uri where the photo is expected, and the test writes a 120
        // by 90 green JPEG there instead of running a camera.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.GREEN);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Robolectric runs no camera app, so its OK result is handed to the screen directly.
        shadowOf(confirm).receiveResult(camera, Activity.RESULT_OK, null);
        RecyclerView pictures = confirm.findViewById(R.id.recycle_picture);
        // The wait counts the upload as finished once there is one picture cell and its view_layer
        // is hidden.
        waitFor("the voucher uploaded", () -> pictures.getChildCount() == 1
                && pictures.getChildAt(0).findViewById(R.id.view_layer).getVisibility() == View.GONE);
        // 25000 is a part payment, below the 30,000 limit.
        received.setText("25000");
        confirm.findViewById(R.id.btn_sure).performClick();
        waitFor("the confirmation", confirm::isFinishing);

        // After saving, the plan's status becomes "2", the amount is stored with two decimals, and
        // imageJson holds a JSON array with the one voucher.
        JsonObject stored = record("paymentPlanApi", 12202);
        assertEquals("2", stored.get("status").getAsString());
        assertEquals("25000.00", stored.get("receivedMoney").getAsString());
        assertEquals("the voucher goes with it", 1,
                new com.google.gson.JsonParser().parse(stored.get("imageJson").getAsString()).getAsJsonArray().size());
        // The detail updates: 20,000 + 25,000 = 45,000 received, leaving 50,000 − 45,000 = 5,000.
        waitFor("the detail's money", () -> "45,000".equals(ContractTest.text(detail, R.id.tv_received_money_value)));
        assertEquals("5,000", ContractTest.text(detail, R.id.tv_no_payment_money_value));

        // The confirm button disappearing shows the plan detail has reloaded before its menu is
        // used.
        waitFor("the plan's menu", () -> plan.findViewById(R.id.btn_confirm_money).getVisibility() == View.GONE);
        ContractTest.choose(plan, R.id.ib_menu, "退款");
        ContractTest.confirm();
        waitFor("the refund", plan::isFinishing);
        // A refund sets the status to "3" and takes the 25,000 back out, so received returns to
        // 20,000.
        assertEquals("3", record("paymentPlanApi", 12202).get("status").getAsString());
        waitFor("the detail's money", () -> "20,000".equals(ContractTest.text(detail, R.id.tv_received_money_value)));
    }

    @Test
    public void aPlannedPlanIsDeletedAReceivedOneIsNot() {
        PaymentDetailActivity detail = detail();
        // The plan dated 2026-12-05 is the received one, and its menu offers no delete.
        PaymentPlanDetailActivity received = plan(detail, "2026-12-05");
        assertFalse(ContractTest.menu(received, R.id.ib_menu).contains("删除"));
        // Closing it makes the payment's detail the top screen again before the other plan is
        // opened.
        received.finish();

        PaymentPlanDetailActivity planned = plan(detail, "2026-12-31");
        ContractTest.choose(planned, R.id.ib_menu, "删除");
        ContractTest.confirm();
        waitFor("the delete", planned::isFinishing);
        // Deleting removes the record from the store, so record returns null, and the detail drops
        // to one plan row.
        assertNull(record("paymentPlanApi", 12202));
        waitFor("one plan left", () -> ListTest.rows(detail.findViewById(R.id.recycler_view)).getItemCount() == 1);
    }

    @Test
    public void aPaymentIsPickedFromItsPickerList() {
        // Only a login is needed; the home plan form is opened straight from an intent.
        LoginTest.loggedIn();
        AddHomePlanActivity plan = open(new Intent(RuntimeEnvironment.getApplication(), AddHomePlanActivity.class));
        plan.findViewById(R.id.item_plan_crm_relation).performClick();
        CRMSelectBusinessTypeActivity types = open(waitForStarted(CRMSelectBusinessTypeActivity.class));
        View typeList = types.findViewById(R.id.recycler_view);
        waitFor("the types", () -> findText(typeList, "回款") != null);
        clickRow(findText(typeList, "回款"));
        PaymentRelationListActivity picker = open(waitForStarted(PaymentRelationListActivity.class));
        View rows = picker.findViewById(R.id.recycle);
        waitFor("the payments", () -> findText(rows, "HK20261201001") != null);
        assertNotNull(findText(rows, "部分回款"));
        clickRow(findText(rows, "HK20261201001"));
        // Robolectric does not pass results back along the activity stack, so the picker's result
        // is handed to the type list, and the type list's result to the form, by hand.
        shadowOf(types).receiveResult(new Intent(types, PaymentRelationListActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(plan).receiveResult(new Intent(plan, CRMSelectBusinessTypeActivity.class),
                shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // The relation field shows the type followed by the payment number.
        assertEquals("回款 HK20261201001", ((TextView) plan.findViewById(R.id.item_plan_crm_relation)).getText().toString());
    }
}
