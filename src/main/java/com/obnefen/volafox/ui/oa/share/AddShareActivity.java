/*
 * Composes a colleague-circle post and sends it to the server. onCreate sets up the toolbar with a
 * save item and builds the picture, attachment and visibility-range field views. It also restores
 * the draft text cached under the OA_SHARE business type, which onPause saves again. submitShare
 * reads the three fields in turn through one scratch map, adds the content and any chosen label,
 * and posts; on success it clears the text, posts a share-list refresh event and closes.
 */
package com.obnefen.volafox.ui.oa.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.ui.comment.label.SelectLabelActivity;
import com.obnefen.volafox.ui.field.definition.AttachmentField;
import com.obnefen.volafox.ui.field.definition.PersonField;
import com.obnefen.volafox.ui.field.definition.PictureField;
import com.obnefen.volafox.ui.field.view.AddressFieldView;
import com.obnefen.volafox.ui.field.view.AttachmentFieldView;
import com.obnefen.volafox.ui.field.view.PictureFieldView;
import com.obnefen.volafox.utils.account.AppCachePrefs;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.voice.VoiceInputController;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 添加同事圈
 */

public class AddShareActivity extends JYActivity
{

    @BindView(R.id.edit_content)
    EditText edit_content;                     //同事圈 描述信息
    @BindView(R.id.tv_share_label)
    TextView tv_share_label;                   //标签

    /**
     * These three views come from initFields, not from view binding. submitShare and onDestroy
     * call them without null checks, so initFields must run in onCreate first.
     */
    PictureFieldView imageField;                    //图片组件
    AttachmentFieldView fileField;      //附件组件
    AddressFieldView shareUserField;         //可见范围组件

    /**
     * Null until a label is picked; while it is null, submitShare sends no tagId or tagName.
     */
    private LabelBean shareLabel;               //分享标签
    /**
     * Wraps the content box for voice input; created in onCreate and released in onDestroy.
     */
    private VoiceInputController contentWatcher;

    /**
     * 动作栏点击事件
     */
    void onBackClick(View view)
    {
        // Submits the entry; the screen closes only if the request succeeds.
        submitShare();
    }


    /**
     * 初始化部件
     */
    private void initActions()
    {
        setupToolbarTitle("添加同事圈");
        addRightMenu("保存", null, AddShareClickListener.create(this));
        // Starts with only the right arrow; onActivityResult adds the label icon on the left once
        // a label is chosen.
        tv_share_label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_select_item_right, 0);
    }

    /**
     * 提交同事圈请求
     * 参数
     * 基本: content, tagId, tagName
     * 图片字段： imageJson
     * 附件字段： fileJson
     * 可见人员： relevantUserIds
     * 可见部门： deptIds
     */
    private void submitShare()
    {
        // TextUtils.isEmpty does not trim, so text made only of spaces passes this check and is
        // sent.
        if (TextUtils.isEmpty(edit_content.getText().toString()))
        {
            ToastUtils.showToastMessage(this, "评论内容不能为空");
        }
        else
        {
            Map<String, String> fieldParams = new HashMap<>();
            // Each fillParams call writes under the key given in initFields and returns whether to
            // go on. When any call returns false, nothing is posted and submitShare shows no
            // message of its own.
            if (imageField.fillParams(fieldParams))                       //图片组件
            {
                // A field that wrote nothing gives an empty string, so imageJson is always sent
                // with a non-null value.
                String imageIds = fieldParams.get("image") == null ? ""
                        : fieldParams.get("image");
                // Cleared between fields so that keys written for one field are not read as the
                // next field's.
                fieldParams.clear();
                if (fileField.fillParams(fieldParams))                 //附件组件
                {
                    String idsFile = fieldParams.get("file") == null ? ""
                            : fieldParams.get("file");

                    fieldParams.clear();
                    // One call fills both the 'dept' and 'person' keys; whichever key is absent is
                    // sent as an empty string.
                    if (shareUserField.fillMultiParams(fieldParams, "dept", "person"))        //可见范围组件
                    {
                        String userType = fieldParams.get("person") == null ? ""
                                : fieldParams.get("person");
                        String deptType = fieldParams.get("dept") == null ? ""
                                : fieldParams.get("dept");
                        Map<String, String> params = new HashMap<>();
                        params.put("content", edit_content.getText().toString());
                        params.put("imageJson", imageIds);
                        params.put("fileJson", idsFile);
                        if (shareLabel != null)
                        {
                            params.put("tagId", shareLabel.getId() + "");
                            params.put("tagName", shareLabel.getName());
                        }
                        params.put("deptIds", deptType);
                        params.put("relevantUserIds", userType);

                        RequestLauncher.post(ServiceFactory.getService().addShare(params), new ApiCallBack<String>()
                        {
                            @Override
                            public void onSuccess(String result)
                            {
                                ToastUtils.showToastMessage(self(), "添加成功");
                                // Clearing before finish means the onPause that follows caches
                                // empty text, so the posted content does not come back as a draft.
                                edit_content.setText("");
                                helper.post("ACTION_REFRESH_SHARE_LIST", "");

                                self().finish();
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                // Keeps the base error handling and adds a toast; the text and the
                                // screen stay for another try.
                                super.onError(e);
                                ToastUtils.showToastMessage(self(), "添加失败");
                            }
                        });
                    }
                }
            }
        }


    }

    /**
     * 初始化部件
     */
    private void initFields()
    {
        // Picture and then attachment views render into the same layout_file container; their keys
        // 'image' and 'file' are the ones submitShare reads back.
        LinearLayout fileContainer = (LinearLayout) this.findTypedView(R.id.layout_file);
        imageField = (PictureFieldView) new PictureField().createView("图片", "image", false);
        imageField.render(fileContainer, this);
        fileField = (AttachmentFieldView) new AttachmentField().createView("附件", "file", false);
        fileField.render(fileContainer, this);

        LinearLayout personContainer = (LinearLayout) this.findTypedView(R.id.layout_person);
        shareUserField = (AddressFieldView) new PersonField().createView("可见范围", "shareUser", true, false, 0x159);
        shareUserField.render(personContainer, this);


        // Restores the draft that onPause stores under the same business type and 'share' tag,
        // then puts the cursor at its end.
        String text = AppCachePrefs.getAreaCache(JYBusinessType.OA_SHARE.getBusinessType() + "", "share");
        edit_content.setText(text);
        edit_content.setSelection(edit_content.getText().length());

    }

    /**
     * 处理选择标签与拍照的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the one onShareLabelClick uses. Data is read without null checks, so a
        // RESULT_OK reply must include a selectedLabel extra.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK)
        {
            shareLabel = (LabelBean) data.getSerializableExtra("selectedLabel");
            tv_share_label.setVisibility(View.VISIBLE);
            tv_share_label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share_icon_label, 0,
                    R.drawable.icon_select_item_right, 0);
            tv_share_label.setText(shareLabel.getName());

        }
        else if (requestCode == 88
                && resultCode == Activity.RESULT_OK)
        {
            // For this result only an event is posted; nothing is read from data.
            helper.post("TAKE_PHONE_PICTURE_TO_FIELD", "");
        }
    }

    /**
     * 创建时调用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share);
        initActions();
        initFields();
        contentWatcher = new VoiceInputController(edit_content, self());
        contentWatcher.detachKeyboardListener();
    }

    /**
     * 销毁时调用
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        imageField.clear();
        fileField.clear();
        shareUserField.clear();
        if (contentWatcher != null)
        {
            contentWatcher.release();
        }

    }

    /**
     * 页面失去焦点时调用
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        // Saved on every pause, so leaving without submitting keeps the text for the next visit.
        AppCachePrefs.saveAreaCache(JYBusinessType.OA_SHARE.getBusinessType() + "", edit_content.getText().toString(), "share");
    }

    /**
     * 添加标签
     */
    @OnClick(R.id.layout_share_labal)
    public void onShareLabelClick(View view)
    {
        Intent intent = new Intent(self(), SelectLabelActivity.class);
        // The labelList extra this screen was started with is passed unchanged to the label
        // picker.
        intent.putExtra("labelList", getIntent().getSerializableExtra("labelList"));
        startActivityForResult(intent, 100);
    }

}
