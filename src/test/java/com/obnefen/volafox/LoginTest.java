/*
 * Covers log in, log out and session handling end to end. signIn opens the guide, follows it to
 * the login screen and submits the typed account. loggedIn uses signIn with the seed account to
 * reach the main screen, and the other test classes build on it. Outcomes are checked through
 * SettingsPrefs, the application's userId and userKey, toasts and the next started activity. The
 * last test calls RequestLauncher directly: a logged-in request succeeds, and a refusal reaches
 * onError as an ApiException carrying the server's message.
 */
package com.obnefen.volafox;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ResultMode;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.core.http.retrofit.exception.ApiException;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.mine.GuideLoginActivity;
import com.obnefen.volafox.ui.mine.LoginActivity;
import com.obnefen.volafox.utils.account.SettingsPrefs;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in, log out and session expiry against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /** The login screen as the guide opens it, with the account and password typed in and sent. */
    static LoginActivity signIn(String account, String password) {
        // The guide is opened by explicit intent, as on a start with no session.
        GuideLoginActivity guide = open(new Intent(RuntimeEnvironment.getApplication(), GuideLoginActivity.class));
        guide.findViewById(R.id.login).performClick();
        LoginActivity login = open(waitForStarted(LoginActivity.class));
        ((EditText) login.findViewById(R.id.username)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Returns right after the click, while the request may still be running, so callers wait
        // for its effect.
        login.findViewById(R.id.sign_in_button).performClick();
        return login;
    }

    /** Logs the seed account in and opens the main screen it leads to. */
    static ActivityController<MainActivity> loggedIn() {
        signIn("13800000001", "123456");
        // start returns a controller, which lets callers drive the main screen's lifecycle with
        // pause, resume and newIntent.
        return start(waitForStarted(MainActivity.class));
    }

    @Test
    public void loginSavesTheUserAndSessionAndOpensTheMainScreen() {
        LoginActivity login = signIn("13800000001", "123456");
        waitForStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(SettingsPrefs.isLogin());
        assertEquals("张伟", SettingsPrefs.getUserInfo().getName());
        assertEquals("u1", JYApplication.getInstance().userId);
        // The application's userKey and the stored session id are the same non-empty value.
        assertEquals(JYApplication.getInstance().userKey, SettingsPrefs.getSessionId());
        assertFalse(SettingsPrefs.getSessionId().isEmpty());
    }

    @Test
    public void emptyAccountOrPasswordIsRefusedBeforeAnyRequest() {
        LoginActivity login = signIn("", "123456");
        // An empty account is refused by a toast at once, before the password is looked at.
        assertEquals("请输入您的登录账号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("  ");
        login.findViewById(R.id.sign_in_button).performClick();
        // A password of only spaces counts as empty too.
        assertEquals("请输入您的登录密码", ShadowToast.getTextOfLatestToast());
        // The sleep and the always-true wait leave any request that was sent time to finish, so
        // the checks below would see it.
        sleep(300);
        waitFor("the screen", () -> true);
        assertNull(nextStarted());
        assertFalse(SettingsPrefs.isLogin());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = signIn("13800000001", "654321");
        // The toast shows the server's refusal text unchanged.
        waitFor("the server's answer", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
        assertFalse(SettingsPrefs.isLogin());
    }

    @Test
    public void logoutFromMyPageReturnsToTheGuide() {
        ActivityController<MainActivity> main = loggedIn();
        main.get().findViewById(R.id.rb_mine).performClick();
        waitFor("the my page", () -> main.get().findViewById(R.id.home_my_bt_logout).isShown());
        main.get().findViewById(R.id.home_my_bt_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Logout restarts MainActivity. Handing that intent to the running instance makes it
        // finish and open the guide.
        main.newIntent(waitForStarted(MainActivity.class));
        waitForStarted(GuideLoginActivity.class);
        assertTrue(main.get().isFinishing());
        assertFalse(SettingsPrefs.isLogin());
    }

    @Test
    public void anExpiredSessionOnAnyRequestLeadsBackToLogin() {
        ActivityController<MainActivity> main = loggedIn();
        server().expireSessions();
        main.pause().resume();   // the main screen asks the server again when it comes back

        // Whichever request meets the expiry, it is routed back through MainActivity with
        // KEY_IS_AUTH_EXPIRE set; handling that intent clears the login.
        Intent expired = waitForStarted(MainActivity.class);
        assertTrue(expired.getBooleanExtra("KEY_IS_AUTH_EXPIRE", false));
        main.newIntent(expired);
        waitForStarted(GuideLoginActivity.class);
        assertFalse(SettingsPrefs.isLogin());
    }

    @Test
    public void requestsCarryTheSessionAndRefusalsReachOnErrorWithTheServersMessage() {
        loggedIn();
        // One-element arrays let the anonymous callbacks store what the test reads afterwards.
        Throwable[] failure = new Throwable[1];
        String[] profile = new String[1];
        RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().getMyInfo(new HashMap<>()),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        profile[0] = data;
                    }
                });
        waitFor("the profile", () -> profile[0] != null);
        // onSuccess receives the response body as a JSON string, which holds the user's name.
        assertTrue(profile[0].contains("\"userName\":\"张伟\""));

        HashMap<String, String> wrong = new HashMap<>();
        wrong.put("userAccount", "13800000001");
        // A wrong password hash makes the server refuse; onSuccess stays empty because only the
        // failure path is checked.
        wrong.put("passwordMd5", "0");
        RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().clientLogin(wrong), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(Throwable exception) {
                failure[0] = exception;
            }
        });
        waitFor("the refusal", () -> failure[0] != null);
        assertTrue(failure[0] instanceof ApiException);
        assertEquals("账号或密码错误", failure[0].getMessage());
    }
}
