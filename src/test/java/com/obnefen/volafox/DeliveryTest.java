/*
 * Drives the delivery screens under Robolectric and checks both what they show and what reaches
 * the server's "deliveryApi" records. Each test starts from deliveryList, which waits for the
 * list's first two rows, or from a form or picker that another test class opens; detail tests then
 * go through openDelivery. A click starts each screen, which is then taken up with waitForStarted
 * and open, and every asynchronous step is awaited with waitFor on a visible result. The helpers
 * delivery and status read server and screen state back. The counts asserted later (3 after an
 * add, 1 after a delete) build on that starting count of two.
 */
package com.obnefen.volafox;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.field.activity.SelectDeliveryInfoActivity;
import com.obnefen.volafox.ui.crm.delivery.AddDeliveryActivity;
import com.obnefen.volafox.ui.crm.common.CRMSelectBusinessTypeActivity;
import com.obnefen.volafox.ui.crm.delivery.DeliveryDetailActivity;
import com.obnefen.volafox.ui.crm.delivery.DeliveryListActivity;
import com.obnefen.volafox.ui.crm.delivery.DeliveryRelationListActivity;
import com.obnefen.volafox.ui.crm.delivery.EditDeliveryActivity;
import com.obnefen.volafox.ui.crm.delivery.option.DeliveryProductListActivity;
import com.obnefen.volafox.ui.crm.order.OrderRelationListActivity;
import com.obnefen.volafox.ui.home.plan.AddHomePlanActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obnefen.volafox.OrderTest.confirm;
import static com.obnefen.volafox.OrderTest.menu;
import static com.obnefen.volafox.OrderTest.row;
import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Deliveries: the list, add from an order, the detail and its menu, edit, the delivered product lines. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest extends AppTest {

    static DeliveryListActivity deliveryList() {
        DeliveryListActivity list = OrderTest.openList("发货单", DeliveryListActivity.class);
        // Two rows is the starting count that later assertions build on: an add expects 3 and a
        // delete expects 1.
        waitFor("the deliveries", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == 2);
        return list;
    }

    static DeliveryDetailActivity openDelivery(Activity list, String number) {
        // The row is found by its full number label, including the three spaces after the colon,
        // so this text must match the row's text exactly.
        clickRow(shown(list.findViewById(R.id.recycler_view), "发货单编号:   " + number));
        DeliveryDetailActivity detail = open(waitForStarted(DeliveryDetailActivity.class));
        // The product field's label appearing in the field layout is taken as the sign that the
        // detail has built its fields.
        waitFor("the delivery", () -> findText(detail.findViewById(R.id.field_layout), "产品信息") != null);
        return detail;
    }

    static JsonObject delivery(int id) {
        // Searches the server's delivery records by numeric id and yields null when none matches,
        // which is how a deletion is checked.
        return server().records("deliveryApi").stream().filter(o -> o.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    private static String status(Activity detail) {
        // Reads the status label at the top of a detail screen, which changes in place when the
        // delivery is set invalid.
        return ((TextView) detail.findViewById(R.id.top_tv_status)).getText().toString();
    }

    @Test
    public void deliveryListShowsEachDeliveryWithItsCustomerAndState() {
        DeliveryListActivity list = deliveryList();
        LRecyclerView rows = list.findViewById(R.id.recycler_view);
        // FH20261204 carries the invalid state, while FH20261203 shows its customer but not that
        // state, so the state label belongs to each row separately.
        assertNotNull(findText(row(shown(rows, "发货单编号:   FH20261204")), "已作废"));
        assertNotNull(findText(row(shown(rows, "发货单编号:   FH20261203")), "北京新锐科技有限公司"));
        assertNull(findText(row(shown(rows, "发货单编号:   FH20261203")), "已作废"));
    }

    @Test
    public void deliveryOfAPickedOrdersProductsToAPickedConsigneeIsSavedWithItsOrder() {
        DeliveryListActivity list = deliveryList();
        list.findViewById(R.id.fab).performClick();
        AddDeliveryActivity form = open(waitForStarted(AddDeliveryActivity.class));
        OrderTest.pickCustomer(form, "北京新锐科技有限公司");
        FormPickersTest.field(form, "关联订单").performClick();
        Intent pick = waitForStarted(OrderRelationListActivity.class);
        // The order picker is started with the picked customer's id, 2101, so it lists only that
        // customer's orders.
        assertEquals("the customer's orders", "2101", pick.getStringExtra("customerId"));
        OrderRelationListActivity orders = open(pick);
        clickRow(shown(orders.findViewById(R.id.recycle), "DD20261201"));
        // The summary reads one product, four pieces: the order's quantity less what earlier
        // deliveries already sent.
        waitFor("the order's products less what was sent", () -> "本次应发货共1种4件".equals(FormPickersTest.value(form, "产品信息")));

        FormPickersTest.field(form, "收货信息").performClick();
        SelectDeliveryInfoActivity picker = open(waitForStarted(SelectDeliveryInfoActivity.class));
        clickRow(shown(picker.findViewById(R.id.recycle), "王明"));
        waitFor("the consignee", () -> FormPickersTest.value(form, "收货信息").startsWith("王明"));
        FormTest.submit(form);
        waitFor("the form closed", form::isFinishing);

        // The new record is expected at index 0, ahead of the two already there, which gives the
        // size of 3.
        JsonObject saved = server().records("deliveryApi").get(0);
        assertEquals(3, server().records("deliveryApi").size());
        assertEquals("11001", saved.get("orderId").getAsString());
        assertEquals("北京新锐科技有限公司", saved.get("customerIdName").getAsString());
        assertEquals("王明", saved.get("consigneeReceiver").getAsString());
        // The products value is a JSON string inside the record, so it is parsed a second time;
        // its first line's sendCount of 4 matches the four pieces in the form's summary.
        JsonObject products = new com.google.gson.Gson().fromJson(saved.get("products").getAsString(), JsonObject.class);
        assertEquals(4, products.getAsJsonArray("products").get(0).getAsJsonObject().get("sendCount").getAsInt());
        waitFor("the list with it", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == 3);
    }

    @Test
    public void deliveryAToDoAsksForIsSavedWithTheToDosOrder() {
        // The form arrives already filled from a to-do, so only the consignee is picked here; the
        // order and the customer come from the to-do.
        AddDeliveryActivity form = FormPickersTest.deliveryForm();
        FormPickersTest.field(form, "收货信息").performClick();
        SelectDeliveryInfoActivity picker = open(waitForStarted(SelectDeliveryInfoActivity.class));
        RecyclerView consignees = picker.findViewById(R.id.recycle);
        // The to-do's customer has two consignees, and both must be listed before one is clicked.
        waitFor("the customer's consignees", () -> consignees.getAdapter().getItemCount() == 2);
        clickRow(shown(consignees, "周敏"));
        waitFor("the consignee", () -> FormPickersTest.value(form, "收货信息").startsWith("周敏"));
        FormTest.submit(form);
        waitFor("the form closed", form::isFinishing);

        JsonObject saved = server().records("deliveryApi").get(0);
        assertEquals("3001", saved.get("orderId").getAsString());
        assertEquals("北京远景科技有限公司", saved.get("customerIdName").getAsString());
        JsonObject products = new com.google.gson.Gson().fromJson(saved.get("products").getAsString(), JsonObject.class);
        // The to-do's order yields two product lines, and the first of them sends 6 pieces.
        assertEquals(2, products.getAsJsonArray("products").size());
        assertEquals(6, products.getAsJsonArray("products").get(0).getAsJsonObject().get("sendCount").getAsInt());
    }

    @Test
    public void detailShowsTheConsigneeAndIsSetInvalidThenDeletedFromItsMenu() {
        DeliveryListActivity list = deliveryList();
        DeliveryDetailActivity detail = openDelivery(list, "FH20261203");
        // The consignee's name sits in the tv_name view nested inside the consignee block.
        assertEquals("刘洋", ((TextView) detail.findViewById(R.id.lin_consignee).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("待发货", status(detail));
        assertNotNull(findText(detail.findViewById(R.id.field_layout), "DD20261201"));

        menu(detail, "作废");
        confirm();
        waitFor("the delivery set invalid", () -> "已作废".equals(status(detail)));
        // Record 11301 is the one behind FH20261203, and setting it invalid stores deliveryStatus
        // 4.
        assertEquals("4", delivery(11301).get("deliveryStatus").getAsString());

        menu(detail, "删除");
        confirm();
        // After the deletion the detail closes itself, and the record is gone from the server.
        waitFor("the detail closed", detail::isFinishing);
        assertNull(delivery(11301));
        // The list, still open beneath the detail, refreshes from 2 rows to 1.
        waitFor("the list without it", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == 1);
    }

    @Test
    public void editFromTheDetailMenuSavesTheChangeAndTheDetailShowsIt() {
        DeliveryDetailActivity detail = openDelivery(deliveryList(), "FH20261203");
        menu(detail, "编辑");
        EditDeliveryActivity form = open(waitForStarted(EditDeliveryActivity.class));
        // The edit form builds its fields after loading, and the remark label appearing shows that
        // they are ready to type into.
        waitFor("the delivery's fields", () -> findText(form.findViewById(R.id.lin_container), "备注") != null);
        FormTest.type(form.getWindow().getDecorView(), "备注", "送货前电话联系");
        FormTest.submit(form);
        waitFor("the form closed", form::isFinishing);
        assertEquals("送货前电话联系", delivery(11301).get("remark").getAsString());
        // The detail, still open beneath the form, shows the new remark without being reopened.
        waitFor("the detail's new remark", () -> findText(detail.findViewById(R.id.field_layout), "送货前电话联系") != null);
    }

    @Test
    public void deliveredProductLinesOpenFromTheDetailWithWhatIsSentThisTime() {
        DeliveryDetailActivity detail = openDelivery(deliveryList(), "FH20261203");
        View field = findText(detail.findViewById(R.id.field_layout), "产品信息");
        // Climbs from the label text up to the direct child of field_layout, so the click goes to
        // the whole field row; the label must lie inside field_layout, or getParent eventually
        // yields null.
        while (field.getParent() != detail.findViewById(R.id.field_layout)) {
            field = (View) field.getParent();
        }
        field.performClick();
        DeliveryProductListActivity lines = open(delivered(waitForStarted(DeliveryProductListActivity.class)));
        // One product, three pieces in all, for this delivery.
        assertEquals("共1种3件商品", ((TextView) lines.findViewById(R.id.tv_sum_count)).getText().toString());
        RecyclerView rows = lines.findViewById(R.id.recycle);
        View line = row(shown(rows, "工业路由器R100"));
        // The line shows this delivery's send count for the product and its own remark.
        assertNotNull(findText(line, "本次发货数量  3"));
        assertNotNull(findText(line, "先发三台"));
    }

    @Test
    public void aDeliveryIsPickedFromItsPickerList() {
        // The plan screen opens only on top of a logged-in session.
        LoginTest.loggedIn();
        AddHomePlanActivity plan = open(new Intent(RuntimeEnvironment.getApplication(), AddHomePlanActivity.class));
        plan.findViewById(R.id.item_plan_crm_relation).performClick();
        CRMSelectBusinessTypeActivity types = open(waitForStarted(CRMSelectBusinessTypeActivity.class));
        View typeList = types.findViewById(R.id.recycler_view);
        waitFor("the types", () -> findText(typeList, "发货单") != null);
        clickRow(findText(typeList, "发货单"));
        DeliveryRelationListActivity picker = open(waitForStarted(DeliveryRelationListActivity.class));
        View rows = picker.findViewById(R.id.recycle);
        // FH20261204 showing means the list has loaded; its neighbour FH20261203 is the one
        // picked.
        waitFor("the deliveries", () -> findText(rows, "FH20261204") != null);
        clickRow(findText(rows, "FH20261203"));
        // Results are not passed back on their own here, so each one is forwarded by hand: first
        // the delivery picker's result into the type list, then the type list's result into the
        // plan screen, in that order.
        shadowOf(types).receiveResult(new Intent(types, DeliveryRelationListActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(plan).receiveResult(new Intent(plan, CRMSelectBusinessTypeActivity.class),
                shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // The relation field then shows the type label followed by the delivery number.
        assertEquals("发货单 FH20261203", ((TextView) plan.findViewById(R.id.item_plan_crm_relation)).getText().toString());
    }
}
