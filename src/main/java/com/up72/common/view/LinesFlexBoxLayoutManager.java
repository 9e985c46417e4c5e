/*
 * Limits a FlexboxLayoutManager to a chosen number of lines by trimming the computed flex lines
 * each time they are read. With maxLines at 0, the default, or below, every line is kept.
 */
package com.up72.common.view;

import android.content.Context;

import com.google.android.flexbox.FlexLine;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

/**
 * 控制展示多少行
 */
public class LinesFlexBoxLayoutManager extends FlexboxLayoutManager {
    private int maxLines = 0;

    public LinesFlexBoxLayoutManager(Context context) {
        super(context);
    }

    public LinesFlexBoxLayoutManager(Context context, int flexDirection) {
        super(context, flexDirection);
    }

    public LinesFlexBoxLayoutManager(Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
    }

    /**
     * Takes effect the next time the flex lines are read; 0 or less turns the limit off.
     */
    public void setMaxLines(int maxLines){
        this.maxLines = maxLines;
    }

    @Override
    public List<FlexLine> getFlexLinesInternal() {
        List<FlexLine> origin = super.getFlexLinesInternal();
        int originLines = origin.size();
         if(maxLines>0 && originLines>maxLines){
             origin.subList(maxLines,originLines).clear();
        }
        return origin;
    }
}
