/*
 * Shows the about screen with the app name and version, starts an update check from a right-hand
 * toolbar menu, and flips app logging when the version text is tapped. checkUpdate shows a loading
 * dialog and passes updateHandler to UpdateChecker, which sends the result back as a Message. The
 * handler dismisses that dialog and uses msg.what to pick an update dialog, an up-to-date toast,
 * or the server's msg text. loadingDialog is the state the two steps share.
 */
package com.obnefen.volafox.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.update.lib.UpdateChecker;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.utils.AppInfo;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.dialog.JYLoadingDialog;

import org.json.JSONObject;

public class AboutUsActivity extends JYActivity {

    private JYLoadingDialog loadingDialog;

    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_activity_layout);
        String appName = getString(R.string.app_name);

        setupToolbarTitle("关于" + appName);
        addRightMenu("更新", null, this::onVersionClick);
        versionText = (TextView) findTypedView(R.id.tv_version);
        // The label is the app name followed directly by the version name, with no separator
        // between them.
        versionText.setText(appName + AppInfo.getVersionName(self()));
        // Tapping the version label does not navigate anywhere; it flips the process-wide
        // AppLogger switch.
        versionText.setOnClickListener(AboutUsActivity::onNavBackClick);
    }

    /**
     * A Handler built without an explicit Looper binds to the looper of the thread that builds it,
     * which is the activity's main thread, so update results are handled there.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // handle result of the update check
            int resultCode = msg.what;
            JSONObject joUpdateInfo = (JSONObject) msg.obj;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // A code of 1 means an update is available and 2 means the app is current. Any other
            // code shows the server's msg text, and only when that text is non-empty.
            if (resultCode == 1) {
                //Show the dialog of app version update
                UpdateChecker.showUpdateDialog(AboutUsActivity.this, joUpdateInfo);
            } else if (resultCode == 2) {
                ToastUtils.showToastText(self(), "当前已是最新版本");
            } else if (joUpdateInfo != null && !TextUtils.isEmpty(joUpdateInfo.optString("msg"))) {
                ToastUtils.showToastText(self(), joUpdateInfo.optString("msg"));
            }
        }

    };

    /**
     * Toggles the VOLAFOX log output.
     */
    static void onNavBackClick(View v) {
        // AppLogger.enabled is static, so the toggle affects logging for the whole process until
        // it is flipped again.
        AppLogger.enabled = !AppLogger.enabled;
        System.out.println("VOLAFOX日志已经" + (AppLogger.enabled ? "开启" : "关闭"));
    }

    void onVersionClick(View v) {
        checkUpdate();
    }

    /**
     * Check for an app update.
     */
    public void checkUpdate() {
        loadingDialog = new JYLoadingDialog(self());
        loadingDialog.show();
        UpdateChecker.checkUpdateInBackground(this, Boolean.TRUE, getPackageName(), AppInfo.getVersionCode(self()), updateHandler);
    }

}
