package com.obnefen.volafox;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.comment.AddCommentActivity;
import com.obnefen.volafox.ui.field.activity.ImagePickActivity;
import com.obnefen.volafox.ui.field.activity.NormalFilePickActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.approve.AddApproveActivity;
import com.obnefen.volafox.ui.oa.approve.ApproveDetailActivity;
import com.obnefen.volafox.ui.oa.approve.ApproveKeyNodeActivity;
import com.obnefen.volafox.ui.oa.approve.ApproveListActivity;
import com.obnefen.volafox.ui.oa.approve.ApproveNextStepActivity;
import com.obnefen.volafox.ui.oa.approve.DealApproveActivity;
import com.obnefen.volafox.ui.oa.report.OASelectTypeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obnefen.volafox.PickerScreens.chooseInDialog;
import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Approvals: the boxes, a new approval, its detail, passing, rejecting and handing it on, its flow and comments. */
@RunWith(RobolectricTestRunner.class)
public class ApproveTest extends AppTest {

    /** The approval list as the apps grid opens it, with every approval the user takes part in. */
    static ApproveListActivity approvals() {
        // The list is reached through the apps grid so it gets the intent the app builds;
        // waitForStarted asserts that the started screen is ApproveListActivity before open
        // creates it.
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_application).performClick();
        clickRow(shown(main.findViewById(R.id.recycle), "审批"));
        ApproveListActivity list = open(waitForStarted(ApproveListActivity.class));
        // Four rows is the seeded "all" box. Waiting on the count, not on a single row, keeps a
        // test from starting before the whole first load has arrived.
        waitFor("the approvals", () -> ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount() == 4);
        return list;
    }

    /**
     * Counts the adapter's items rather than the laid-out child views, so rows scrolled out of
     * view still count.
     */
    private static int rows(ApproveListActivity list) {
        return ListTest.rows(list.findViewById(R.id.recycler_view)).getItemCount();
    }

    /** The detail of an approval, opened from its row in the list. */
    static ApproveDetailActivity detail(ApproveListActivity list, String row) {
        // The detail fills its top name only after the server answers, so an empty name means the
        // screen is not ready yet.
        clickRow(shown(list.findViewById(R.id.recycler_view), row));
        ApproveDetailActivity detail = open(waitForStarted(ApproveDetailActivity.class));
        waitFor("the detail", () -> ((TextView) detail.findViewById(R.id.top_tv_name)).getText().length() > 0);
        return detail;
    }

    /**
     * The toolbar title opens the box popup. Item 1 is the user's own approvals, 2 those waiting
     * on the user and 3 those copied to the user, as the first test checks by title and row count.
     */
    private static void box(ApproveListActivity list, int item) {
        list.findViewById(R.id.toolbar_tv_title).performClick();
        // Takes the application's latest popup window, so this must run straight after the click
        // that showed it. The row view is made by the adapter for that position, so no layout pass
        // of the popup is needed.
        ListView ranges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_menu);
        ranges.performItemClick(ranges.getAdapter().getView(item, null, ranges), item, item);
    }

    /** Taps an item of the detail's more menu. */
    private static void menu(ApproveDetailActivity detail, int item) {
        detail.findViewById(R.id.toolbar_iv_more).performClick();
        // Same mechanism as box: the latest popup window is the menu the click above just opened.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_menu);
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
    }

    private static void confirm() {
        // The dialog can appear only after a request returns, so this waits for it. The positive
        // button of whichever dialog showed last is then pressed.
        waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks colleagues on the person picker the app opened and confirms. */
    private static void pick(String... names) {
        // The picker must already have been started by the click before this call. btn_sure hands
        // the chosen people back to the screen that asked for them.
        SelectPersonActivity people = open(waitForStarted(SelectPersonActivity.class));
        for (String name : names) {
            clickRow(shown(people.findViewById(R.id.recycler), name));
        }
        people.findViewById(R.id.btn_sure).performClick();
    }

    /** The add button of a person field, found by its label. */
    private static View addPerson(View root, String label) {
        // Climbs from the label until an ancestor holds tv_add_person, so the button found belongs
        // to that label's field. A label that is not on screen makes findText return null, and the
        // loop then throws.
        View view = findText(root, label);
        while (view.findViewById(R.id.tv_add_person) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(R.id.tv_add_person);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The people of an approval's steps, first first, with what each did (0 applied, 1 agreed, 2 rejected, 3 waiting, 4 handed on). */
    private static List<String> steps(int approveId) {
        // Inserting at index 0 reverses the record order. The assertions read the result with the
        // applicant first, for example "u4:0", "u1:1", "u6:3" after a pass.
        List<String> steps = new ArrayList<>();
        for (JsonObject step : server().records("approveProcessApi")) {
            if (step.get("approveId").getAsInt() == approveId) {
                steps.add(0, step.get("userId").getAsString() + ":" + step.get("status").getAsInt());
            }
        }
        return steps;
    }

    private static JsonObject approval(int id) {
        // Returns null once the approval is gone, which the deletion test relies on.
        for (JsonObject approval : server().records("approveApi")) {
            if (approval.get("id").getAsInt() == id) {
                return approval;
            }
        }
        return null;
    }

    @Test
    public void theBoxesSortTheApprovalsByTheUsersPart() {
        ApproveListActivity list = approvals();
        assertEquals("全部审批", text(list.findViewById(R.id.toolbar_tv_title)));
        TextView leave = shown(list.findViewById(R.id.recycler_view), "李娜 · 请假");
        // The approver label is a sibling of the title, so the title's parent is searched for it.
        assertEquals("审批人", text(((View) leave.getParent()).findViewById(R.id.tv_approve_label)));

        box(list, 2);
        waitFor("the approvals waiting on the user", () -> rows(list) == 2);
        assertEquals("待我审批", text(list.findViewById(R.id.toolbar_tv_title)));
        assertNotNull(shown(list.findViewById(R.id.recycler_view), "赵敏 · 报销"));

        box(list, 3);
        waitFor("the approvals copied to the user", () -> rows(list) == 1);
        assertNotNull(shown(list.findViewById(R.id.recycler_view), "黄磊 · 请假"));
        // Here the status view sits two levels above the title, one level higher than the label
        // checked above.
        assertEquals("已通过", text(((View) findText(list.findViewById(R.id.recycler_view), "黄磊 · 请假").getParent().getParent())
                .findViewById(R.id.tv_approve_status)));

        box(list, 1);
        waitFor("the user's own approvals", () -> rows(list) == 1);
        assertNotNull(shown(list.findViewById(R.id.recycler_view), "张伟 · 报销"));
    }

    @Test
    public void aNewApprovalGoesToThePickedApproverAndIsCopiedToThePickedColleague() {
        ApproveListActivity list = approvals();
        // The add button opens the type chooser first; picking a type there opens the form.
        list.findViewById(R.id.fab).performClick();
        OASelectTypeActivity types = open(waitForStarted(OASelectTypeActivity.class));
        clickRow(findText(types.getWindow().getDecorView(), "请假"));
        AddApproveActivity form = open(waitForStarted(AddApproveActivity.class));
        View root = form.getWindow().getDecorView();
        // The form builds its fields after the screen opens, so the test waits for one label
        // before filling in values.
        waitFor("the form", () -> findText(root, "请假天数") != null);
        ((EditText) FormTest.field(root, "请假事由").findViewById(R.id.et_input)).setText("感冒发烧");
        ((EditText) FormTest.field(root, "请假天数").findViewById(R.id.et_input)).setText("1");
        FormTest.submit(form);

        ApproveNextStepActivity next = open(waitForStarted(ApproveNextStepActivity.class));
        View steps = next.getWindow().getDecorView();
        // Submitting before an approver is picked is refused with a toast, and the step screen
        // stays open.
        findText(steps, "提交").performClick();
        assertEquals("请选择下一步审批人", ShadowToast.getTextOfLatestToast());
        addPerson(steps, "选择审批人").performClick();
        pick("黄磊");
        addPerson(steps, "选择抄送人").performClick();
        pick("陈静");
        // Picked people reach this screen after the picker closes, so both names are awaited
        // before submitting again.
        waitFor("the people", () -> findText(steps, "陈静") != null && findText(steps, "黄磊") != null);
        findText(steps, "提交").performClick();

        waitFor("the approval to be sent", next::isFinishing);
        assertTrue("the form closes with it", form.isFinishing());
        // Record 0 is read as the approval just sent; the seeded approvals lie behind it.
        JsonObject sent = server().records("approveApi").get(0);
        assertEquals("感冒发烧", sent.getAsJsonObject("values").get("reason").getAsString());
        assertEquals("[\"u2\"]", sent.get("ccUserIds").toString());
        // The applicant's step has status 0 and the picked approver's step waits with 3. The
        // copied colleague appears only in ccUserIds, not as a step.
        assertEquals(List.of("u1:0", "u5:3"), steps(sent.get("id").getAsInt()));
        // Five rows are the seeded four plus the new one, which shows that the list refreshed
        // after the send.
        waitFor("the list with it", () -> rows(list) == 5);
    }

    @Test
    public void theStarterUrgesCopiesToMoreAndDeletes() {
        ApproveListActivity list = approvals();
        ApproveDetailActivity detail = detail(list, "张伟 · 报销");
        View root = detail.getWindow().getDecorView();
        assertEquals("审批中", text(detail.findViewById(R.id.top_tv_status)));
        assertNotNull(findText(detail.findViewById(R.id.field_layout), "680.00"));
        assertNotNull("copied to", findText(detail.findViewById(R.id.field_layout), "陈静"));

        // The urge is offered in the flow's action area because the user started this approval.
        findText(detail.findViewById(R.id.layout_flow_action), "催办").performClick();
        confirm();
        waitFor("the urge", () -> "已提醒赵敏审批".equals(ShadowToast.getTextOfLatestToast()));
        // The server marks the urge on the approval itself through warnFlag.
        assertEquals(1, approval(19402).get("warnFlag").getAsInt());

        // Adding a copy colleague needs the picker, then a confirmation, before anything is sent.
        menu(detail, 0);   // 抄送
        pick("王强");
        confirm();
        waitFor("the copy", () -> approval(19402).getAsJsonArray("ccUserIds").size() == 2);
        // The detail lists copied people as one comma-joined text, so it must match the whole
        // string.
        waitFor("the detail with him", () -> findText(detail.findViewById(R.id.field_layout), "陈静,王强") != null);

        menu(detail, 1);   // 删除
        confirm();
        waitFor("the deletion", detail::isFinishing);
        // Deleting removes the approval together with all of its steps.
        assertNull(approval(19402));
        assertTrue(steps(19402).isEmpty());
    }

    /** Passes the approval on its detail, with 同意 as the memo. */
    private static void pass(ApproveDetailActivity detail) {
        // Passing goes through DealApproveActivity. The memo is typed there, and 确定 asks for
        // confirmation before sending.
        findText(detail.findViewById(R.id.layout_flow_action), "通过").performClick();
        DealApproveActivity deal = open(waitForStarted(DealApproveActivity.class));
        ((EditText) deal.findViewById(R.id.et_content)).setText("同意");
        findText(deal.getWindow().getDecorView(), "确定").performClick();
        confirm();
        waitFor("the pass", deal::isFinishing);
    }

    @Test
    public void passingMovesTheApprovalToItsNextApprover() {
        ApproveListActivity list = approvals();
        ApproveDetailActivity detail = detail(list, "李娜 · 请假");
        pass(detail);

        // The user's waiting step becomes agreed (1), and a waiting step (3) is added for the next
        // approver.
        assertEquals(List.of("u4:0", "u1:1", "u6:3"), steps(19401));
        assertEquals("still under way", 0, approval(19401).get("proceStatus").getAsInt());
        // Once the user has acted, the flow's action buttons disappear from the still open detail.
        waitFor("the detail without the user's actions", () -> findText(detail.findViewById(R.id.layout_flow_action), "通过") == null);
        assertNotNull(findText(detail.findViewById(R.id.recycler_view), "赵敏(待审批)"));
        assertNotNull(findText(detail.findViewById(R.id.recycler_view), "同意"));
    }

    @Test
    public void handingOnNeedsAPersonAndGivesTheApprovalToThem() {
        ApproveListActivity list = approvals();
        ApproveDetailActivity detail = detail(list, "李娜 · 请假");
        findText(detail.findViewById(R.id.layout_flow_action), "转交").performClick();
        DealApproveActivity deal = open(waitForStarted(DealApproveActivity.class));
        // 确定 with no person picked still shows the confirmation dialog. The refusal toast comes
        // only after it is confirmed.
        findText(deal.getWindow().getDecorView(), "确定").performClick();
        confirm();
        waitFor("the refusal", () -> "请先选择转交人".equals(ShadowToast.getTextOfLatestToast()));
        deal.findViewById(R.id.layout_transfer_person).performClick();
        pick("王强");
        waitFor("the person", () -> "王强".equals(text(deal.findViewById(R.id.tv_next_person))));
        findText(deal.getWindow().getDecorView(), "确定").performClick();
        confirm();
        waitFor("the hand-on", deal::isFinishing);
        // The user's step becomes handed on (4), and the picked colleague gets a new waiting step
        // (3).
        assertEquals(List.of("u4:0", "u1:4", "u3:3"), steps(19401));
        waitFor("the detail without the user's actions", () -> findText(detail.findViewById(R.id.layout_flow_action), "转交") == null);
    }

    @Test
    public void rejectingEndsTheApproval() {
        ApproveDetailActivity other = detail(approvals(), "赵敏 · 报销");
        findText(other.findViewById(R.id.layout_flow_action), "驳回").performClick();
        DealApproveActivity reject = open(waitForStarted(DealApproveActivity.class));
        findText(reject.getWindow().getDecorView(), "确定").performClick();
        confirm();
        waitFor("the rejection", reject::isFinishing);
        // proceStatus 2 marks the approval as rejected, while 0 above meant still under way.
        assertEquals(2, approval(19404).get("proceStatus").getAsInt());
        waitFor("the detail's status", () -> "已驳回".equals(text(other.findViewById(R.id.top_tv_status))));
    }

    @Test
    public void theLastApproversPassEndsTheApproval() {
        ApproveDetailActivity detail = detail(approvals(), "赵敏 · 报销");
        pass(detail);
        // The last approver's pass adds no new waiting step, and the detail then shows the
        // approval as passed.
        assertEquals(List.of("u6:0", "u1:1"), steps(19404));
        waitFor("the detail's status", () -> "已通过".equals(text(detail.findViewById(R.id.top_tv_status))));
    }

    @Test
    public void theFlowsNodesTakeCommentsWithPicturesAndAttachmentsAndReplies() throws IOException {
        // Puts one document and one camera photo into the device's media store, so the two pickers
        // below each find exactly one entry.
        FilesTest.MediaProvider media = FilesTest.deviceWithUploads();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        dir.mkdirs();
        File handover = new File(dir, "handover.pdf");
        java.nio.file.Files.write(handover.toPath(), "交接清单".getBytes("UTF-8"));
        media.add(handover, false);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        File photo = new File(camera, "IMG_0101.jpg");
        // A small solid-colour JPEG whose bytes are compared exactly with what the server stored.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        media.add(photo, true);

        ApproveListActivity list = approvals();
        ApproveDetailActivity detail = detail(list, "黄磊 · 请假");
        // The key-node screen lists the flow's nodes; a node's row is where comments are added.
        detail.findViewById(R.id.tv_process_more).performClick();
        ApproveKeyNodeActivity nodes = open(waitForStarted(ApproveKeyNodeActivity.class));
        android.support.v7.widget.RecyclerView flow = nodes.findViewById(R.id.recycler_view);
        TextView agreed = shown(flow, "李娜(销售部/销售)");
        assertNotNull(findText(flow, "同意，注意交接"));
        assertNotNull(findText(flow, "已同意"));

        clickRow(agreed);
        AddCommentActivity comment = open(waitForStarted(AddCommentActivity.class));
        // An empty comment is refused with a toast, and the screen stays open for input.
        findText(comment.getWindow().getDecorView(), "保存").performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.et_content)).setText("已安排交接");
        comment.findViewById(R.id.iv_add_file).performClick();
        chooseInDialog(0);   // 文档
        NormalFilePickActivity documents = open(waitForStarted(NormalFilePickActivity.class));
        android.support.v7.widget.RecyclerView found = documents.findViewById(R.id.recycle);
        waitFor("the documents", () -> findText(found, "handover") != null);
        clickRow(findText(found, "handover"));
        // The button text carries the picked count out of the limit of 12, so the text has to
        // match exactly.
        findText(documents.getWindow().getDecorView(), "确定(1/12)").performClick();
        android.support.v7.widget.RecyclerView attached = comment.findViewById(R.id.layout_file).findViewById(R.id.recycle);
        // The attachment counts as uploaded once its row shows the pdf icon.
        waitFor("the attachment uploaded", () -> attached.getChildCount() == 1 && shadowOf(((ImageView) attached.getChildAt(0)
                .findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId() == R.drawable.icon_pdf);
        comment.findViewById(R.id.iv_add_image).performClick();
        chooseInDialog(1);   // 从手机相册中选择
        ImagePickActivity album = open(waitForStarted(ImagePickActivity.class));
        android.support.v7.widget.RecyclerView grid = album.findViewById(R.id.rv_image_pick);
        waitFor("the camera's photo", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.cbx).performClick();
        findText(album.getWindow().getDecorView(), "确定(1/12)").performClick();
        android.support.v7.widget.RecyclerView pictures = comment.findViewById(R.id.layout_image).findViewById(R.id.recycle_picture);
        // A picture counts as uploaded once its view_layer overlay is gone.
        waitFor("the picture uploaded", () -> pictures.getChildCount() == 1
                && pictures.getChildAt(0).findViewById(R.id.view_layer).getVisibility() == View.GONE);
        findText(comment.getWindow().getDecorView(), "保存").performClick();
        waitFor("the comment", comment::isFinishing);
        JsonObject saved = server().records("commentApi").get(0);
        // The image url is the server url, a slash and the object key. For a url U and an image at
        // U/k, dropping length + 1 characters leaves k.
        String imageKey = saved.getAsJsonArray("images").get(0).getAsJsonObject().get("url").getAsString()
                .substring(server().url().length() + 1);
        assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), server().object(imageKey));
        // Module "3" and dataId 19506 tie the comment to this flow's node, and the deletion check
        // below uses the same pair.
        assertEquals("3", saved.get("module").getAsString());
        assertEquals("19506", saved.get("dataId").getAsString());
        JsonObject file = saved.getAsJsonArray("files").get(0).getAsJsonObject();
        assertArrayEquals(java.nio.file.Files.readAllBytes(handover.toPath()), server().object(file.get("key").getAsString()));

        TextView shownComment = shown(nodes.findViewById(R.id.recycler_view), "已安排交接");
        // The attachment name shows in the comment's row two levels above its text.
        assertNotNull("the attachment under the comment", findText((View) shownComment.getParent().getParent(), "handover.pdf"));
        clickRow(shownComment);
        // A comment's row offers reply (0) and delete (1); the reply screen's hint names the
        // author of the comment.
        chooseInDialog(0);   // 回复
        AddCommentActivity reply = open(waitForStarted(AddCommentActivity.class));
        assertEquals("回复 张伟", ((EditText) reply.findViewById(R.id.et_content)).getHint().toString());
        ((EditText) reply.findViewById(R.id.et_content)).setText("收到");
        findText(reply.getWindow().getDecorView(), "保存").performClick();
        waitFor("the reply", reply::isFinishing);
        // A reply is stored apart from the comment and points back to it through parentId.
        assertEquals(saved.get("id").getAsString(), server().records("commentReplyApi").get(0).get("parentId").getAsString());
        waitFor("the reply under the comment", () -> findText(nodes.findViewById(R.id.recycler_view), "收到") != null);

        clickRow(shown(nodes.findViewById(R.id.recycler_view), "已安排交接"));
        chooseInDialog(1);   // 删除
        // Deletion is confirmed on the server first; the node list drops the comment only after it
        // refreshes.
        waitFor("the deletion", () -> server().records("commentApi").stream()
                .noneMatch(c -> c.get("module").getAsString().equals("3") && c.get("dataId").getAsString().equals("19506")));
        waitFor("the node without it", () -> findText(nodes.findViewById(R.id.recycler_view), "已安排交接") == null);
    }
}
