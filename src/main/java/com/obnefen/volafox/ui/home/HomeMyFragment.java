/*
 * Shows the signed-in user's profile (name, gender icon, department line and avatar) and a menu of
 * account actions. Each time the fragment is shown, loadUserInfo reads the cached UserInfo,
 * fetches fresh data from the server, saves it and redraws it through refreshUserInfoView. Tapping
 * the avatar runs a chain through showPickDialog, onActivityResult and cropAvatar: pick from the
 * gallery (request 1) or take a photo (request 2), crop into avatarFile (request 3), compress if
 * needed, upload with StsUploader, then send the returned key through uploadHeadImage. The fields
 * avatarFile and userInfo carry state between these steps. Other taps open settings screens,
 * confirm logout, or clear caches on a worker thread that reports back through handler.
 */
package com.obnefen.volafox.ui.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.image.compress.ImageCompressor;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.core.upload.StsUploader;
import com.obnefen.volafox.core.upload.UploadAdapter;
import com.obnefen.volafox.ui.mine.AboutUsActivity;
import com.obnefen.volafox.ui.mine.HistoryLoginActivity;
import com.obnefen.volafox.ui.mine.ModifyPasswordActivity;
import com.obnefen.volafox.ui.mine.MyDetailsActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.CacheManager;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.file.FileStorage;
import com.obnefen.volafox.utils.file.FileUtils;
import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.widget.dialog.JYLoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeMyFragment extends JYFragment implements View.OnClickListener {

    @BindView(R.id.home_my_rl_title)
    RelativeLayout homeMyRlTitle;

    @BindView(R.id.home_my_iv_userIcon)
    ImageView home_my_iv_userIcon;
    @BindView(R.id.home_my_ib_edit)
    ImageButton home_my_ib_edit;
    @BindView(R.id.home_my_tv_name)
    TextView home_my_tv_name;
    @BindView(R.id.home_my_tv_dept_name)
    TextView home_my_tv_dept_name;
    @BindView(R.id.home_my_iv_details)
    ImageView home_my_iv_details;
    @BindView(R.id.home_my_iv_gender)
    ImageView mHomeMyIvGender;

    @BindView(R.id.home_my_tv_history)
    TextView home_my_tv_history;
    @BindView(R.id.home_my_tv_clear)
    TextView home_my_tv_clear;
    @BindView(R.id.home_my_tv_password)
    TextView home_my_tv_password;
    @BindView(R.id.home_my_tv_function)
    TextView home_my_tv_function;
    @BindView(R.id.home_my_tv_about)
    TextView home_my_tv_about;
    @BindView(R.id.home_my_bt_logout)
    Button home_my_bt_logout;

    private Uri avatarUri = null;
    /**
     * Both showPickDialog and cropAvatar point this at the same fixed path,
     * zhanghupic/userIcon.png under the FileStorage root, so camera output, crop output and the
     * uploaded image all share one file.
     */
    private File avatarFile = null;                         //拍照、选择图片时的交给系统的临时文件
    private boolean pickingIcon = false;
    /**
     * Profile shared by loadUserInfo, onUserInfoSaved, uploadHeadImage and refreshUserInfoView; it
     * stays null until one of them reads it from SettingsPrefs.
     */
    private UserInfo userInfo = null;

    /**
     * A new dialog is made on each cache-clear tap and dismissed by handler once the worker thread
     * finishes.
     */
    private JYLoadingDialog loadingDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_my;
    }

    /**
     * Builds the department line: both present gives "dept-position" (for example "Sales" and
     * "Lead" give "Sales-Lead"), only a position gives the position, only a department returns it
     * unchanged, and both empty or null give "".
     */
    public String joinDeptPosition(String deptname, String position) {
        if ((TextUtils.isEmpty(deptname))
                && (TextUtils.isEmpty(position))) {
            deptname = "";
        } else {
            if ((!TextUtils.isEmpty(deptname))
                    && (!TextUtils.isEmpty(position))) {
                deptname = deptname + "-" + position;
            } else {
                if (TextUtils.isEmpty(deptname)) {
                    if (!TextUtils.isEmpty(position)) {
                        deptname = position;
                    } else {
                        deptname = "";
                    }
                }

            }
        }

        return deptname;
    }

    /**
     * Wires the taps: the title row opens MyDetailsActivity, the avatar opens the picker, and five
     * menu rows go to onClick. It also subscribes onUserInfoSaved to the "save_userinfo_success"
     * event. The cast requires the host to be a JYActivity.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        homeMyRlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyDetailsActivity.class);
                startActivity(intent);
            }
        });
        home_my_iv_userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingIcon = true;
                showPickDialog();
            }
        });

        home_my_tv_history.setOnClickListener(this);
        home_my_tv_about.setOnClickListener(this);
        home_my_bt_logout.setOnClickListener(this);
        home_my_tv_password.setOnClickListener(this);
        home_my_tv_clear.setOnClickListener(this);

        home_my_tv_about.setText("关于" + getActivity().getString(org.litepal.R.string.app_name));

        ((JYActivity) getActivity()).helper.register("save_userinfo_success", this::onUserInfoSaved);
    }

    /**
     * Handler() binds to the Looper of the thread that builds the fragment, so the cache-clearing
     * thread can post here and have the dialog and toast handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 0 is the only message handled; the cache-clearing thread sends it when all
            // deletions are done.
            if (msg.what == 0) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showToastMessage(getActivity(), "清理缓存成功");
            }
        }
    };

    /**
     * Request codes 1 (gallery), 2 (camera) and 3 (crop) form one chain. Any result other than
     * RESULT_OK is ignored, so cancelling at any step simply ends the chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:// 选择系统图库
                    if (data != null) {
                        // The gallery returns the chosen image's Uri in data; a null intent stops
                        // the chain here.
                        cropAvatar(data.getData());
                    }
                    break;
                case 2:
                    // 拍一张照片后进入编辑界面
                    if (avatarFile != null && avatarFile.exists()) {
                        // The camera wrote to the avatarFile set in showPickDialog, so the same
                        // file is both the crop input and the crop output.
                        cropAvatar(Uri.fromFile(avatarFile));
                    }
                    break;
                case 3:// 裁剪完成后上传头像
                    // The length check confirms the crop wrote something, since cropAvatar may
                    // have created the file empty beforehand.
                    if (avatarFile != null && avatarFile.length() > 0) {
                        final ImageFile imageFile = new ImageFile();
                        imageFile.setStatus(1);
                        imageFile.setName(avatarFile.getName());
                        imageFile.setPath(avatarFile.getAbsolutePath());
                        imageFile.setSize(avatarFile.length());
                        // The threshold is 200 * 1024 = 204800 bytes: a 150 KB crop is uploaded as
                        // is, while a 300 KB crop is compressed first.
                        if (imageFile.getSize() > 200 * 1024) {//需要压缩
                            // Compression runs on the io scheduler and its result comes back on
                            // the main thread. A compression error only shows a toast, and nothing
                            // is uploaded.
                            ImageCompressor.with(getActivity())
                                    .compress(new File(imageFile.getPath()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<File>() {
                                        @Override
                                        public void call(File file) {
                                            AppLogger.logTrace("压缩后-----" + FileUtils.formatFileSize(file.length()) + "----" + file.getAbsolutePath());
                                            final ImageFile compressedFile = new ImageFile(file);
                                            // The compressed copy is what gets uploaded; the key
                                            // from the result is copied onto the original
                                            // imageFile.
                                            StsUploader.uploadFile(compressedFile, 1, new UploadAdapter() {

                                                @Override
                                                public void onResult(BaseFile baseFile, int result) {
                                                    super.onResult(baseFile, result);
                                                    // uploadHeadImage runs only when result is 1.
                                                    imageFile.setKey(baseFile.getKey());
                                                    AppLogger.logDebug("压缩---是否成功-----------------------" + (result == 1));
                                                    compressedFile.setStatus(result);
                                                    if (result == 1) {
                                                        uploadHeadImage(baseFile.getKey());
                                                    }
                                                }
                                            });
                                        }
                                    }, throwable -> ToastUtils.showToastMessage(getActivity(), "图片压缩失败"));
                        } else {//不需要压缩
                            // Files at or under the threshold are uploaded directly, and the key
                            // from the result is copied onto imageFile.
                            StsUploader.uploadFile(imageFile, 1, new UploadAdapter() {
                                @Override
                                public void onResult(BaseFile baseFile, int result) {
                                    super.onResult(baseFile, result);
                                    AppLogger.logDebug("不压缩---是否成功-----------------------" + (result == 1));
                                    baseFile.setStatus(result);
                                    imageFile.setKey(baseFile.getKey());
                                    if (result == 1) {
                                        uploadHeadImage(baseFile.getKey());
                                    }
                                }
                            });
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Makes sure the folder and the output file exist, then asks the system crop activity for a
     * square (3:3) crop. The output is written to avatarFile through EXTRA_OUTPUT, and return-data
     * is false, so the image comes back as that file rather than inside the result intent. The
     * result arrives as request code 3.
     */
    private void cropAvatar(Uri uri) {
        avatarUri = uri;

        // 创建保存头像的文件夹、文件
        File file = new File(FileStorage.getRootDir() + File.separator + "zhanghupic");
        if (!file.exists()) {
            // The mkdirs result is not checked, and a createNewFile failure is only logged, so the
            // crop launch goes ahead either way.
            file.mkdirs();
        }
        avatarFile = new File(file.getAbsolutePath() + File.separator + "userIcon.png");
        if (!avatarFile.exists()) {
            try {
                avatarFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 开始截取头像
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        // getDimension returns a float pixel size, which is put as a float extra.
        intent.putExtra("outputX", getResources().getDimension(R.dimen.user_icon_width));
        intent.putExtra("outputY", getResources().getDimension(R.dimen.user_icon_height));
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
        startActivityForResult(intent, 3);
    }

    /**
     * Handler for the "save_userinfo_success" event. The bean is ignored, and the profile is
     * reread from SettingsPrefs and redrawn.
     */
    void onUserInfoSaved(Object bean) {
        userInfo = SettingsPrefs.getUserInfo();
        refreshUserInfoView();
    }

    /**
     * Sends the new avatar key to the server. userInfo is read from SettingsPrefs if it is not
     * set yet, because its userId goes into the request.
     */
    private void uploadHeadImage(String headImageKey) {
        if (userInfo == null) {
            userInfo = SettingsPrefs.getUserInfo();
        }
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", userInfo.getUserId());
        parmas.put("HeadImgKey", headImageKey);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().uploadHeadImage(parmas), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // HeadImageUrl defaults to "" when absent. The URL is stored in both prefs and
                // userInfo, then REFRESH_HEADER is posted and the avatar reloaded. A body that is
                // not valid JSON is only logged.
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String headUrl = jsonObject.optString("HeadImageUrl", "");
                        SettingsPrefs.setHeadUrl(headUrl);
                        userInfo.setHeadUrl(headUrl);

                        ((JYActivity) getActivity()).helper.post("REFRESH_HEADER", "");
                        ImageLoader.loadAvatar(getActivity(), home_my_iv_userIcon, userInfo.getHeadUrl(), userInfo.getName(), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Does nothing while userInfo is null. A sex of 0 shows the boy icon and any other value the
     * girl icon. String.valueOf turns a null name into the text "null".
     */
    private void refreshUserInfoView() {
        if (userInfo != null) {
            if (userInfo.getSex() == 0) {
                mHomeMyIvGender.setImageResource(R.drawable.icon_boy);
            } else {
                mHomeMyIvGender.setImageResource(R.drawable.icon_girl);
            }

            home_my_tv_name.setText(String.valueOf(userInfo.getName()));

            home_my_tv_dept_name.setText(joinDeptPosition(userInfo.getDeptName(), userInfo.getPosition()));
            ImageLoader.loadAvatar(getActivity(), home_my_iv_userIcon, userInfo.getHeadUrl(), userInfo.getName(), 0);
        }
    }

    /**
     * The navigation cases only set intent, which is started at the end. Logout and cache clearing
     * do their own work and leave intent null.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.home_my_tv_history:
                intent = new Intent(getActivity(), HistoryLoginActivity.class);
                break;

            case R.id.home_my_bt_logout:
                DialogUtils.showConfirmDialog(getActivity(), "提示", "您确认要退出登录吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After confirmation, MainActivity is started from the current activity
                        // with KEY_IS_AUTH_EXPIRE true. The clientLogout request with the session
                        // id then runs in the background, and the navigation does not wait for it.
                        Intent intent0 = new Intent(JYApplication.getInstance().currentActivity, MainActivity.class);
                        intent0.putExtra("KEY_IS_AUTH_EXPIRE", true);
                        JYApplication.getInstance().currentActivity.startActivity(intent0);
                        //退出时清除客户端绑定id服务
                        Map<String, String> params1 = new HashMap<>();
                        params1.put("sessionId", SettingsPrefs.getSessionId());
                        RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().clientLogout(params1), new ApiCallBack<String>() {
                            @Override
                            public void onSuccess(String data) {
                                AppLogger.logInfo("登出清空pushId成功");
                            }
                        });

                    }
                });
                break;

            case R.id.home_my_tv_about:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                break;

            case R.id.home_my_tv_password:
                intent = new Intent(getActivity(), ModifyPasswordActivity.class);
                break;

            case R.id.home_my_tv_clear:
                loadingDialog = new JYLoadingDialog(getActivity());
                loadingDialog.show();

                // Clears databases, cache files, the two storage folders and the image cache in
                // that order on a worker thread, and signals handler only after all of them have
                // run.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CacheManager.clearDatabases(getActivity());

                        CacheManager.clearCacheFiles(getActivity());

                        //清除sd卡缓存--start
                        CacheManager.deleteFolder(FileUtils.getFilePath("/volafox/.cache/img/"), true);
                        CacheManager.deleteFolder(FileUtils.getFilePath("/volafox/download/"), true);
                        //清除sd卡缓存--end

                        ImageLoader.clearCache(getActivity());
                        // 通知清理缓存成功
                        handler.sendEmptyMessage(0);
                    }
                }).start();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Index 0 starts the gallery (request 1) and index 1 the camera (request 2). Any existing
     * avatarFile is deleted first so a previous image cannot pass the later existence and length
     * checks.
     */
    private void showPickDialog() {
        String[] pickTypes = {"相册", "拍照"};

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (avatarFile != null && avatarFile.exists()) {
                    avatarFile.delete();
                }

                Intent intent;
                if (which == 0) {// 选择图库
                    intent = new Intent("android.intent.action.PICK", null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                    startActivityForResult(intent, 1);
                } else if (which == 1) {// 拍照
                    // The camera writes straight to the fixed avatar path that cropAvatar later
                    // reuses as its output.
                    avatarFile = new File(FileStorage.getRootDir() + File.separator + "zhanghupic", "userIcon.png");
                    Uri uri = Uri.fromFile(avatarFile);
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 2);
                }
            }
        };
        DialogUtils.showListDialog(getActivity(), "", pickTypes, listener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Refetches the profile each time the fragment goes from hidden to shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUserInfo();
        }
    }

    /**
     * Starts from the cached profile, then overwrites every field from the server response and
     * saves it before redrawing. optString gives "" and optInt gives 0 for missing keys, so a
     * response without "sex" shows the boy icon.
     */
    private void loadUserInfo() {
        userInfo = SettingsPrefs.getUserInfo();

        HashMap<String, String> params = new HashMap<>();
        RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().getMyInfo(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    userInfo.setId(jsonObject.optInt("id"));
                    userInfo.setUserId(jsonObject.optString("userId"));
                    userInfo.setName(jsonObject.optString("userName"));
                    userInfo.setSex(jsonObject.optInt("sex"));
                    userInfo.setDeptName(jsonObject.optString("deptName"));
                    userInfo.setMobile(jsonObject.optString("mobile"));
                    userInfo.setPhone(jsonObject.optString("phone"));
                    userInfo.setEmail(jsonObject.optString("email"));
                    userInfo.setQq(jsonObject.optString("qq"));
                    userInfo.setHeadUrl(jsonObject.optString("headImageUrl"));
                    userInfo.setPosition(jsonObject.optString("position"));
                    SettingsPrefs.saveUserInfo(userInfo);
                    refreshUserInfoView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
