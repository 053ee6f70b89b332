package com.obnefen.volafox;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnefen.volafox.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests and LaunchApp share: one stand-in server for the run, waiting, following started screens. */
public abstract class AppTest {

    private static StandInServer server;
    /** When this test last opened a screen (the share feed reloads two seconds after it is made). */
    private static long lastOpened;
    /** The screens this test opened: closed after it, so none keeps listening on the app's one event bus. */
    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * The stand-in server, started once in each of Robolectric's sandboxes (a test of another graphics mode has its own);
     * the app is pointed at this one through its jy.server setting.
     */
    protected static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("jy.server", server.url());
        return server;
    }

    /** Each test starts from the server's seed. */
    protected AppTest() {
        server().reset();
    }

    /** Lets the requests a test started finish, so none is answered into the next test. */
    @After
    public void settle() throws InterruptedException {
        while (System.currentTimeMillis() - lastOpened < 2500) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        server().awaitQuiet();
        ShadowLooper.idleMainLooper();
        server().awaitQuiet();
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** Clicks the list row that shows this view (a row's own click, as a tap on it would). */
    protected static void clickRow(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(20);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the screen an intent names, as the system would. */
    protected static <T extends Activity> T open(Intent intent) {
        return AppTest.<T>start(intent).get();
    }

    /** As open, keeping the controller (to hand the screen a new intent or a result). */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            lastOpened = System.currentTimeMillis();
            opened.add(controller);
            ShadowLooper.idleMainLooper();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** An intent as the started screen gets it: the system hands on a copy (parcelled), not the caller's objects. */
    protected static Intent delivered(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        copy.setExtrasClassLoader(AppTest.class.getClassLoader());
        return copy;
    }

    /** Waits for the app to start an activity and returns its intent. */
    protected static Intent waitForStarted(Class<? extends Activity> type) {
        Intent[] started = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> (started[0] = nextStarted()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The first view under root showing exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText())) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes target/screenshots/<name>.png of a screen. */
    protected static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File out = new File(dir, name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    /** Prints a view tree: class, id, text, bounds. */
    protected static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " @" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]"
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
