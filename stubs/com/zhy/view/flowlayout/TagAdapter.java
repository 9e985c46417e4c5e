// Small replacement for the tag flow layout library (com.zhy.view.flowlayout), which no registry
// serves: only the members the app calls. Supplies one view per item and the preselected positions.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    private final Set<Integer> selected = new HashSet<>();
    private TagFlowLayout owner;

    public TagAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Marks these positions selected and redraws the owning layout. */
    public void setSelectedList(int... positions) {
        selected.clear();
        for (int p : positions) {
            selected.add(p);
        }
        if (owner != null) {
            owner.applyPreselection(selected);
        }
    }

    Set<Integer> getPreCheckedList() {
        return selected;
    }

    void attach(TagFlowLayout layout) {
        this.owner = layout;
    }
}
