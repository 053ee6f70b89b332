package com.obnefen.volafox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: starts the app in its host as a new user sees it. Launches the manifest's LAUNCHER activity, lets the
 * splash delay pass, follows each activity that is started, prints each screen's view tree and writes
 * target/screenshots/&lt;screen&gt;.png. Run with: mvn -q test -Plaunch (a plain mvn test skips it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        while (intent != null) {
            Activity activity = open(intent);
            String name = activity.getClass().getSimpleName();
            System.out.println("== screen " + name);
            // the splash screen waits about two seconds on a thread of its own before it moves on
            for (int i = 0; i < 30 && (intent = nextStarted()) == null; i++) {
                if (i == 0) {
                    screenshot(activity, name);
                    dump(activity.getWindow().getDecorView(), "");
                }
                waitFor("a moment", () -> true);
                sleep(100);
            }
        }
    }
}
