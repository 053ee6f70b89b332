/*
 * Tests the share feed on the main screen against a seed of 25 shares, with the top-of-feed share
 * in LI_NAS_SHARE. feed logs in with colleagues synced and waits for rows. post fills the "+"
 * screen and saves it, and detail opens a share from its feed row and waits for its header. Tests
 * then check the screens' counts and toasts and the server's shareApi, commentApi and
 * commentReplyApi records.
 */
package com.obnefen.volafox;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.comment.AddCommentActivity;
import com.obnefen.volafox.ui.comment.label.SelectLabelActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.oa.share.AddShareActivity;
import com.obnefen.volafox.ui.oa.share.DisplayShareUsersActivity;
import com.obnefen.volafox.ui.oa.share.ShareDetailActivity;
import com.obnefen.volafox.ui.oa.share.ShareReadedUsersActivity;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share feed's jobs: post a share, its detail (like, readers, visible range, revoke) and its comments. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {

    /** The main screen logged in (colleagues synced), on its share feed with the first page loaded. */
    private static MainActivity feed() {
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_share).performClick();
        // Any row at all marks the first page as loaded.
        waitFor("the feed", () -> rows(main) > 0);
        return main;
    }

    private static int rows(MainActivity main) {
        LRecyclerView feed = main.findViewById(R.id.rc_share_list);
        // The count comes from the LRecyclerViewAdapter's inner adapter rather than from the
        // wrapper.
        return ((LRecyclerViewAdapter) feed.getAdapter()).getInnerAdapter().getItemCount();
    }

    /** The share screen from the feed's "+". */
    private static AddShareActivity addShare(MainActivity main) {
        main.findViewById(R.id.layout_addShare).performClick();
        // The screen is started through its controller and returned as the activity.
        ActivityController<AddShareActivity> share = start(waitForStarted(AddShareActivity.class));
        return share.get();
    }

    /** Picks a label in the label list the feed handed on. */
    private static void label(AddShareActivity share, String name) {
        share.findViewById(R.id.layout_share_labal).performClick();
        // Robolectric does not route results between activities by itself. So the test opens the
        // label screen from the recorded request, taps a label and checks that the screen
        // finished. It then hands the result code and intent back to the share screen through
        // receiveResult.
        Intent request = waitForStarted(SelectLabelActivity.class);
        SelectLabelActivity labels = open(delivered(request));
        clickRow(findText(labels.findViewById(R.id.recycler_view), name));
        assertTrue(labels.isFinishing());
        shadowOf(share).receiveResult(request, shadowOf(labels).getResultCode(), delivered(shadowOf(labels).getResultIntent()));
    }

    /** Writes a share on the feed's "+" screen, visible to 市场部 and 王强, with a label if one is named, and saves it. */
    private static void post(MainActivity main, String text, String labelName) {
        AddShareActivity share = addShare(main);
        ((EditText) share.findViewById(R.id.edit_content)).setText(text);
        // A null labelName skips labelling, as the revoke test does.
        if (labelName != null) {
            label(share, labelName);
            assertEquals(labelName, ((TextView) share.findViewById(R.id.tv_share_label)).getText().toString());
        }
        share.findViewById(R.id.tv_add_person).performClick();
        SelectPersonActivity people = open(waitForStarted(SelectPersonActivity.class));
        // The first tab lists departments. Colleagues appear on tv_tab2, whose recycler exists
        // only after the switch, hence the wait.
        clickRow(shown(people.findViewById(R.id.recycle), "市场部"));
        people.findViewById(R.id.tv_tab2).performClick();
        waitFor("the colleagues", () -> people.findViewById(R.id.recycler) != null);
        clickRow(shown(people.findViewById(R.id.recycler), "王强"));
        people.findViewById(R.id.btn_sure).performClick();
        RecyclerView range = share.findViewById(R.id.recycle_person);
        // Two items in the range means one department and one colleague. The server stores them as
        // deptIds and relevantUserIds.
        waitFor("the chosen range", () -> range.getAdapter().getItemCount() == 2);
        findText(share.getWindow().getDecorView(), "保存").performClick();
        waitFor("the share to be saved", share::isFinishing);
    }

    /** The share's detail, opened from its row in the feed, with its header and comments loaded. */
    private static ShareDetailActivity detail(MainActivity main, String text) {
        View feed = main.findViewById(R.id.rc_share_list);
        // The share must be in the feed before it can be clicked. The detail then counts as loaded
        // once its list shows the same text.
        waitFor("the share in the feed", () -> findText(feed, text) != null);
        clickRow(findText(feed, text));
        ShareDetailActivity detail = open(waitForStarted(ShareDetailActivity.class));
        waitFor("the share's detail", () -> findText(detail.findViewById(R.id.recycler_view), text) != null);
        return detail;
    }

    /** Li Na's share, at the top of the seed's feed, with her comment and Wang Qiang's reply. */
    private static final String LI_NAS_SHARE = "第25条分享：今天拜访了客户，进展顺利。";

    @Test
    public void aShareWithALabelAndAVisibleRangeIsPostedAndShowsAtTheTopOfTheFeed() {
        MainActivity main = feed();
        post(main, "新品发布会的筹备经验", "喜报");

        JsonObject saved = server().records("shareApi").get(0);
        assertEquals("新品发布会的筹备经验", saved.get("content").getAsString());
        assertEquals("2", saved.get("tagId").getAsString());
        assertEquals("喜报", saved.get("tagName").getAsString());
        assertEquals("3", saved.get("deptIds").getAsString());
        assertEquals("u3", saved.get("relevantUserIds").getAsString());

        RecyclerView feed = main.findViewById(R.id.rc_share_list);
        waitFor("the share at the top of the feed", () -> {
            RecyclerView.ViewHolder top = feed.findViewHolderForAdapterPosition(1);
            return top != null && findText(top.itemView, "新品发布会的筹备经验") != null && findText(top.itemView, "喜报") != null;
        });
    }

    /**
     * Opening another's share counts the user as a reader, giving 1 read and 5 unread. Only an
     * author gets the revoke text.
     */
    @Test
    public void aColleaguesShareIsReadLikedAndShowsWhoReadAndLikedIt() {
        ShareDetailActivity detail = detail(feed(), LI_NAS_SHARE);
        View header = detail.findViewById(R.id.recycler_view);
        assertNotNull("read by the user as it opened", findText(header, "已读 1"));
        assertNotNull("the rest of the company", findText(header, "未读 5"));
        assertNull("only the author revokes", findText(detail.getWindow().getDecorView(), "撤回"));

        // A like selects the button, raises the count to 1 and adds "u1" to the server's
        // upUserIds.
        detail.findViewById(R.id.ibtn_love).performClick();
        waitFor("the like", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.findViewById(R.id.ibtn_love).isSelected());
        assertNotNull(findText(header, "赞 1"));
        assertEquals("u1", server().records("shareApi").get(0).getAsJsonArray("upUserIds").get(0).getAsString());

        // Tapping the like count opens the reader screen with three tabs (read, unread, liked),
        // and the liked tab, index 2, is selected.
        findText(header, "赞 1").performClick();
        ShareReadedUsersActivity readers = open(waitForStarted(ShareReadedUsersActivity.class));
        TabLayout tabs = readers.findViewById(R.id.tablayout);
        waitFor("the readers", () -> "赞(1)".contentEquals(tabs.getTabAt(2).getText()));
        assertEquals("已读(1)", tabs.getTabAt(0).getText().toString());
        assertEquals("未读(5)", tabs.getTabAt(1).getText().toString());
        assertEquals(2, tabs.getSelectedTabPosition());
        assertNotNull("the user among those who liked it", findText(readers.getWindow().getDecorView(), "张伟"));

        // The second tap unlikes, bringing both the shown count and the stored upCount back to 0.
        detail.findViewById(R.id.ibtn_love).performClick();
        waitFor("the like taken back", () -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(findText(header, "赞 0"));
        assertEquals(0, server().records("shareApi").get(0).get("upCount").getAsInt());
    }

    /**
     * The user's own share has a visible range of 3, the department's two members plus one
     * colleague, all still unread. Revoking closes the detail and removes the record, so the
     * newest stored share is the seeded top one again.
     */
    @Test
    public void ownShareShowsItsVisibleRangeAndIsRevoked() {
        MainActivity main = feed();
        post(main, "本周例会改到周四", null);
        ShareDetailActivity detail = detail(main, "本周例会改到周四");
        View header = detail.findViewById(R.id.recycler_view);
        assertNotNull("市场部's two and 王强", findText(header, "可见范围 3"));
        assertNotNull(findText(header, "未读 3"));

        findText(header, "可见范围 3").performClick();
        DisplayShareUsersActivity range = open(waitForStarted(DisplayShareUsersActivity.class));
        waitFor("the visible range", () -> findText(range.findViewById(R.id.recycle_dept), "市场部") != null);
        assertNotNull(findText(range.getWindow().getDecorView(), "王强"));

        findText(detail.getWindow().getDecorView(), "撤回").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the share revoked", detail::isFinishing);
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LI_NAS_SHARE, server().records("shareApi").get(0).get("content").getAsString());
        View feed = main.findViewById(R.id.rc_share_list);
        waitFor("the feed without it", () -> findText(feed, "本周例会改到周四") == null);
    }

    /** Writes and saves a comment or reply on the comment screen the detail started. */
    private static void comment(String text) {
        // Used for both comments and replies, since the detail starts the same AddCommentActivity
        // for each.
        AddCommentActivity screen = open(waitForStarted(AddCommentActivity.class));
        ((EditText) screen.findViewById(R.id.et_content)).setText(text);
        findText(screen.getWindow().getDecorView(), "保存").performClick();
        waitFor("the comment saved", screen::isFinishing);
    }

    /**
     * Tapping another's comment opens the reply screen at once. The reply is stored under parent
     * 22001 with the commenter's name. Tapping the user's own comment offers a choice instead.
     */
    @Test
    public void aShareIsCommentedOnACommentRepliedToAndOnesOwnCommentDeleted() {
        ShareDetailActivity detail = detail(feed(), LI_NAS_SHARE);
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        waitFor("the comments", () -> findText(comments, "客户下周来公司参观") != null);
        assertNotNull("王强's reply under it", findText(comments, "我来准备演示"));

        detail.findViewById(R.id.addComment).performClick();
        comment("祝贺！");
        waitFor("the new comment", () -> findText(comments, "祝贺！") != null && findText(comments, "评论(2)") != null);

        clickRow(shown(comments, "客户下周来公司参观"));   // not the user's own: the reply screen at once
        comment("需要我陪同吗");
        assertNotNull("the reply under her comment", shown(comments, "需要我陪同吗"));
        JsonObject reply = server().records("commentReplyApi").get(0);
        assertEquals(22001, reply.get("parentId").getAsInt());
        assertEquals("李娜", reply.get("replyToUserName").getAsString());

        clickRow(shown(comments, "祝贺！"));   // the user's own: reply or delete
        // Item 1 of the choice dialog deletes the comment.
        PickerScreens.chooseInDialog(1);
        waitFor("the comment deleted", () -> findText(comments, "祝贺！") == null);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The count sums top-level comments and replies: the seeded comment and reply plus the new
        // reply, the deleted comment no longer counting.
        assertEquals("the seed's two and the reply", 3,
                server().records("commentApi").size() + server().records("commentReplyApi").size());
    }

    /**
     * An empty text and then a missing visible range each stop the save with a toast before
     * anything is sent.
     */
    @Test
    public void aShareNeedsTextAndAVisibleRangeAndARefusedLikeIsTakenBack() {
        MainActivity main = feed();
        AddShareActivity share = addShare(main);
        View screen = share.getWindow().getDecorView();
        findText(screen, "保存").performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) share.findViewById(R.id.edit_content)).setText("周五聚餐");
        findText(screen, "保存").performClick();
        assertEquals("请选择可见范围", ShadowToast.getTextOfLatestToast());
        // The pause gives any stray request time to reach the server before the count of 25 seeded
        // shares is checked.
        sleep(300);
        waitFor("the screen", () -> true);
        assertEquals("nothing was sent", 25, server().records("shareApi").size());
        share.finish();

        ShareDetailActivity detail = detail(main, LI_NAS_SHARE);
        // With the next like call refused, the screen shows a failure toast, leaves the button
        // unselected and keeps the count at 0.
        server().refuseNext("/shareApi/thumbsUpOrDown", "服务器繁忙");
        detail.findViewById(R.id.ibtn_love).performClick();
        waitFor("the refusal", () -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.findViewById(R.id.ibtn_love).isSelected());
        assertNotNull("the count as it was", findText(detail.findViewById(R.id.recycler_view), "赞 0"));
    }
}
