/*
 * Exercises the message centre from the dashboard. The types() helper logs in, opens the type list
 * from the 消息中心 dashboard row and waits until the 审批消息 type shows, and every test starts there.
 * From there the tests follow taps into a type's list, a text message, the unread-only list, the
 * settings screen and web pages. They check both what the screens show and what the server records
 * for read marks and push settings, read back through status. Results between screens are handed
 * over by hand with receiveResult, and a list reloads only after that call.
 */
package com.obnefen.volafox;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.crm.customer.detail.CustomerDetailsActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.msg.AdminDataMsgListActivity;
import com.obnefen.volafox.ui.home.msg.HomeMsgListActivity;
import com.obnefen.volafox.ui.home.msg.HomeMsgTextActivity;
import com.obnefen.volafox.ui.home.msg.HomeMsgTypeListActivity;
import com.obnefen.volafox.ui.home.msg.MsgSettingActivity;
import com.obnefen.volafox.ui.home.msg.SystemMsgListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre: its types, a type's messages, a text message, read marks, push settings, notices. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends AppTest {

    /** The message types, opened from the dashboard's 消息中心 header. */
    private static HomeMsgTypeListActivity types() {
        // Finds the 消息中心 row in the main fragment's recycler, taps it and opens the started type
        // list. The helper returns only once the approvals type is rendered, so callers can look
        // up rows at once.
        MainActivity main = LoginTest.loggedIn().get();
        RecyclerView dashboard = main.findViewById(R.id.fm_main).findViewById(R.id.recycler_view);
        clickRow(PickerScreens.shown(dashboard, "消息中心"));
        HomeMsgTypeListActivity types = open(waitForStarted(HomeMsgTypeListActivity.class));
        waitFor("the types", () -> findText(types.findViewById(R.id.recycler_view), "审批消息") != null);
        return types;
    }

    /**
     * Reads a message's readStatus from the server's record. In these tests "1" means unread and
     * "2" means read: marking 301 read turns it to "2", while 302 stays at "1".
     */
    private static String status(int id) {
        return server().message(id).get("readStatus").getAsString();
    }

    @Test
    public void aTypesMessagesAreReadOneByOneOrAllAtOnce() {
        HomeMsgTypeListActivity types = types();
        View approvals = findText(types.findViewById(R.id.recycler_view), "审批消息");
        // The unread badge sits in the same row as the type label, so it is found through the
        // label's parent.
        assertEquals("the type's unread", "2", ((TextView) ((View) approvals.getParent()).findViewById(R.id.tv_msg_count)).getText().toString());
        clickRow(approvals);
        Intent listIntent = waitForStarted(HomeMsgListActivity.class);
        // Opening the approvals type passes msgType 1 to the message list.
        assertEquals(1, listIntent.getIntExtra("msgType", 0));
        HomeMsgListActivity list = open(listIntent);
        View rows = list.findViewById(R.id.recycler_view);
        waitFor("the messages", () -> findText(rows, "王强的加班审批已驳回") != null);
        TextView banner = list.findViewById(R.id.tv_unread);
        assertEquals("2条未读消息", banner.getText().toString());

        clickRow(findText(rows, "陈静的报销审批已通过"));
        HomeMsgTextActivity text = open(waitForStarted(HomeMsgTextActivity.class));
        assertEquals("陈静的报销审批已通过", ((TextView) text.findViewById(R.id.tv_content)).getText().toString());
        // Tapping the content finishes the text screen. The banner drops from 2 to 1 unread at
        // once, but the server's read mark for 22101 is waited for rather than assumed.
        text.findViewById(R.id.tv_content).performClick();
        assertTrue(text.isFinishing());
        assertEquals("1条未读消息", banner.getText().toString());
        waitFor("the read mark", () -> "2".equals(status(22101)));

        banner.performClick();
        // The banner starts the unread-only list for a result, with readStatus 1. The request is
        // taken from the shadow so the result can later be delivered against the same intent.
        ShadowActivity.IntentForResult unreadRequest = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1, unreadRequest.intent.getIntExtra("readStatus", 0));
        HomeMsgListActivity unread = open(unreadRequest.intent);
        waitFor("the unread one", () -> findText(unread.findViewById(R.id.recycler_view), "李娜提交了请假审批") != null);
        // The unread list holds only unread messages, so the rejected-overtime message, already
        // read, is absent.
        assertNull(findText(unread.findViewById(R.id.recycler_view), "王强的加班审批已驳回"));
        // Marking all as read asks for confirmation. After the positive button the list finishes,
        // and on the server 301 is read while 302, of another type, stays unread, so the marking
        // covers one type only.
        findText(unread.getWindow().getDecorView(), "标为已读").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("all read", unread::isFinishing);
        assertEquals("2", status(301));
        assertEquals("another type's message stays unread", "1", status(302));
        // Feeding the unread list's result code back to the type's list makes it reload. With
        // nothing unread left, the banner is hidden.
        shadowOf(list).receiveResult(unreadRequest.intent, shadowOf(unread).getResultCode(), null);
        waitFor("the list reloaded", () -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void aMessageThatOpensItsRecordIsReadOnceTheRecordOpens() {
        // Giving message 302 optType 3 before any screen loads makes its row open the customer's
        // record instead of a text screen.
        server().message(302).addProperty("optType", 3);   // 客户提醒 opening a customer's record
        HomeMsgTypeListActivity types = types();
        clickRow(findText(types.findViewById(R.id.recycler_view), "客户提醒"));
        HomeMsgListActivity list = open(waitForStarted(HomeMsgListActivity.class));
        View rows = list.findViewById(R.id.recycler_view);
        waitFor("the message", () -> findText(rows, "客户北京远景科技3天未跟进") != null);
        clickRow(findText(rows, "客户北京远景科技3天未跟进"));
        Intent record = waitForStarted(CustomerDetailsActivity.class);
        // The record screen receives the message id as KEY_MSG_ID. The message is checked as read
        // only after the record has loaded.
        assertEquals(302, record.getIntExtra("KEY_MSG_ID", 0));
        CustomerDetailsActivity detail = open(record);
        waitFor("the record", () -> findText(detail.getWindow().getDecorView(), "北京远景科技有限公司") != null);
        assertEquals("2", status(302));
    }

    @Test
    public void pushSettingsAreSwitchedAndSaved() {
        HomeMsgTypeListActivity types = types();
        findText(types.getWindow().getDecorView(), "设置").performClick();
        MsgSettingActivity settings = open(waitForStarted(MsgSettingActivity.class));
        View list = settings.findViewById(R.id.recycle);
        waitFor("the settings", () -> findText(list, "团队公告") != null);
        // Each switch is found through its label's parent row.
        Switch approvals = (Switch) ((View) findText(list, "审批消息").getParent()).findViewById(R.id.switch1);
        Switch notices = (Switch) ((View) findText(list, "团队公告").getParent()).findViewById(R.id.switch1);
        assertTrue(approvals.isChecked());
        assertTrue(!notices.isChecked());
        // Both switches are flipped: approvals goes from on to off, and notices from off to on.
        approvals.performClick();
        notices.performClick();
        findText(settings.getWindow().getDecorView(), "保存").performClick();
        waitFor("the settings saved", settings::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved records store off as isOpen 2 and on as 1. They are read by position: 0 for
        // approvals and 2 for notices.
        assertEquals("审批消息 off", 2, server().records("pushSetApi").get(0).get("isOpen").getAsInt());
        assertEquals("团队公告 on", 1, server().records("pushSetApi").get(2).get("isOpen").getAsInt());
    }

    @Test
    public void teamNoticesAndOperationMessagesOpenTheirPages() {
        HomeMsgTypeListActivity types = types();
        clickRow(findText(types.findViewById(R.id.recycler_view), "团队公告"));
        SystemMsgListActivity notices = open(waitForStarted(SystemMsgListActivity.class));
        waitFor("the notices", () -> findText(notices.findViewById(R.id.recycler_view), "年终总结会通知") != null);
        clickRow(findText(notices.findViewById(R.id.recycler_view), "年终总结会通知"));
        // A notice row opens a web page whose url starts with the server's base url and ends with
        // a detail path carrying the item's id. Operation messages follow the same pattern below.
        String page = waitForStarted(JYWebViewActivity.class).getStringExtra("url");
        assertTrue(page, page.startsWith(server().url()) && page.endsWith("/teamH5/getDetail?dataId=22201"));

        // The second tap goes back to the types screen opened at the start, whose rows are still
        // in place.
        clickRow(findText(types.findViewById(R.id.recycler_view), "运营消息"));
        AdminDataMsgListActivity operations = open(waitForStarted(AdminDataMsgListActivity.class));
        waitFor("the operation messages", () -> findText(operations.findViewById(R.id.recycler_view), "本周经营数据") != null);
        clickRow(findText(operations.findViewById(R.id.recycler_view), "本周经营数据"));
        page = waitForStarted(JYWebViewActivity.class).getStringExtra("url");
        assertTrue(page, page.startsWith(server().url()) && page.endsWith("/operateMsgH5/getDetail?id=22301"));
    }
}
