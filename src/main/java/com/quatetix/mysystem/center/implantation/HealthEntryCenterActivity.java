/*
 * Shows a two-tab screen in which each tab is an ImplantEntryFragment built with index 0 or 1. The
 * titles and fragments lists are paired by position in one pager adapter, so their orders must
 * match. The sliding tab strip is attached last, once the pager has its adapter.
 */
package com.quatetix.mysystem.center.implantation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quatetix.common.mysystem.base.AppBaseActivity;
import com.quatetix.common.widget.view.AutoHeightViewPager;
import com.quatetix.mysystem.center.implantation.fragment.ImplantEntryFragment;
import com.flyco.tablayout.SlidingTabLayout;

import app.common.adapter.FragmentTitlePagerAdapter;
import app.ui.permission.R2;
import app.ui.permission.ShopcartResources;

import java.util.ArrayList;
import java.util.List;

public class HealthEntryCenterActivity extends AppBaseActivity {

    @BindView(R2.id.stl_tab)
    public SlidingTabLayout mStlTab;
    @BindView(R2.id.ahvp_pager)
    public AutoHeightViewPager mAhvpPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopcartResources.LayoutRes.activity_tab_pager);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        setTitle("健康录入中心");
        initToolbarStyle();
    }

    private void initToolbarStyle() {
        List<String> titles = new ArrayList<>();
        titles.add("会员卡会员");
        titles.add("家庭健康礼包会员");
        List<Fragment> fragments = new ArrayList<>();
        // Index 0 goes with the first title and index 1 with the second.
        ImplantEntryFragment orderFragment = ImplantEntryFragment.newInstance(0);
        ImplantEntryFragment sellerOrderFragment = ImplantEntryFragment.newInstance(1);
        fragments.add(orderFragment);
        fragments.add(sellerOrderFragment);
        FragmentTitlePagerAdapter mMyFragmentPagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), titles, fragments);
        mAhvpPager.setAdapter(mMyFragmentPagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // tabs.
        mAhvpPager.setOffscreenPageLimit(2);
        mAhvpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Requests a new layout on each selection so the pager's height can follow the
                // page now shown.
                mAhvpPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after setAdapter because the strip reads its tabs from the pager's adapter.
        mStlTab.setViewPager(mAhvpPager);
    }
}
