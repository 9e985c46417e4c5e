// Stand-in for the one-key sign-in SDK's ReflectionUtils (not served): only getActivity(), the
// activity now in front, which the app uses as a Context.
package com.mobile.auth.gatewayauth.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class ReflectionUtils {

    private static Activity current;
    private static boolean watching;

    /**
     * The activity in front: the last one resumed (or created) since the first call, else the
     * framework's record of running activities, preferring one that is not paused.
     */
    public static Activity getActivity() {
        watch();
        if (current != null && !current.isFinishing() && !current.isDestroyed()) {
            return current;
        }
        return fromActivityThread();
    }

    private static synchronized void watch() {
        if (watching) {
            return;
        }
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            Application app = (Application) at.getMethod("currentApplication").invoke(null);
            if (app == null) {
                return;
            }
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
            watching = true;
        } catch (Exception ignored) {
        }
    }

    private static Activity fromActivityThread() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            Method currentThread = at.getMethod("currentActivityThread");
            Object thread = currentThread.invoke(null);
            Field activitiesField = at.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> activities = (Map<?, ?>) activitiesField.get(thread);
            Activity last = null;
            for (Object record : activities.values()) {
                Class<?> rc = record.getClass();
                Field activityField = rc.getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                Field pausedField = rc.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(record)) {
                    return activity;
                }
                last = activity;
            }
            return last;
        } catch (Exception e) {
            return null;
        }
    }
}
