/*
 * Drives the app from its launcher entry. launch resolves the package's launch intent, opens the
 * splash screen and waits in short rounds until the splash starts a next screen and is finishing.
 * One test follows a fresh start from there through the guide to the login form. The other saves a
 * logged-in state first and expects the splash to go straight to the main screen.
 */
package com.obnefen.volafox;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.ui.home.SplashActivity;
import com.obnefen.volafox.ui.mine.GuideLoginActivity;
import com.obnefen.volafox.ui.mine.LoginActivity;
import com.obnefen.volafox.utils.account.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The start: launcher, splash, the branch on the saved login state, the guide and the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /** Opens the launcher activity and lets the splash delay pass; returns what it started. */
    private static Intent launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so the assertion below also checks that the
        // manifest's launcher entry is the splash screen.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = open(launcher);
        Intent next = null;
        // Up to 50 rounds of 100 ms, about five seconds, pass before the assertion below gives up.
        // Each round sleeps, calls waitFor with a condition met at once, then asks for a started
        // intent.
        for (int i = 0; i < 50 && next == null; i++) {
            sleep(100);
            waitFor("the splash screen", () -> true);
            next = nextStarted();
        }
        assertNotNull("the splash screen moved on", next);
        // Once it hands over, the splash must also be finishing.
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void newUserGoesFromSplashThroughGuideToLoginScreen() {
        Intent guide = launch();
        assertEquals(GuideLoginActivity.class.getName(), guide.getComponent().getClassName());

        GuideLoginActivity guideScreen = open(guide);
        guideScreen.findViewById(R.id.login).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity loginScreen = open(login);
        assertNotNull(loginScreen.findViewById(R.id.sign_in_button));
        assertTrue(loginScreen.findViewById(R.id.username) instanceof EditText);
        assertTrue(loginScreen.findViewById(R.id.password) instanceof EditText);
    }

    @Test
    public void savedLoginGoesFromSplashToMainScreen() {
        // Setting the saved login state before launch is what sends the splash down the other
        // branch.
        SettingsPrefs.setLogin(true);
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }
}
