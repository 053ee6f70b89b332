/*
 * Once init has registered it with the application, keeps JYApplication.currentActivity pointing
 * at the most recently created or resumed activity. On destroy it clears the field only when the
 * destroyed activity is still the one recorded.
 */
package com.obnefen.volafox.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.obnefen.volafox.JYApplication;

/**
 * 记录当前显示的界面，存入 JYApplication.currentActivity。
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        JYApplication.getInstance().currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming sets the field again, so returning to an earlier activity makes it current once
        // more.
        JYApplication.getInstance().currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The check keeps a newer activity's entry when an older one is destroyed after it. The
        // field may stay null until another activity is created or resumed.
        if (JYApplication.getInstance().currentActivity == activity) {
            JYApplication.getInstance().currentActivity = null;
        }
    }
}
