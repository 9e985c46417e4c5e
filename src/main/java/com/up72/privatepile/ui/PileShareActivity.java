package com.up72.privatepile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.up72.privatepile.R;
import com.up72.privatepile.base.BaseActivity;
import com.up72.privatepile.utils.StatusBarUtil;

/**
 * 充电桩分享
 */
public class PileShareActivity extends BaseActivity {
  /**
   * This page sets its own content view, which holds its own title bar; initView and initData do
   * nothing.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pile_share);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    ViewGroup statusBar = findViewById(R.id.status_bar);
    // The placeholder takes the status bar height at MATCH_PARENT width; at 0 or less, its
    // layout height is left unchanged.
    int stateHeight = StatusBarUtil.getStatusBarHeight(this);
    if (stateHeight > 0) {
      statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, stateHeight));
    }
    statusBar.setBackgroundColor(Color.WHITE);

    initTitle(R.mipmap.ic_new_back, "私桩分享");
  }
  @Override protected int getLayoutId() {
    return R.layout.activity_pile_share;
  }
  @Override protected void initView() { }
  @Override protected void initData() { }
}
