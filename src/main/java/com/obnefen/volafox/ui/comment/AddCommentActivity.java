/*
 * Screen for posting a comment or a reply. init reads the intent extras, sets the title and hint
 * from the "flag" extra, and renders an image field and an attachment field into their layouts. It
 * also registers listeners that reveal those layouts once a picture or file arrives. The "保存" menu
 * runs submitComment, which checks the text, collects image and file JSON from the two fields and
 * posts them with the ids. On success it broadcasts "ACTION_COMMENT_CHANGE" and closes.
 */
package com.obnefen.volafox.ui.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.definition.AttachmentField;
import com.obnefen.volafox.ui.field.definition.PictureField;
import com.obnefen.volafox.ui.field.view.AttachmentFieldView;
import com.obnefen.volafox.ui.field.view.PictureFieldView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.voice.SpeechInputHelper;

import java.util.HashMap;
import java.util.Map;

public class AddCommentActivity extends JYActivity {
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_add_image)
    ImageView iv_add_image;
    @BindView(R.id.iv_add_file)
    ImageView iv_add_file;
    @BindView(R.id.lin_other)
    LinearLayout linOther;
    @BindView(R.id.lin_wave)
    LinearLayout linWave;

    /**
     * Created in init and cleared in onDestroy; submitComment and the image button read them, so
     * init must run first.
     */
    PictureFieldView imageField;
    AttachmentFieldView fileField;

    /**
     * parentId and replyTo stay empty unless the intent supplies them, so a top-level comment
     * posts empty strings for both. dataId and module are taken as given, possibly null.
     */
    private String dataId = "";
    private String parentId = "";
    private String replyTo = "";
    private String module;
    private SpeechInputHelper waveHelper;

    private void init() {
        waveHelper = new SpeechInputHelper(mEtContent, self(), linWave, linOther);
        dataId = getIntent().getStringExtra("dataId");
        module = getIntent().getStringExtra("module");
        String flag="";
        if (getIntent().getStringExtra("parentId") != null) {
            parentId = getIntent().getStringExtra("parentId");
        }
        if (getIntent().getStringExtra("replyTo") != null) {
            replyTo = getIntent().getStringExtra("replyTo");
        }
        // "comment" sets only the title and hint. "reply" also hides the image and file buttons,
        // so a reply carries no attachments. Any other flag leaves the layout's defaults.
        flag = getIntent().getStringExtra("flag");
        if ("comment".equals(flag)) {
            setupToolbarTitle("评论");
            mEtContent.setHint("请输入评论");
        } else if ("reply".equals(flag)) {
            setupToolbarTitle("回复");
            iv_add_image.setVisibility(View.GONE);
            iv_add_file.setVisibility(View.GONE);
            String replyToName = getIntent().getStringExtra("replyToName");
            // A missing reply-target name keeps the layout's own hint instead of showing a bare
            // "回复 ".
            replyToName=replyToName==null?"":replyToName;
            if (!TextUtils.isEmpty(replyToName)) {
                mEtContent.setHint("回复 " + replyToName);
            }
        }
        addRightMenu("保存", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
        LinearLayout layoutImage=(LinearLayout) findTypedView(R.id.layout_image);
        LinearLayout layoutFile=(LinearLayout) findTypedView(R.id.layout_file);

        imageField=(PictureFieldView)new PictureField().createView("图片字段", "image", false);
        imageField.render(layoutImage,this);
        fileField=(AttachmentFieldView)new AttachmentField().createView("附件字段", "file", false);
        fileField.render(layoutFile,this);

        View divider=findTypedView(R.id.divider_content);

        // Both the gallery-pick event and the camera event reveal the image section; the divider
        // appears as soon as either section does.
        helper.register("SELECT_PICTURE_TO_FIELD",ImageFieldListener.of(divider, layoutImage));
        helper.register("TAKE_PHONE_PICTURE_TO_FIELD",ImageFieldListener.of(divider, layoutImage));
        helper.register("SELECT_ATTACHMENT_TO_FIELD",FileFieldListener.of(divider, layoutFile));
    }

    /**
     * The payload is ignored: any event under these keys only shows the divider and the section,
     * and never hides them.
     */
    static void showImageField(View divider, LinearLayout layoutImage, Object o) {
        divider.setVisibility(View.VISIBLE);
        layoutImage.setVisibility(View.VISIBLE);
    }
    static void showFileField(View divider, LinearLayout layoutFile, Object o) {
        divider.setVisibility(View.VISIBLE);
        layoutFile.setVisibility(View.VISIBLE);
    }
    /**
     * 提交评论
     */
    private void submitComment() {
        // TextUtils.isEmpty checks only for null or zero length, so text made only of spaces is
        // accepted.
        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            ToastUtils.showToastMessage(this, "评论内容不能为空");
            return;
        }
        Map<String,String> params=new HashMap<>();
        // A false result from fillParams stops the save before any request is sent.
        if (!imageField.fillParams(params)) {
            return;
        }
        String imageJson=params.get("image")==null?"":params.get("image");
        // Cleared so the file field fills an empty map, and its "file" entry is read without the
        // image field's leftovers.
        params.clear();
        if (!fileField.fillParams(params)) {
            return;
        }
        String fileJson=params.get("file")==null?"":params.get("file");
        Map<String,String> requestParams=new HashMap<>();
        requestParams.put("dataId", dataId);
        requestParams.put("parentId", parentId);
        requestParams.put("replyTo", replyTo);
        requestParams.put("content", mEtContent.getText().toString());
        requestParams.put("imageJson", imageJson);
        requestParams.put("fileJson", fileJson);
        requestParams.put("module",module);
        // On success it posts "ACTION_COMMENT_CHANGE" with an empty payload, then finishes. On
        // error the base handling runs first, then a failure toast appears, and the screen stays
        // open with the typed text.
        RequestLauncher.postConvert(ServiceFactory.getAuthService().addComment(requestParams),new ApiCallBack<String>(){
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToastMessage(self(), "发表评论成功");
                helper.post("ACTION_COMMENT_CHANGE", "");
                self().finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToastMessage(self(), "发表评论失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photo taken with the camera
        if (requestCode == 88 && resultCode == RESULT_OK) {
            // Reuses the image listener registered in init, so the image section appears after the
            // camera returns.
            helper.post("TAKE_PHONE_PICTURE_TO_FIELD", "");
        }
    }

    @OnClick({R.id.iv_add_image,R.id.iv_add_file, R.id.iv_xun_talk})
    public void onClick(View view) {
        // The image button opens the field's pick dialog only if init has created it. The file
        // button opens the attachment picker with this activity's helper. The talk button starts
        // speech input into the content box.
        switch (view.getId()) {
            case R.id.iv_add_image:
                if (imageField != null) {
                    imageField.showPickDialog();
                }
                break;
            case R.id.iv_add_file:
                DialogUtils.showAttachmentPicker(self(), 12, helper);
                break;
            case R.id.iv_xun_talk:
                waveHelper.startListening();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_add_layout);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        imageField.clear();
        fileField.clear();
        if (waveHelper != null) {
            waveHelper.release();
        }
    }
}
