/*
 * Shows a placeholder panel with an image and a title, for screens with nothing to list. The
 * two-argument constructor inflates and binds its child views, and the public methods then toggle
 * the panel and fill in its picture and text.
 */
package com.up72.common.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.up72.common.R;

public class CommenEmptyView extends RelativeLayout {
    private LinearLayout emptyView;
    private ImageView emptyImg;
    private TextView emptyTitle;

    public CommenEmptyView(Context context) {
        super(context);
    }

    /**
     * Android uses this constructor when inflating from XML, and it is the only one that binds the
     * child views the other methods use.
     */
    public CommenEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCommentEmpty(context);
    }

    public CommenEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommenEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initCommentEmpty(Context mContext) {
        LayoutInflater.from(mContext).inflate(R.layout.empty_showlist_layout, this, true);
        emptyView = findViewById(R.id.empty_view);
        emptyImg = findViewById(R.id.empty_img);
        emptyTitle = findViewById(R.id.empty_title);
    }

    public void showEmptyContent(int imgId, String titleStr) {
        emptyView.setVisibility(VISIBLE);
        emptyImg.setImageResource(imgId);
        emptyTitle.setText(titleStr);
    }

    public void hiddentEmptyView() {
        // INVISIBLE hides the panel but keeps its space in the layout, unlike GONE.
        emptyView.setVisibility(INVISIBLE);
    }

    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
    }
}
