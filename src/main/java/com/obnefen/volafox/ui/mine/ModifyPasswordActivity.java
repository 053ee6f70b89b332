/*
 * Lets a signed-in user set a new password with an SMS code. Views spring in from the side, the
 * account field is prefilled from stored UserInfo, and tapping the code link checks the number and
 * opens an image captcha dialog that shares the 60-second countdown. A "VERIFY_SUCCESS" event
 * delivers the enterprise id, which submitNewPassword needs before it posts code, new password,
 * account and id. A successful change clears the stored login and session and opens MainActivity
 * flagged as auth-expired.
 */
package com.obnefen.volafox.ui.mine;

import android.content.Intent;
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
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.CodeCountDownTimer;
import com.obnefen.volafox.utils.NetworkUtils;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.device.DisplayUtils;
import com.obnefen.volafox.utils.dialog.ImgVerifyDialogFragment;
import com.obnefen.volafox.utils.spring.SpringAnimator;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordActivity extends JYActivity {
	private String verifyCode;
	private String newPassword;
	/**
	 * Stays null until onCodeRequested runs, and submitNewPassword refuses to send while it is
	 * empty.
	 */
	private String enterpriseId;

	@BindView(R.id.title)TextView title;
	@BindView(R.id.line)View line;
	@BindView(R.id.tv_code)TextView tvCode;
	@BindView(R.id.username)EditText username;
	@BindView(R.id.password)EditText password;
	@BindView(R.id.code)EditText code;
	@BindView(R.id.confirm_edit_button)Button confirmEditButton;
	@BindView(R.id.til_code)TextInputLayout tilCode;
	@BindView(R.id.til_account)TextInputLayout tilAccount;
	@BindView(R.id.til_password)TextInputLayout tilPassword;
	@BindView(R.id.image_back)ImageButton imageBack;
	@BindView(R.id.tv_edit)TextView tvEdit;

	private CodeCountDownTimer countDownTimer;
	private UserInfo userInfo;

	@OnClick({R.id.image_back, R.id.confirm_edit_button, R.id.tv_code})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.image_back:
				finish();
				break;
			case R.id.confirm_edit_button:
				newPassword = password.getText().toString().trim();
				verifyCode = code.getText().toString().trim();
				submitNewPassword();
				break;
			// Three checks run in order before any request: network connection, a non-empty
			// number, then a mobile format.
			case R.id.tv_code:
				if (!NetworkUtils.isNetworkConnected(this)) {
					ToastUtils.showToastMessage(getApplicationContext(), "当前无网络，请检查网络");
					return;
				}
				if (TextUtils.isEmpty(username.getText())){
					ToastUtils.showToastMessage(getApplicationContext(),"手机号不能为空");
					return;
				}
				if(!StringUtils.isMobile(username.getText().toString().trim())){
					ToastUtils.showToastMessage(getApplicationContext(),"手机号码格式不正确");
					return;
				}
				// The dialog gets the account from stored UserInfo, not the typed text, along with
				// the countdown timer it may start.
				ImgVerifyDialogFragment.show(getSupportFragmentManager(),
						WorkH5Urls.server("http://work.example/myInfoApi/createCaptcha"), userInfo.getUserAccount(), countDownTimer, true);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password_activity_layout);
		// Binding has to come before initViews, which animates and fills the bound views.
		ButterKnife.bind(this);
		initViews();
		// The handler uses userInfo and countDownTimer, which initViews has just set.
		helper.register("VERIFY_SUCCESS", this::onCodeRequested);
	}

	@Override
	protected int getStatusBarColorRes() {
		return android.R.color.transparent;
	}

	private void initViews() {
		// Each view starts offset along X by the screen height and springs back to 0.
		SpringAnimator.animateTranslationX(title,DisplayUtils.getScreenHeight(this),0,8,2.0);
		SpringAnimator.animateTranslationX(tilAccount,DisplayUtils.getScreenHeight(this),0,15,2.0);
		SpringAnimator.animateTranslationX(tilPassword,DisplayUtils.getScreenHeight(this),0,10,2.0);
		SpringAnimator.animateTranslationX(tilCode,DisplayUtils.getScreenHeight(this),0,8,2.0);

		SpringAnimator.animateTranslationX(tvCode,DisplayUtils.getScreenHeight(this),0,8,2.0);
		SpringAnimator.animateTranslationX(line,DisplayUtils.getScreenHeight(this),0,8,2.0);

		SpringAnimator.animateTranslationX(confirmEditButton,DisplayUtils.getScreenHeight(this),0,8,2.0);
		SpringAnimator.animateTranslationX(tvEdit,DisplayUtils.getScreenHeight(this),0,50,2.0);

		userInfo = SettingsPrefs.getUserInfo();
		// Counts down 60 seconds in 1-second ticks, shown on the get-code link.
		countDownTimer = new CodeCountDownTimer(60000, 1000, tvCode);
		username.setText(userInfo.getUserAccount());
	}

	// 验证通过后收到企业ID，提示短信已发送并开始倒计时
	void onCodeRequested(Object obj){
		// String.valueOf turns a null payload into the text "null", which is not empty, so
		// submitNewPassword would accept it.
		enterpriseId = String.valueOf(obj);
		String account = userInfo.getUserAccount();
		StringBuffer sb = new StringBuffer(account);
		// Masks indices 3 to 7 of accounts longer than 8 characters, e.g. 13812345678 becomes
		// 138****5678. Shorter accounts get no toast and no countdown, but the id is still stored.
		if(sb.length() > 8){
			sb = sb.replace(3,8,"****");
			ToastUtils.showToastMessage(getApplicationContext(), "短信验证码已经发送给"+sb.toString()+",请注意查收");
			countDownTimer.start();
		}
		AppLogger.logMessage("获取到的企业ID = " + enterpriseId);
	}

	private void submitNewPassword() {
		verifyCode = code.getText().toString().trim();
		newPassword = password.getText().toString().trim();
		// Checks run in order: new password, then code, then enterprise id; only the first failure
		// is shown.
		if(TextUtils.isEmpty(newPassword)) {
			ToastUtils.showToastMessage(getApplicationContext(), "新密码不能为空");
		}else if (TextUtils.isEmpty(verifyCode)){
			ToastUtils.showToastMessage(getApplicationContext(), "验证码不能为空");
		}else if(TextUtils.isEmpty(enterpriseId)){
			ToastUtils.showToastMessage(getApplicationContext(), "请先获取验证码");
		}else {
			Map<String, String> data = new HashMap<>();
			data.put("code", verifyCode);
			data.put("newPassword", newPassword);
			data.put("userAccount", userInfo.getUserAccount());
			data.put("eprId", enterpriseId);
			// Sends the new password as typed, trimmed, with the code, stored account and
			// enterprise id.
			RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().editPassword(data), new ApiCallBack<String>() {
				@Override
				public void onSuccess(String email) {
					ToastUtils.showToastMessage(getApplicationContext(), "密码修改成功");

					SettingsPrefs.setLogin(false);
					SettingsPrefs.setSessionId("");

					// Starts MainActivity from whichever activity the application reports as
					// current, with KEY_IS_AUTH_EXPIRE set to true.
					Intent intent = new Intent(JYApplication.getInstance().currentActivity, MainActivity.class);
					intent.putExtra("KEY_IS_AUTH_EXPIRE", true);
					JYApplication.getInstance().currentActivity.startActivity(intent);
				}

				@Override
				public void onError(Throwable e) {
					// After the default error handling, the countdown is stopped and reset so a
					// new code can be requested.
					super.onError(e);
					cancelCountDown();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the ticking so the timer does not keep updating tvCode after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	private void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			// Calling onFinish directly runs the timer's end-of-count behaviour right away,
			// because cancel alone does not call it.
			countDownTimer.onFinish();
		}
	}
}
