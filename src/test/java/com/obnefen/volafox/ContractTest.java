/*
 * Drives the contract screens under Robolectric against the test server that server() exposes, and
 * checks both what each screen shows and what contract records the server holds afterwards.
 * contractList logs in and opens the list from the apps grid. detail opens one contract from a
 * list row and keeps its controller in shown. menu, choose and confirm then work the detail's
 * popup menu and the question dialog it raises. When an action makes the detail finish itself, the
 * test calls gone before detail opens another one, because shown is overwritten on the next open.
 */
package com.obnefen.volafox;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.contract.AddContractActivity;
import com.obnefen.volafox.ui.crm.contract.ContractDetailActivity;
import com.obnefen.volafox.ui.crm.contract.ContractListActivity;
import com.obnefen.volafox.ui.crm.contract.EditContractActivity;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.crm.invoice.AddInvoiceActivity;
import com.obnefen.volafox.ui.crm.payment.PaymentDetailActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contracts: the list, add and copy, the detail and its menu, edit. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest extends AppTest {

    /** The contract list as the apps grid opens it, with its rows. */
    static ContractListActivity contractList() {
        // The login helper yields the main screen; the application tab must be clicked first so
        // that the grid holding the contract tile is shown.
        MainActivity main = LoginTest.loggedIn().get();
        main.findViewById(R.id.rb_application).performClick();
        View grid = main.findViewById(R.id.recycle);
        // The grid fills asynchronously, so this polls until the contract tile's text is present
        // before tapping it.
        waitFor("the apps grid", () -> findText(grid, "合同") != null);
        clickRow(findText(grid, "合同"));
        // waitForStarted yields the intent the main screen fired, and open turns it into a running
        // list activity.
        ContractListActivity list = open(waitForStarted(ContractListActivity.class));
        // The list counts as loaded only when its row count equals the number of contract records
        // on the server, so later row lookups never run against a half-filled adapter.
        waitFor("the contracts", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == server().records("contractApi").size());
        return list;
    }

    /** A contract's detail, opened from its list row (picked by the contract's name, as customers have several). */
    static ContractDetailActivity detail(ContractListActivity list, String name, String customer) {
        // The row text is a label, a colon and three spaces, then the name. findText needs this
        // exact string, so a change to the row's format breaks the lookup.
        String row = "合同名称:   " + name;
        waitFor("the row of " + name, () -> findText(list.findViewById(R.id.recycler_view), row) != null);
        clickRow(findText(list.findViewById(R.id.recycler_view), row));
        // The controller is stored in shown before get, so that gone can later run the rest of
        // this detail's lifecycle.
        ContractDetailActivity detail = (shown = start(waitForStarted(ContractDetailActivity.class))).get();
        // The detail loads its record after start. Waiting for the header to show the expected
        // customer confirms that the right record arrived.
        waitFor("the detail", () -> customer.equals(((TextView) detail.findViewById(R.id.top_tv_name)).getText().toString()));
        return detail;
    }

    /** The detail last opened. */
    private static ActivityController<ContractDetailActivity> shown;

    /** Destroys the detail that finished itself, as the system does once it is gone. */
    private static void gone() {
        // Call this only after the last detail has finished itself and before detail opens the
        // next one, since detail replaces shown.
        shown.pause().stop().destroy();
    }

    /** The names of the detail's menu (the more button's popup). */
    static List<String> menu(Activity detail, int moreButton) {
        // Clicking the more button shows a popup, and the application's latest popup window is
        // read as the menu.
        detail.findViewById(moreButton).performClick();
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
        List<String> names = new ArrayList<>();
        // Each entry's view is built from the adapter with no recycled view, so every name is
        // read, including entries the ListView has not laid out.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            names.add(((TextView) items.getAdapter().getView(i, null, items).findViewById(R.id.tv_name)).getText().toString());
        }
        // Closing the popup here means a later choose reads the popup it opened itself, not this
        // one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        return names;
    }

    /** Taps an entry of the detail's menu. */
    static void choose(Activity detail, int moreButton, String entry) {
        detail.findViewById(moreButton).performClick();
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View item = items.getAdapter().getView(i, null, items);
            if (entry.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                // The view and position are passed with the position also as the id, which fires
                // the list's item listener as a tap would. Only the first matching entry is
                // tapped.
                items.performItemClick(item, i, i);
                return;
            }
        }
        // Reached only when no entry's text matches. The popup is then left open.
        throw new AssertionError("no menu entry " + entry);
    }

    /** Confirms the latest question dialog. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reads the current text of a TextView by id. The cast fails if the id names another kind of
     * view.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Linear scan of the server's contract records by numeric id. It returns null when none
     * matches, which the delete test checks for.
     */
    private static JsonObject contract(int id) {
        for (JsonObject record : server().records("contractApi")) {
            if (record.get("id").getAsInt() == id) {
                return record;
            }
        }
        return null;
    }

    /** Opens the form's customer picker and taps a customer of its first page. */
    static void pickCustomer(Activity form, String name) {
        // The customer field is found by its label text, and tapping it starts the picker for a
        // result.
        FormTest.field(form.getWindow().getDecorView(), "客户").performClick();
        CustomerRelationListActivity picker = open(waitForStarted(CustomerRelationListActivity.class));
        View rows = picker.findViewById(R.id.recycle);
        waitFor("the customers", () -> findText(rows, name) != null);
        clickRow(findText(rows, name));
        // Robolectric does not hand a result back to the caller by itself, so the picker's result
        // code and intent are delivered to the form by hand, paired with the intent the form
        // started for a result.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TextView picked = FormTest.field(form.getWindow().getDecorView(), "客户").findViewById(R.id.tv_select);
        // The form fills the field while handling the result, so this polls until the chosen name
        // is shown.
        waitFor("the pick", () -> name.equals(picked.getText().toString()));
    }

    @Test
    public void listShowsEachContractWithItsCustomerNameMoneyAndState() {
        ContractListActivity list = contractList();
        LRecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals("全部合同", text(list, R.id.toolbar_tv_title));
        assertNotNull(findText(rows, "合同名称:   远景科技年度采购合同"));
        // Money is shown with thousands separators, so an amount of 50000 appears as "50,000".
        assertNotNull(findText(rows, "50,000"));
        assertNotNull("a finished contract is marked", findText(rows, "已完成"));
    }

    @Test
    public void addFromTheListStoresTheContractAndTheListShowsIt() {
        ContractListActivity list = contractList();
        list.findViewById(R.id.fab).performClick();
        AddContractActivity form = open(waitForStarted(AddContractActivity.class));
        View root = form.getWindow().getDecorView();
        waitFor("the form", () -> findText(root, "签约日期") != null);
        assertEquals("新增合同", form.getToolbarTitle());
        assertEquals("the signed-in user owns it", "张伟",
                ((TextView) FormTest.field(root, "负责人").findViewById(R.id.tv_select)).getText().toString());
        FormTest.type(root, "合同名称", "鲁信化工原料合同");
        pickCustomer(form, "河北恒达建材有限公司");
        FormTest.type(root, "合同金额(人民币/元)", "6600");
        // The expected number is HT, today's date as yyyyMMdd, and a three-digit count one past
        // the current record count; with 2 records it ends in 003. It is computed before submit
        // because the save adds a record.
        String number = String.format("HT%s%03d", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()),
                server().records("contractApi").size() + 1);
        FormTest.submit(form);
        waitFor("the save", form::isFinishing);

        // The newly stored contract is expected at the head of the server's record list.
        JsonObject stored = server().records("contractApi").get(0);
        assertEquals("鲁信化工原料合同", stored.get("dataName").getAsString());
        assertEquals("a number of today, counting on", number, stored.get("contractNum").getAsString());
        // The customer id is the one the server data holds for the customer chosen in the picker.
        assertEquals("2103", stored.get("customerId").getAsString());
        assertEquals("u1", stored.get("ownerUserId").getAsString());
        // Status codes seen in these tests: 1 for running, 4 after a stop, 5 after invalidation.
        assertEquals("a new contract runs", "1", stored.get("contractStatus").getAsString());
        // The list underneath reloads after the add form finishes, so the new contract's customer
        // appears in its rows.
        waitFor("the list reloaded", () -> findText(list.findViewById(R.id.recycler_view), "河北恒达建材有限公司") != null);
    }

    @Test
    public void detailShowsTheContractItsMoneyReceivedAndOpensItsPayments() {
        ContractDetailActivity detail = detail(contractList(), "远景科技年度采购合同", "北京远景科技有限公司");
        assertEquals("执行中", text(detail, R.id.top_tv_status));
        assertEquals("远景科技年度采购合同", text(detail, R.id.tv_contract_name));
        assertEquals("HT20261201001", text(detail, R.id.tv_contract_number));
        assertEquals("50,000", text(detail, R.id.tv_contract_money_value));
        // Received 20,000 plus outstanding 30,000 adds up to the contract money of 50,000.
        assertEquals("20,000", text(detail, R.id.tv_actual_money_value));
        assertEquals("30,000", text(detail, R.id.tv_uncollected_money_value));
        assertNotNull("its fields", findText(detail.findViewById(R.id.field_layout), "HT20261201001"));

        detail.findViewById(R.id.remit_record_layout).performClick();
        Intent payments = waitForStarted(PaymentDetailActivity.class);
        // The payment screen gets the contract id as dataId and the business id 103 as an int
        // extra.
        assertEquals("12001", payments.getStringExtra("dataId"));
        assertEquals(103, payments.getIntExtra("BUSINESS_ID", 0));

        choose(detail, R.id.toolbar_iv_more, "申请开票");
        Intent apply = waitForStarted(AddInvoiceActivity.class);
        // Applying for an invoice passes the contract id and business type "3", both as strings.
        assertEquals("12001", apply.getStringExtra("RELATION_DATA_ID"));
        assertEquals("3", apply.getStringExtra("BUSINESS_TYPE_ID"));
    }

    @Test
    public void setInvalidReloadsTheDetailAsInvalidWithFewerActions() {
        ContractDetailActivity detail = detail(contractList(), "远景科技年度采购合同", "北京远景科技有限公司");
        // A running contract offers six actions. Once invalidated, it keeps only copy and delete.
        assertEquals(List.of("编辑", "复制", "作废", "终止", "申请开票", "删除"), menu(detail, R.id.toolbar_iv_more));
        choose(detail, R.id.toolbar_iv_more, "作废");
        confirm();
        // Invalidation reloads the detail in place rather than finishing it, so the same activity
        // is checked again.
        waitFor("the invalid contract", () -> "已作废".equals(text(detail, R.id.top_tv_status)));
        assertEquals("作废成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("复制", "删除"), menu(detail, R.id.toolbar_iv_more));
        assertEquals("5", contract(12001).get("contractStatus").getAsString());
    }

    @Test
    public void stopAndRegainChangeTheStateTheDetailShowsAndTheActionsItOffers() {
        ContractListActivity list = contractList();
        ContractDetailActivity detail = detail(list, "远景科技年度采购合同", "北京远景科技有限公司");
        choose(detail, R.id.toolbar_iv_more, "终止");
        confirm();
        // Unlike invalidation, stopping finishes the detail, so gone is called and the contract is
        // reopened from the same list.
        waitFor("the stop", detail::isFinishing);
        assertEquals("4", contract(12001).get("contractStatus").getAsString());
        gone();

        ContractDetailActivity stopped = detail(list, "远景科技年度采购合同", "北京远景科技有限公司");
        assertEquals("已终止", text(stopped, R.id.top_tv_status));
        // A stopped contract offers the regain action between copy and delete; stop is no longer
        // listed.
        assertEquals(List.of("复制", "继续执行", "删除"), menu(stopped, R.id.toolbar_iv_more));
        choose(stopped, R.id.toolbar_iv_more, "继续执行");
        confirm();
        waitFor("the regain", stopped::isFinishing);
        gone();

        ContractDetailActivity running = detail(list, "远景科技年度采购合同", "北京远景科技有限公司");
        assertEquals("执行中", text(running, R.id.top_tv_status));
        assertTrue(menu(running, R.id.toolbar_iv_more).contains("终止"));
    }

    @Test
    public void aRefusedStopLeavesTheContractAndTheDetailOpen() {
        ContractDetailActivity detail = detail(contractList(), "远景科技年度采购合同", "北京远景科技有限公司");
        // The server refuses the next stop request with this message, and the app is expected to
        // show that message as a toast.
        server().refuseNext("/contractApi/stopData", "合同有未完成的回款计划");
        choose(detail, R.id.toolbar_iv_more, "终止");
        confirm();
        waitFor("the refusal", () -> "合同有未完成的回款计划".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        // The refused stop leaves the stored status at running, "1".
        assertEquals("1", contract(12001).get("contractStatus").getAsString());
    }

    @Test
    public void copyOpensTheAddFormFilledFromTheContractAndStoresANewOne() {
        ContractDetailActivity detail = detail(contractList(), "远景科技年度采购合同", "北京远景科技有限公司");
        choose(detail, R.id.toolbar_iv_more, "复制");
        Intent copy = waitForStarted(AddContractActivity.class);
        // Copying opens the add form with the source contract's id in COPY_DATA_ID, not the edit
        // form's DATA_ID.
        assertEquals("12001", copy.getStringExtra("COPY_DATA_ID"));
        AddContractActivity form = open(copy);
        View root = form.getWindow().getDecorView();
        // The form fetches the source contract and fills itself asynchronously, so this waits for
        // the customer name to appear.
        waitFor("the copied values", () -> findText(root, "北京远景科技有限公司") != null);
        assertEquals("远景科技年度采购合同", ((EditText) FormTest.field(root, "合同名称").findViewById(R.id.et_input)).getText().toString());
        FormTest.type(root, "合同名称", "远景科技年度采购合同（二期）");
        // The count is taken before submit, so the save must add exactly one record.
        int before = server().records("contractApi").size();
        FormTest.submit(form);
        waitFor("the save", form::isFinishing);

        assertEquals(before + 1, server().records("contractApi").size());
        JsonObject stored = server().records("contractApi").get(0);
        assertEquals("远景科技年度采购合同（二期）", stored.get("dataName").getAsString());
        assertEquals("2001", stored.get("customerId").getAsString());
        // startsWith is used because the stored money may carry a decimal part after 50000.
        assertTrue(stored.get("contractMoney").getAsString().startsWith("50000"));
    }

    @Test
    public void deleteRemovesTheContractAndClosesTheDetail() {
        ContractListActivity list = contractList();
        ContractDetailActivity detail = detail(list, "明达贸易设备维保合同", "上海明达贸易有限公司");
        // The row count is taken before the delete, so the reload is checked as exactly one row
        // fewer.
        int shown = ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount();
        choose(detail, R.id.toolbar_iv_more, "删除");
        confirm();
        waitFor("the delete", detail::isFinishing);
        assertNull(contract(12002));
        waitFor("the list reloaded", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == shown - 1);
    }

    @Test
    public void editSavesTheChangedFieldsAndTheDetailShowsThem() {
        ContractDetailActivity detail = detail(contractList(), "远景科技年度采购合同", "北京远景科技有限公司");
        choose(detail, R.id.toolbar_iv_more, "编辑");
        Intent edit = waitForStarted(EditContractActivity.class);
        assertEquals("12001", edit.getStringExtra("DATA_ID"));
        EditContractActivity form = open(edit);
        View root = form.getWindow().getDecorView();
        waitFor("the contract's values", () -> findText(root, "北京远景科技有限公司") != null);
        EditText money = FormTest.field(root, "合同金额(人民币/元)").findViewById(R.id.et_input);
        // The form may show the amount as 50000.00, so the suffix is stripped before comparing.
        assertEquals("50000", money.getText().toString().replace(".00", ""));
        money.setText("60000");
        FormTest.submit(form);
        waitFor("the save", form::isFinishing);

        assertEquals("60000", contract(12001).get("contractMoney").getAsString());
        // The detail stays open under the edit form and reloads once the edit saves.
        waitFor("the detail reloaded", () -> "60,000".equals(text(detail, R.id.tv_contract_money_value)));
        // The outstanding amount is recomputed as 60,000 minus the 20,000 already received.
        assertEquals("40,000", text(detail, R.id.tv_uncollected_money_value));
    }
}
