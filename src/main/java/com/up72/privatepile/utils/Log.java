package com.up72.privatepile.utils;

/**
 * Logger bound to one class; the tag is the class's simple name.
 */
public class Log {

    private final String tag;

    public Log(Class<?> clazz) {
        this.tag = clazz.getSimpleName();
    }

    public void d(String msg) {
        LogUtil.d(tag, msg);
    }

    public void e(String msg) {
        LogUtil.e(tag, msg);
    }
}
