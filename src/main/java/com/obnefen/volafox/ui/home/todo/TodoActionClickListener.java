/*
 * Click handler for a to-do action button that turns the action name into a flow. The flow is one
 * of four: open the deal screen, pick a person to transfer to, confirm an end, recommit or remind
 * request, or pick a delay date and time. The small listener classes in this package call back
 * into its package-private methods, so a flow runs from the button click to a dialog or picker and
 * then to a request through RequestLauncher. Every successful request posts
 * ACTION_REFRESH_DETAILS_ACTIVITYS on the activity's event bus. The shared context must be a
 * JYActivity, and it must also be a FragmentActivity for the delay pickers.
 */
package com.obnefen.volafox.ui.home.todo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.ParseUtils;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;
import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;
import com.obnefen.volafox.widget.timepicker.time.TimePickerDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class TodoActionClickListener implements View.OnClickListener {
    private int auditId;
    private String businessDataId;
    private int businessId;
    private Context context;
    private EventHelper eventBus;
    /**
     * Action name as text. onClick maps it with JYTodoAction.getTodoActionEnum on each click, and
     * a value that matches no handled case does nothing.
     */
    private String todoAction;
    /**
     * Deadline text in yyyy-MM-dd HH:mm form. Only the delay action reads it, to preset the
     * pickers, and an empty value makes them start at the current time.
     */
    private String deadline;
    private int msgId;
    /**
     * Sent only by the make-remind request; the audit-remind request uses auditId, businessId and
     * businessDataId instead.
     */
    private int remindId;
    private int rowId;

    public TodoActionClickListener(Context context, String jyTodoAction, int businessId, int rowId, int msgId, String deadline) {
        // With this form businessDataId is empty; the remind actions name the to-do by its rowId.
        this(context, jyTodoAction, businessId, "", rowId, msgId, rowId, rowId, deadline);
    }

    /**
     * Takes the event bus from the activity, so a context that is not a JYActivity throws
     * ClassCastException here rather than on a later click.
     */
    public TodoActionClickListener(Context context, String jyTodoAction, int businessId, String businessDataId, int rowId, int msgId, int auditId, int remindId, String deadline) {
        this.context = context;
        this.eventBus = ((JYActivity) context).helper;
        this.todoAction = jyTodoAction;
        this.businessId = businessId;
        this.businessDataId = businessDataId;
        this.rowId = rowId;
        this.msgId = msgId;
        this.auditId = auditId;
        this.remindId = remindId;
        this.deadline = deadline;
    }

    /**
     * Leaves msgId at 0, and the transfer and end-workflow requests then send that 0.
     */
    public TodoActionClickListener(Context context, String jyTodoAction, int businessId, String businessDataId, int rowId, int auditId, int remindId, String deadline) {
        this(context, jyTodoAction, businessId, businessDataId, rowId, 0, auditId, remindId, deadline);
    }

    /**
     * Opens DealTodoActivity for the three audit actions. dealType is the key_deal_type extra
     * (323, 325 or 327 from onClick), and the business, row and business data ids go along as
     * extras.
     */
    private void startDealActivity(int dealType) {
        Intent intent = new Intent(this.context, DealTodoActivity.class);
        intent.putExtra("key_deal_type", dealType);
        intent.putExtra("businessId", this.businessId);
        intent.putExtra("rowId", this.rowId);
        intent.putExtra("businessDataId", this.businessDataId);
        this.context.startActivity(intent);
    }

    // Opens the person picker and waits for the selection event of this action.
    private void startSelectPerson(JYTodoAction todoAction) {
        Intent intent = new Intent(this.context, SelectPersonActivity.class);
        intent.putExtra("TYPE_FIELD_NAME", todoAction.toString());
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
        this.context.startActivity(intent);
        // The key contains the action name, so receipt and make transfers listen on separate keys.
        // Unregistering first keeps a single callback per key even when the button is tapped
        // again.
        String key = "ACTION_SELECT_PERSON_TO_FIELD_" + todoAction.toString();
        this.eventBus.unregister(key);
        this.eventBus.register(key, SelectPersonResultAction.create(this, todoAction));
    }

    /**
     * Sends one of two transfer requests for the chosen contact; any other action value sends
     * nothing.
     */
    final void transferTodo(JYTodoAction todoAction, JYContact jyContact, DialogInterface dialog, int which) {
        if (todoAction == JYTodoAction.ACTION_TRANSFER_RECEIPT) {
            Observable request = ServiceFactory.getService().saveTodoTransferNoFlow(this.rowId, this.msgId, jyContact.getUserId());
            RequestLauncher.post(request, new ApiCallBack<String>() {
                @Override
                public void onSuccess(String string) {
                    WorkH5Urls.markRefreshPending();
                    TodoActionClickListener.this.eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                    ToastUtils.showToastMessage(TodoActionClickListener.this.context, "操作成功");
                }
            });
        } else if (todoAction == JYTodoAction.ACTION_TRANSFER_MAKE) {
            // The make transfer posts a map of string values: the row and message ids are turned
            // into text with "" + and the audit comment is empty.
            HashMap map = new HashMap<>();
            map.put("rowId", "" + this.rowId);
            map.put("dealUserId", jyContact.getUserId());
            map.put("auditCommentTxt", "");
            map.put("msgId", "" + this.msgId);
            Observable request = ServiceFactory.getService().saveTodoTransfer(map);
            RequestLauncher.post(request, new ApiCallBack<String>() {
                @Override
                public void onSuccess(String string) {
                    WorkH5Urls.markRefreshPending();
                    TodoActionClickListener.this.eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                    ToastUtils.showToastMessage(TodoActionClickListener.this.context, "操作成功");
                    // Only this success path closes the screen, and only when the screen is a
                    // JYAddCrmBaseActivity.
                    if (TodoActionClickListener.this.context instanceof JYAddCrmBaseActivity) {
                        ((JYAddCrmBaseActivity) TodoActionClickListener.this.context).finish();
                    }
                }
            });
        }
    }

    /**
     * Handles the person picker's result. A null or empty set is ignored, and when the set holds
     * several contacts, only the first one the HashSet iterator yields is offered, in no fixed
     * order.
     */
    final void onPersonSelected(JYTodoAction todoAction, Object person) {
        HashSet<JYContact> contactSet = (HashSet) person;
        if (contactSet != null && contactSet.size() > 0) {
            JYContact jyContact = (JYContact) contactSet.iterator().next();
            DialogUtils.showConfirmDialog(this.context, "提示", "确认转交给" + jyContact.getUserName() + "来处理吗？", TransferConfirmListener.create(this, todoAction, jyContact));
        }
    }

    /**
     * The OK button of this dialog goes through RemindRequestListener to sendRemindRequest.
     * onClick and confirmDelayDate use it for ending the workflow, recommitting and delaying.
     */
    private void showConfirmRequest(String message, Observable request) {
        DialogUtils.showConfirmDialog(this.context, "提示", message, RemindRequestListener.create(this, request));
    }

    /**
     * Reached from showRemindConfirm through CommitRequestListener; postConvert delivers the reply
     * as a string, which is then read as JSON.
     */
    final void commitRequest(Observable request, DialogInterface dialog, int which) {
        RequestLauncher.postConvert(request, new ApiCallBack<String>() {
            @Override
            public void onSuccess(String string) {
                try {
                    JSONObject json = new JSONObject(string);
                    // optString gives an empty string when the reply has no msg field.
                    ToastUtils.showToastText(TodoActionClickListener.this.context, json.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This line is outside the try, so the details refresh even when the reply is not
                // valid JSON and no toast appears.
                TodoActionClickListener.this.eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
            }
        });
    }

    /**
     * Both remind actions use this dialog. OK goes through CommitRequestListener to commitRequest,
     * so the toast shows the server's msg text.
     */
    private void showRemindConfirm(String message, Observable request) {
        DialogUtils.showConfirmDialog(this.context, "提示", message, CommitRequestListener.create(this, request));
    }

    /**
     * Posts with RequestLauncher.post. On success it shows a fixed toast and sets
     * WorkH5Urls.refreshPending directly.
     */
    final void sendRemindRequest(Observable request, DialogInterface dialog, int which) {
        RequestLauncher.post(request, new ApiCallBack<String>() {
            @Override
            public void onSuccess(String string) {
                TodoActionClickListener.this.eventBus.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                ToastUtils.showToastMessage(TodoActionClickListener.this.context, "操作成功");
                WorkH5Urls.refreshPending = true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Date date;
        switch (JYTodoAction.getTodoActionEnum(this.todoAction)) {
            case ACTION_TRANSFER_RECEIPT:
                startSelectPerson(JYTodoAction.ACTION_TRANSFER_RECEIPT);
                return;
            case ACTION_TRANSFER_MAKE:
                startSelectPerson(JYTodoAction.ACTION_TRANSFER_MAKE);
                return;
            case ACTION_END_WORKFLOW:
                showConfirmRequest("确认要结束此流程么？", ServiceFactory.getService().stopWorkFlow(this.rowId, this.msgId));
                return;
            case ACTION_AGAIN_COMMIT:
                showConfirmRequest("确认再次提交审核么？", ServiceFactory.getService().recommitTodoAudit(this.rowId));
                return;
            case ACTION_AUDIT_AGREE:
                startDealActivity(323);
                return;
            case ACTION_AUDIT_REFUSE:
                startDealActivity(325);
                return;
            case ACTION_TRANSFER_AUDIT:
                startDealActivity(327);
                return;
            case ACTION_REMIND_AUDIT:
                // The audit remind identifies the to-do by auditId, businessId and businessDataId,
                // while the make remind below uses remindId alone.
                showRemindConfirm("确认要催办么？", ServiceFactory.getAuthService().remindUndone(this.auditId, this.businessId, this.businessDataId));
                return;
            case ACTION_REMIND_MAKE:
                showRemindConfirm("确认要催办么？", ServiceFactory.getAuthService().remindUndoneMake(this.remindId));
                return;
            case ACTION_DELAY_DONE:
                int year;
                int month;
                int day;
                // Without a deadline the pickers start at the current time; otherwise the deadline
                // is parsed with the same pattern that confirmDelayDate compares against.
                if (StringUtils.isEmpty(this.deadline)) {
                    date = new Date();
                    // Date.getYear counts from 1900 and getMonth from 0, so a deadline in March
                    // gives month 2 to the date picker.
                    year = date.getYear() + 1900;
                    month = date.getMonth();
                    day = date.getDate();
                } else {
                    date = DateUtils2.parseDate(this.deadline, "yyyy-MM-dd HH:mm");
                    year = date.getYear() + 1900;
                    month = date.getMonth();
                    day = date.getDate();
                }
                // The hour and minute come from whichever date was chosen above.
                // DelayDateSetListener holds them until the time picker opens.
                int hour = date.getHours();
                int minute = date.getMinutes();
                DatePickerDialog.OnDateSetListener dateCallBack = DelayDateSetListener.create(this, hour, minute);
                DialogUtils.showDatePicker(year, month, day, ((FragmentActivity) this.context).getSupportFragmentManager(), dateCallBack);
                return;
            default:
                return;
        }
    }

    /**
     * Builds yyyy-MM-dd HH:mm text and compares it with now as strings. When every part is two
     * digits wide and the largest unit comes first, string order matches time order; for example,
     * "09:05" sorts before "10:00" on the same day.
     */
    final void confirmDelayDate(int year, int monthOfYear, int dayOfMonth, RadialPickerLayout view, int hourOfDay, int minute) {
        String dealDate = year + "-" + ParseUtils.padTwoDigits(monthOfYear) + "-" + ParseUtils.padTwoDigits(dayOfMonth) + " " + ParseUtils.padTwoDigits(hourOfDay) + ":" + ParseUtils.padTwoDigits(minute);
        // A time earlier than the current minute is refused with a toast. The current minute
        // itself passes, because compareTo then returns 0.
        if (dealDate.compareTo(DateUtils2.formatDate(new Date(), "yyyy-MM-dd HH:mm")) < 0) {
            ToastUtils.showToastText(this.context, "延期再办时间不能小于当前日期");
            return;
        }
        // The request goes to showConfirmRequest and is posted by sendRemindRequest once the user
        // confirms.
        Observable request = ServiceFactory.getService().delayTodo(this.rowId, dealDate);
        showConfirmRequest("确认要延期该待办至" + dealDate + "？", request);
    }

    /**
     * Called from DelayDateSetListener. The hour and minute preset the time picker, and
     * DelayTimeSetListener carries the picked date on to confirmDelayDate.
     */
    final void showDelayTimePicker(int hour, int minute, DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        TimePickerDialog.OnTimeSetListener callBack = DelayTimeSetListener.create(this, year, monthOfYear, dayOfMonth);
        DialogUtils.showTimePicker(hour, minute, ((FragmentActivity) this.context).getSupportFragmentManager(), callBack);
    }
}
