/*
 * Exercises the product screens under Robolectric against the fake server. It covers the catalogue
 * and its type filter drawer, a product's detail, the flow that fills a record's product lines
 * with quantity, price and discount, a record's read-only lines, and a work order's
 * related-product picker. Helpers open screens the way the app does, slide drawers open by drawing
 * frames, find field rows and chooser sheets, and type into focused fields. Results pass between
 * screens by hand through the shadow activities, and server().records checks what the form finally
 * sent. Several helpers are package-private statics.
 */
package com.obnefen.volafox;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.aftersales.AddAfterSalesActivity;
import com.obnefen.volafox.ui.crm.customer.AddCustomerActivity;
import com.obnefen.volafox.ui.crm.product.ProductCheckListActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerInfoActivity;
import com.obnefen.volafox.ui.crm.product.ProductDetailActivity;
import com.obnefen.volafox.ui.crm.product.ProductDetailListActivity;
import com.obnefen.volafox.ui.crm.product.ProductEditListActivity;
import com.obnefen.volafox.ui.crm.product.ProductListActivity;
import com.obnefen.volafox.ui.crm.product.ProductRelationListActivity;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;
import com.obnefen.volafox.ui.home.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Products: the catalogue with its type filter, a product's detail, choosing product lines for a record, picking. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest extends AppTest {

    /** The catalogue as the apps grid opens it, with its products. */
    static ProductListActivity catalogue() {
        MainActivity main = LoginTest.loggedIn().get();
        // The apps tab has to be selected first so that its grid holds the product entry.
        main.findViewById(R.id.rb_application).performClick();
        clickRow(PickerScreens.shown(main.findViewById(R.id.recycle), "产品"));
        ProductListActivity list = open(waitForStarted(ProductListActivity.class));
        // Returns once a known product row is drawn, which shows that the first page has loaded.
        waitFor("the products", () -> findText(list.findViewById(R.id.recycler_view), "工业交换机S24") != null);
        return list;
    }

    /** Lets the screen draw until its filter drawer has slid open (it moves a frame at a time). */
    static void drawerOpens(Activity screen, int drawerId) {
        DrawerLayout drawer = screen.findViewById(drawerId);
        View root = screen.getWindow().getDecorView();
        // An offscreen bitmap the size of the window; the decor view must already be laid out with
        // a non-zero size, because createBitmap rejects zero dimensions.
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor("the filter drawer", () -> {
            // Each poll draws one frame and advances the main looper by 16 ms, about one frame, so
            // the slide animation moves forward until the drawer reports open at the end edge.
            root.draw(frame);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return drawer.isDrawerOpen(Gravity.END);
        });
    }

    /** The row of a record screen's field list that shows this text. */
    static View row(View fields, String text) {
        View view = findText(fields, text);
        // Climbs parents until it reaches a direct child of fields; the text must lie inside
        // fields for the climb to stop there.
        while (view.getParent() != fields) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps a type in the catalogue's type filter. */
    private static void chooseType(ProductListActivity list, String type) {
        View types = list.findViewById(R.id.recycle);
        // Subtypes load only after their parent type is tapped, so each type is waited for before
        // it is tapped.
        waitFor("the type " + type, () -> findText(types, type) != null);
        findText(types, type).performClick();
    }

    @Test
    public void catalogueShowsTheProductsOfTheTypeChosenInTheFilterAndItsSubtypes() {
        ProductListActivity list = catalogue();
        View rows = list.findViewById(R.id.recycler_view);
        assertNotNull(findText(rows, "温度传感器T100"));
        // Prices in the catalogue are shown with a thousands separator.
        assertNotNull(findText(rows, "1,200"));

        list.findViewById(R.id.toolbar_iv_filter).performClick();
        drawerOpens(list, R.id.drawer_layout);
        // Tapping a parent type shows its subtypes; tapping a subtype then narrows the rows to
        // that subtype, so another kind of sensor is absent.
        chooseType(list, "传感器");
        chooseType(list, "温度传感器");
        waitFor("the temperature sensors only", () -> findText(rows, "工业交换机S24") == null && findText(rows, "温度传感器T100") != null);
        assertNull(findText(rows, "压力传感器P200"));

        list.findViewById(R.id.toolbar_iv_filter).performClick();
        drawerOpens(list, R.id.drawer_layout);
        // The parent's all-sensors entry widens the filter to every subtype while still leaving
        // out other families.
        chooseType(list, "全部传感器");
        waitFor("every sensor", () -> findText(rows, "压力传感器P200") != null);
        assertNull(findText(rows, "工业交换机S24"));

        list.findViewById(R.id.toolbar_iv_filter).performClick();
        drawerOpens(list, R.id.drawer_layout);
        // filter_back leaves the sensor level so that the top-level all-categories entry can be
        // reached.
        list.findViewById(R.id.filter_back).performClick();
        chooseType(list, "全部分类");
        waitFor("every product", () -> findText(rows, "工业交换机S24") != null);
    }

    @Test
    public void productDetailShowsItsFieldsAndLinksItsIntroductionPage() {
        ProductListActivity list = catalogue();
        clickRow(findText(list.findViewById(R.id.recycler_view), "工业路由器R100"));
        Intent opened = waitForStarted(ProductDetailActivity.class);
        // The product id of the tapped row reaches the detail as the dataId extra.
        assertEquals("9104", opened.getStringExtra("dataId"));
        ProductDetailActivity detail = open(opened);
        View fields = detail.findViewById(R.id.field_layout);
        waitFor("the product's fields", () -> findText(fields, "CP-9104") != null);
        assertEquals("工业路由器R100", ((TextView) detail.findViewById(R.id.top_tv_name)).getText().toString());
        assertEquals("已下架", ((TextView) detail.findViewById(R.id.top_tv_status)).getText().toString());
        assertNotNull(findText(fields, "网络设备"));
        assertNotNull(findText(fields, "800.00"));

        row(fields, "查看详情").performClick();
        Intent page = waitForStarted(JYWebViewActivity.class);
        // The introduction link is the server's base URL, a fixed path and the product id; the
        // doubled slash is part of the expected value.
        assertEquals(server().url() + "//productH5/productIntroduction?dataId=9104", page.getStringExtra("url"));
    }

    /** The sheet a chooser screen opened (a product line's or the discount's). */
    static Dialog sheet(AppCompatActivity screen) {
        // Both choosers add their sheet as a dialog fragment tagged TAG, and they do so
        // asynchronously, hence the wait.
        waitFor("the sheet", () -> screen.getSupportFragmentManager().findFragmentByTag("TAG") != null);
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TAG")).getDialog();
    }

    /** Types into a field as a user does: the field has the focus. */
    static void typeFocused(Dialog sheet, int id, String text) {
        EditText field = sheet.findViewById(id);
        // Focus is set before setText so that the change lands on a focused field, as it does when
        // a user types.
        field.requestFocus();
        field.setText(text);
    }

    static String text(Object root, int id) {
        // root must be a Dialog or an Activity; any other type fails the cast.
        View view = root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((Activity) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    @Test
    public void productLinesChosenWithQuantityPriceAndDiscountComeBackToTheForm() {
        AddCustomerActivity form = FormTest.companyForm(ListTest.customerList());
        View field = FormTest.field(form.getWindow().getDecorView(), "意向产品");
        field.performClick();
        ProductCheckListActivity check = open(waitForStarted(ProductCheckListActivity.class));
        View rows = check.findViewById(R.id.recycle);
        waitFor("the products", () -> findText(rows, "工业交换机S24") != null);
        check.findViewById(R.id.ib_menu_left).findViewById(R.id.ib_menu).performClick();
        // The check list's filter drawer opens from the left toolbar button.
        drawerOpens(check, R.id.product_drawer_layout);
        View types = check.findViewById(R.id.product_right_filter);
        waitFor("the types", () -> findText(types, "传感器") != null);
        findText(types, "传感器").performClick();
        waitFor("the subtypes", () -> findText(types, "温度传感器") != null);
        findText(types, "温度传感器").performClick();
        waitFor("the temperature sensors", () -> findText(rows, "工业交换机S24") == null && findText(rows, "温度传感器T100") != null);

        clickRow(findText(rows, "温度传感器T100"));
        Dialog line = sheet(check);
        // Starting from one, two plus taps make the count 3; at the unit price of 200, the
        // subtotal is 3 × 200 = 600.
        line.findViewById(R.id.ib_plus).performClick();
        line.findViewById(R.id.ib_plus).performClick();
        assertEquals("count × price", "600", text(line, R.id.et_sum));
        // The discount is a percentage: 600 × 80 / 100 = 480.
        typeFocused(line, R.id.et_discount, "80");
        assertEquals("count × price × discount", "480", text(line, R.id.et_sum));
        assertEquals("￥480", text(line, R.id.tv_sum));
        line.findViewById(R.id.btn_sure).performClick();
        // The sheet's sure adds the line, and the list's sure opens the edit list with the chosen
        // lines.
        check.findViewById(R.id.btn_sure).performClick();

        ProductEditListActivity edit = open(waitForStarted(ProductEditListActivity.class));
        // One product with count 3 and a total of 480.
        assertEquals("共1种产品，总数量3", text(edit, R.id.tv_sum_count));
        assertEquals("￥480", text(edit, R.id.tv_sum_price));

        edit.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();
        ProductCheckListActivity more = open(waitForStarted(ProductCheckListActivity.class));
        View moreRows = more.findViewById(R.id.recycle);
        waitFor("the products", () -> findText(moreRows, "工业交换机S24") != null);
        clickRow(findText(moreRows, "温度传感器T100"));
        // Idling gives a sheet the chance to be added; none appears, because the product is
        // already on the lines.
        ShadowLooper.idleMainLooper();
        assertNull("a product already on the lines is not chosen again", more.getSupportFragmentManager().findFragmentByTag("TAG"));
        // The right toolbar button reveals the search field, and typing in it filters the rows.
        more.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();
        ((EditText) more.findViewById(R.id.et_search)).setText("交换");
        waitFor("the search", () -> findText(moreRows, "温度传感器T100") == null && findText(moreRows, "工业交换机S24") != null);
        clickRow(findText(moreRows, "工业交换机S24"));
        line = sheet(more);
        // Typing a subtotal derives the discount from the switch's unit price of 1200 (2400 for 2
        // in the record test below): 1000 / 1200 × 100 = 83.33, kept to two decimals.
        typeFocused(line, R.id.et_sum, "1000");
        assertEquals("the discount from the subtotal", "83.33", text(line, R.id.et_discount));
        line.findViewById(R.id.btn_sure).performClick();
        more.findViewById(R.id.btn_sure).performClick();
        assertTrue(more.isFinishing());
        // The edit list started this check list, so its result is delivered by hand, with a fresh
        // intent standing as the request.
        shadowOf(edit).receiveResult(new Intent(edit, ProductCheckListActivity.class),
                shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        // Two products with counts 3 + 1 = 4 and totals 480 + 1000 = 1480, shown with a separator.
        assertEquals("共2种产品，总数量4", text(edit, R.id.tv_sum_count));
        assertEquals("￥1,480", text(edit, R.id.tv_sum_price));

        edit.findViewById(R.id.tv_sum_price).performClick();
        Dialog discount = sheet(edit);
        // The discount sheet opens holding the current total, without a separator.
        assertEquals("1480", text(discount, R.id.et_discount_price));
        typeFocused(discount, R.id.et_discount_price, "1332");
        // Typing a discounted total derives a whole-order discount: 1332 / 1480 × 100 = 90.0.
        assertEquals("90.0", text(discount, R.id.et_discount));
        discount.findViewById(R.id.tv_sure).performClick();
        assertEquals("￥1,332", text(edit, R.id.tv_sum_price));
        edit.findViewById(R.id.btn_sure).performClick();

        assertTrue(edit.isFinishing());
        TextView lines = field.findViewById(R.id.tv_select);
        // The form's field shows the summary of the lines once the edit list's result arrives.
        waitFor("the lines in the form", () -> "共2种产品，总数量4".equals(lines.getText().toString()));
        View root = form.getWindow().getDecorView();
        FormTest.type(root, "客户名称", "新锐测试科技有限公司");
        FormTest.choose(form, "客户级别", "重点客户");
        FormTest.pickPlace(root);
        FormTest.submit(form);
        waitFor("the save", form::isFinishing);
        // productSubParams is sent as a JSON string, so the checks search it for each line's
        // product id, count and subtotal; the larger subtotal keeps its separator.
        String sent = server().records("customerApi").get(0).get("productSubParams").getAsString();
        assertTrue(sent, sent.contains("\"productId\":\"9101\"") && sent.contains("\"count\":3") && sent.contains("\"subtotal\":\"480\""));
        assertTrue(sent, sent.contains("\"productId\":\"9103\"") && sent.contains("\"subtotal\":\"1,000\""));
    }

    @Test
    public void productLinesOfARecordShowTheirCountsAndTotalAndOpenTheProduct() {
        LinkmanTest.customerDetails("北京新锐科技有限公司").findViewById(R.id.top_tv_details).performClick();
        CustomerInfoActivity info = open(waitForStarted(CustomerInfoActivity.class));
        View root = info.getWindow().getDecorView();
        waitFor("the record's fields", () -> findText(root, "意向产品") != null);
        FormTest.field(root, "意向产品").performClick();
        ProductDetailListActivity lines = open(waitForStarted(ProductDetailListActivity.class));
        assertEquals("共1种产品，总数量2", text(lines, R.id.tv_sum_count));
        // Count 2 at a subtotal of 2400 gives the total; this screen's total has no separator and
        // ends in .0, unlike the edit list.
        assertEquals("合计: ￥2400.0", text(lines, R.id.tv_sum_price));
        View rows = lines.findViewById(R.id.recycle);
        waitFor("the line", () -> findText(rows, "工业交换机S24") != null);
        assertNotNull(findText(rows, "小计:￥2400.00"));
        assertNotNull(findText(rows, "x2"));

        clickRow(findText(rows, "工业交换机S24"));
        Intent product = waitForStarted(ProductDetailActivity.class);
        assertEquals("9103", product.getStringExtra("dataId"));
        // Opened from a record's lines, the detail receives IS_SHOW_MONEY set to 1.
        assertEquals(1, product.getIntExtra("IS_SHOW_MONEY", 0));
    }

    @Test
    public void productLineRulesKeepPricesToTheDigitsAndRefuseAZeroTotalOrNoLines() {
        AddCustomerActivity form = FormTest.companyForm(ListTest.customerList());
        FormTest.field(form.getWindow().getDecorView(), "意向产品").performClick();
        ProductCheckListActivity check = open(waitForStarted(ProductCheckListActivity.class));
        View rows = check.findViewById(R.id.recycle);
        waitFor("the products", () -> findText(rows, "温度传感器T100") != null);
        clickRow(findText(rows, "温度传感器T100"));
        Dialog line = sheet(check);
        // Three decimals are refused with a toast, and the price falls back to 200.00.
        typeFocused(line, R.id.et_price, "12.345");
        assertEquals("商品金额小数不能超过2位", ShadowToast.getTextOfLatestToast());
        assertEquals("200.00", text(line, R.id.et_price));
        // A zero price makes the line's subtotal 0, which the sheet still accepts.
        typeFocused(line, R.id.et_price, "0");
        assertEquals("0", text(line, R.id.et_sum));
        line.findViewById(R.id.btn_sure).performClick();
        check.findViewById(R.id.btn_sure).performClick();

        ProductEditListActivity edit = open(waitForStarted(ProductEditListActivity.class));
        edit.findViewById(R.id.btn_sure).performClick();
        // A total of zero is refused when the lines are confirmed.
        assertEquals("总金额不能小于0", ShadowToast.getTextOfLatestToast());
        edit.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the deletion reach the summary before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("共0种产品，总数量0", text(edit, R.id.tv_sum_count));
        edit.findViewById(R.id.btn_sure).performClick();
        // With no lines left, confirming is refused and the edit list stays open.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    /** The work order form as the registry opens it for the work orders' add button. */
    static AddAfterSalesActivity workOrderForm() {
        BusinessNavigator.startAddActivity(LoginTest.loggedIn().get(), 24, 124, 0, 0);
        AddAfterSalesActivity form = open(waitForStarted(AddAfterSalesActivity.class));
        waitFor("the form", () -> form.findViewById(R.id.ll_sel_product) != null);
        return form;
    }

    /** The related-product picker the form's product field opens, with products found by a product keyword. */
    static ActivityController<ProductRelationListActivity> relatedProducts(AddAfterSalesActivity form, String order, String product) {
        form.findViewById(R.id.ll_sel_product).performClick();
        // Returns the controller rather than the activity; callers take the screen with get().
        ActivityController<ProductRelationListActivity> picker = start(waitForStarted(ProductRelationListActivity.class));
        ViewGroup conditions = picker.get().findViewById(R.id.ll_container);
        ((EditText) conditions.getChildAt(0).findViewById(R.id.et_input)).setText(order);
        ((EditText) conditions.getChildAt(1).findViewById(R.id.et_input)).setText(product);
        // Searches with whatever was typed; when both conditions are empty, the picker refuses the
        // search.
        picker.get().findViewById(R.id.btn_search).performClick();
        return picker;
    }

    /** Taps the picker's confirm button and hands its result to the form, as the system does. */
    static void confirm(AddAfterSalesActivity form, ProductRelationListActivity picker) {
        picker.findViewById(R.id.btn_confirm).performClick();
        // The picker finishes itself on confirm, and its result is then delivered to the form by
        // hand.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(new Intent(form, ProductRelationListActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void relatedProductsOfOneCustomerArePickedForAWorkOrder() {
        AddAfterSalesActivity form = workOrderForm();
        ProductRelationListActivity picker = relatedProducts(form, "", "T100").get();
        View rows = picker.findViewById(R.id.recycle);
        waitFor("the products found", () -> findText(rows, "订单编号：DD2026120502") != null);
        assertNotNull(findText(rows, "发货单号：FH2026120301"));
        clickRow(findText(rows, "订单编号：DD2026120101"));
        // The second row belongs to another customer, so this tap is refused and only the first
        // row goes to the form.
        clickRow(findText(rows, "订单编号：DD2026120502"));
        assertEquals("只能选择同一个客户下的商品", ShadowToast.getTextOfLatestToast());
        confirm(form, picker);

        waitFor("the picked product in the form", () -> findText(form.getWindow().getDecorView(), "温度传感器T100") != null);
        // The form keeps the picked row's order number along with the product.
        assertNotNull(findText(form.getWindow().getDecorView(), "订单编号：DD2026120101"));
    }

    /** Taps a view whose click listener takes one tap a frame. */
    private static void tap(View view) {
        view.performClick();
        // Idling after the click runs the work the click posted, so its toast or dialog is present
        // before the next step.
        ShadowLooper.idleMainLooper();
    }

    /** Picks a day in the year-month-day wheels of a date condition. */
    private static void pickDay(TextView date, int year, int month, int day) {
        tap(date);
        OptionsPickerView<?> wheels = (OptionsPickerView<?>) ShadowDialog.getLatestDialog();
        // The wheels are zero-based, with years counted from 1900 and months and days from 1; a
        // year of 2000 is index 100, and month 12 is index 11.
        wheels.setSelectOptions(year - 1900, month - 1, day - 1);
        wheels.findViewById(R.id.btn_confirm).performClick();
        // The close is awaited so that the next step does not find the wheel dialog as the latest
        // one.
        waitFor("the wheels to close", () -> !wheels.isShowing());
    }

    @Test
    public void relatedProductSearchNeedsAConditionAndBothDatesAndFiltersByTheChosenDate() {
        ProductRelationListActivity picker = relatedProducts(workOrderForm(), "", "").get();
        // Idling lets the toast from the refused search appear.
        ShadowLooper.idleMainLooper();
        assertEquals("请至少选择一个条件后再查询", ShadowToast.getTextOfLatestToast());
        pickDay(picker.findViewById(R.id.tv_begin_date), 2026, 12, 2);
        tap(picker.findViewById(R.id.btn_search));
        // A begin date alone is still refused, and the toast asks for the end date.
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pickDay(picker.findViewById(R.id.tv_end_date), 2026, 12, 4);
        // The end date is shown as year/month/day, padded with zeros.
        assertEquals("2026/12/04", text(picker, R.id.tv_end_date));
        tap(picker.findViewById(R.id.btn_search));
        View rows = picker.findViewById(R.id.recycle);
        waitFor("the products delivered then", () -> findText(rows, "工业交换机S24") != null);
        // The order outside the chosen range is absent from the results.
        assertNull(findText(rows, "订单编号：DD2026120502"));

        // ll_search reopens the conditions, and tv_order_time makes the range apply to order time;
        // the later range then shows that order and drops the switch.
        tap(picker.findViewById(R.id.ll_search));
        tap(picker.findViewById(R.id.tv_order_time));
        pickDay(picker.findViewById(R.id.tv_begin_date), 2026, 12, 4);
        pickDay(picker.findViewById(R.id.tv_end_date), 2026, 12, 6);
        tap(picker.findViewById(R.id.btn_search));
        waitFor("the products ordered then", () -> findText(rows, "订单编号：DD2026120502") != null && findText(rows, "工业交换机S24") == null);
    }
}
