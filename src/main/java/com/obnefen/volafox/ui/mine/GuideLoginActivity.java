/*
 * Shows the app logo and a login button. Tapping the button hides both logos, lets BlurBehind do
 * its work, and then opens LoginActivity with request code 1 and no transition. If LoginActivity
 * returns RESULT_OK, both logos reappear and imgLogo animates down 40 dp and then back to 0. A
 * "loginFinish" event closes this screen instead.
 */
package com.obnefen.volafox.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.widget.blur.BlurBehind;
import com.obnefen.volafox.widget.blur.OnBlurCompleteListener;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 用户登录引导界面
 */
public class GuideLoginActivity extends JYActivity {

    //logo的图案
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.img_text_logo)
    ImageView imgLogo;
    @BindView(R.id.login)
    Button login;

    @Override
    protected int getStatusBarColorRes() {
        return android.R.color.transparent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        ButterKnife.bind(this);
        //设置最外层控件初始状态
        ViewCompat.setPivotX(imgLogo, 0f);
        ViewCompat.setPivotY(imgLogo, 0f);

        //监听登录完成之后的回调
        helper.register("loginFinish", this::onLoginFinished);

    }

    //登录按钮的点击事件
    @OnClick(R.id.login)
    public void onClick() {
        imgLogo.setVisibility(View.INVISIBLE);

        //设置最外层控件动画
        ViewCompat.animate(imgLogo).alpha(0f).translationY(-DisplayUtils.dp2px(this, 140)).setDuration(0L);

        //动画消失
        ivLogo.setVisibility(View.INVISIBLE);

        //启动登录界面，执行完动画之后
        BlurBehind.getInstance().execute(this, new OnBlurCompleteListener() {
            @Override
            public void onBlurComplete() {
                Intent i = new Intent(GuideLoginActivity.this, LoginActivity.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(i, 1);
                overridePendingTransition(0, 0);
            }
        });
    }

    //登录结束之后的回调
    void onLoginFinished(Object param) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves both logos hidden.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ivLogo.setVisibility(View.VISIBLE);
            imgLogo.setVisibility(View.VISIBLE);
            showAnimLogo(imgLogo);
        }
    }

    //动画效果
    public void showAnimLogo(final View view) {


        // The first step fades imgLogo in and moves it to 40 dp below its place over 300 ms. It
        // animates the imgLogo field, not the view parameter.
        ViewCompat.animate(imgLogo).alpha(1f).translationY(DisplayUtils.dp2px(this, 40)).setDuration(300L);

        // After 300 ms, on the main thread, the second step moves view back to 0 in 100 ms, so the
        // sequence takes about 400 ms in total.
        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(delay -> resetLogoPosition(view, delay));


    }

    /**
     * The timer value is not used; the parameter only matches the subscriber's signature.
     */
    static void resetLogoPosition(View view, Long param) {
        ViewCompat.animate(view).alpha(1f).translationY(0f).setDuration(100L);
    }
}
