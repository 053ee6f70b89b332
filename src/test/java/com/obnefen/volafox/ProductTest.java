package com.obnefen.volafox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.crm.product.ProductDetailActivity;
import com.obnefen.volafox.ui.crm.product.ProductListActivity;
import com.obnefen.volafox.ui.home.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Products: the catalogue with its type filter, a product's detail, choosing product lines for a record, picking. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest extends AppTest {

    /** The catalogue as the apps grid opens it, with its products. */
    static ProductListActivity catalogue() {
        MainActivity main = LoginTest.loggedIn().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(PickerScreens.shown(main.findViewById(R.id.recycle), "产品"));
        ProductListActivity list = open(waitForStarted(ProductListActivity.class));
        waitFor("the products", () -> findText(list.findViewById(R.id.recycler_view), "工业交换机S24") != null);
        return list;
    }

    /** Lets the screen draw until its filter drawer has slid open (it moves a frame at a time). */
    static void drawerOpens(Activity screen, int drawerId) {
        DrawerLayout drawer = screen.findViewById(drawerId);
        View root = screen.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor("the filter drawer", () -> {
            root.draw(frame);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return drawer.isDrawerOpen(Gravity.END);
        });
    }

    /** The row of a record screen's field list that shows this text. */
    static View row(View fields, String text) {
        View view = findText(fields, text);
        while (view.getParent() != fields) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps a type in the catalogue's type filter. */
    private static void chooseType(ProductListActivity list, String type) {
        View types = list.findViewById(R.id.recycle);
        waitFor("the type " + type, () -> findText(types, type) != null);
        findText(types, type).performClick();
    }

    @Test
    public void catalogueShowsTheProductsOfTheTypeChosenInTheFilterAndItsSubtypes() {
        ProductListActivity list = catalogue();
        View rows = list.findViewById(R.id.recycler_view);
        assertNotNull(findText(rows, "温度传感器T100"));
        assertNotNull(findText(rows, "1,200"));

        list.findViewById(R.id.toolbar_iv_filter).performClick();
        drawerOpens(list, R.id.drawer_layout);
        chooseType(list, "传感器");
        chooseType(list, "温度传感器");
        waitFor("the temperature sensors only", () -> findText(rows, "工业交换机S24") == null && findText(rows, "温度传感器T100") != null);
        assertNull(findText(rows, "压力传感器P200"));

        list.findViewById(R.id.toolbar_iv_filter).performClick();
        drawerOpens(list, R.id.drawer_layout);
        chooseType(list, "全部传感器");
        waitFor("every sensor", () -> findText(rows, "压力传感器P200") != null);
        assertNull(findText(rows, "工业交换机S24"));

        list.findViewById(R.id.toolbar_iv_filter).performClick();
        drawerOpens(list, R.id.drawer_layout);
        list.findViewById(R.id.filter_back).performClick();
        chooseType(list, "全部分类");
        waitFor("every product", () -> findText(rows, "工业交换机S24") != null);
    }

    @Test
    public void productDetailShowsItsFieldsAndLinksItsIntroductionPage() {
        ProductListActivity list = catalogue();
        clickRow(findText(list.findViewById(R.id.recycler_view), "工业路由器R100"));
        Intent opened = waitForStarted(ProductDetailActivity.class);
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
        assertEquals(server().url() + "//productH5/productIntroduction?dataId=9104", page.getStringExtra("url"));
    }
}
