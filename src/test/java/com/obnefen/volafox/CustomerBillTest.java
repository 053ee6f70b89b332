/*
 * Tests a customer's invoice titles and consignees: adding, editing, deleting and moving the
 * default mark, checking both the list rows and the server records. fromSummary opens the customer
 * detail through CustomerTest, finds a row of its first tab, climbs up to the clickable item, and
 * opens the option list once it holds the expected row count. row climbs from a shown text to the
 * RecyclerView's direct child, whose buttons the tests tap. checked reads which drawable a row's
 * select icon was built from. ofCustomer keeps only the records of customer 2101, the customer the
 * add form stores new records under.
 */
package com.obnefen.volafox;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonDetailItem;
import com.obnefen.volafox.ui.crm.customer.bill.AddBillInfoActivity;
import com.obnefen.volafox.ui.crm.customer.bill.BillInfoDetailActivity;
import com.obnefen.volafox.ui.crm.customer.bill.BillListOptionActivity;
import com.obnefen.volafox.ui.crm.customer.bill.EditBillInfoActivity;
import com.obnefen.volafox.ui.crm.customer.consignee.AddConsigneeActivity;
import com.obnefen.volafox.ui.crm.customer.consignee.ConsigneeListOptionActivity;
import com.obnefen.volafox.ui.crm.customer.consignee.EditConsigneeActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obnefen.volafox.CustomerTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's invoice titles and consignees, reached from the detail's summary. */
@RunWith(RobolectricTestRunner.class)
public class CustomerBillTest extends AppTest {

    /** The option list a summary row of the customer's detail opens, with its rows loaded. */
    private static <T extends Activity> T fromSummary(String row, Class<T> screen, int rows) {
        // Tab 0 of the customer detail holds the summary rows used here.
        CustomerDetailsActivity detail = CustomerTest.detail();
        View summary = CustomerTest.tab(detail, 0);
        waitFor("the summary", () -> findText(summary, row) != null);
        View item = findText(summary, row);
        // The matching text sits inside the summary item, so this climbs parents until it reaches
        // the CommonDetailItem that takes the click.
        while (!(item instanceof CommonDetailItem)) {
            item = (View) item.getParent();
        }
        item.performClick();
        T list = open(waitForStarted(screen));
        // The expected row count comes from the caller and must match the customer's seeded
        // records, otherwise the wait never ends.
        waitFor("the rows", () -> ((RecyclerView) list.findViewById(R.id.recycle)).getAdapter().getItemCount() == rows);
        return list;
    }

    /** The list row that shows this text. */
    private static View row(Activity list, String text) {
        RecyclerView rows = list.findViewById(R.id.recycle);
        View view = PickerScreens.shown(rows, text);
        // Climbs from the text to the RecyclerView's direct child, which is the item view holding
        // the edit, delete and default buttons.
        while (view.getParent() != rows) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static boolean checked(View row) {
        // Robolectric records the resource a drawable was created from, and the checked icon is
        // what marks the default.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId() == R.drawable.icon_crm_checked;
    }

    private static List<JsonObject> ofCustomer(String module) {
        // Filtering by customer id keeps other customers' records in the same module out of the
        // counts.
        return server().records(module).stream().filter(r -> "2101".equals(r.get("customerId").getAsString()))
                .collect(Collectors.toList());
    }

    @Test
    public void invoiceTitlesAreAddedEditedDeletedAndShown() {
        BillListOptionActivity list = fromSummary("开票信息", BillListOptionActivity.class, 3);
        list.findViewById(R.id.ib_menu).performClick();
        AddBillInfoActivity add = open(waitForStarted(AddBillInfoActivity.class));
        View form = add.getWindow().getDecorView();
        FormTest.type(form, "发票抬头", "新锐科技（上海）分公司");
        FormTest.submit(add);
        // A company title without a tax number is refused with a toast and the form stays open, so
        // the second submit comes from the same form.
        assertEquals("the tax number is required for a company", "请输入税号", ShadowToast.getTextOfLatestToast());
        FormTest.type(form, "税号", "91310115MA00000083");
        FormTest.type(form, "开户银行", "招商银行上海分行");
        FormTest.submit(add);
        waitFor("the add", add::isFinishing);
        waitFor("the new row", () -> findText(list.findViewById(R.id.recycle), "新锐科技（上海）分公司") != null);
        // The added title is expected at the head of the server's records.
        JsonObject added = server().records("customerInvoiceApi").get(0);
        assertEquals("2101", added.get("customerId").getAsString());
        assertEquals("1", added.get("type").getAsString());
        assertEquals("招商银行上海分行", added.get("bankName").getAsString());

        row(list, "新锐科技（天津）分公司").findViewById(R.id.tv_edit).performClick();
        EditBillInfoActivity edit = open(delivered(waitForStarted(EditBillInfoActivity.class)));
        View editForm = edit.getWindow().getDecorView();
        FormTest.type(editForm, "发票抬头", "新锐科技（天津）有限公司");
        FormTest.submit(edit);
        waitFor("the edit", edit::isFinishing);
        waitFor("the edited row", () -> findText(list.findViewById(R.id.recycle), "新锐科技（天津）有限公司") != null);

        row(list, "新锐科技（天津）有限公司").findViewById(R.id.tv_delete).performClick();
        confirm();
        // The count returns to 3 because one title was added and one deleted.
        waitFor("the row gone", () -> ((RecyclerView) list.findViewById(R.id.recycle)).getAdapter().getItemCount() == 3);
        assertEquals(3, ofCustomer("customerInvoiceApi").size());
        assertNull(findText(list.findViewById(R.id.recycle), "新锐科技（天津）有限公司"));

        row(list, "北京新锐科技有限公司").performClick();
        BillInfoDetailActivity detail = open(delivered(waitForStarted(BillInfoDetailActivity.class)));
        assertEquals("91110108MA00000081", CustomerTest.text(detail, R.id.tv_tax_num));
        assertEquals("招商银行北京分行", CustomerTest.text(detail, R.id.tv_bank_name));
        row(list, "王明").performClick();
        // Tapping a personal title starts no screen, so nextStarted finds nothing.
        assertNull("a personal title has no details", nextStarted());
    }

    @Test
    public void settingAnotherInvoiceTitleDefaultMovesTheMark() {
        BillListOptionActivity list = fromSummary("开票信息", BillListOptionActivity.class, 3);
        // The seeded default is marked before the change.
        assertTrue(checked(row(list, "北京新锐科技有限公司")));
        row(list, "王明").findViewById(R.id.tv_set_default).performClick();
        confirm();
        waitFor("the mark moved", () -> checked(row(list, "王明")));
        // After the move, neither of the other two titles shows the mark.
        assertTrue(!checked(row(list, "北京新锐科技有限公司")) && !checked(row(list, "新锐科技（天津）分公司")));
        row(list, "王明").findViewById(R.id.tv_edit).performClick();   // an edited default keeps its mark
        EditBillInfoActivity edit = open(delivered(waitForStarted(EditBillInfoActivity.class)));
        FormTest.submit(edit);
        waitFor("the edit", edit::isFinishing);
        // Each of the customer's stored titles has isDefault 1 only for the new default and 0 for
        // the rest, so saving an edit neither drops the mark nor adds a second one.
        for (JsonObject invoice : ofCustomer("customerInvoiceApi")) {
            assertEquals(invoice.get("invoiceTitle").getAsString(), "王明".equals(invoice.get("invoiceTitle").getAsString()) ? 1 : 0,
                    invoice.get("isDefault").getAsInt());
        }
    }

    @Test
    public void consigneesAreAddedEditedDeletedAndOneMadeDefault() {
        // The customer starts with two consignees.
        ConsigneeListOptionActivity list = fromSummary("收货信息", ConsigneeListOptionActivity.class, 2);
        list.findViewById(R.id.ib_menu).performClick();
        AddConsigneeActivity add = open(waitForStarted(AddConsigneeActivity.class));
        View form = add.getWindow().getDecorView();
        FormTest.type(form, "收货地址", "北京市丰台区科技园8号");
        FormTest.type(form, "收货人姓名", "赵磊");
        FormTest.submit(add);
        // A missing phone is refused with a toast before anything is stored.
        assertEquals("请输入收货人电话", ShadowToast.getTextOfLatestToast());
        FormTest.type(form, "收货人电话", "13900000073");
        FormTest.submit(add);
        waitFor("the add", add::isFinishing);
        waitFor("the new row", () -> findText(list.findViewById(R.id.recycle), "赵磊") != null);

        // For consignees the select icon itself sets the default, whereas invoice titles use a
        // separate button.
        row(list, "赵磊").findViewById(R.id.iv_select).performClick();
        confirm();
        waitFor("the mark moved", () -> checked(row(list, "赵磊")));
        assertTrue(!checked(row(list, "刘洋")));

        row(list, "赵磊").findViewById(R.id.tv_edit).performClick();   // an edited default keeps its mark
        EditConsigneeActivity edit = open(delivered(waitForStarted(EditConsigneeActivity.class)));
        View editForm = edit.getWindow().getDecorView();
        assertEquals("13900000073", ((android.widget.EditText) FormTest.field(editForm, "收货人电话").findViewById(R.id.et_input)).getText().toString());
        FormTest.type(editForm, "收货人电话", "13900000074");
        FormTest.submit(edit);
        waitFor("the edit", edit::isFinishing);
        waitFor("the edited row", () -> findText(list.findViewById(R.id.recycle), "13900000074") != null);

        row(list, "王明").findViewById(R.id.tv_delete).performClick();
        confirm();
        // The count is back to 2 after one add and one delete.
        waitFor("the row gone", () -> ((RecyclerView) list.findViewById(R.id.recycle)).getAdapter().getItemCount() == 2);
        List<JsonObject> stored = ofCustomer("customerConsigneeApi");
        assertEquals(2, stored.size());
        JsonObject zhao = stored.stream().filter(c -> "赵磊".equals(c.get("receiver").getAsString())).findFirst().get();
        assertEquals("13900000074", zhao.get("phone").getAsString());
        // The edited default keeps isDefault 1 on the server, along with its new phone.
        assertEquals(1, zhao.get("isDefault").getAsInt());
        assertNotNull(PickerScreens.shown(list.findViewById(R.id.recycle), "刘洋"));
    }
}
