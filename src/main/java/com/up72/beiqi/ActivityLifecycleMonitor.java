/*
 * Keeps a creation-ordered list of every live Activity by adding it on create and removing it on
 * destroy through one lifecycle callback object, so that cancelToActivity can close screens back
 * to a chosen class. registerActivityLifecycle must run before any activity is created or
 * cancelToActivity is called, because it creates the list that both depend on.
 */
package com.up72.beiqi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.up72.common.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Activity生命周期监听
 *
 */
public class ActivityLifecycleMonitor {

	private static final String TAG = "ActivityLifecycleMonitor";

	/**
	 * 存放Activity的List集合
	 */
	private static List<Activity> activities;

	/**
	 * 生命周期管理
	 */
	private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			LogUtils.d(TAG, "onDestroy " + activity.getClass().getName());
			// The activity may already be gone if cancelToActivity removed it first; remove then
			// just returns false.
			activities.remove(activity);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			LogUtils.d(TAG, "onCreate " + activity.getClass().getName());
			activities.add(activity);
		}
	};

	public static void registerActivityLifecycle(Application application) {
		activities = new ArrayList<>();
		application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
	}

	/**
	 * Example: the list holds [Main, A, B] and the call is cancelToActivity(Main.class). Reversed,
	 * it is [B, A, Main]. B and A are finished and removed, Main stops the loop, and the list is
	 * restored to [Main]. If no class matches, every activity is finished and the list ends empty.
	 */
	public static void cancelToActivity(Class<? extends Activity> clazz) {
		if (clazz == null) return;

		Collections.reverse(activities);
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next();
			if (activity != null) {
				// Matching is by simple name, so classes from different packages with the same
				// simple name count as a match.
				if (TextUtils.equals(clazz.getSimpleName(), activity.getClass().getSimpleName())) {
					break;
				}
				activity.finish();
			}
			// Null entries are dropped without being finished.
			iterator.remove();
		}
		// 恢复为创建顺序
		Collections.reverse(activities);
	}
}
