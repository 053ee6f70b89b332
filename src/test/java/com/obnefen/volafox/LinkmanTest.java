/*
 * Checks the contact screens: the list reached from the apps grid and from a customer's summary,
 * the add form, the detail with dial, SMS, edit and delete, and the two contact pickers on a work
 * order form. customerDetails and customerContacts reach one customer's contact list through the
 * customer list; detail and menu work from that list. pickProductsOf fills the work order's
 * products, which both pickers need before they open. Saved results are read from the server's
 * linkmanApi records.
 */
package com.obnefen.volafox;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.aftersales.AddAfterSalesActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.crm.customer.list.CustomerListActivity;
import com.obnefen.volafox.ui.crm.linkman.AddLinkManActivity;
import com.obnefen.volafox.ui.crm.linkman.CheckLinkManListActivity;
import com.obnefen.volafox.ui.crm.linkman.EditLinkManActivity;
import com.obnefen.volafox.ui.crm.linkman.LinkManDetailActivity;
import com.obnefen.volafox.ui.crm.linkman.LinkManRelationListActivity;
import com.obnefen.volafox.ui.crm.linkman.LinkmanListActivity;
import com.obnefen.volafox.ui.crm.product.ProductRelationListActivity;
import com.obnefen.volafox.ui.home.MainActivity;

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

/** Contacts: a customer's list, add, detail with call, SMS, edit and delete, and the contact pickers. */
@RunWith(RobolectricTestRunner.class)
public class LinkmanTest extends AppTest {

    /** A customer's detail screen as its list opens it, with its summary. */
    static CustomerDetailsActivity customerDetails(String customer) {
        CustomerListActivity list = ListTest.customerList();
        // The first view showing the customer's name is clicked, so the name selects the row.
        clickRow(findText(list.findViewById(R.id.recycler_view), customer));
        CustomerDetailsActivity details = open(waitForStarted(CustomerDetailsActivity.class));
        // The summary loads after the screen opens, so the wait looks for the name anywhere in the
        // window.
        waitFor("the customer's summary", () -> findText(details.getWindow().getDecorView(), customer) != null);
        return details;
    }

    /** The contact list of a customer, as its detail screen's summary tab opens it. */
    static LinkmanListActivity customerContacts(String customer) {
        CustomerDetailsActivity details = customerDetails(customer);
        // The contact entry on the summary opens only this customer's contacts, while the apps
        // grid opens every contact.
        details.findViewById(R.id.customer_summary_tv_contact_details).performClick();
        LinkmanListActivity contacts = open(waitForStarted(LinkmanListActivity.class));
        android.support.v7.widget.RecyclerView rows = contacts.findViewById(R.id.customer_contact_recycler_view);
        // Both conditions matter: while loading, the list can exist but be hidden or still empty.
        waitFor("the contacts", () -> rows.isShown() && rows.getChildCount() > 0);
        return contacts;
    }

    @Test
    public void contactListShowsAllContactsFromTheAppsGridAndACustomersOwnFromItsSummary() {
        MainActivity main = LoginTest.loggedIn().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(PickerScreens.shown(main.findViewById(R.id.recycle), "联系人"));
        LinkmanListActivity all = open(waitForStarted(LinkmanListActivity.class));
        View rows = all.findViewById(R.id.customer_contact_recycler_view);
        waitFor("every contact", () -> findText(rows, "李娟") != null && findText(rows, "王明") != null);
        // The add button sits inside the right-hand menu view, which is why the lookup is nested.
        all.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();
        AddLinkManActivity add = open(waitForStarted(AddLinkManActivity.class));
        // Opened from the all-contacts list, the form receives no customer id, so it finishes at
        // once with a toast about the missing id.
        assertTrue("a contact is added for a customer only", add.isFinishing());
        assertEquals("新增联系人必须传入客户Id", ShadowToast.getTextOfLatestToast());

        LinkmanListActivity contacts = customerContacts("北京新锐科技有限公司");
        View own = contacts.findViewById(R.id.customer_contact_recycler_view);
        waitFor("the customer's contacts", () -> findText(own, "王明") != null);
        assertNotNull(findText(own, "13700000101"));
        assertNotNull(findText(own, "主联系人"));
        assertNotNull(findText(own, "未填写"));
        // A contact of another customer is absent, so this list is limited to the chosen customer.
        assertNull(findText(own, "李娟"));
    }

    @Test
    public void contactAddedFromACustomersListBelongsToThatCustomerAndShowsInTheList() {
        LinkmanListActivity contacts = customerContacts("北京新锐科技有限公司");
        contacts.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();
        AddLinkManActivity form = open(waitForStarted(AddLinkManActivity.class));
        View root = form.getWindow().getDecorView();
        waitFor("the form", () -> findText(root, "所属客户") != null);
        // Opened from the customer's list, the form has the customer preset, and the saved record
        // carries that customer's id.
        assertEquals("the customer is preset", "北京新锐科技有限公司",
                ((TextView) FormTest.field(root, "所属客户").findViewById(R.id.tv_select)).getText().toString());
        FormTest.type(root, "姓名", "钱七");
        FormTest.type(root, "手机", "13812345678");
        FormTest.type(root, "职务", "采购");
        FormTest.submit(form);

        waitFor("the save", form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Index 0 is read as the record just saved.
        JsonObject stored = server().records("linkmanApi").get(0);
        assertEquals("钱七", stored.get("dataName").getAsString());
        assertEquals("13812345678", stored.get("linkmanPhone").getAsString());
        assertEquals("2101", stored.get("customerId").getAsString());
        View rows = contacts.findViewById(R.id.customer_contact_recycler_view);
        waitFor("the list to show the new contact", () -> findText(rows, "钱七") != null);
    }

    /** The contact's detail screen, opened from its customer's contact list, with its fields. */
    private static LinkManDetailActivity detail(LinkmanListActivity contacts, String name) {
        View rows = contacts.findViewById(R.id.customer_contact_recycler_view);
        // The row is waited for because the list may still be loading after earlier screens.
        waitFor("the contact's row", () -> findText(rows, name) != null);
        clickRow(findText(rows, name));
        LinkManDetailActivity detail = open(waitForStarted(LinkManDetailActivity.class));
        // The name is looked for inside the fields container, so the detail's fields have loaded
        // before the helper returns.
        waitFor("the contact's fields", () -> findText(detail.findViewById(R.id.lin_container), name) != null);
        return detail;
    }

    /** Taps an action of the detail screen's menu (the actions the server allows). */
    private static void menu(LinkManDetailActivity detail, int action) {
        detail.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();
        ListView actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_menu);
        // action is a position in the popup's adapter; the tests use 0 for edit and 1 for delete,
        // so a change in menu order changes what these calls tap.
        actions.performItemClick(actions.getAdapter().getView(action, null, actions), action, action);
    }

    @Test
    public void contactDetailCallsAndTextsTheFirstNumberAndIsEditedAndDeleted() {
        LinkmanListActivity contacts = customerContacts("北京新锐科技有限公司");
        LinkManDetailActivity detail = detail(contacts, "王明");
        View fields = detail.findViewById(R.id.lin_container);
        assertNotNull(findText(fields, "北京新锐科技有限公司"));
        assertNotNull("the second number on a row of its own", findText(fields, "010-62000101"));

        // Tapping the first number opens a choice dialog. Position 0 starts a dial intent and
        // position 2 an SMS intent, and both carry that first number.
        findText(fields, "13700000101").performClick();
        PickerScreens.chooseInDialog(0);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13700000101", call.getDataString());
        findText(fields, "13700000101").performClick();
        PickerScreens.chooseInDialog(2);
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13700000101", sms.getDataString());

        menu(detail, 0);
        EditLinkManActivity edit = open(waitForStarted(EditLinkManActivity.class));
        View form = edit.getWindow().getDecorView();
        waitFor("the fields to modify", () -> findText(form, "职务") != null);
        assertEquals("王明", ((EditText) FormTest.field(form, "姓名").findViewById(R.id.et_input)).getText().toString());
        // After the save, the new name is stored and then shown in both the detail and the list.
        FormTest.type(form, "姓名", "王明远");
        FormTest.submit(edit);
        waitFor("the save", edit::isFinishing);
        assertEquals("王明远", server().records("linkmanApi").get(0).get("dataName").getAsString());
        waitFor("the detail to show the new name", () -> findText(fields, "王明远") != null);
        View rows = contacts.findViewById(R.id.customer_contact_recycler_view);
        waitFor("the list to show the new name", () -> findText(rows, "王明远") != null);

        // The count is taken before the delete so the final check shows exactly one record
        // removed.
        int held = server().records("linkmanApi").size();
        // The server refuses the next delete call, so the first attempt shows the failure toast
        // and keeps the detail open; the second attempt then succeeds.
        server().refuseNext("/linkmanApi/delete", "无权删除");
        menu(detail, 1);
        waitFor("the refusal", () -> "删除联系人失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        menu(detail, 1);
        waitFor("the delete", detail::isFinishing);
        assertEquals("删除联系人成功", ShadowToast.getTextOfLatestToast());
        assertEquals(held - 1, server().records("linkmanApi").size());
        // The deleted contact leaves the list while another contact of the same customer remains.
        waitFor("the list without it", () -> findText(rows, "王明远") == null && findText(rows, "刘洋") != null);
    }

    /** Picks the products of a customer's order on the work order form (which makes that customer its own). */
    private static void pickProductsOf(AddAfterSalesActivity form, String order) {
        // The product picker is opened on the form; the order's row is clicked, and confirm
        // returns that selection to the form.
        ProductRelationListActivity picker = ProductTest.relatedProducts(form, order, "").get();
        View rows = picker.findViewById(R.id.recycle);
        waitFor("the order's products", () -> findText(rows, "订单编号：" + order) != null);
        clickRow(findText(rows, "订单编号：" + order));
        ProductTest.confirm(form, picker);
    }

    /**
     * Reads the current text of the input under the given label.
     */
    private static String input(View root, String label) {
        return ((EditText) FormTest.field(root, label).findViewById(R.id.et_input)).getText().toString();
    }

    @Test
    public void contactsPickedForAWorkOrderAreThoseOfItsProductsCustomer() {
        AddAfterSalesActivity form = ProductTest.workOrderForm();
        View root = form.getWindow().getDecorView();
        // Before any product is picked, both contact entries are refused, each with its own toast.
        findText(root, "选择联系人").performClick();
        assertEquals("请先选择售后商品", ShadowToast.getTextOfLatestToast());
        FormTest.field(root, "关联联系人").performClick();
        assertEquals("请先选择关联售后产品", ShadowToast.getTextOfLatestToast());

        // Picking the order's products gives the form a customer, after which the pickers list
        // only that customer's contacts.
        pickProductsOf(form, "DD2026120101");
        findText(root, "选择联系人").performClick();
        CheckLinkManListActivity contacts = open(waitForStarted(CheckLinkManListActivity.class));
        View rows = contacts.findViewById(R.id.customer_contact_recycler_view);
        waitFor("the customer's contacts", () -> findText(rows, "王明") != null);
        assertNotNull(findText(rows, "未填写"));
        assertNull(findText(rows, "李娟"));
        clickRow(findText(rows, "王明"));
        // A tap finishes the picker at once; the contact's name and first phone number are copied
        // into the form.
        assertTrue(contacts.isFinishing());
        waitFor("the contact in the form", () -> "王明".equals(input(root, "联系人")));
        assertEquals("the first number", "13700000101", input(root, "联系电话"));

        // The related-contact picker lists the same customer's contacts and writes the tapped
        // contact into the select field.
        FormTest.field(root, "关联联系人").performClick();
        LinkManRelationListActivity related = open(waitForStarted(LinkManRelationListActivity.class));
        View relatedRows = related.getWindow().getDecorView();
        waitFor("the customer's contacts", () -> findText(relatedRows, "刘洋") != null);
        assertNotNull(findText(relatedRows, "主联系人"));
        assertNull(findText(relatedRows, "李娟"));
        clickRow(findText(relatedRows, "刘洋"));
        assertTrue(related.isFinishing());
        TextView chosen = FormTest.field(root, "关联联系人").findViewById(R.id.tv_select);
        waitFor("the related contact in the form", () -> "刘洋".equals(chosen.getText().toString()));
    }

    @Test
    public void theOnlyContactOfTheProductsCustomerFillsTheWorkOrderByItself() {
        AddAfterSalesActivity form = ProductTest.workOrderForm();
        View root = form.getWindow().getDecorView();
        // For this order's customer, the contact and phone fields are filled without opening any
        // picker.
        pickProductsOf(form, "DD2026120502");
        waitFor("the contact in the form", () -> "李娟".equals(input(root, "联系人")));
        assertEquals("13700000102", input(root, "联系电话"));
    }
}
