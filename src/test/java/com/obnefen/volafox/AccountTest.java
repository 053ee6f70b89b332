/*
 * Robolectric tests that drive the account screens through real clicks against the test server
 * behind server(). They cover editing profile details, changing and resetting the password through
 * the captcha and SMS code, login history, picking and cropping an avatar, the update check and
 * download, and a colleague's card. Each test starts from a login or logged-in screen built by
 * LoginTest or PickerScreens. It then checks toasts, started intents, saved preferences and the
 * server's own records, so both sides of each action are verified.
 */
package com.obnefen.volafox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jiaying.jxtpro.R;
import com.obnefen.update.lib.DownLoadIntentService;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.mine.AboutUsActivity;
import com.obnefen.volafox.ui.mine.FindPwdActivity;
import com.obnefen.volafox.ui.mine.HistoryLoginActivity;
import com.obnefen.volafox.ui.mine.LoginActivity;
import com.obnefen.volafox.ui.mine.ModifyPasswordActivity;
import com.obnefen.volafox.ui.mine.MyDetailsActivity;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.account.SettingsPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.obnefen.volafox.PickerScreens.chooseInDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My account: details, password change and reset, login history, avatar, about and the update check, colleague card. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /**
     * Runs before each test. It reports external storage as mounted and answers binds to
     * UploadService with the binder of a service Robolectric has created, so the app's bind gets a
     * live service.
     */
    @org.junit.Before
    public void device() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // the system creates the upload service when the app binds it
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), com.obnefen.volafox.service.UploadService.class),
                Robolectric.setupService(com.obnefen.volafox.service.UploadService.class).onBind(null));
    }

    /** The main screen on its my page. */
    private static MainActivity myPage() {
        // Logs in, opens the mine tab and returns only once its logout entry is shown, so callers
        // can click entries straight away.
        MainActivity main = LoginTest.loggedIn().get();
        main.findViewById(R.id.rb_mine).performClick();
        waitFor("the my page", () -> main.findViewById(R.id.home_my_bt_logout).isShown());
        return main;
    }

    /** Asks for the SMS code through the captcha dialog, answering the captcha the server drew. */
    private static void passCaptcha(FragmentActivity screen, String captcha) {
        ShadowLooper.idleMainLooper();   // a tap comes a frame after the last one (the screen's clicks are debounced)
        screen.findViewById(R.id.tv_code).performClick();
        // Both the fragment and its view are needed, because the fragment can be added before its
        // view exists.
        waitFor("the captcha dialog", () -> dialog(screen) != null && dialog(screen).getView() != null);
        View verify = dialog(screen).getView();
        // The field is filled only after the server has drawn a captcha, since a null argument
        // types that answer.
        waitFor("the captcha image", () -> server().captcha() != null);
        ((EditText) verify.findViewById(R.id.ed_imgCode)).setText(captcha == null ? server().captcha() : captcha);
        verify.findViewById(R.id.btn_checkCode).performClick();
    }

    /**
     * Returns the first added DialogFragment on the screen, or null; fragments that are no longer
     * added are skipped.
     */
    private static DialogFragment dialog(FragmentActivity screen) {
        for (android.support.v4.app.Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.isAdded()) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Invalid mobile and email values are refused with toasts before anything is sent. A valid
     * mobile, an emptied email and the male choice are then saved and checked on the server, on
     * the screen and in the saved user info.
     */
    @Test
    public void myDetailsAreEditedAndSavedOnTheServer() {
        myPage().findViewById(R.id.home_my_rl_title).performClick();
        MyDetailsActivity details = open(waitForStarted(MyDetailsActivity.class));
        // The profile loads after the screen opens; contentEquals compares against the
        // CharSequence that getText returns.
        waitFor("the profile", () -> "张伟".contentEquals(((TextView) details.findViewById(R.id.mine_tv_name)).getText()));
        assertEquals("10001", ((TextView) details.findViewById(R.id.mine_tv_qq)).getText().toString());

        findText(details.getWindow().getDecorView(), "编辑").performClick();
        EditText mobile = details.findViewById(R.id.mine_edit_et_mobile);
        mobile.setText("1380000");
        findText(details.getWindow().getDecorView(), "保存").performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        mobile.setText("13900000009");
        ((EditText) details.findViewById(R.id.mine_edit_et_email)).setText("mail@");
        findText(details.getWindow().getDecorView(), "保存").performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) details.findViewById(R.id.mine_edit_et_email)).setText("");
        // An empty email passes the check, as the saved record below confirms.
        details.findViewById(R.id.mine_rb_gender_male).performClick();
        findText(details.getWindow().getDecorView(), "保存").performClick();

        waitFor("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = server().account("13800000001", 7);
        assertEquals("13900000009", saved.get("mobile").getAsString());
        assertEquals("", saved.get("email").getAsString());
        // The male choice is stored as sex 0 and shown as its label.
        assertEquals(0, saved.get("sex").getAsInt());
        assertEquals("13900000009", ((TextView) details.findViewById(R.id.mine_tv_mobile)).getText().toString());
        assertEquals("男", ((TextView) details.findViewById(R.id.mine_tv_gender)).getText().toString());
        assertEquals("13900000009", SettingsPrefs.getUserInfo().getMobile());
    }

    /**
     * Confirming without a code is refused. After the captcha and the SMS code, the change
     * succeeds and logs the user out, and only the new password logs in again.
     */
    @Test
    public void passwordIsChangedWithCaptchaAndSmsCodeThenTheNewOneLogsIn() {
        myPage().findViewById(R.id.home_my_tv_password).performClick();
        ModifyPasswordActivity change = open(waitForStarted(ModifyPasswordActivity.class));
        ((EditText) change.findViewById(R.id.password)).setText("abc987");
        change.findViewById(R.id.confirm_edit_button).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        passCaptcha(change, null);
        waitFor("the SMS", () -> "短信验证码已经发送给138****001,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.code)).setText(server().smsCode("13800000001"));
        // The same frame gap is left before the next tap as in passCaptcha.
        ShadowLooper.idleMainLooper();
        change.findViewById(R.id.confirm_edit_button).performClick();

        // Success reopens MainActivity flagged as an expired login and clears the session id.
        Intent relogin = waitForStarted(MainActivity.class);
        assertTrue(relogin.getBooleanExtra("KEY_IS_AUTH_EXPIRE", false));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SettingsPrefs.getSessionId().isEmpty());
        LoginActivity old = LoginTest.signIn("13800000001", "123456");
        waitFor("the refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The refused login leaves the login screen open.
        assertTrue(!old.isFinishing());
        LoginTest.signIn("13800000001", "abc987");
        waitForStarted(MainActivity.class);
    }

    /**
     * Cancelling the captcha dialog before the server answers must show no toast when the answer
     * arrives. A captcha dialog that is open when the screen is recreated must not come back.
     */
    @Test
    public void theCaptchaDialogClosesWhenTheScreenTurnsAndDropsAnAnswerThatComesAfterItIsCancelled() {
        LoginTest.signIn("", "").findViewById(R.id.tv_forget).performClick();
        ActivityController<FindPwdActivity> reset = start(waitForStarted(FindPwdActivity.class));
        ((EditText) reset.get().findViewById(R.id.username)).setText("13800000001");
        // Older toasts are cleared so the null check below only sees toasts raised from here on.
        ShadowToast.reset();
        passCaptcha(reset.get(), null);
        dialog(reset.get()).getView().findViewById(R.id.btn_cancel).performClick();   // before the answer
        // The SMS code existing on the server shows that the request was served after the dialog
        // closed.
        waitFor("the server's answer", () -> server().smsCode("13800000001") != null);
        // The sleep and the always-true waitFor give the late answer time to reach the screen
        // before the check.
        sleep(500);
        waitFor("the answer on the screen", () -> true);
        assertNull("the closed dialog's answer shows nothing", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        reset.get().findViewById(R.id.tv_code).performClick();
        waitFor("the captcha dialog", () -> dialog(reset.get()) != null);
        // recreate runs a configuration change; after idling, no added dialog may remain.
        reset.recreate();   // the screen turns
        ShadowLooper.idleMainLooper();
        assertNull("the restored dialog closes", dialog(reset.get()));
    }

    /**
     * The reset is refused before a company is chosen, and a wrong captcha sends no SMS and draws
     * a new one. After the right captcha a company dialog appears, and the reset with the SMS code
     * lets the new password log in.
     */
    @Test
    public void forgottenPasswordIsResetForTheChosenCompanyAfterTheCaptcha() {
        LoginActivity login = LoginTest.signIn("", "");
        login.findViewById(R.id.tv_forget).performClick();
        FindPwdActivity reset = open(waitForStarted(FindPwdActivity.class));
        ((EditText) reset.findViewById(R.id.username)).setText("13800000002");
        ((EditText) reset.findViewById(R.id.password)).setText("new-pass1");
        ((EditText) reset.findViewById(R.id.code)).setText("123456");
        reset.findViewById(R.id.sign_in_button).performClick();
        assertEquals("no company chosen before the code", "关联的企业号为空", ShadowToast.getTextOfLatestToast());

        passCaptcha(reset, "wrong");
        waitFor("the refusal", () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("no code sent", server().smsCode("13800000002"));
        // The dialog stays open with a fresh captcha, which is typed into its field directly.
        waitFor("a new captcha", () -> server().captcha() != null);
        View verify = dialog(reset).getView();
        ((EditText) verify.findViewById(R.id.ed_imgCode)).setText(server().captcha());
        verify.findViewById(R.id.btn_checkCode).performClick();
        // A correct captcha leads to a support AlertDialog listing companies before the SMS is
        // sent.
        waitFor("the company choice", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        chooseInDialog(1);   // 示例咨询有限公司
        waitFor("the SMS", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("短信验证码已经发送给138****002"));
        ((EditText) reset.findViewById(R.id.code)).setText(server().smsCode("13800000002"));
        ShadowLooper.idleMainLooper();
        reset.findViewById(R.id.sign_in_button).performClick();

        // Success finishes the reset screen.
        waitFor("the reset", () -> reset.isFinishing());
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("e14fcd72fc01736928c70c08a0328de5", server().account("13800000002", 7).get("passwordMd5").getAsString());
        LoginTest.signIn("13800000002", "new-pass1");
        waitForStarted(MainActivity.class);
        // The user info saved at login carries the position for the chosen company.
        assertEquals("顾问", SettingsPrefs.getUserInfo().getPosition());
    }

    /**
     * The history list shows a row for this device with the time of the server's first login
     * record and the loopback address.
     */
    @Test
    public void loginHistoryListsThisLogin() {
        myPage().findViewById(R.id.home_my_tv_history).performClick();
        HistoryLoginActivity history = open(waitForStarted(HistoryLoginActivity.class));
        View list = history.findViewById(R.id.history_login_record_recycler);
        waitFor("the log", () -> findText(list, "设备类型：Android") != null);
        assertNotNull(findText(list, "最近登录：" + server().records("loginLogApi").get(0).get("loginTime").getAsString() + "  127.0.0.1"));
    }

    /**
     * Walks the avatar flow: pick from the gallery, crop, upload to the server, and save the new
     * URL in the user info.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // as the start runs the app: the picture is decoded for real
    public void avatarIsPickedCroppedUploadedAndShown() throws IOException {
        MainActivity main = myPage();
        main.findViewById(R.id.home_my_iv_userIcon).performClick();
        chooseInDialog(0);   // 相册
        Intent pick = nextStarted();
        assertEquals("android.intent.action.PICK", pick.getAction());
        // A real PNG is written to the cache dir and returned as the pick's data URI.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        writePicture(picked);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request carries its output URI in EXTRA_OUTPUT, and the test writes the picture
        // at that path before returning OK.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePicture(cropped);   // the crop app writes where it was told
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The upload is done once the server's record has a non-empty head image URL.
        waitFor("the new avatar", () -> !server().account("13800000001", 7).get("headImageUrl").getAsString().isEmpty());
        String url = server().account("13800000001", 7).get("headImageUrl").getAsString();
        // The object key is the URL after the server base and its slash; the stored bytes must
        // equal the cropped file.
        String key = url.substring(server().url().length() + 1);
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), server().object(key));
        waitFor("the saved url", () -> url.equals(SettingsPrefs.getUserInfo().getHeadUrl()));
    }

    private static void writePicture(File file) throws IOException {
        // Parent folders are created first, since the crop output path may point into a folder
        // that does not exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * With no newer release, the check toasts that the app is current. After one is published, the
     * same button opens the update dialog, and confirming it starts the download service, whose
     * run must hand an APK to the installer.
     */
    @Test
    public void updateCheckTellsCurrentOrOffersAndDownloadsTheNewVersion() {
        myPage().findViewById(R.id.home_my_tv_about).performClick();
        AboutUsActivity about = open(waitForStarted(AboutUsActivity.class));
        findText(about.getWindow().getDecorView(), "更新").performClick();
        waitFor("the answer", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        server().publish(2, "修复了若干问题", 0);
        findText(about.getWindow().getDecorView(), "更新").performClick();
        waitFor("the update dialog", () -> dialog(about) != null && dialog(about).getView() != null);
        View update = dialog(about).getView();
        assertNotNull(findText(update, "修复了若干问题"));
        // The positive button starts DownLoadIntentService with the APK URL under the server base.
        update.findViewById(com.obnefen.update.lib.R.IdRes.positiveButton).performClick();

        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadIntentService.class.getName(), download.getComponent().getClassName());
        assertEquals(server().url() + "/download/jxtpro.apk", download.getStringExtra("URL"));
        // Robolectric only records started services, so the test builds the IntentService and
        // calls onStartCommand itself.
        Robolectric.buildIntentService(DownLoadIntentService.class, download).create().get().onStartCommand(download, 0, 1);
        // A one-slot array lets the lambda keep the intent it found.
        Intent[] started = new Intent[1];
        waitFor("the installer", () -> (started[0] = nextStarted()) != null);
        Intent install = started[0];
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent has the APK MIME type and points at a non-empty file.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void mainScreenOffersANewerVersionAtStart() {
        // The release is published before login, so the main screen's own check at start finds it.
        server().publish(3, "新版本", 1);
        ActivityController<MainActivity> main = LoginTest.loggedIn();
        waitFor("the update dialog", () -> dialog(main.get()) != null && dialog(main.get()).getView() != null);
        assertEquals("a forced update has no close button", View.GONE,
                dialog(main.get()).getView().findViewById(com.obnefen.update.lib.R.IdRes.negativeButton).getVisibility());
    }

    /**
     * Opens a colleague from the address book, then checks the phone menu's call and SMS intents,
     * the email's mailto link and the toast for a missing avatar.
     */
    @Test
    public void colleagueCardCallsTextsAndMails() {
        MainActivity main = PickerScreens.loggedInWithColleagues().get();
        main.findViewById(R.id.rb_address).performClick();
        View book = main.findViewById(R.id.fm_address);
        waitFor("the colleagues", () -> findText(book, "王强") != null);
        clickRow(findText(book, "王强"));
        PersonDetailActivity card = open(waitForStarted(PersonDetailActivity.class));
        // The position text starts with the department, up to the first dash.
        assertEquals("技术部", ((TextView) card.findViewById(R.id.tv_position)).getText().toString().split("-")[0]);

        card.findViewById(R.id.tv_tel).performClick();
        chooseInDialog(0);   // 拨打电话
        Intent call = nextStarted();
        assertEquals("tel:13800000003", call.getDataString());
        // A frame passes before the second tap on the same view.
        ShadowLooper.idleMainLooper();
        card.findViewById(R.id.tv_tel).performClick();
        chooseInDialog(2);   // 发送短信
        assertEquals("smsto:13800000003", nextStarted().getDataString());
        TextView email = card.findViewById(R.id.tv_email);
        // The email text carries URL spans, and the first must be a mailto link.
        URLSpan[] links = ((android.text.Spanned) email.getText()).getSpans(0, email.length(), URLSpan.class);
        assertTrue(links[0].getURL().startsWith("mailto:"));

        ShadowLooper.idleMainLooper();
        card.findViewById(R.id.iv_head).performClick();
        assertEquals("该用户暂未设置头像", ShadowToast.getTextOfLatestToast());
    }
}
