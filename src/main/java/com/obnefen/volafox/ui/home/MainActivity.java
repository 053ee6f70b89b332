/*
 * Hosts the five home tabs declared in the layout and shows exactly one at a time, switching
 * through hide-and-show transactions as the bottom radio group changes. Push notifications arrive
 * as intent extras, both at launch and through onNewIntent. Their JSON payload picks a destination
 * screen, and for most notice kinds a background request marks the message read. An auth-expired
 * intent instead clears the login and moves to the login screen, with the exiting flag stopping a
 * second launch. Back sends the task to the background, and onResume refreshes the main or share
 * tab when it is the selected one.
 */
package com.obnefen.volafox.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.obnefen.update.lib.UpdateChecker;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.core.http.retrofit.exception.ApiException;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.home.msg.HomeMsgTextActivity;
import com.obnefen.volafox.ui.home.todo.StopTypeListActivity;
import com.obnefen.volafox.ui.home.todo.TodoHelper;
import com.obnefen.volafox.ui.mine.GuideLoginActivity;
import com.obnefen.volafox.utils.AppInfo;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends JYActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_tab_menu)
    RadioGroup rg_tab_menu;

    /**
     * Each tab is looked up from the layout in initFragments. switchFragment hides all five, so
     * none may be null by the time a tab is switched.
     */
    private HomeMainFragment mainFragment;//我的工作
    private HomeFunctionFragment functionFragment;//应用
    private HomeShareListFragment shareListFragment;//分享
    private HomeMyFragment myFragment;//我的
    private HomeAddressListFragment addressListFragment;

    /**
     * Set once the activity is finishing because the login is gone. onNewIntent checks it so that
     * a repeated auth-expired intent cannot open the login screen twice.
     */
    private boolean exiting = false;
    /**
     * Both start true, but initFragments selects the main tab, which leaves main true and share
     * false before onResume first reads them.
     */
    private boolean mainSelected = true;
    private boolean shareSelected = true;

    @Override
    protected int getStatusBarColorRes() {
        return android.R.color.transparent;
    }

    /**
     * 处理推送数据
     */
    private void handlePushData(String data, String content) {
        //未登录过期
        if (!SettingsPrefs.isLogin()) {
            // A push that arrives while logged out cannot be routed, so the activity closes
            // itself. Setting exiting makes a later auth-expired intent a no-op.
            ToastUtils.showToastMessage(self(), "登录信息已过期,请重新登录");
            exiting = true;
            finish();
            return;
        }
        AppLogger.logDebug("--处理push消息---handlePushData--data: " + data + "-----content: " + content);
        // TextUtils.isEmpty covers both null and empty data, and either one skips parsing, routing
        // and the read request.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject obj = new JSONObject(data);
                // optInt yields 0 and optString an empty string for a missing key. A payload
                // without t therefore falls to the default branch, and a missing a, b, r or m is
                // passed on as 0.
                int type = obj.optInt("t");
                int a = obj.optInt("a");
                int b = obj.optInt("b");
                String c = obj.optString("c");
                int o = obj.optInt("o");
                int r = obj.optInt("r");
                int m = obj.optInt("m");
                // Runs for every payload that parses, before dispatch, including unknown types.
                SettingsPrefs.onPushReceived();
                switch (type) {
                    // For notice type 1, o picks the screen. Values outside 1 to 6 open nothing
                    // but still reach the read step below.
                    case 1:
                        switch (o) {
                            //文字消息
                            case 1:
                                Intent messageIntent = new Intent(self(), HomeMsgTextActivity.class);
                                messageIntent.putExtra("content", content);
                                startActivity(messageIntent);
                                break;
                            case 2:
                                // Passes 0 in the fourth slot and m last, whereas the type 2
                                // branch passes r and 0 in those slots.
                                BusinessNavigator.startAddActivity(self(), b, a, 0, m);
                                break;
                            case 3:
                                BusinessNavigator.startDetailsActivity(self(), b, a, c, r, m);
                                break;
                            case 4:
                                BusinessNavigator.startListActivity(self(), b, a);
                                break;
                            //打开H5
                            case 5:
                                Intent intent = new Intent(self(), JYWebViewActivity.class);
                                String url = WorkH5Urls.getOperateMsgDetailUrl(c);
                                intent.putExtra("url", url);
                                startActivity(intent);
                                break;
                            case 6:
                                // Appending an empty string turns the int id into a String, so 42
                                // becomes "42".
                                StopTypeListActivity.start(self(), m + "");
                                break;
                        }
                        // Every o except 3 and 5 sends markMessageRead(m) in the background and
                        // sets the refresh flag only when that call succeeds. For 3 and 5 the flag
                        // is set at once, with no request. For example, o = 2 opens the add screen
                        // and then sends the request.
                        if (o != 3 && o != 5) {
                            RequestLauncher.postBackground(ServiceFactory.getService().markMessageRead(m),
                                    new ApiCallBack<String>() {
                                        @Override
                                        public void onSuccess(String data) {
                                            WorkH5Urls.markRefreshPending();
                                        }

                                        @Override
                                        public void onError(Throwable exception) {
                                            // ApiException failures stay silent. Other failures
                                            // show a toast through the application context, which
                                            // stays valid even if the request ends after this
                                            // activity is gone.
                                            if (!(exception instanceof ApiException)) {
                                                ToastUtils.showToastMessage(JYApplication.getInstance(), "连接服务器失败，请检查网络！");
                                            }
                                        }
                                    });
                        } else {
                            WorkH5Urls.markRefreshPending();
                        }
                        break;
                    // For notice type 2, o 1 and 4 open the transfer selector with mode 1 or 4 and
                    // r, and o 2 opens the add screen. Any other o opens the details screen. This
                    // branch sends no read request and leaves the refresh flag alone.
                    case 2:
                        switch (o) {
                            case 1:
                                TodoHelper.startTransferSelect(this, 1, r, false);
                                break;
                            case 2:
                                BusinessNavigator.startAddActivity(this, b, a, r, 0);
                                break;
                            //详情
                            case 3:
                                BusinessNavigator.startDetailsActivity(this, b, a, c, r, m);
                                break;
                            case 4:
                                TodoHelper.startTransferSelect(this, 4, r, false);
                                break;
                            default:
                                BusinessNavigator.startDetailsActivity(this, b, a, c, r, m);
                                break;

                        }
                        break;
                    // For notice type 3, o 0 to 2 open the list and o 3 opens the details screen
                    // with r and m passed as 0. Any other o opens nothing.
                    case 3:
                        switch (o) {
                            //打开列表
                            case 0:
                            case 1:
                            case 2:
                                BusinessNavigator.startListActivity(self(), b, a);
                                break;
                            //详情
                            case 3:
                                BusinessNavigator.startDetailsActivity(self(), b, a, c, 0, 0);
                                break;
                        }
                        break;
                    default:
                        AppLogger.logWithCallDepth("无法识别的推送消息类型 type = " + type, 5);
                        break;
                }
            } catch (JSONException e) {
                // Malformed JSON fails in the JSONObject constructor, before onPushReceived, so
                // nothing is recorded or opened and only the stack trace is printed.
                e.printStackTrace();
            }
        }
    }

    private void switchFragment(Fragment fragment) {
        // Every tab except myFragment reapplies the base status bar.
        if (fragment != myFragment) {
            applyStatusBar();
        }
        // The flags are set by identity, so choosing any other tab clears both and onResume then
        // refreshes neither.
        mainSelected = fragment == mainFragment;
        shareSelected = fragment == shareListFragment;
        // All five fragments are hidden and the target shown in one transaction, so exactly one
        // tab is visible once it commits.
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.hide(mainFragment);
        trans.hide(functionFragment);
        trans.hide(shareListFragment);
        trans.hide(myFragment);
        trans.hide(addressListFragment);
        trans.show(fragment);
        trans.commit();
    }

    private void handlePushIntent(Intent intent) {
        // Only intents whose PUSH_SERVICE_ACTION extra is true count as pushes; anything else,
        // including a null intent, is ignored.
        if (intent == null) return;
        if (intent.getBooleanExtra("PUSH_SERVICE_ACTION", false)) {
            String msgData;
            String msgContent;
            // When the data URI host matches the push host string resource, the text comes from
            // msgContent; otherwise, including when there is no data URI, it comes from
            // PUSH_TEXT_CONTENT. Both paths read msgData.
            if (intent.getData() != null && getResources().getString(R.string.hua_wei_push_host).equals(intent.getData().getHost())) {
                msgData = intent.getStringExtra("msgData");
                msgContent = intent.getStringExtra("msgContent");
            } else {
                msgData = intent.getStringExtra("msgData");
                msgContent = intent.getStringExtra("PUSH_TEXT_CONTENT");
            }
            AppLogger.logMessage("HuaWeiPushReceiver dealPushAction  msgData = " + msgData + " msgContent = " + msgContent);
            handlePushData(msgData, msgContent);
        }
    }

    private void initFragments() {
        // The fragments are declared in activity_main, so this must run after setContentView. The
        // casts fail if an id holds a different fragment class.
        mainFragment = (HomeMainFragment) getSupportFragmentManager().findFragmentById(R.id.fm_main);
        functionFragment = (HomeFunctionFragment) getSupportFragmentManager().findFragmentById(R.id.fm_function);
        shareListFragment = (HomeShareListFragment) getSupportFragmentManager().findFragmentById(R.id.fm_share);
        myFragment = (HomeMyFragment) getSupportFragmentManager().findFragmentById(R.id.fm_my);
        addressListFragment = (HomeAddressListFragment) getSupportFragmentManager().findFragmentById(R.id.fm_address);
        // Starts on the main tab, which also sets mainSelected for the first onResume.
        switchFragment(mainFragment);
    }

    /**
     * 刷新功能列表
     */
    public void refreshFunctions() {
        // Delegates straight to the function tab, so it needs initFragments to have run first.
        functionFragment.loadFunctions();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids not listed here leave the visible tab unchanged.
        switch (checkedId) {
            //我的工作
            case R.id.rb_work:
                switchFragment(mainFragment);
                break;
            //应用
            case R.id.rb_application:
                switchFragment(functionFragment);
                break;
            //分享
            case R.id.rb_share:
                switchFragment(shareListFragment);
                break;
            //通讯录
            case R.id.rb_address:
                switchFragment(addressListFragment);
                break;
            //我的
            case R.id.rb_mine:
                switchFragment(myFragment);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the listener and fragment lookups, because both read from
        // it.
        setContentView(R.layout.activity_main);
        rg_tab_menu.setOnCheckedChangeListener(this);
        initFragments();
        // Checks for a newer build using the package name and the installed version code.
        UpdateChecker.checkUpdate(MainActivity.this, getPackageName(), AppInfo.getVersionCode(self()));
        // Handles a push that launched the activity; it comes after the fragments exist.
        handlePushIntent(getIntent());
        UserInfo userInfo = SettingsPrefs.getUserInfo();
        //设置bugly用户信息
        if (userInfo != null)
        {
            // Crash reports get the getMobile value as the user id, plus userid and eprid entries.
            // This is skipped when no user is stored.
            CrashReport.setUserId(userInfo.getMobile());
            CrashReport.putUserData(JYApplication.getContext(), "userid", userInfo.getUserId());
            CrashReport.putUserData(JYApplication.getContext(), "eprid", String.valueOf(userInfo.getEprId()));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so this activity and
        // its tabs are kept. Returning true marks the key as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //将整个程序任务栈退入后台，而不是销毁该程序
            moveTaskToBack(true);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An auth-expired intent clears the login flag and the user code, then opens the login
        // screen with the same extra. Any other intent is checked as a push.
        if (intent != null && intent.getBooleanExtra("KEY_IS_AUTH_EXPIRE", false)) {
            // Already leaving, so a repeated auth-expired intent must not start a second login
            // screen.
            if (exiting) return;
            //令牌过期，需要重新登录
            SettingsPrefs.setLogin(false);
            SettingsPrefs.setLoginUserCode("");
            exiting = true;
            Intent mIntent = new Intent(self(), GuideLoginActivity.class);
            mIntent.putExtra("KEY_IS_AUTH_EXPIRE", true);
            startActivity(mIntent);
            finish();
        } else {
            handlePushIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the main tab refreshes on first display.
        // Each tab refreshes only while it is the selected one.
        if (mainSelected && mainFragment != null) {
            mainFragment.refreshData();
        }
        if (shareSelected && shareListFragment !=  null)
        {
            shareListFragment.refreshIfStale();
        }
    }
}
