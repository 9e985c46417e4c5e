// Stand-in for the one-key sign-in SDK's ReflectionUtils (not served): only getActivity(), the
// activity now in front, which the app uses as a Context.
package com.mobile.auth.gatewayauth.utils;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

public class ReflectionUtils {

    /** The Application whose activities are watched, and its activity last resumed (or created). */
    private static Application watched;
    private static Activity current;

    /**
     * The activity in front: the last one resumed (or created) in the running Application since
     * the first call there. Lifecycle callbacks are registered on each new Application.
     */
    public static synchronized Activity getActivity() {
        Application app = ActivityThread.currentApplication();
        if (app != watched) {
            watched = app;
            current = null;
            if (app != null) {
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        current = activity;
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        current = activity;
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
                        if (current == activity) {
                            current = null;
                        }
                    }
                });
            }
        }
        return current;
    }
}
