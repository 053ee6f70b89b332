/*
 * Drives the invoice screens under Robolectric against the test server that server() exposes,
 * checking both what each screen shows and what the server stores. The package-visible helpers
 * invoiceList and detail open the list from the apps grid and then one row's detail, and applied
 * chains them to reach the invoice that most tests change. Each test starts from a logged-in main
 * screen and follows the activities the app starts. It waits with waitFor for asynchronous loads
 * before asserting. Stored values are read back through invoice or server().records("invoiceApi").
 */
package com.obnefen.volafox;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.common.CRMSelectBusinessTypeActivity;
import com.obnefen.volafox.ui.crm.contract.ContractDetailActivity;
import com.obnefen.volafox.ui.crm.contract.ContractRelationListActivity;
import com.obnefen.volafox.ui.crm.invoice.AddInvoiceActivity;
import com.obnefen.volafox.ui.crm.invoice.EditInvoiceActivity;
import com.obnefen.volafox.ui.crm.invoice.InvoiceDetailActivity;
import com.obnefen.volafox.ui.crm.invoice.InvoiceListActivity;
import com.obnefen.volafox.ui.crm.invoice.InvoiceRelationListActivity;
import com.obnefen.volafox.ui.crm.invoice.option.AddReceiptInfoActivity;
import com.obnefen.volafox.ui.crm.invoice.option.EditReceiptInfoActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.plan.AddHomePlanActivity;
import com.obnefen.volafox.ui.oa.report.OASelectTypeActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Invoices: list, apply (from the list and from a contract), detail, edit, the issued invoice's info, pick. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends AppTest {

    /** The invoice list as the apps grid opens it, with its rows. */
    static InvoiceListActivity invoiceList() {
        MainActivity main = LoginTest.loggedIn().get();
        // Switching to the applications tab shows the grid, so the invoice entry can then be found
        // in it by its label and clicked.
        main.findViewById(R.id.rb_application).performClick();
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.recycle);
        clickRow(PickerScreens.shown(grid, "发票"));
        InvoiceListActivity list = open(waitForStarted(InvoiceListActivity.class));
        // The list loads asynchronously and the fixture holds two invoices. Later tests compare
        // against this count: three rows after an add and one after a delete.
        waitFor("the invoices", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == 2);
        return list;
    }

    /** An invoice's detail, opened from its list row. */
    static InvoiceDetailActivity detail(InvoiceListActivity list, String customer) {
        // The first view showing the customer's name is clicked, so the name alone selects the
        // row.
        clickRow(findText(list.findViewById(R.id.recycler_view), customer));
        InvoiceDetailActivity detail = open(waitForStarted(InvoiceDetailActivity.class));
        // The helper returns only once the header shows the same customer, so no assertion runs
        // against a detail that has not finished loading.
        waitFor("the detail", () -> customer.equals(ContractTest.text(detail, R.id.top_tv_name)));
        return detail;
    }

    /**
     * Finds an invoice by id among the server's invoiceApi records; the delete test uses a null
     * result as proof that the record is gone.
     */
    private static JsonObject invoice(int id) {
        return PaymentTest.record("invoiceApi", id);
    }

    /** The applied-for invoice on the order, opened from the list. */
    private static InvoiceDetailActivity applied() {
        // The tests that change this invoice read it back afterwards as record 12402.
        return detail(invoiceList(), "上海明达贸易有限公司");
    }

    @Test
    public void listShowsTheInvoicesWithTheirState() {
        InvoiceListActivity list = invoiceList();
        LRecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals("全部发票", ContractTest.text(list, R.id.toolbar_tv_title));
        // Rows show the application number, a value formatted with a thousands separator, and an
        // issued marker for the invoice that has been issued.
        assertNotNull(findText(rows, "申请编号:   KP20261206001"));
        assertNotNull(findText(rows, "20,000"));
        assertNotNull("an issued invoice is marked", findText(rows, "已开票"));
    }

    @Test
    public void applyingFromTheListPicksTheContractAndTakesItsAmountAndPayments() {
        InvoiceListActivity list = invoiceList();
        // The fab opens a type chooser before the form; the contract entry is chosen, so the form
        // then asks for a contract.
        list.findViewById(R.id.fab).performClick();
        OASelectTypeActivity types = open(waitForStarted(OASelectTypeActivity.class));
        clickRow(findText(types.getWindow().getDecorView(), "合同开票"));
        AddInvoiceActivity form = open(waitForStarted(AddInvoiceActivity.class));
        View root = form.getWindow().getDecorView();
        // The form builds its fields after it opens, so the wait for the amount label comes before
        // any field lookup.
        waitFor("the form", () -> findText(root, "开票金额(人民币/元)") != null);
        assertEquals("申请发票", form.getToolbarTitle());

        // Picking a contract fills the contract amount, the payment period and the payment number
        // asynchronously, so each is asserted only after the wait.
        FormTest.field(root, "合同").performClick();
        ContractRelationListActivity contracts = open(waitForStarted(ContractRelationListActivity.class));
        View rows = contracts.findViewById(R.id.recycle);
        waitFor("the contracts", () -> findText(rows, "远景科技年度采购合同") != null);
        clickRow(findText(rows, "远景科技年度采购合同"));
        EditText amount = FormTest.field(root, "合同金额(人民币/元)").findViewById(R.id.et_input);
        // startsWith allows the field to show decimals after 50000.
        waitFor("the contract's amount", () -> amount.getText().toString().startsWith("50000"));
        TextView serial = form.findViewById(R.id.tv_select_num);
        assertEquals("第1期 2026-12-05", serial.getText().toString());
        assertNotNull("the payment's number", findText(root, "HK20261201001"));

        // The period text opens a dialog of periods; choosing position 0 is what leads to the
        // stored paymentSerial of 1.
        serial.performClick();
        PickerScreens.chooseInDialog(0);
        FormTest.type(root, "开票金额(人民币/元)", "10000");
        FormTest.submit(form);
        waitFor("the save", form::isFinishing);

        // Index 0 is read as the record just saved. The checks cover the contract link, the typed
        // amount, the period, the contract's customer carried into the invoice, and status 2 for
        // an application not yet issued.
        JsonObject stored = server().records("invoiceApi").get(0);
        assertEquals("12001", stored.get("relDataId").getAsString());
        assertEquals("3", stored.get("relBusinessType").getAsString());
        assertEquals("10000", stored.get("receiptMoney").getAsString());
        assertEquals("1", stored.get("paymentSerial").getAsString());
        assertEquals("北京远景科技有限公司", stored.get("customerIdName").getAsString());
        assertEquals("an applied invoice is not issued yet", "2", stored.get("status").getAsString());
        // After the save the list reloads and grows from two rows to three.
        waitFor("the list reloaded", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == 3);
    }

    @Test
    public void applyingFromAContractShowsItOnTopAndRefusesMoreThanIsLeftToInvoice() {
        // Opening the form from the contract's own detail presets the contract, so no contract
        // picker is used here.
        ContractDetailActivity contract = ContractTest.detail(ContractTest.contractList(), "远景科技年度采购合同", "北京远景科技有限公司");
        ContractTest.choose(contract, R.id.toolbar_iv_more, "申请开票");
        AddInvoiceActivity form = open(waitForStarted(AddInvoiceActivity.class));
        View root = form.getWindow().getDecorView();
        // Both conditions are needed: the amount label shows that the form is built, and the 50000
        // amount shows that the contract has loaded.
        waitFor("the contract's amount", () -> findText(root, "开票金额(人民币/元)") != null
                && ((EditText) FormTest.field(root, "合同金额(人民币/元)").findViewById(R.id.et_input)).getText().toString().startsWith("50000"));
        assertNotNull("the contract on top", findText(root, "远景科技年度采购合同"));

        // 30000.01 is one cent above the 30000.00 that the toast names as still invoiceable, so
        // the save is refused and the form stays open. Submitting exactly 30000 afterwards is
        // accepted, which shows the limit is inclusive.
        FormTest.type(root, "开票金额(人民币/元)", "30000.01");
        FormTest.submit(form);
        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("开票金额须大于0且不超过可开票金额30000.00", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        FormTest.type(root, "开票金额(人民币/元)", "30000");
        FormTest.submit(form);
        waitFor("the save", form::isFinishing);
        assertEquals("12001", server().records("invoiceApi").get(0).get("relDataId").getAsString());
    }

    @Test
    public void detailOffersItsActionsAndSetInvalidReloadsIt() {
        InvoiceDetailActivity detail = applied();
        // The applied invoice starts in the applying state and offers three menu actions.
        assertEquals("申请中", ContractTest.text(detail, R.id.top_tv_status));
        assertEquals("KP20261210001", ContractTest.text(detail, R.id.tv_invoice_number));
        assertNotNull(findText(detail.findViewById(R.id.field_layout), "DD20261214"));
        assertEquals(java.util.List.of("编辑", "作废", "删除"), ContractTest.menu(detail, R.id.toolbar_iv_more));
        // After the invalidation is confirmed, the detail reloads: delete is the only action left,
        // and the button for adding the issued invoice disappears.
        ContractTest.choose(detail, R.id.toolbar_iv_more, "作废");
        ContractTest.confirm();
        waitFor("the invalid invoice", () -> "已作废".equals(ContractTest.text(detail, R.id.top_tv_status)));
        assertEquals(java.util.List.of("删除"), ContractTest.menu(detail, R.id.toolbar_iv_more));
        // The button's label contains a line break, so the text is matched with \n.
        assertNull("no invoice to add to it", findText(detail.getWindow().getDecorView(), "添加\n发票"));
    }

    @Test
    public void deleteRemovesTheInvoice() {
        // The list is kept in a variable so its reload can still be checked after the detail
        // closes.
        InvoiceListActivity list = invoiceList();
        InvoiceDetailActivity detail = detail(list, "上海明达贸易有限公司");
        ContractTest.choose(detail, R.id.toolbar_iv_more, "删除");
        ContractTest.confirm();
        waitFor("the delete", detail::isFinishing);
        // The server no longer holds the record, and the list drops from two rows to one.
        assertNull(invoice(12402));
        waitFor("the list reloaded", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == 1);
    }

    @Test
    public void editSavesTheInvoiceAndTheDetailShowsIt() {
        InvoiceDetailActivity detail = applied();
        ContractTest.choose(detail, R.id.toolbar_iv_more, "编辑");
        EditInvoiceActivity edit = open(waitForStarted(EditInvoiceActivity.class));
        View root = edit.getWindow().getDecorView();
        waitFor("the invoice's values", () -> findText(root, "开票金额(人民币/元)") != null);
        EditText money = FormTest.field(root, "开票金额(人民币/元)").findViewById(R.id.et_input);
        // The field may show the amount with .00, so that suffix is stripped before comparing with
        // 3000.
        assertEquals("3000", money.getText().toString().replace(".00", ""));
        money.setText("3500");
        FormTest.submit(edit);
        waitFor("the save", edit::isFinishing);
        assertEquals("3500", invoice(12402).get("receiptMoney").getAsString());
        // Either form of 3500 is accepted, because the detail may or may not show a thousands
        // separator.
        waitFor("the detail reloaded", () -> findText(detail.findViewById(R.id.field_layout), "3,500") != null
                || findText(detail.findViewById(R.id.field_layout), "3500") != null);
    }

    @Test
    public void theIssuedInvoicesInfoIsRecordedThenEdited() {
        InvoiceDetailActivity detail = applied();
        View root = detail.getWindow().getDecorView();
        // Recording the issued invoice's number and date changes the stored status to 0 and the
        // header to issued. It also removes the add button, so this info can be added only once.
        findText(root, "添加\n发票").performClick();
        AddReceiptInfoActivity add = open(waitForStarted(AddReceiptInfoActivity.class));
        View form = add.getWindow().getDecorView();
        waitFor("the form", () -> findText(form, "发票号码") != null);
        FormTest.type(form, "发票号码", "04400099990001");
        PaymentTest.pickDate(add, "开票日期", 2026, 12, 14);
        FormTest.submit(add);
        waitFor("the save", add::isFinishing);
        assertEquals("0", invoice(12402).get("status").getAsString());
        assertEquals("2026-12-14", invoice(12402).get("receiptDate").getAsString());
        waitFor("the issued invoice", () -> "已开票".equals(ContractTest.text(detail, R.id.top_tv_status)));
        assertNotNull(findText(detail.findViewById(R.id.invoice_info_field), "04400099990001"));
        assertNull("added once", findText(root, "添加\n发票"));

        // The edit screen loads the stored number. The changed number is then stored as receiptNo
        // and shown in the detail's invoice info block.
        detail.findViewById(R.id.tv_edit_invoice).performClick();
        EditReceiptInfoActivity edit = open(waitForStarted(EditReceiptInfoActivity.class));
        View editForm = edit.getWindow().getDecorView();
        waitFor("the info", () -> findText(editForm, "发票号码") != null);
        EditText number = FormTest.field(editForm, "发票号码").findViewById(R.id.et_input);
        assertEquals("04400099990001", number.getText().toString());
        number.setText("04400099990002");
        FormTest.submit(edit);
        waitFor("the save", edit::isFinishing);
        assertEquals("04400099990002", invoice(12402).get("receiptNo").getAsString());
        waitFor("the detail reloaded", () -> findText(detail.findViewById(R.id.invoice_info_field), "04400099990002") != null);
    }

    @Test
    public void anInvoiceIsPickedFromItsPickerList() {
        LoginTest.loggedIn();
        // The plan form is opened directly by intent after login, without going through the main
        // screen.
        AddHomePlanActivity plan = open(new Intent(RuntimeEnvironment.getApplication(), AddHomePlanActivity.class));
        plan.findViewById(R.id.item_plan_crm_relation).performClick();
        CRMSelectBusinessTypeActivity types = open(waitForStarted(CRMSelectBusinessTypeActivity.class));
        View typeList = types.findViewById(R.id.recycler_view);
        waitFor("the types", () -> findText(typeList, "发票") != null);
        clickRow(findText(typeList, "发票"));
        InvoiceRelationListActivity picker = open(waitForStarted(InvoiceRelationListActivity.class));
        View rows = picker.findViewById(R.id.recycle);
        waitFor("the invoices", () -> findText(rows, "KP20261210001") != null);
        assertNotNull(findText(rows, "3000.00"));
        clickRow(findText(rows, "KP20261210001"));
        // Robolectric does not deliver activity results on its own. The picker's result is
        // therefore handed to the type chooser first, and the chooser's result to the plan second;
        // the plan then shows the type together with the invoice number.
        shadowOf(types).receiveResult(new Intent(types, InvoiceRelationListActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(plan).receiveResult(new Intent(plan, CRMSelectBusinessTypeActivity.class),
                shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("发票 KP20261210001", ((TextView) plan.findViewById(R.id.item_plan_crm_relation)).getText().toString());
    }
}
