package com.obnefen.volafox;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.ui.crm.delivery.AddDeliveryActivity;
import com.obnefen.volafox.ui.crm.order.OrderDetailActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.msg.HomeMsgListActivity;
import com.obnefen.volafox.ui.home.msg.HomeMsgTypeListActivity;
import com.obnefen.volafox.ui.home.todo.DealTodoActivity;
import com.obnefen.volafox.ui.home.todo.StopTypeListActivity;
import com.obnefen.volafox.ui.home.todo.TodoListActivity;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obnefen.volafox.PickerScreens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

/** To-dos: the list, what a to-do opens, naming who goes on with it; the notice of stopped processes. */
@RunWith(RobolectricTestRunner.class)
public class TodoTest extends AppTest {

    /** The to-dos, opened from the dashboard's 待处理工作 header (the address book synced for the pickers). */
    private static TodoListActivity todos() {
        // The dashboard header is a row of the recycler inside the fm_main container, and its tap
        // must start the list with business id 110.
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        RecyclerView dashboard = main.findViewById(R.id.fm_main).findViewById(R.id.recycler_view);
        clickRow(shown(dashboard, "待处理工作"));
        Intent list = waitForStarted(TodoListActivity.class);
        assertEquals(110, list.getIntExtra("BUSINESS_ID", 0));
        TodoListActivity todos = open(list);
        // Waiting for this pending order row shows that the list's data has arrived; every caller
        // relies on that row being present.
        waitFor("the to-dos", () -> findText(todos.findViewById(R.id.recycler_view), "订单 DD20261214 待审批") != null);
        return todos;
    }

    @Test
    public void aTodoOpensItsRecordTheFormToFillOrItsHandler() {
        TodoListActivity todos = todos();
        View rows = todos.findViewById(R.id.recycler_view);
        // The list holds only open to-dos, so the already approved receipt's text must be missing.
        assertNull("a handled one is not to do", findText(rows, "回款 HK20261130 已审批"));

        // Three kinds of rows lead to three screens. A record to approve opens its detail, a
        // fill-in task opens its form, and a to-do with a named handler opens that person.
        clickRow(findText(rows, "订单 DD20261214 待审批"));
        Intent record = waitForStarted(OrderDetailActivity.class);
        assertEquals(102, record.getIntExtra("BUSINESS_ID", 0));
        assertEquals("3001", record.getStringExtra("dataId"));
        // KEY_ROW_ID carries the to-do's id so the detail can act on that to-do; 22501 is the
        // pending order's to-do.
        assertEquals("the to-do the record's actions act on", 22501, record.getIntExtra("KEY_ROW_ID", 0));

        clickRow(shown((RecyclerView) rows, "请填写订单 DD20261214 的发货单"));
        Intent form = waitForStarted(AddDeliveryActivity.class);
        // The form gets its business id and type from the to-do (122 and 22), plus the row id
        // 22503 that formOfTodo and the action tests go on to use.
        assertEquals(122, form.getIntExtra("BUSINESS_ID", 0));
        assertEquals(22, form.getIntExtra("BUSINESS_TYPE", 0));
        assertEquals(22503, form.getIntExtra("KEY_ROW_ID", 0));

        clickRow(shown((RecyclerView) rows, "订单 DD20261214 待审核"));   // its handler named already
        // The handler's user id travels as KEY_CONTACT_USER_ID.
        assertEquals("u1", waitForStarted(PersonDetailActivity.class).getStringExtra("KEY_CONTACT_USER_ID"));
    }

    @Test
    public void whoGoesOnWithAnApprovalIsNamedFromTheList() {
        TodoListActivity todos = todos();
        // This to-do waits for an approver to be picked, so its row starts the person picker
        // filled from the synced colleagues.
        clickRow(shown(todos.findViewById(R.id.recycler_view), "合同 HT20261201 待指定审批人"));
        SelectPersonActivity people = open(waitForStarted(SelectPersonActivity.class));
        clickRow(shown(people.findViewById(R.id.recycler), "王强"));
        people.findViewById(R.id.btn_sure).performClick();
        // btn_sure brings up a confirmation AlertDialog, which must be showing before its positive
        // button is tapped.
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the handler named", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The picked colleague's user id, u3, must be stored as dealUserId on to-do 22502. get()
        // on the empty Optional fails the test if that to-do is gone.
        assertEquals("u3", server().records("undoneApi").stream()
                .filter(todo -> todo.get("id").getAsInt() == 22502).findFirst().get().get("dealUserId").getAsString());
    }

    @Test
    public void aStoppedProcessNoticeListsTheRecordsAndOpensOne() {
        MainActivity main = LoginTest.loggedIn().get();
        RecyclerView dashboard = main.findViewById(R.id.fm_main).findViewById(R.id.recycler_view);
        clickRow(shown(dashboard, "消息中心"));
        HomeMsgTypeListActivity types = open(waitForStarted(HomeMsgTypeListActivity.class));
        waitFor("the types", () -> findText(types.findViewById(R.id.recycler_view), "客户提醒") != null);
        clickRow(findText(types.findViewById(R.id.recycler_view), "客户提醒"));
        HomeMsgListActivity messages = open(waitForStarted(HomeMsgListActivity.class));
        waitFor("the notice", () -> findText(messages.findViewById(R.id.recycler_view), "2个流程已终止") != null);
        clickRow(findText(messages.findViewById(R.id.recycler_view), "2个流程已终止"));

        Intent noticeIntent = waitForStarted(StopTypeListActivity.class);
        // The notice screen is started with the message id 22601, the same id the last wait uses
        // to read the stored read status.
        assertEquals("22601", noticeIntent.getStringExtra("MSG_ID"));
        StopTypeListActivity notice = open(noticeIntent);
        View rows = notice.findViewById(R.id.recycler_view);
        waitFor("the stopped records", () -> findText(rows, "客户 上海明达贸易有限公司") != null);
        assertEquals("2个流程已终止", String.valueOf(findText(notice.getWindow().getDecorView(), "2个流程已终止").getText()));
        clickRow(findText(rows, "订单 DD20261214"));
        Intent record = waitForStarted(OrderDetailActivity.class);
        assertEquals(102, record.getIntExtra("BUSINESS_ID", 0));
        assertEquals("3001", record.getStringExtra("dataId"));
        // By the end, the server must hold the message as read, with readStatus 2.
        waitFor("the notice read", () -> server().message(22601).get("readStatus").getAsInt() == 2);
    }

    /** The delivery form a to-do asks to fill, opened from its row, with the to-do's actions in its more menu. */
    static AddDeliveryActivity formOfTodo() {
        TodoListActivity todos = todos();
        clickRow(shown(todos.findViewById(R.id.recycler_view), "请填写订单 DD20261214 的发货单"));
        AddDeliveryActivity form = open(waitForStarted(AddDeliveryActivity.class));
        // Each link is checked in turn, so the condition stays false instead of throwing while the
        // menu button is not yet in place. The actions count as ready only once ib_menu is shown.
        waitFor("the to-do's actions", () -> form.findViewById(R.id.ib_menu_right) != null   // the stub, until inflated
                && form.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu) != null
                && form.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).isShown());
        return form;
    }

    /** Taps an action of the form's more menu. */
    private static void action(AddDeliveryActivity form, String name) {
        // Opening the more menu shows a popup, and the latest popup window of the application is
        // taken to be that menu.
        form.findViewById(R.id.ib_menu_right).findViewById(R.id.ib_menu).performClick();
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_menu);
        // Every item whose name matches is clicked, because the loop does not stop after a match.
        // When no item matches, nothing is clicked and the method returns without error.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((FunctionBean) items.getAdapter().getItem(i)).getFunName().equals(name)) {
                // performItemClick needs a row view, so the adapter builds a fresh one for
                // position i; the position is passed as the id too.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
    }

    private static JsonObject todo(int id) {
        // Returns the first stored to-do with the id. get() throws NoSuchElementException when
        // there is none, which fails the test.
        return server().records("undoneApi").stream().filter(todo -> todo.get("id").getAsInt() == id).findFirst().get();
    }

    /** Approves (323) or refuses (325) the to-do (rowId) whose action was tapped, with a comment. */
    private static void deal(int dealType, int rowId, String comment) {
        Intent deal = waitForStarted(DealTodoActivity.class);
        // The deal screen must be opened for the expected action and to-do: 323 after approve, 325
        // after refuse, as the callers pass them.
        assertEquals(dealType, deal.getIntExtra("key_deal_type", 0));
        assertEquals(rowId, deal.getIntExtra("rowId", 0));
        DealTodoActivity screen = open(deal);
        ((EditText) screen.findViewById(R.id.et_content)).setText(comment);
        // 确定 asks for confirmation. The latest dialog's positive button confirms it (the cast
        // throws if that dialog is not an AlertDialog), and the screen finishing marks the deal
        // done.
        findText(screen.getWindow().getDecorView(), "确定").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the to-do dealt with", screen::isFinishing);
    }

    @Test
    public void aTodoIsApprovedFromItsFormAndThenNoLongerStopped() {
        AddDeliveryActivity form = formOfTodo();
        action(form, "同意");
        deal(323, 22503, "同意发货");
        // After approval the to-do holds audit status 3, the typed comment, and deal status 2.
        assertEquals(3, todo(22503).get("auditStatus").getAsInt());
        assertEquals("同意发货", todo(22503).get("auditCommentTxt").getAsString());
        assertEquals(2, todo(22503).get("dealStatus").getAsInt());

        // A second action on the same, now handled, to-do is refused with a toast and leaves no
        // stopped flag.
        action(form, "结束流程");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> "该待办已处理".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(todo(22503).has("stopped"));
    }

    @Test
    public void anOrderIsApprovedOnItsDetailOpenedFromItsTodo() {
        clickRow(findText(todos().findViewById(R.id.recycler_view), "订单 DD20261214 待审批"));
        // The flow actions shown for the open to-do must include approve, refuse and hand over; 同意
        // is tapped.
        View actions = open(waitForStarted(OrderDetailActivity.class)).findViewById(R.id.layout_flow_action);
        waitFor("the to-do's actions", () -> findText(actions, "同意") != null);
        assertNotNull(findText(actions, "驳回"));
        assertNotNull(findText(actions, "转交审批人"));
        findText(actions, "同意").performClick();
        deal(323, 22501, "同意下单");
        assertEquals(3, todo(22501).get("auditStatus").getAsInt());
        assertEquals("同意下单", todo(22501).get("auditCommentTxt").getAsString());
        assertEquals(2, todo(22501).get("dealStatus").getAsInt());
        // Once the to-do is handled the action bar must empty, checked as zero children of the
        // layout.
        waitFor("the actions gone", () -> ((ViewGroup) actions).getChildCount() == 0);
    }

    @Test
    public void aQuotationIsRefusedOnItsDetailWhileItsTodoIsOpen() {
        // A to-do for quotation BJ20261120 is put first in the stored list, offering only the
        // refuse action, so that the quotation's detail shows it.
        server().records("undoneApi").add(0, new JsonParser().parse("{\"id\": 22505, \"dataId\": 22505, \"dealStatus\": 1,"
                + " \"optType\": 3, \"businessType\": 21, \"businessId\": 121, \"businessDataId\": \"11201\","
                + " \"content\": \"报价单 BJ20261120 待审批\", \"funList\": [{\"funKey\": \"6\", \"funName\": \"驳回\"}]}").getAsJsonObject());
        View actions = QuotationTest.openQuotation(QuotationTest.quotationList(), "BJ20261120").findViewById(R.id.layout_flow_action);
        waitFor("the to-do's actions", () -> findText(actions, "驳回") != null);
        findText(actions, "驳回").performClick();
        deal(325, 22505, "价格太低");
        // Refusal sets audit status 4, against 3 for approval, and deal status 2 as well.
        assertEquals(4, todo(22505).get("auditStatus").getAsInt());
        assertEquals(2, todo(22505).get("dealStatus").getAsInt());
        waitFor("the actions gone", () -> ((ViewGroup) actions).getChildCount() == 0);
    }

    @Test
    public void aTodosProcessIsStoppedFromItsForm() {
        AddDeliveryActivity form = formOfTodo();
        action(form, "结束流程");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the process stopped", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Stopping marks the stored to-do stopped and handled. Compare the approval test, where
        // the same action is refused after the to-do was already dealt with.
        assertTrue(todo(22503).get("stopped").getAsBoolean());
        assertEquals(2, todo(22503).get("dealStatus").getAsInt());
    }

    @Test
    public void aTodoIsHandedOverFromItsForm() {
        AddDeliveryActivity form = formOfTodo();
        // 转交 leads to the person picker. Picking a colleague and confirming must close the form,
        // show the success toast, and store that colleague's id u4 as transferUserId.
        action(form, "转交");
        SelectPersonActivity people = open(waitForStarted(SelectPersonActivity.class));
        clickRow(shown(people.findViewById(R.id.recycler), "李娜"));
        people.findViewById(R.id.btn_sure).performClick();
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the form closed", form::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("u4", todo(22503).get("transferUserId").getAsString());
        assertEquals(2, todo(22503).get("dealStatus").getAsInt());
    }

    @Test
    public void aTodosHandlerIsRemindedFromItsForm() {
        AddDeliveryActivity form = formOfTodo();
        action(form, "催办");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reminder shows only as a remindCount on the stored to-do, which must be 1 after one
        // tap.
        waitFor("the reminder", () -> todo(22503).has("remindCount"));
        assertEquals(1, todo(22503).get("remindCount").getAsInt());
    }
}
