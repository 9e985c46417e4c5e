package com.up72.common.util.autoview.loopswitch;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter of the auto-loop view. With more than one item it adds a copy of the last item
 * before the first page and a copy of the first item after the last page, so the view can wrap
 * around; {@link #getActualIndex(int)} maps a page to its item.
 */
public abstract class AutoLoopSwitchBaseAdapter extends PagerAdapter {

    public abstract int getDataCount();

    /**
     * Creates the page of the item at position (0..getDataCount()-1).
     */
    public abstract View getView(int position);

    /**
     * Binds the item at position to a page made by getView.
     */
    public abstract void updateView(View convertView, int position);

    /**
     * The page shown when there are no items, or null for none.
     */
    public abstract View getEmptyView();

    public abstract Object getItem(int position);

    /**
     * Item index of a pager page.
     */
    public int getActualIndex(int pagerPosition) {
        int count = getDataCount();
        if (count <= 1) {
            return pagerPosition;
        }
        return (pagerPosition - 1 + count) % count;
    }

    @Override
    public int getCount() {
        int count = getDataCount();
        if (count == 0) {
            return getEmptyView() == null ? 0 : 1;
        }
        return count > 1 ? count + 2 : count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        if (getDataCount() == 0) {
            view = getEmptyView();
        } else {
            int index = getActualIndex(position);
            view = getView(index);
            updateView(view, index);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
