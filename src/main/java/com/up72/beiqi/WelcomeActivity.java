/*
 * Shows a four-page welcome pager drawn edge to edge under transparent system bars, with a row of
 * dot indicators kept in step with the selected page. WelcomeAdapter renders the pages and calls
 * onItemClick when either of its buttons is tapped. onItemClick then writes first_enter as false,
 * opens MainActivity and finishes this screen. The page-change callback is registered in onCreate
 * and removed in onDestroy.
 */
package com.up72.beiqi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.up72.common.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends AppCompatActivity implements WelcomeAdapter.OnItemClickListener {

    private ViewPager2 viewpager;
    private LinearLayout layoutPoint;
    private View point1;
    private View point2;
    private View point3;
    private View point4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Layout stable plus fullscreen lets content draw under the status bar, and the
        // light-status-bar flag asks for dark status icons over the page.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);// 设置成深色导航栏图标
        }
        // Drawing the system bar backgrounds is needed for the transparent status and navigation
        // colors set next to take effect, and no-limits lets the window extend under both bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_welcome);
        viewpager = findViewById(R.id.viewpager);
        layoutPoint = findViewById(R.id.layout_point);
        point1 = findViewById(R.id.point1);
        point2 = findViewById(R.id.point2);
        point3 = findViewById(R.id.point3);
        point4 = findViewById(R.id.point4);
        // Page images in display order; indices 0 to 3 here line up with the cases in the page
        // callback and with point1 to point4.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.bg_splash);
        list.add(R.mipmap.welcome1);
        list.add(R.mipmap.welcome2);
        list.add(R.mipmap.welcome3);
        WelcomeAdapter adapter = new WelcomeAdapter(this, list);
        viewpager.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The callback field is set when the activity object is constructed, so it is already
        // non-null here even though it is declared below onCreate.
        viewpager.registerOnPageChangeCallback(callback);
        viewpager.setCurrentItem(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Resets all four dots to unselected, then marks the one for the selected position; a position
     * outside 0 to 3 leaves all of them unselected. On the last page (3) the whole dot row is
     * hidden, so point4's selected background is set but not seen.
     */
    ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            point1.setBackgroundResource(R.drawable.ic_welcome_banner_unselect);
            point2.setBackgroundResource(R.drawable.ic_welcome_banner_unselect);
            point3.setBackgroundResource(R.drawable.ic_welcome_banner_unselect);
            point4.setBackgroundResource(R.drawable.ic_welcome_banner_unselect);
            switch (position) {
                case 0:
                    layoutPoint.setVisibility(View.VISIBLE);
                    point1.setBackgroundResource(R.drawable.ic_welcome_banner_selected);
                    break;
                case 1:
                    layoutPoint.setVisibility(View.VISIBLE);
                    point2.setBackgroundResource(R.drawable.ic_welcome_banner_selected);
                    break;
                case 2:
                    layoutPoint.setVisibility(View.VISIBLE);
                    point3.setBackgroundResource(R.drawable.ic_welcome_banner_selected);
                    break;
                case 3:
                    layoutPoint.setVisibility(View.GONE);
                    point4.setBackgroundResource(R.drawable.ic_welcome_banner_selected);
                    break;
            }
        }
    };


    /**
     * clickType is not read, so JUMP_CLICK and ENTER_CLICK from WelcomeAdapter both end up here.
     * first_enter is written before MainActivity starts, and finish removes this screen from the
     * back stack.
     */
    @Override
    public void onItemClick(int clickType) {
        PrefsUtil.write(WelcomeActivity.this, "first_enter", false);
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        viewpager.unregisterOnPageChangeCallback(callback);
    }
}
