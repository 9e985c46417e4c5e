package com.up72.common.util.wheelview.adapter;

/**
 * Items shown by a WheelNewView.
 */
public interface WheelAdapter<T> {
    /**
     * 数据条数
     */
    int getItemsCount();

    /**
     * 某一位置的数据
     */
    T getItem(int index);

    /**
     * 数据在列表中的位置，找不到时为 -1
     */
    int indexOf(T item);
}
