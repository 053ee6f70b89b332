/*
 * Tests the read-only basic-info screen reached from the delivery form's related-order field,
 * using the test server's data. relatedOrder opens that screen and first checks the intent that
 * starts it. row climbs from a label to the whole row so clicks land where the screen listens. The
 * tests then check the order's fields, a refused load, the people rows and the invoice-title
 * dialog.
 */
package com.obnefen.volafox;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.delivery.AddDeliveryActivity;
import com.obnefen.volafox.ui.field.activity.CrmRelationDetailsActivity;
import com.obnefen.volafox.ui.field.activity.UserListActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obnefen.volafox.FormPickersTest.deliveryForm;
import static com.obnefen.volafox.FormPickersTest.field;
import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The basic info of a record a form relates to, and the people and invoice title shown there. */
@RunWith(RobolectricTestRunner.class)
public class RelatedRecordTest extends AppTest {

    /** The related order's basic info, opened from the delivery form's order row. */
    private static CrmRelationDetailsActivity relatedOrder() {
        // The field's click starts CrmRelationDetailsActivity. The intent carries which record to
        // show: business type 2 and data id "3001".
        AddDeliveryActivity form = deliveryForm();
        field(form, "关联订单").performClick();
        Intent started = waitForStarted(CrmRelationDetailsActivity.class);
        // getIntExtra falls back to 0 here, so a missing BUSINESS_TYPE extra fails this assertion.
        assertEquals(2, started.getIntExtra("BUSINESS_TYPE", 0));
        assertEquals("3001", started.getStringExtra("dataId"));
        return open(started);
    }

    /** The read-only row of the basic info with this name. */
    private static View row(CrmRelationDetailsActivity details, String name) {
        // findText gives the innermost view holding the name. If the name is absent it gives null,
        // and the loop below throws instead of returning a row.
        View view = findText(details.findViewById(R.id.layout_fields), name);
        // Climbs until the parent is layout_fields itself, giving that layout's direct child,
        // which is the whole row.
        while (view.getParent() != details.findViewById(R.id.layout_fields)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void relatedOrderShowsItsBasicInfo() {
        CrmRelationDetailsActivity details = relatedOrder();
        View fields = details.findViewById(R.id.layout_fields);
        // Waits for the amount "12800.00" as the sign that the server's fields are bound. The
        // title and people checks then run against loaded data.
        waitFor("the order's fields", () -> findText(fields, "12800.00") != null);
        assertNotNull("the server's title", findText(details.getWindow().getDecorView(), "订单 DD20261214"));
        assertNotNull(findText(fields, "DD20261214"));
        // Several people share one field as names joined by a comma.
        assertNotNull(findText(fields, "李娜,黄磊"));
    }

    @Test
    public void relatedRecordTheServerDoesNotKnowLeavesThePageEmpty() {
        // refuseNext makes the next call to that path fail with the given message. The screen
        // shows the message as a toast, adds no field rows and still shows its "基本资料" heading.
        server().refuseNext("/undoneApi/businessBaseDetail", "数据不存在或已被删除");
        CrmRelationDetailsActivity details = relatedOrder();
        waitFor("the refusal", () -> "数据不存在或已被删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((android.view.ViewGroup) details.findViewById(R.id.layout_fields)).getChildCount());
        assertNotNull(findText(details.getWindow().getDecorView(), "基本资料"));
    }

    @Test
    public void severalPeopleOpenAsAGridAndOneOpensTheirProfile() {
        CrmRelationDetailsActivity details = relatedOrder();
        waitFor("the order's fields", () -> findText(details.findViewById(R.id.layout_fields), "李娜,黄磊") != null);

        // A row with two people opens UserListActivity as a grid of both. A row with one person
        // opens that person's profile directly.
        row(details, "参与人").performClick();
        UserListActivity users = open(waitForStarted(UserListActivity.class));
        RecyclerView grid = users.findViewById(R.id.recycle);
        assertEquals("both from the synced address book", 2, grid.getAdapter().getItemCount());
        shown(grid, "黄磊");
        clickRow(findText(grid, "黄磊"));
        // The tapped colleague reaches PersonDetailActivity as a serializable JYContact under
        // KEY_CONTACT_BEAN. Its user id and mobile come from the synced address book.
        JYContact colleague = (JYContact) waitForStarted(PersonDetailActivity.class).getSerializableExtra("KEY_CONTACT_BEAN");
        assertEquals("u5", colleague.getUserId());
        assertEquals("13800000005", colleague.getMobile());

        row(details, "负责人").performClick();   // one person opens the profile at once
        JYContact owner = (JYContact) waitForStarted(PersonDetailActivity.class).getSerializableExtra("KEY_CONTACT_BEAN");
        assertEquals("张伟", owner.getUserName());
    }

    @Test
    public void companyInvoiceTitleOpensItsDetails() {
        CrmRelationDetailsActivity details = relatedOrder();
        waitFor("the order's fields", () -> findText(details.findViewById(R.id.layout_fields), "开票信息") != null);
        // The invoice row opens a dialog fragment tagged "BILL_INFO". Its header, bank name and
        // bank account come from the record, and the seeded record's address shows as "未填写".
        row(details, "开票信息").performClick();
        waitFor("the invoice details", () -> details.getSupportFragmentManager().findFragmentByTag("BILL_INFO") != null);
        View dialog = ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag("BILL_INFO")).getView();
        assertEquals("北京远景科技有限公司", ((TextView) dialog.findViewById(R.id.tv_header)).getText().toString());
        assertEquals("工商银行海淀支行", ((TextView) dialog.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals("0200 0045 0900 1234", ((TextView) dialog.findViewById(R.id.tv_bank_account)).getText().toString());
        assertEquals("未填写", ((TextView) dialog.findViewById(R.id.tv_company_address)).getText().toString());
    }
}
