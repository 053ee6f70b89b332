/*
 * Tests a customer's follow-ups: picking a label, attaching a photo and a document from device
 * storage, saving, and where the saved follow-up then appears. Before each test, FilesTest sets up
 * the device for uploads, and the returned media provider is kept so a test can register files it
 * writes to external storage; the album and file pickers then list those files. followList opens
 * the customer's follow-up list from tab 1 of the detail and waits for its two seeded rows. The
 * second test checks that a label naming a business offers an order form after the save.
 */
package com.obnefen.volafox;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.comment.label.SelectLabelActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.crm.customer.follow.AddCustomerFollowActivity;
import com.obnefen.volafox.ui.crm.customer.follow.CustomerFollowDetailActivity;
import com.obnefen.volafox.ui.crm.customer.follow.CustomerFollowListActivity;
import com.obnefen.volafox.ui.crm.order.AddOrderActivity;
import com.obnefen.volafox.ui.field.activity.ImagePickActivity;
import com.obnefen.volafox.ui.field.activity.NormalFilePickActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obnefen.volafox.PickerScreens.chooseInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A customer's follow-ups: the list reached from the detail's follow-up tab, adding one, its detail. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFollowTest extends AppTest {

    /**
     * Set before each test and used to register the files a test creates, so the pickers can find
     * them.
     */
    private FilesTest.MediaProvider media;

    @Before
    public void deviceStorage() {
        media = FilesTest.deviceWithUploads();
    }

    /**
     * Writes a 120 by 90 solid blue JPEG at quality 90. try-with-resources on the passed stream
     * closes it once compress returns.
     */
    private static void jpeg(OutputStream out) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (out) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The customer's follow-up list as the detail's follow-up tab opens it, loaded. */
    private static CustomerFollowListActivity followList(CustomerDetailsActivity detail) {
        // Tab 1 of the customer detail holds the follow-ups and the button that opens the full
        // list.
        CustomerTest.tab(detail, 1).findViewById(R.id.tv_all_follow).performClick();
        CustomerFollowListActivity list = open(delivered(waitForStarted(CustomerFollowListActivity.class)));
        waitFor("the customer's follow-ups", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == 2);
        return list;
    }

    @Test
    public void followUpWithALabelAPhotoAndADocumentShowsInTheListTheTabAndItsDetail() throws IOException {
        // A small file with a PDF header is written under Documents and registered with the media
        // provider as a non-image, so the document picker lists it.
        File documents = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        documents.mkdirs();
        File offer = new File(documents, "报价单.pdf");
        try (FileOutputStream out = new FileOutputStream(offer)) {
            out.write("%PDF-1.4 报价".getBytes("UTF-8"));
        }
        media.add(offer, false);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        File photo = new File(camera, "IMG_0001.jpg");
        jpeg(new FileOutputStream(photo));
        // The photo is registered as an image, which makes it the single entry of the album grid.
        media.add(photo, true);
        CustomerDetailsActivity detail = CustomerTest.detail();
        CustomerFollowListActivity list = followList(detail);
        list.findViewById(R.id.toolbar_iv_add).performClick();
        AddCustomerFollowActivity add = open(delivered(waitForStarted(AddCustomerFollowActivity.class)));
        View root = add.getWindow().getDecorView();
        // Saving with empty content is refused with a toast before any label or attachment is set.
        findText(root, "保存").performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_content)).setText("确认签约，下周送合同");

        add.findViewById(R.id.tv_label).performClick();
        Intent labels = waitForStarted(SelectLabelActivity.class);
        SelectLabelActivity picker = open(delivered(labels));
        clickRow(findText(picker.findViewById(R.id.recycler_view), "上门拜访"));
        // The label picker's result is handed back by hand, paired with the intent the add screen
        // started.
        shadowOf(add).receiveResult(labels, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("上门拜访", CustomerTest.text(add, R.id.tv_label));

        add.findViewById(R.id.iv_add_image).performClick();
        chooseInDialog(1);   // 从手机相册中选择
        ImagePickActivity album = open(waitForStarted(ImagePickActivity.class));
        RecyclerView grid = album.findViewById(R.id.rv_image_pick);
        // The grid should hold only the one registered photo.
        waitFor("the camera's photo", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.cbx).performClick();
        // The confirm button reads as 1 of a 12-item limit once the photo is ticked.
        findText(album.getWindow().getDecorView(), "确定(1/12)").performClick();
        RecyclerView pictures = add.findViewById(R.id.recycle_picture);
        // The photo counts as uploaded once its overlay view is hidden, not merely when it is
        // listed.
        waitFor("the photo uploaded", () -> pictures.getChildCount() == 1
                && pictures.getChildAt(0).findViewById(R.id.view_layer).getVisibility() == View.GONE);

        add.findViewById(R.id.iv_add_file).performClick();
        chooseInDialog(0);   // 文档
        NormalFilePickActivity files = open(waitForStarted(NormalFilePickActivity.class));
        waitFor("the documents", () -> findText(files.findViewById(R.id.recycle), "报价单") != null);
        clickRow(findText(files.findViewById(R.id.recycle), "报价单"));
        findText(files.getWindow().getDecorView(), "确定(1/12)").performClick();
        RecyclerView attachments = add.findViewById(R.id.layout_file).findViewById(R.id.recycle);
        // The document row is done when its state icon becomes the PDF drawable.
        waitFor("the document uploaded", () -> attachments.getChildCount() == 1 && shadowOf(((ImageView) attachments
                .getChildAt(0).findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId() == R.drawable.icon_pdf);

        findText(root, "保存").performClick();
        waitFor("the save", add::isFinishing);
        JsonObject saved = server().records("customerFeedApi").get(0);
        assertEquals("2101", saved.get("customerId").getAsString());
        assertEquals("上门拜访", saved.get("labelName").getAsString());
        // The image and file lists are stored as JSON text inside string fields, so they are
        // parsed before counting.
        assertEquals(1, new JsonParser().parse(saved.get("imageJson").getAsString()).getAsJsonArray().size());
        JsonArray sent = new JsonParser().parse(saved.get("fileJson").getAsString()).getAsJsonArray();
        assertEquals("报价单.pdf", sent.get(0).getAsJsonObject().get("filename").getAsString());

        LRecyclerView rows = list.findViewById(R.id.recycler_view);
        // Three rows are the two seeded follow-ups plus the new one.
        waitFor("the list with it", () -> ListTest.rows(rows).getItemCount() == 3 && findText(rows, "确认签约，下周送合同") != null);
        View tab = CustomerTest.tab(detail, 1);
        // The detail's follow-up tab also refreshes and shows the new entry.
        waitFor("the tab with it", () -> findText(tab, "确认签约，下周送合同") != null);

        clickRow(findText(rows, "确认签约，下周送合同"));
        CustomerFollowDetailActivity follow = open(waitForStarted(CustomerFollowDetailActivity.class));
        View page = follow.getWindow().getDecorView();
        waitFor("the follow-up", () -> findText(page, "确认签约，下周送合同") != null);
        assertNotNull(findText(page, "上门拜访"));
        assertNotNull(findText(page, "张伟"));
        assertEquals(View.VISIBLE, follow.findViewById(R.id.pictures_layout).getVisibility());
        assertNotNull(findText(follow.findViewById(R.id.files_layout), "报价单.pdf"));
    }

    @Test
    public void aLabelNamingABusinessOffersToAddItForTheCustomerAfterSaving() {
        CustomerDetailsActivity detail = CustomerTest.detail();
        detail.findViewById(R.id.fab).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitFor("the popup", () -> findText(popup, "跟进记录") != null);
        ((View) findText(popup, "跟进记录").getParent()).performClick();
        AddCustomerFollowActivity add = open(delivered(waitForStarted(AddCustomerFollowActivity.class)));
        ((EditText) add.findViewById(R.id.et_content)).setText("客户同意下单");
        add.findViewById(R.id.tv_label).performClick();
        Intent labels = waitForStarted(SelectLabelActivity.class);
        SelectLabelActivity picker = open(delivered(labels));
        clickRow(findText(picker.findViewById(R.id.recycler_view), "签订单"));
        shadowOf(add).receiveResult(labels, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        findText(add.getWindow().getDecorView(), "保存").performClick();
        // After saving, a dialog offers the next step, and the follow-up is already stored before
        // that dialog is answered.
        waitFor("the offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("客户同意下单", server().records("customerFeedApi").get(0).get("content").getAsString());
        CustomerTest.confirm();
        Intent order = waitForStarted(AddOrderActivity.class);
        // Confirming the dialog opens the order form with the customer id and the owner user id as
        // string extras.
        assertEquals("2101", order.getStringExtra("KEY_ADD_CUSTOMER_ID"));
        assertEquals("u1", order.getStringExtra("OWNER_USER_ID"));
        // The add screen finishes itself once the order form is started.
        assertTrue(add.isFinishing());
    }
}
