/*
 * Robolectric tests drive the add-customer company form through two pickers: the customer type
 * tree and the business-card scanner. The tree helpers look a type up by name among the rows the
 * adapter currently shows, then tap it or read its tick mark, so a child type can only be found
 * after its parent has been tapped open. The scan helper stands in for the camera. It writes a
 * white JPEG where the scanner asked for the photo, optionally pairs that photo's bytes with a
 * vCard on the test server, and then hands the camera result back to the scanner. JUnit runs
 * deviceStorage before each test, ahead of any form opening.
 */
package com.obnefen.volafox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.server.Customers;
import com.obnefen.volafox.ui.crm.customer.AddCustomerActivity;
import com.obnefen.volafox.ui.crm.customer.option.CustomerTypeListActivity;
import com.obnefen.volafox.ui.crm.scanner.CardScannerActivity;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.file.FileUtils;
import com.obnefen.volafox.widget.treeview.Node;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer add form's customer type tree and its business-card scan. */
@RunWith(RobolectricTestRunner.class)
public class CustomerFormTest extends AppTest {

    /** The device's media store (the camera's output file is scanned into it as the scanner starts the camera). */
    @Before
    public void deviceStorage() {
        // Storage must report mounted and the MediaStore authority must resolve before the scanner
        // starts the camera.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(FilesTest.MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** The tree's shown row of a type. */
    private static int position(ListView tree, String name) {
        // Only the rows currently shown are searched, so a type under a closed parent gives -1,
        // which the first test relies on for 冷链物流.
        for (int i = 0; i < tree.getAdapter().getCount(); i++) {
            if (name.equals(((Node) tree.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(ListView tree, String name) {
        int i = position(tree, name);
        // The found row's fresh view and its index, passed as both position and id, go to the
        // list's item click. A name that is not shown gives -1 here, so callers open the parent
        // first.
        tree.performItemClick(tree.getAdapter().getView(i, null, tree), i, i);
    }

    private static boolean ticked(ListView tree, String name) {
        // A row counts as ticked only when its iv_tree_check is VISIBLE; INVISIBLE and GONE both
        // count as not ticked.
        return tree.getAdapter().getView(position(tree, name), null, tree).findViewById(R.id.iv_tree_check).getVisibility() == View.VISIBLE;
    }

    private static CustomerTypeListActivity typePicker(AddCustomerActivity form) {
        FormTest.field(form.getWindow().getDecorView(), "客户分类").performClick();
        CustomerTypeListActivity picker = open(waitForStarted(CustomerTypeListActivity.class));
        ListView tree = picker.findViewById(R.id.lv_tree);
        // The types are not there the moment the picker starts, so this waits until the tree has
        // at least one row.
        waitFor("the types", () -> tree.getAdapter().getCount() > 0);
        return picker;
    }

    @Test
    public void customerTypeIsPickedInTheTreeAndShownPickedAgain() {
        AddCustomerActivity form = FormTest.companyForm(ListTest.customerList());
        CustomerTypeListActivity picker = typePicker(form);
        ListView tree = picker.findViewById(R.id.lv_tree);
        assertEquals("the form's type shows ticked, the top level opened", 5, tree.getAdapter().getCount());
        assertTrue(ticked(tree, "制造业"));
        // Before any tap the cold-chain type sits under a closed parent, so it is not among the
        // shown rows.
        assertEquals(-1, position(tree, "冷链物流"));

        // Tapping the parent opens it so the child row exists; tapping the child moves the single
        // tick off 制造业.
        tap(tree, "物流");
        tap(tree, "冷链物流");
        assertTrue(ticked(tree, "冷链物流") && !ticked(tree, "制造业"));
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        TextView type = FormTest.field(form.getWindow().getDecorView(), "客户分类").findViewById(R.id.tv_select);
        // The form's tv_select text changes only after the picker confirms, so it is waited for
        // rather than read at once.
        waitFor("the type picked", () -> "冷链物流".equals(type.getText().toString()));

        // Reopening the picker checks that the tree opens down to the stored type and ticks it.
        CustomerTypeListActivity again = typePicker(form);
        ListView shown = again.findViewById(R.id.lv_tree);
        assertTrue("opened down to it", position(shown, "冷链物流") >= 0);
        assertTrue(ticked(shown, "冷链物流"));
    }

    /** The company form (the apps grid it is reached from came with the dashboard, and the card accounts with it). */
    private static AddCustomerActivity companyForm() {
        return FormTest.companyForm(ListTest.customerList());
    }

    /** The scanner the form's scan header opens, with the camera's photo of a card taken. */
    private static ActivityController<CardScannerActivity> scan(AddCustomerActivity form, String vcard) throws IOException {
        FormTest.field(form.getWindow().getDecorView(), "扫描名片，自动填写").performClick();
        // The scanner starts an image-capture intent as soon as it starts, which nextStarted takes
        // from the queue.
        ActivityController<CardScannerActivity> scanner = start(waitForStarted(CardScannerActivity.class));
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(FileUtils.getCacheDir(), "/zh_card.jpg");   // where the scanner told the camera to write
        // A 90×54 white bitmap, written as JPEG at quality 90, stands in for the photo.
        Bitmap card = Bitmap.createBitmap(90, 54, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With a null vCard the server gets no card for this photo; with a vCard, Customers.card
        // hands it these exact bytes together with the card.
        if (vcard != null) {
            Customers.card(server(), Files.readAllBytes(photo.toPath()), vcard);
        }
        // RESULT_OK with null data mimics a camera that wrote to the file it was given and
        // returned nothing else.
        shadowOf(scanner.get()).receiveResult(camera, Activity.RESULT_OK, null);
        return scanner;
    }

    @Test
    public void scannedCardFillsTheNewCustomersNameContactAndPhone() throws IOException {
        AddCustomerActivity form = companyForm();
        // The card accounts reach SettingsPrefs after the form opens; waiting makes the scan take
        // the account path, not the one the last test covers.
        waitFor("the card accounts", () -> !SettingsPrefs.getCardJson().isEmpty());
        CardScannerActivity scanner = scan(form, "BEGIN:VCARD\nVERSION:2.1\n"
                + "FN;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:=E5=91=A8=E6=98=8E\n"
                + "ORG:Yunfan Technology Co., Ltd.;\nTITLE:Sales Director;\nTEL;CELL:+8613912345678\n"
                + "TEL;WORK:0571-88886666\nADR;WORK:;;90 Wensan Road;Hangzhou;Zhejiang;310012;China\nEND:VCARD\n").get();
        waitFor("the card read", scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // The scanner's result intent is passed to the form by hand, with a request intent naming
        // the scanner.
        shadowOf(form).receiveResult(new Intent(form, CardScannerActivity.class), Activity.RESULT_OK, shadowOf(scanner).getResultIntent());

        View root = form.getWindow().getDecorView();
        // ORG becomes the customer name, and the TEL;CELL number is expected without its +86
        // prefix.
        assertEquals("Yunfan Technology Co., Ltd.", ((EditText) FormTest.field(root, "客户名称").findViewById(R.id.et_input)).getText().toString());
        assertEquals("周明", ((EditText) FormTest.field(root, "联系人").findViewById(R.id.et_input)).getText().toString());
        assertEquals("13912345678", ((EditText) FormTest.field(root, "联系电话").findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void withoutCardAccountsTheVendorsRecognitionIsUsedAndACardItCannotReadIsRefused() throws IOException {
        // The server's cardAccounts records are cleared before the form opens, so SettingsPrefs
        // receives an empty card JSON.
        server().records("cardAccounts").clear();
        AddCustomerActivity form = companyForm();
        assertEquals("no accounts handed over", "", SettingsPrefs.getCardJson());
        CardScannerActivity scanner = scan(form, "BEGIN:VCARD\nFN:Nobody\nEND:VCARD\n").get();
        waitFor("the vendor's answer", scanner::isFinishing);
        // The unreadable card ends with the failure toast and a cancelled result.
        assertEquals("识别名片失败,请您重试!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }
}
