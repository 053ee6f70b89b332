package com.obnefen.volafox;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.aftersales.AddHandleRecordActivity;
import com.obnefen.volafox.ui.crm.customer.bill.AddBillInfoActivity;
import com.obnefen.volafox.ui.crm.customer.bill.BillListOptionActivity;
import com.obnefen.volafox.ui.crm.delivery.AddDeliveryActivity;
import com.obnefen.volafox.ui.field.activity.DeliverySalesListActivity;
import com.obnefen.volafox.ui.field.activity.SelectBillListInfoActivity;
import com.obnefen.volafox.ui.field.activity.SelectDeliveryInfoActivity;
import com.obnefen.volafox.ui.field.activity.SelectStageActivity;
import com.obnefen.volafox.ui.field.fragment.BottomSheetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The pickers a form field or a record screen opens: products to deliver, consignee, invoice title, options, stage. */
@RunWith(RobolectricTestRunner.class)
public class FormPickersTest extends AppTest {

    /** The delivery form a to-do asks to fill for its order, with the order's products loaded. */
    static AddDeliveryActivity deliveryForm() {
        AddDeliveryActivity form = TodoTest.formOfTodo();
        // The summary for 2 kinds and 10 pieces shows only once the order's products have loaded,
        // so callers get a filled form. The products test checks its limits against these 10
        // pieces.
        waitFor("the order's products", () -> findText(form.getWindow().getDecorView(), "本次应发货共2种10件") != null);
        return form;
    }

    /** The row of the form field with this name. */
    static View field(Activity form, String name) {
        waitFor("the field " + name, () -> findText(form.findViewById(R.id.lin_container), name) != null);   // forms load after the screen opens
        // The label must sit somewhere under lin_container. If it does not, the climb below runs
        // out of parents and fails.
        View view = findText(form.findViewById(R.id.lin_container), name);
        // The parent is compared by identity with the container, not by id. That way the row found
        // holds both the label and that field's own controls.
        while (view.getParent() != form.findViewById(R.id.lin_container)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The value a select field shows. */
    static String value(Activity form, String name) {
        // Works only on select rows, which carry tv_select. On an input row, findViewById returns
        // null and the cast call fails.
        return ((TextView) field(form, name).findViewById(R.id.tv_select)).getText().toString();
    }

    @Test
    public void productsToDeliverAreCountedAgainWhatIsSentThisTime() {
        AddDeliveryActivity form = deliveryForm();
        field(form, "产品信息").performClick();
        DeliverySalesListActivity products = open(delivered(waitForStarted(DeliverySalesListActivity.class)));
        RecyclerView rows = products.findViewById(R.id.recycle);
        // Shows that 4 pieces were already sent, which caps this shipment at the remaining 6.
        assertNotNull(shown(rows, "历史发货数量  4"));
        // Three getParent steps climb from the product name to the row holding its
        // et_current_count box. The depth follows the row layout, so a layout change breaks this
        // lookup.
        EditText routers = (EditText) ((ViewGroup) shown(rows, "工业路由器").getParent().getParent().getParent())
                .findViewById(R.id.et_current_count);
        EditText switches = (EditText) ((ViewGroup) shown(rows, "交换机").getParent().getParent().getParent())
                .findViewById(R.id.et_current_count);

        routers.setText("7");   // 10 ordered, 4 sent: at most 6 more
        findText(products.getWindow().getDecorView(), "确定").performClick();
        // An over-limit count is refused with a toast naming the product, and the picker stays
        // open.
        assertEquals("工业路由器的本次发货数量超出了应发货数量", ShadowToast.getTextOfLatestToast());
        assertFalse(products.isFinishing());

        routers.setText("3");
        switches.setText("0");
        // With routers at 3 and switches at 0, the running sum counts only kinds with a nonzero
        // amount: 1 kind, 3 pieces. It updates before confirm is tapped.
        assertEquals("本次应发货共1种3件", ((TextView) products.findViewById(R.id.tv_sum_count)).getText().toString());
        findText(products.getWindow().getDecorView(), "确定").performClick();
        assertTrue(products.isFinishing());
        // Once the picker closes, the form's product row takes the picker's summary text.
        waitFor("the form's count", () -> "本次应发货共1种3件".equals(value(form, "产品信息")));
    }

    @Test
    public void consigneeIsPickedFromTheCustomersAddresses() {
        AddDeliveryActivity form = deliveryForm();
        field(form, "收货信息").performClick();
        SelectDeliveryInfoActivity picker = open(waitForStarted(SelectDeliveryInfoActivity.class));
        RecyclerView rows = picker.findViewById(R.id.recycle);
        // The click has to wait until both of the customer's consignees are in the adapter, or the
        // row would not be found.
        waitFor("the customer's consignees", () -> rows.getAdapter().getItemCount() == 2);
        clickRow(shown(rows, "周敏"));
        assertTrue(picker.isFinishing());
        // The form shows the name and phone separated by two spaces, with the address on a second
        // line.
        waitFor("the consignee on the form", () -> value(form, "收货信息").equals("周敏  13900000002\n北京市朝阳区建国路88号"));
    }

    @Test
    public void consigneesThatFailToLoadShowTheErrorPage() {
        AddDeliveryActivity form = deliveryForm();
        // The refusal is set before the field is tapped, so the picker's first list request is the
        // one refused.
        server().refuseNext("/customerConsigneeApi/list", "服务器繁忙");
        field(form, "收货信息").performClick();
        SelectDeliveryInfoActivity picker = open(waitForStarted(SelectDeliveryInfoActivity.class));
        waitFor("the error page", () -> findText(picker.getWindow().getDecorView(), "加载失败，点击重新加载") != null);
        // The list is hidden while the error page shows.
        assertEquals(View.GONE, picker.findViewById(R.id.recycle).getVisibility());
    }

    @Test
    public void invoiceTitleIsPickedFromTheCustomersTitles() {
        AddDeliveryActivity form = deliveryForm();
        field(form, "开票信息").performClick();
        SelectBillListInfoActivity picker = open(waitForStarted(SelectBillListInfoActivity.class));
        RecyclerView rows = picker.findViewById(R.id.recycle);
        waitFor("the customer's titles", () -> rows.getAdapter().getItemCount() == 2);
        assertNotNull(shown(rows, "税号: 91110108MA01ABCD2X"));
        clickRow(shown(rows, "北京远景科技有限公司"));
        // A company title fills the field with the title, then its tax number on a second line.
        waitFor("the company title and its tax number",
                () -> value(form, "开票信息").equals("北京远景科技有限公司\n91110108MA01ABCD2X"));

        field(form, "开票信息").performClick();   // a person's title has no tax number
        // Each tap on the field starts a new picker, so the rows are read from this new instance,
        // not from the first one.
        SelectBillListInfoActivity again = open(waitForStarted(SelectBillListInfoActivity.class));
        RecyclerView rowsAgain = again.findViewById(R.id.recycle);
        clickRow(shown(rowsAgain, "刘洋"));
        waitFor("the person's title", () -> value(form, "开票信息").equals("刘洋"));
    }

    @Test
    public void optionsAreTickedInABottomSheet() {
        AddDeliveryActivity form = deliveryForm();
        // Before any pick, the field shows its default option.
        assertEquals("the default option", "送货上门", value(form, "发货要求"));
        field(form, "发货要求").performClick();
        // The sheet's dialog and its flow view exist only once the fragment is added under "TAG",
        // hence the wait.
        waitFor("the sheet", () -> form.getSupportFragmentManager().findFragmentByTag("TAG") != null);
        BottomSheetFragment sheet = (BottomSheetFragment) form.getSupportFragmentManager().findFragmentByTag("TAG");
        View tags = sheet.getDialog().findViewById(R.id.flow);
        findText(tags, "加急").performClick();
        // Tapping the default option again unticks it. That leaves only the other two options
        // ticked.
        findText(tags, "送货上门").performClick();
        findText(tags, "需要安装").performClick();
        sheet.getDialog().findViewById(R.id.tv_sure).performClick();
        // The ticked options are joined with no separator.
        waitFor("the ticked options", () -> value(form, "发货要求").equals("加急需要安装"));
    }

    @Test
    public void invoiceTypeIsPickedInABottomSheetAndShapesTheForm() {
        PickerScreens.loggedInWithColleagues();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BillListOptionActivity.class);
        intent.putExtra("customerId", "2001");   // as the customer's page opens its invoice titles
        BillListOptionActivity titles = open(intent);
        RecyclerView rows = titles.findViewById(R.id.recycle);
        waitFor("the customer's titles", () -> rows.getAdapter().getItemCount() == 2);
        // The add button sits inside the ib_menu_right toolbar slot, and the click goes to its
        // inner ib_menu view.
        titles.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();
        AddBillInfoActivity form = open(waitForStarted(AddBillInfoActivity.class));
        // A new title starts as the company type, and that type shows a tax-number field.
        assertEquals("企业发票", value(form, "类型"));
        assertNotNull(findText(form.findViewById(R.id.lin_container), "税号"));

        field(form, "类型").performClick();
        waitFor("the sheet", () -> form.getSupportFragmentManager().findFragmentByTag("TAG") != null);
        BottomSheetFragment sheet = (BottomSheetFragment) form.getSupportFragmentManager().findFragmentByTag("TAG");
        findText(sheet.getDialog().findViewById(R.id.flow), "个人发票").performClick();   // one tap picks and closes
        waitFor("the person's form", () -> "个人发票".equals(value(form, "类型")));
        assertNull("a person has no tax number", findText(form.findViewById(R.id.lin_container), "税号"));

        ((EditText) field(form, "发票抬头").findViewById(R.id.et_input)).setText("王芳");
        form.findViewById(R.id.btn_sure).performClick();
        // The list screen underneath grows from two titles to three after the save.
        waitFor("the new title in the list", () -> rows.getAdapter().getItemCount() == 3);
        // The first stored record is read as the one just added.
        JsonObject added = server().records("customerInvoiceApi").get(0).getAsJsonObject();
        assertEquals("王芳", added.get("invoiceTitle").getAsString());
        // The person invoice type is sent as type 2.
        assertEquals(2, added.get("type").getAsInt());
    }

    @Test
    public void workOrderStageIsPickedFromTheOrdersStages() {
        PickerScreens.loggedInWithColleagues();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddHandleRecordActivity.class);
        // as the work order's page opens "fill in a record"
        intent.putExtra("stage", "[{\"id\":11,\"stageName\":\"待处理\"},{\"id\":12,\"stageName\":\"处理中\"},"
                + "{\"id\":13,\"stageName\":\"已完成\"}]");
        // Id 12 matches the middle stage in the JSON above, and that stage is the one the picker
        // ticks.
        intent.putExtra("currStageId", 12);
        intent.putExtra("currStageName", "处理中");
        intent.putExtra("dataId", "17001");
        AddHandleRecordActivity record = open(intent);
        TextView stage = record.findViewById(R.id.tv_stage_name);
        // The record screen opens showing the current stage name taken from the extras.
        assertEquals("处理中", stage.getText().toString());

        record.findViewById(R.id.ll_add_stage).performClick();
        SelectStageActivity stages = open(waitForStarted(SelectStageActivity.class));
        RecyclerView rows = stages.findViewById(R.id.recycle);
        // There is one row for each of the three stages in the extra.
        assertEquals(3, rows.getAdapter().getItemCount());
        // The tick is an ImageView in the same parent as the stage name. It counts as ticked when
        // it holds a drawable.
        ImageView current = (ImageView) ((View) shown(rows, "处理中").getParent()).findViewById(R.id.iv_select);
        assertNotNull("the current stage is ticked", current.getDrawable());
        // Clicking a row only selects it; the picker closes on its confirm button.
        clickRow(shown(rows, "已完成"));
        findText(stages.getWindow().getDecorView(), "确认").performClick();
        assertTrue(stages.isFinishing());
        waitFor("the picked stage", () -> "已完成".equals(stage.getText().toString()));

        ((EditText) record.findViewById(R.id.et_content)).setText("已上门更换设备");
        // This confirm belongs to the record screen and sends the record with the picked stage.
        findText(record.getWindow().getDecorView(), "确认").performClick();
        waitFor("the saved record", () -> record.isFinishing());
        JsonObject order = server().records("workOrderApi").get(0);
        assertEquals(17001, order.get("id").getAsInt());
        // The work order is stored with its stage set to the picked id, 13.
        assertEquals(13, order.get("workorderStage").getAsInt());
        // The new remark is expected as the third entry of the order's records.
        assertEquals("已上门更换设备", order.getAsJsonArray("records").get(2).getAsJsonObject().get("remarks").getAsString());
    }
}
