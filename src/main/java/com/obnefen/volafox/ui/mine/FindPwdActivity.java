/*
 * Resets the login password through an SMS code. getSmsVerificationCode checks the phone number
 * and opens ImgVerifyDialogFragment with the shared countDownTimer. When the "VERIFY_SUCCESS"
 * event arrives, onCodeSent stores its value as eprId, shows a masked number and starts the
 * countdown. submitReset requires phone, new password, code and eprId before it posts
 * editPassword; success closes the screen and failure cuts the countdown short. Because eprId is
 * only set by that event, a code must be requested before a reset can be sent.
 */
package com.obnefen.volafox.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.CodeCountDownTimer;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.device.DisplayUtils;
import com.obnefen.volafox.utils.dialog.ImgVerifyDialogFragment;
import com.obnefen.volafox.utils.spring.SpringAnimator;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置登录密码
 */
public class FindPwdActivity extends JYActivity {

    @Override
    protected int getStatusBarColorRes() {
        // Returns a transparent status bar colour for this screen in place of the base class
        // default.
        return android.R.color.transparent;
    }

    private CodeCountDownTimer countDownTimer;
    private String verifyCode;
    private String newPassword;
    /**
     * Holds the value delivered by the VERIFY_SUCCESS event, converted with String.valueOf. It
     * stays null until that event arrives, and submitReset refuses to send while it is empty.
     */
    private String eprId;
    /**
     * Set by both getSmsVerificationCode and submitReset; onCodeSent reads it to build the masked
     * number.
     */
    private String phone;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.image_back)
    ImageButton imageBack;
    @BindView(R.id.title)
    TextView title;
    //填用户名
    @BindView(R.id.username)
    EditText username;
    @BindView(R.id.til_account)
    TextInputLayout tilAccount;
    //新密码
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.til_password)
    TextInputLayout tilPassword;
    //验证码
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.til_code)
    TextInputLayout tilCode;
    @BindView(R.id.tv_code)
    TextView tvGetCode;
    //提交按钮
    @BindView(R.id.sign_in_button)
    Button resetPwdBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        ButterKnife.bind(this);

        //标题动画
        SpringAnimator.animateTranslationX(title, DisplayUtils.getScreenWidth(this), 0, 8, 2);
        //输入账号的动画
        SpringAnimator.animateTranslationX(tilAccount, DisplayUtils.getScreenWidth(this), 0, 15, 2);
        //输入密码的动画
        SpringAnimator.animateTranslationX(tilPassword, DisplayUtils.getScreenWidth(this), 0, 10, 2);
        //输入验证码的动画
        SpringAnimator.animateTranslationX(tilCode, DisplayUtils.getScreenWidth(this), 0, 8, 2);
        SpringAnimator.animateTranslationX(tvGetCode, DisplayUtils.getScreenWidth(this), 0, 8, 2);
        SpringAnimator.animateTranslationX(line, DisplayUtils.getScreenWidth(this), 0, 8, 2);
        //提交按钮的动画
        SpringAnimator.animateTranslationX(resetPwdBtn, DisplayUtils.getScreenWidth(this), 0, 8, 2);
        SpringAnimator.animateTranslationX(tvReset, DisplayUtils.getScreenWidth(this), 0, 50, 2);

        // 60 * 1000 = 60000 ms in total at 1000 ms intervals, so about 60 ticks are shown on
        // tvGetCode. The same instance is handed to the image verification dialog.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, tvGetCode);
        //注册事件
        helper.register("VERIFY_SUCCESS", this::onCodeSent);
        // Prefills the account saved by the last submitReset call that passed validation.
        username.setText(SettingsPrefs.getLoginUserCode());
    }


    @OnClick({R.id.image_back, R.id.tv_code, R.id.sign_in_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                this.finish();
                break;
            case R.id.sign_in_button:
                submitReset();
                break;
            case R.id.tv_code:
                //获取短信验证码
                getSmsVerificationCode();
                break;
        }
    }

    /**
     * Masks the phone number, for example "13812345678": replace(3, 8) swaps the five characters
     * at indices 3 to 7 for "****", giving "138****678". A number of 8 characters or fewer gets
     * neither the toast nor the countdown, but eprId is still stored.
     */
    void onCodeSent(Object code) {
        eprId = String.valueOf(code);
        StringBuffer sb = new StringBuffer(phone);
        if (sb.length() > 8) {
            sb = sb.replace(3, 8, "****");
            ToastUtils.showToastMessage(getApplicationContext(), "短信验证码已经发送给" + sb.toString() + ",请注意查收");
            countDownTimer.start();
        }
        AppLogger.logMessage("获取到的企业ID = " + eprId);
    }

    //获取短信验证码
    private void getSmsVerificationCode() {

        // The trimmed number is kept in the field so onCodeSent can mask it when the event
        // arrives.
        this.phone = username.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastMessage(getApplicationContext(), "手机号不能为空");
        } else if (!StringUtils.isMobile(phone)) {
            ToastUtils.showToastMessage(getApplicationContext(), "手机号码格式不正确");
        } else {
            // Opens the dialog only after both checks pass. The flow then continues in onCodeSent
            // when the event fires.
            ImgVerifyDialogFragment.show(getSupportFragmentManager(), WorkH5Urls.server("http://work.app-host.example/myInfoApi/createCaptcha"), username.getText().toString().trim(), countDownTimer, false);

        }
    }

    private void resetCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            // The timer is cancelled first so no more ticks arrive. onFinish is then called by
            // hand so its finish handling on tvGetCode runs now rather than at expiry.
            countDownTimer.onFinish();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != countDownTimer) {
            // Stops the timer so it does not keep ticking against the view after the activity is
            // destroyed.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    //提交修改密码
    private void submitReset() {

        this.phone = username.getText().toString().trim();
        this.verifyCode = code.getText().toString().trim();
        this.newPassword = password.getText().toString().trim();

        // The checks run in order, and only the first failure shows a toast. An empty eprId means
        // no VERIFY_SUCCESS event has arrived yet.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastMessage(getApplicationContext(), "手机号不能为空");
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showToastMessage(getApplicationContext(), "新密码不能为空");
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToastMessage(getApplicationContext(), "验证码不能为空");
        } else if (TextUtils.isEmpty(eprId)) {
            ToastUtils.showToastMessage(getApplicationContext(), "关联的企业号为空");
        } else {

            Map<String, String> param = new HashMap<>();
            param.put("code", verifyCode);
            param.put("newPassword", newPassword);
            param.put("userAccount", phone);
            param.put("eprId", eprId);
            // The request is launched without blocking. The callbacks either close the screen or
            // reset the countdown.
            RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().editPassword(param), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    //提交成功
                    ToastUtils.showToastMessage(getApplicationContext(), "密码重置成功");
                    finish();
                }

                @Override
                public void onError(Throwable error) {
                    // The base class handles the error first; after that the countdown is cut
                    // short so tvGetCode stops counting after a failed reset.
                    super.onError(error);

                    resetCountDown();
                }
            });

            //保存至偏好设置中
            SettingsPrefs.setLoginUserCode(phone);
        }
    }

}
