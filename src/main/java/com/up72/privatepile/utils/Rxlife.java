/*
 * Builds an AutoDispose converter bound to the given lifecycle owner, so RxJava subscriptions
 * passed through it are disposed at the matching lifecycle end event.
 */
package com.up72.privatepile.utils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * rxjava防止内存泄漏，页面销毁自动取消订阅
 */
public class Rxlife {
    public static <T> AutoDisposeConverter<T> life(LifecycleOwner lifecycleOwner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner));
    }
}
