/*
 * Keeps one process-wide reference to the Application and a weak reference to the activity most
 * recently created or resumed. init must run first. It stores the Application and registers this
 * object for lifecycle callbacks, and those callbacks are what keep the activity reference
 * current. The state lives in static fields, so appContext and getCurrentActicity can be reached
 * without getInstance.
 */
package com.dorrifen.dxdjapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the application context and follows the activity in front.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Created when the class loads, so getInstance never returns null. Registration still waits
     * for init.
     */
    private static final AppManager instance = new AppManager();
    private static Application application;
    /**
     * Starts as an empty reference rather than null, so getCurrentActicity needs no null check on
     * the field itself.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static AppManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    public static Context appContext() {
        // Returns null until init has run.
        return application;
    }

    public static Activity getCurrentActicity() {
        // Null before any activity is created, after the tracked activity is destroyed, or once
        // the collector has reclaimed it.
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming an activity that was created earlier makes it the tracked one again, for
        // example after returning from a screen on top of it.
        current = new WeakReference<>(activity);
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
        // Uses an identity check, so destroying an activity in the background leaves the front one
        // tracked.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
