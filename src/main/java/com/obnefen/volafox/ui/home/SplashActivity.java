/*
 * Shows the splash layout, creates the app directories, then waits on a background thread until
 * two seconds have passed since onCreate. The thread then sends message 1 to a handler on the main
 * thread. That handler opens MainActivity when logged in or GuideLoginActivity otherwise,
 * finishing the splash either way.
 */
package com.obnefen.volafox.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.ui.mine.GuideLoginActivity;
import com.obnefen.volafox.utils.account.DirectoryInitializer;
import com.obnefen.volafox.utils.account.SettingsPrefs;

/**
 * 初始化界面，根据登录状态跳转
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends JYActivity {

    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startTime = System.currentTimeMillis();
        DirectoryInitializer.createDirectories();
        new Thread(new DelayRunnable()).start();
    }

    private class DelayRunnable implements Runnable {

        @Override
        public void run() {
            try {
                // Subtracts setup time from two seconds, so if setup took 300 ms the thread sleeps
                // 1700. If setup took longer than two seconds the delay is negative and sleep
                // throws, but the catch lets the message go out at once.
                long delay = 2000 - (System.currentTimeMillis() - startTime);
                Thread.sleep(delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Created during activity construction on the main thread, so its messages are handled there
     * and may start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Login state is read when the message is handled, not when the splash
                    // started.
                    if (SettingsPrefs.isLogin()) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, GuideLoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
