/*
 * Lets the user write a follow-up note for one customer, attach pictures and files, set a next
 * follow-up time and pick a label, then posts everything in one request. The customer id, name,
 * owner details and label list arrive as intent extras. The note text is cached in onPause and
 * restored in initViews, so an unsent draft survives leaving the screen. Callbacks registered on
 * helper reveal the picture and file sections once something is chosen. After a save whose reply
 * names a related business, a dialog offers to open that record's add screen, and every path that
 * closes this screen first posts a refresh event for detail screens.
 */
package com.obnefen.volafox.ui.crm.customer.follow;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CustomerDetailBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.ui.comment.label.SelectLabelActivity;
import com.obnefen.volafox.ui.field.definition.AttachmentField;
import com.obnefen.volafox.ui.field.definition.DateField;
import com.obnefen.volafox.ui.field.definition.PictureField;
import com.obnefen.volafox.ui.field.view.AttachmentFieldView;
import com.obnefen.volafox.ui.field.view.DateTimeField;
import com.obnefen.volafox.ui.field.view.PictureFieldView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.AppCachePrefs;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.ParseUtils;
import com.obnefen.volafox.utils.voice.SpeechInputHelper;
import com.obnefen.volafox.widget.datepicker.date.DatePickerDialog;
import com.obnefen.volafox.widget.timepicker.time.RadialPickerLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddCustomerFollowActivity extends JYActivity {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.lin_other)
    LinearLayout linOther;
    @BindView(R.id.lines_v)
    View linesV;
    @BindView(R.id.lin_wave)
    LinearLayout linWave;
    /**
     * Time section, looked up in initViews rather than bound, and shown only after both a date and
     * a time are picked.
     */
    LinearLayout layoutTime;
    /**
     * Speech input helper that writes into the content box; released in onDestroy.
     */
    private SpeechInputHelper voiceInput;
    DateTimeField nextFollowTimeField;// 下次跟进时间
    PictureFieldView pictureField;
    AttachmentFieldView fileField;
    /**
     * Labels read from the "labelList" extra in selectLabel; the picker returns an index into this
     * list.
     */
    private ArrayList<CustomerDetailBean.LabelBean> labelList;
    /**
     * Label chosen in the picker, or null when none was picked; it decides the label params and
     * the approve type passed on after saving.
     */
    private CustomerDetailBean.LabelBean selectedLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_follow_layout);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Built with the content box plus the wave and other layouts it uses while listening.
        voiceInput = new SpeechInputHelper(mEtContent, self(), linWave, linOther);
        mEtContent.setHint("请输入跟进记录");
        setupToolbarTitle("添加跟进记录");
        addRightMenu("保存", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFollow();
            }
        });

        LinearLayout imageLayout = (LinearLayout) findTypedView(R.id.layout_image);
        LinearLayout fileLayout = (LinearLayout) findTypedView(R.id.layout_file);
        layoutTime = (LinearLayout) findTypedView(R.id.layout_time);

        // 图片
        pictureField = (PictureFieldView) new PictureField().createView("图片", "image", false);
        pictureField.render(imageLayout, this);

        // 文件
        fileField = (AttachmentFieldView) new AttachmentField().createView("附件", "file", false);
        fileField.render(fileLayout, this);

        // 下次跟进时间
        nextFollowTimeField = (DateTimeField) new DateField().createView("下次跟进时间", "", false, 1);
        // The field is created with an empty key, so its name is set here to give its value a name
        // in the request.
        nextFollowTimeField.getFieldModel().setFieldName("nextFollowupTime");
        nextFollowTimeField.render(layoutTime, this);

        // Both events only reveal the divider and the matching section; the event payload is
        // ignored.
        helper.register("SELECT_PICTURE_TO_FIELD", o -> showPictureLayout(imageLayout, o));
        helper.register("SELECT_ATTACHMENT_TO_FIELD", o -> revealFieldLayout(fileLayout, o));
        // 恢复数据
        mEtContent.setText(AppCachePrefs.getAreaCache(JYBusinessType.CRM_CUSTOMER_FOLLOW.getBusinessType() + "", "customer_follow"));
    }

    /**
     * 保存跟进记录
     */
    private void saveFollow() {
        // Both come from the launching screen; only the id is checked, and the name is sent as
        // given.
        final String customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
        final String customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");

        if (TextUtils.isEmpty(customerId)) {
            ToastUtils.showToastMessage(self(), "客户ID为必须参数");
            return;
        }

        // TextUtils.isEmpty only tests for zero length, so a note made only of spaces passes.
        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            ToastUtils.showToastMessage(self(), "评论内容不能为空");
            return;
        }
        String imageJson;
        String fileJson;
        // One map serves both fields and is cleared in between, so each get reads only that
        // field's output. A false from fillParams stops the save with no toast here.
        Map<String, String> fields = new HashMap<>();
        if (!pictureField.fillParams(fields)) {
            return;
        }
        // A missing key becomes an empty string, so the request always carries imageJson and
        // fileJson.
        imageJson = fields.get("image") == null ? "" : fields.get("image");

        fields.clear();
        if (!fileField.fillParams(fields)) {
            return;
        }
        fileJson = fields.get("file") == null ? "" : fields.get("file");

        Map<String, String> params = new HashMap<>();
        // Its boolean result is not checked, so unlike the picture and file fields the time field
        // cannot stop the save.
        nextFollowTimeField.fillParams(params);

        params.put("businessId", "-3");
        params.put("customerId", customerId);
        // Label params are sent only when a label was picked; otherwise all three keys are left
        // out.
        if (this.selectedLabel != null) {
            params.put("labelBusinessType", "" + this.selectedLabel.getBusinessType());
            params.put("labelBusinessId", "" + this.selectedLabel.getBusinessId());
            params.put("labelName", this.selectedLabel.getLabelName());
        }
        params.put("content", mEtContent.getText().toString());
        params.put("imageJson", imageJson);
        params.put("fileJson", fileJson);
        params.put("customerName", customerName);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().addCustomerFeed(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToastMessage(self(), "保存成功");
                // Clearing the box before finishing means onPause caches an empty draft, so the
                // sent note is not restored next time.
                mEtContent.setText("");
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jobject = new JSONObject(response);
                        // approveTypeStr ends up as the approve type in text, e.g. 2 gives "2", or
                        // an empty string when no label was chosen or its approve type is 0.
                        String approveTypeStr = selectedLabel == null ? "" : "" + selectedLabel.getApproveType();
                        if (selectedLabel == null || selectedLabel.getApproveType() == 0) approveTypeStr = "";
                        // Only a positive labelBusinessId leads to the dialog; a missing key reads
                        // as 0 through optInt, and the screen just closes.
                        if (jobject.optInt("labelBusinessId") > 0)
                            confirmAddRelated(jobject, approveTypeStr, customerId, customerName);
                        else {
                            helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                            self().finish();
                        }
                    } catch (Exception e) {
                        // A reply that is not valid JSON is only printed; the screen stays open
                        // with the text already cleared.
                        e.printStackTrace();
                    }
                } else {
                    // An empty reply is treated as a save with nothing related to add.
                    helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                    self().finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The text is kept on failure, so the user can retry.
                ToastUtils.showToastMessage(self(), "保存失败");
            }
        });
    }

    private void confirmAddRelated(final JSONObject response, final String approveTypeStr, final String customerId, final String customerName) {
        // The prompt names the business looked up by labelBusinessId; for the contact business
        // type that name is replaced by a fixed contact label.
        String labelName = BusinessRegistry.getEntryById(response.optInt("labelBusinessId")).getBusinessName();
        if (JYBusinessType.CRM_LINKMAN.getBusinessType() == response.optInt("labelBusinessType"))
            labelName = "客户联系人";
        // Confirm goes to addRelatedRecord and cancel to onConfirmFinish; both post the refresh
        // event and close this screen.
        DialogUtils.showConfirmDialogWithCancel(self(), "提示", "需要现在添加" + labelName + "?",
                (dialog, which) -> addRelatedRecord(response, approveTypeStr, customerId, customerName, dialog, which), this::onConfirmFinish);
    }

    void addRelatedRecord(final JSONObject response, final String approveTypeStr, final String customerId, final String customerName, DialogInterface dialog, int which) {
        // 携带业务员参数
        if (JYBusinessType.CRM_ORDER.getBusinessType() == response.optInt("labelBusinessType") || JYBusinessType.CRM_CONTRACT.getBusinessType() == response.optInt("labelBusinessType")) {
            // Orders and contracts also get the owner id, participants and owner name from this
            // screen's intent; other types get only the business, approve type and customer.
            String ownerId = getIntent().getStringExtra("OWNER_USER_ID");
            String participants = getIntent().getStringExtra("participants");
            String ownerName = getIntent().getStringExtra("OWNER_USER_NAME");
            BusinessNavigator.startAddActivity(self(), response.optInt("labelBusinessType"), response.optInt("labelBusinessId"), approveTypeStr, customerId, customerName, ownerId, participants, ownerName);
        } else {
            BusinessNavigator.startAddActivity(self(), response.optInt("labelBusinessType"), response.optInt("labelBusinessId"), approveTypeStr, customerId, customerName);
        }
        // Posted after starting the add screen, so detail screens reload even though this one is
        // finishing.
        helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
        self().finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initViews having created all three fields, as they are used without null
        // checks.
        pictureField.clear();
        fileField.clear();
        nextFollowTimeField.clear();
        if (this.voiceInput != null)this.voiceInput.release();
    }

    void showPictureLayout(LinearLayout layout, Object o) {
        linesV.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Same effect as showPictureLayout, used for the file section.
     */
    final void revealFieldLayout(LinearLayout layout, Object o) {
        linesV.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
    }

    private void showTimePicker() {
        Date d = new Date();
        // getYear counts from 1900, hence the addition; hour and minute are captured here and
        // become the time picker's starting values.
        int year = d.getYear() + 1900;
        int month = d.getMonth();
        int day = d.getDate();

        int hour = d.getHours();
        int minute = d.getMinutes();

        DialogUtils.showDatePicker(year, month, day, getSupportFragmentManager(),
                (dialog, selectedYear, selectedMonth, selectedDay) -> onDateSelected(hour, minute, dialog, selectedYear, selectedMonth, selectedDay));
    }

    void onDateSelected(int hour, int minute, DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Chains the two pickers: the picked date is joined by dashes, each part after the year
        // passed through padTwoDigits, and carried into showTimePickerForDate.
        String dateStr = year + "-" + ParseUtils.padTwoDigits(month) + "-" + ParseUtils.padTwoDigits(day);
        showTimePickerForDate(dateStr, hour, minute);
    }

    private void showTimePickerForDate(final String dateStr, int hour, int minute) {
        DialogUtils.showTimePicker(hour, minute, getSupportFragmentManager(),
                (view, hourOfDay, minuteOfHour) -> onDateTimeSelected(dateStr, view, hourOfDay, minuteOfHour));
    }

    void onDateTimeSelected(String dateStr, RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {
        layoutTime.setVisibility(View.VISIBLE);
        linesV.setVisibility(View.VISIBLE);

        // Final text is the date, a space, then hour and minute joined by a colon, each passed
        // through padTwoDigits.
        String dateTime = dateStr + " " + ParseUtils.padTwoDigits(hourOfDay) + ":" + ParseUtils.padTwoDigits(minute);
        nextFollowTimeField.setText(dateTime);// 下次跟进时间
    }

    /**
     * Cancel path of the confirm dialog; it dismisses, refreshes detail screens and closes, like
     * the confirm path.
     */
    void onConfirmFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
        self().finish();
    }

    public void selectLabel() {
        // Each label becomes a LabelBean whose id is its index, e.g. the third label gets id 2,
        // and onActivityResult uses that id to fetch the same entry back from labelList.
        labelList = (ArrayList<CustomerDetailBean.LabelBean>) getIntent().getSerializableExtra("labelList");
        ArrayList<LabelBean> list = new ArrayList<>();
        if (labelList != null) {
            for (int i = 0; i < labelList.size(); i++) {
                list.add(new LabelBean(i, labelList.get(i).getLabelName()));
            }
        } else {
            ToastUtils.showToastMessage(self(), "无标签数据");
            return;
        }
        Intent intent = new Intent(self(), SelectLabelActivity.class);
        intent.putExtra("labelList", list);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            LabelBean selLabel = (LabelBean) data.getSerializableExtra("selectedLabel");
            if (selLabel != null) {
                // Reads labelList, which selectLabel filled before starting the picker with
                // request code 100.
                selectedLabel = labelList.get(selLabel.getId());
                mTvLabel.setVisibility(View.VISIBLE);
                mTvLabel.setTextColor(Color.parseColor("#29b6f6"));
                mTvLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.customer_comment_add_label, 0, 0, 0);
                mTvLabel.setText(selectedLabel.getLabelName());
            }
        } else if (requestCode == 88 && resultCode == RESULT_OK) {
            // Code 88 results are passed on as an event with no data, for the picture field to
            // handle.
            helper.post("TAKE_PHONE_PICTURE_TO_FIELD", "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved under the follow business type and the "customer_follow" area, the same keys
        // initViews reads back.
        AppCachePrefs.saveAreaCache(JYBusinessType.CRM_CUSTOMER_FOLLOW.getBusinessType()+"", mEtContent.getText().toString(), "customer_follow");
    }

    @OnClick({R.id.tv_label, R.id.iv_add_image, R.id.iv_add_file, R.id.iv_setting_time, R.id.iv_xun_talk})
    public void onClick(View view) {
        // Each bound id has a case; the time button opens the date picker first, which then leads
        // to the time picker.
        switch (view.getId()) {
            case R.id.tv_label:
                selectLabel();
                break;
            case R.id.iv_add_image:
                if (pictureField != null) pictureField.showPickDialog();
                break;
            case R.id.iv_add_file:
                DialogUtils.showAttachmentPicker(self(), 12, helper);
                break;
            case R.id.iv_xun_talk:
                voiceInput.startListening();
                break;
            case R.id.iv_setting_time:
                showTimePicker();
                break;
        }
    }

}
