/*
 * Shows a login screen over a blurred background, slides its title, logo, fields and button into
 * place, and signs the user in. Tapping sign-in checks both fields, then sends the account and an
 * MD5 hash of the password through the auth service. On success it stores the returned user data
 * in application state and preferences, opens MainActivity and closes itself. Each entrance
 * animation method chains three steps: an instant 1 ms jump to an offset, a slide past the resting
 * spot by 40 dp, and a 200 ms settle back to zero. Back, by button or key, ends the screen with
 * RESULT_OK and no transition animation.
 */
package com.obnefen.volafox.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.crypto.Md5Utils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.blur.BlurBehind;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends JYActivity {

	private EditText usernameInput;
	private EditText passwordInput;
	private View signInButton;
	private View passwordLayout;
	private View accountLayout;
	private TextView loginTitle;
	private ImageView logoImage;
	private ImageButton backButton;
	/**
	 * Filled in and wired by LoginActivity_ViewBinding, which also routes its taps to onClick
	 * below.
	 */
	@BindView(R.id.tv_forget)
	TextView tvForget;//忘记密码
	/**
	 * Handles the back button in the same way onKeyDown handles the back key: RESULT_OK, finish,
	 * and zero enter and exit animations.
	 */
	void onBackClick(View view) {
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(0, 0);
	}

    /**
     * Opens FindPwdActivity on top of this screen, which stays open underneath.
     */
    @OnClick(R.id.tv_forget)
    public void onClick() {
		//忘记密码跳转
	    Intent intent = new Intent(this,FindPwdActivity.class);
	    startActivity(intent);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		usernameInput = (EditText)findViewById(R.id.username);
		passwordInput = (EditText)findViewById(R.id.password);
		signInButton = findViewById(R.id.sign_in_button);
		accountLayout = findViewById(R.id.til_account);
		passwordLayout = findViewById(R.id.til_password);
		loginTitle = (TextView)findViewById(R.id.tv_login);
		logoImage  = (ImageView)findViewById(R.id.img_volafox);
		backButton   = (ImageButton)findViewById(R.id.image_back);
		// Uses a black filter at alpha 50 over the blurred capture as this window's background.
		BlurBehind.getInstance()
				.withAlpha(50)
				.withFilterColor(Color.parseColor("#000000"))
				.setBackground(this);
		backButton.setOnClickListener(this::onBackClick);
		signInButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checks the account first, then the password; each blank field shows its own
				// toast and stops before any request is sent.
				String account = usernameInput.getText().toString();
				if (StringUtils.isBlank(account)) {
					ToastUtils.showToastText(self(),"请输入您的登录账号");
					return;
				}

				String password = passwordInput.getText().toString();
				if (StringUtils.isBlank(password)) {
					ToastUtils.showToastText(self(),"请输入您的登录密码");
					return;
				}
				Map<String, String> datas = new HashMap<>();
				datas.put("userAccount", account);
				// The hash is taken from the field text again, and the raw password is not put in
				// the request.
				datas.put("passwordMd5", Md5Utils.md5(passwordInput.getText().toString()));
				RequestLauncher.postConvert(ServiceFactory.getAuthService().clientLogin(datas),
						new ApiCallBack<String>() {

							@Override
							public void onSuccess(String body) {
								try {
									// optString and optInt return an empty string or 0 for missing
									// keys, so an incomplete response still builds a UserInfo
									// rather than throwing.
									JSONObject json = new JSONObject(body);
									JYApplication.getInstance().userId = json.optString("userId");
									JYApplication.getInstance().userKey = json.optString("sessionId");
									SettingsPrefs.setSessionId(json.optString("sessionId"));
									SettingsPrefs.setSynTime("");
									UserInfo info = new UserInfo();
									// The account comes from the trimmed input field, not from the
									// response.
									info.setUserAccount(usernameInput.getText().toString().trim());
									info.setId(json.optInt("id"));
									info.setUserId(json.optString("userId"));
									info.setName(json.optString("userName"));
									info.setSex(json.optInt("sex"));
									info.setIsDeptLeader(json.optInt("isDeptLeader"));
									info.setDeptName(json.optString("deptName"));
									info.setRoleName(json.optString("roleName"));
									info.setMobile(json.optString("mobile"));
									info.setPhone(json.optString("phone"));
									info.setEmail(json.optString("email"));
									info.setQq(json.optString("qq"));
									info.setHeadUrl(json.optString("headImageUrl"));
									info.setDeptId(json.optString("deptId"));
									info.setEprId(json.optInt("eprId"));
									info.setPosition(json.optString("position"));

									SettingsPrefs.saveUserInfo(info);
									SettingsPrefs.setLogin(true);

									Intent finish = new Intent(self(), MainActivity.class);
									startActivity(finish);
									// Sends a "loginFinish" event with an empty payload to
									// listeners registered through the same helper, before this
									// activity finishes.
									helper.post("loginFinish","");
									finish();
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
				});

				// Saves the typed account as soon as the request has been launched, whatever the
				// response; showAnimCount reads it back into the field on the next visit.
				SettingsPrefs.setLoginUserCode(account);
			}
		});

		// Pivots at the top-left corner (0, 0) for every animated view.
		ViewCompat.setPivotX(accountLayout, 0);
		ViewCompat.setPivotY(accountLayout, 0);
		ViewCompat.setPivotX(passwordLayout, 0);
		ViewCompat.setPivotY(passwordLayout, 0);
		ViewCompat.setPivotX(signInButton, 0);
		ViewCompat.setPivotY(signInButton, 0);
		ViewCompat.setPivotY(loginTitle, 0);
		ViewCompat.setPivotX(loginTitle, 0);

		ViewCompat.setPivotX(logoImage, 0);
		ViewCompat.setPivotY(logoImage, 0);
		// showAnim moves passwordLayout, whatever view it is passed; showAnimCount moves
		// accountLayout.
		showAnim(accountLayout);
		showAnimCount(accountLayout);
		showAnimButton(signInButton);
		showAnimTextLogin(loginTitle);
		showAnimLogo(logoImage);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key-down is consumed here; every other key, and a back key-up, goes to the
		// default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			setResult(RESULT_OK);
			finish();
			overridePendingTransition(0, 0);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected int getStatusBarColorRes() {
		return android.R.color.transparent;
	}

	/**
	 * Example: passwordLayout jumps 500 dp right in 1 ms, becomes visible, slides to 40 dp left of
	 * rest over 500 ms, then settles at 0 over 200 ms.
	 */
	public void showAnim(final View view){
		ViewCompat.animate(passwordLayout)
				.alpha(1.0F)
				.translationY(0.0F)
				.translationX((float) DisplayUtils.dp2px(this,500))
				.setDuration(1L).setListener(new ViewPropertyAnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(View view) {
				super.onAnimationEnd(view);
				passwordLayout.setVisibility(View.VISIBLE);
				ViewCompat.animate(passwordLayout).alpha(1.0F).translationY(0.0F).translationX((float) -DisplayUtils.dp2px(LoginActivity.this,40)).setDuration(500L).setListener(new ViewPropertyAnimatorListenerAdapter(){

					@Override
					public void onAnimationEnd(View view) {
						super.onAnimationEnd(view);
						ViewCompat.animate(passwordLayout).alpha(1.0F).translationY(0.0F).translationX(0.0F).setDuration(200L).setListener(null);
					}
				});
			}
		});
	}
	/**
	 * The button jumps 400 dp left, becomes visible, fades in while sliding to 40 dp right over
	 * 300 ms, then settles at 0.
	 */
	public void showAnimButton(final View view){
		ViewCompat.animate(signInButton)
				.translationX((float) DisplayUtils.dp2px(this,-400)).setDuration(1L).setListener(new ViewPropertyAnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(View view) {
				super.onAnimationEnd(view);
				signInButton.setVisibility(View.VISIBLE);
				ViewCompat.animate(signInButton).alpha(1.0F).translationX((float) DisplayUtils.dp2px(LoginActivity.this,40)).setDuration(300L).setListener(new ViewPropertyAnimatorListenerAdapter(){

					@Override
					public void onAnimationEnd(View view) {
						super.onAnimationEnd(view);
						ViewCompat.animate(signInButton).alpha(1.0F).translationY(0.0F).translationX(0.0F).setDuration(200L).setListener(null);
					}
				});
			}
		});
	}
	/**
	 * The account field jumps 400 dp right, slides to 40 dp left over 300 ms, then returns to 0
	 * over 200 ms. Only then is the saved account written into it, so text typed before the slide
	 * ends is replaced.
	 */
	public void showAnimCount(final View view){
		ViewCompat.animate(accountLayout)
				.alpha(1.0F)
				.translationY(0.0F)
				.translationX((float) DisplayUtils.dp2px(this,400))
				.setDuration(1L).setListener(new ViewPropertyAnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(View view) {
				super.onAnimationEnd(view);
				accountLayout.setVisibility(View.VISIBLE);
				ViewCompat.animate(accountLayout)
						.alpha(1.0F)
						.translationY(0.0F)
						.translationX((float) -DisplayUtils.dp2px(LoginActivity.this,40))
						.setDuration(300L)
						.setListener(new ViewPropertyAnimatorListenerAdapter(){
					@Override
					public void onAnimationEnd(View view) {
						super.onAnimationEnd(view);
						ViewCompat.animate(accountLayout)
								.alpha(1.0F)
								.translationY(0.0F)
								.translationX(0.0F)
								.setDuration(200L).setListener(new ViewPropertyAnimatorListenerAdapter(){
							@Override
							public void onAnimationEnd(View view) {
								super.onAnimationEnd(view);
								usernameInput.setText(SettingsPrefs.getLoginUserCode());
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Moves the logo vertically: it is hidden (alpha 0) 140 dp below rest, fades in while rising
	 * to 40 dp above rest over 500 ms, then drops back to 0.
	 */
	public void showAnimLogo(final View view){
		ViewCompat.animate(logoImage)
				.translationY(DisplayUtils.dp2px(this,140))
				.setDuration(1L).alpha(0.0F).setListener(new ViewPropertyAnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(View view) {
				super.onAnimationEnd(view);
				logoImage.setVisibility(View.VISIBLE);
				ViewCompat.animate(logoImage)
						.alpha(1.0F)
						.translationY(-DisplayUtils.dp2px(LoginActivity.this,40))
						.setDuration(500L)
						.setListener(new ViewPropertyAnimatorListenerAdapter(){
					@Override
					public void onAnimationEnd(View view) {
						super.onAnimationEnd(view);
						ViewCompat.animate(logoImage)
								.alpha(1.0F)
								.translationY(0.0F)
								.translationX(0.0F)
								.setDuration(200L).setListener(null);
					}
				});
			}
		});
	}
	/**
	 * The title jumps 600 dp left, fades in while sliding to 40 dp right over 600 ms, then settles
	 * at 0 over 200 ms.
	 */
	public void showAnimTextLogin(final View view){
		ViewCompat.animate(loginTitle)
				.translationX((float) DisplayUtils.dp2px(this,-600))
				.setDuration(1L)
				.setListener(new ViewPropertyAnimatorListenerAdapter(){
			@Override
			public void onAnimationEnd(View view) {
				super.onAnimationEnd(view);
				loginTitle.setVisibility(View.VISIBLE);
				ViewCompat.animate(loginTitle)
						.alpha(1.0F).translationX((float) DisplayUtils.dp2px(LoginActivity.this,40))
						.setDuration(600L)
						.setListener(new ViewPropertyAnimatorListenerAdapter(){
					@Override
					public void onAnimationEnd(View view) {
						super.onAnimationEnd(view);
						ViewCompat.animate(loginTitle)
								.alpha(1.0F)
								.translationY(0.0F)
								.translationX(0.0F)
								.setDuration(200L).setListener(null);
					}
				});
			}
		});
	}
}
