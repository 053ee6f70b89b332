/*
 * Shows a frameless dialog with a captcha image and sends the typed answer with the account to the
 * auth service. The resulting company id is reported to the hosting JYActivity as VERIFY_SUCCESS.
 * Callers create it through show, which keeps the captcha URL, account, optional countdown timer
 * and remember flag on the instance. When the reply lists several companies, companyMap is filled
 * by list position and a choice dialog follows, and the picked id goes through verifyCompany
 * before it is posted. A failed captcha check reloads the image and keeps the dialog open. A
 * failed company step or a tap on cancel stops the timer and closes the dialog.
 */
package com.obnefen.volafox.utils.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.CodeCountDownTimer;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图形验证
 */
@SuppressLint("ValidFragment")
public class ImgVerifyDialogFragment extends DialogFragment {

    private ImageView captchaImage;//验证码

    private Button checkButton;

    private EditText captchaInput;//验证码输入框

    private String captchaUrl;

    private String userAccount;

    private String companyId;

    /**
     * Maps a position in the company choice list to that company's id, filled from the latest
     * multi-company reply.
     */
    private HashMap<Integer, String> companyMap = new HashMap<>();

    /**
     * May be null, and cancelCountDown then does nothing.
     */
    private CodeCountDownTimer countDownTimer;

    //记住账号 默认是false
    private boolean remember = false;

    /**
     * Private, so show is the way to get a dialog with these fields set.
     */
    private ImgVerifyDialogFragment(String url, String userAccount, CodeCountDownTimer codeCountDownTimer) {
        this.captchaUrl = url;
        this.userAccount = userAccount;
        this.countDownTimer = codeCountDownTimer;
    }

    /**
     * Used by the framework when it restores the dialog, which closes then: the captcha URL, the
     * account and the timer are not kept.
     */
    public ImgVerifyDialogFragment() {
    }

    public static ImgVerifyDialogFragment show(FragmentManager fragmentManager, String captchaUrl, String userAccount, CodeCountDownTimer codeCountDownTimer, boolean remember) {
        ImgVerifyDialogFragment fragment = new ImgVerifyDialogFragment(captchaUrl, userAccount, codeCountDownTimer);
        // The current time in milliseconds is the tag, so each call uses its own tag. remember can
        // be set after show because it is read only in submitCaptcha, on a button click.
        fragment.show(fragmentManager, System.currentTimeMillis() + "");
        fragment.remember = remember;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.UpdateAlertDialog);
        if (savedInstanceState != null) {
            dismiss();
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.dialog_img_verify_layout, null);
        captchaInput = (EditText) mView.findViewById(R.id.ed_imgCode);
        captchaImage = (ImageView) mView.findViewById(R.id.img_getCode);
        checkButton = (Button) mView.findViewById(R.id.btn_checkCode);
        // Kept final for the delayed Runnable below.
        final InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService
                (Context.INPUT_METHOD_SERVICE);

        // Posted 100 ms later so that focus and the soft keyboard are requested after onCreateView
        // has returned the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                captchaInput.requestFocus();
                inputManager.showSoftInput(captchaInput, 0);
            }
        }, 100);

        loadCaptcha();

        // Tapping the image fetches a new captcha and clears the input.
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证验证码
                submitCaptcha();
            }
        });

        mView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The countdown is stopped before closing, and no result is posted.
                cancelCountDown();
                dismiss();
            }
        });

        return mView;
    }


    /**
     * 加载验证码
     */
    private void loadCaptcha() {
        // The previous answer no longer matches the new image.
        captchaInput.setText("");
        String url = captchaUrl + "?systemType=1";
        // Both caches are skipped because every captcha uses the same URL, and a cached copy would
        // show the old image again.
        Glide.with(this).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(captchaImage);
    }

    private void showCompanyChoice(String[] companys) {
        DialogInterface.OnClickListener singleChoiceBtnClick = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the list position, the same key the reply loop used for companyMap.
                companyId = companyMap.get(which);
                verifyCompany();
            }
        };

        DialogUtils.showListDialog(getActivity(), "请选择公司：", companys,
                singleChoiceBtnClick);
    }

    /**
     * 对验证码进行验证
     */

    private void submitCaptcha() {
        String captcha = captchaInput.getText().toString();
        // An empty answer shows a toast and sends no request.
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showToastMessage(getActivity(), "请输入图形验证码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("captcha", captcha);
        params.put("userAccount", userAccount);

        //如果勾选记住账号则传递1
        if (remember) {
            // When remember is false, the parameter is left out entirely.
            params.put("remkey", "1");
        }

        RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().checkCaptchaIsRight(params), new ApiCallBack<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On any request error a fresh captcha is loaded and the input is cleared, while the
                // dialog is open.
                if (isAdded()) {
                    loadCaptcha();
                }
            }

            @Override
            public void onSuccess(String json) {
                // A reply that comes after the dialog closed is dropped.
                if (!isAdded()) {
                    return;
                }
                // An empty body leaves the dialog open with nothing done. A JSONException, such as
                // a missing data array, is printed and also leaves it open.
                if (!TextUtils.isEmpty(json)) {
                    AppLogger.logMessage("修改密码 checkCaptcha = " + json);
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        // isMore "1" means the account has several companies, so the user picks
                        // one and verifyCompany runs. Otherwise eprId is used directly and
                        // VERIFY_SUCCESS is posted to the hosting JYActivity.
                        if (jsonObj.optString("isMore").equals("1")) {
                            JSONArray datas = jsonObj.getJSONArray("data");
                            String[] companys = new String[datas.length()];
                            // Cleared so that a shorter list from a later reply keeps no ids from
                            // an earlier one.
                            companyMap.clear();
                            for (int i = 0; i < datas.length(); i++) {
                                // Position i links the shown company name to its id.
                                JSONObject data = (JSONObject) datas.get(i);
                                companys[i] = data.optString("company");
                                companyMap.put(i, data.optString("id"));
                            }
                            showCompanyChoice(companys);
                        } else {
                            companyId = jsonObj.optString("eprId");
                            // Assumes the host activity is a JYActivity, and the result is posted
                            // before the dialog closes.
                            JYActivity activity = (JYActivity) getActivity();
                            activity.helper.post("VERIFY_SUCCESS", companyId);
                            ImgVerifyDialogFragment.this.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void cancelCountDown() {
        // Does nothing without a timer. onFinish is called directly after cancel so the timer's
        // finishing step runs at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * 验证企业信息
     */
    private void verifyCompany() {
        Map<String, String> params = new HashMap<>();
        // companyId is the id picked in showCompanyChoice.
        params.put("eprId", companyId);
        params.put("userAccount", userAccount);
        RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().sendCodeMessage(params), new ApiCallBack<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Unlike a failed captcha check, a failure here stops the countdown and closes the
                // dialog without posting.
                cancelCountDown();
                ImgVerifyDialogFragment.this.dismiss();
            }

            @Override
            public void onSuccess(String json) {
                // On success, while the dialog is open, the chosen companyId is posted without
                // reading the response body.
                if (!isAdded()) {
                    return;
                }
                JYActivity activity = (JYActivity) getActivity();
                activity.helper.post("VERIFY_SUCCESS", companyId);
                ImgVerifyDialogFragment.this.dismiss();
            }
        });
    }

}
