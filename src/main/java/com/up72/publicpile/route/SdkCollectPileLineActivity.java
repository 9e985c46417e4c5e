/*
 * Hosts two tabs, saved stations and saved routes, in a ViewPager linked to a TabLayout. onCreate
 * sizes a status-bar spacer to the status bar height, then init attaches the adapter, links the
 * tabs and opens the page chosen by the launching intent. ViewPageAdapter builds the fragment for
 * each page and passes it the page index. For page 0 it also passes latitude and longitude from
 * the intent. The back image finishes the activity.
 */
package com.up72.publicpile.route;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.up72.common.activity.BaseActivity;
import com.up72.common.util.ScreenUtil;
import com.up72.publicpile.R;

public class SdkCollectPileLineActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPageAdapter viewPageAdapter;
    private ViewPager viewPager;
    /**
     * Its length sets the page count and its order must match the page order in getItem; TabLayout
     * takes its tab labels from here through getPageTitle.
     */
    private String[] titles = new String[]{"收藏电站", "收藏路线"};
    private int type;
    private Fragment fragmentHb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_collect_pile_line_dark);
        View view = findViewById(R.id.status_bar);
        // Gives the spacer the status bar's height so the content below starts under the system
        // bar.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getStatusBarHeight()));
        init();
    }

    private void init() {
        // The "type" extra picks the starting tab and defaults to 0.
        type = getIntent().getIntExtra("type", 0);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        viewPageAdapter = new ViewPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPageAdapter);
        // The tabs are linked after the adapter is set, so they are built from its page count and
        // titles.
        tabLayout.setupWithViewPager(viewPager);
        // ViewPager clamps out-of-range indexes, so a "type" below 0 opens page 0 and one above 1
        // opens page 1.
        viewPager.setCurrentItem(type);
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            finish();
        }
    }

    private class ViewPageAdapter extends FragmentPagerAdapter {

        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is created for each requested page, with its index passed as "type".
            // fragmentHb holds only the most recently created one.
            // Page 0 lists the saved stations, page 1 the saved lines ("type" 1 opens it).
            Bundle bundle = new Bundle();
            if (position == 0) {
                fragmentHb = new SdkPileCollectFragment();
                // Both coordinates default to 0.0 when the intent lacks them; longitude is read
                // from the extra key "lontitude" and stored under "longitude".
                bundle.putDouble("latitude", getIntent().getDoubleExtra("latitude", 0.0));
                bundle.putDouble("longitude", getIntent().getDoubleExtra("lontitude", 0.0));
            } else {
                fragmentHb = new SDKRoutePlanLineCollectFragment();
            }
            bundle.putInt("type", position);
            fragmentHb.setArguments(bundle);
            return fragmentHb;

        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // A page counts as shown when the view is the fragment's root view.
            return view == ((Fragment) obj).getView();
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as changed whenever
            // notifyDataSetChanged runs, so the pages are requested again.
            return POSITION_NONE;
        }
    }
}
