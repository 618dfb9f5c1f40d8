/*
 * Shows an order-handling screen with two tabs, pending orders and orders awaiting pickup. Each
 * tab is an OrderProcessFragment created with 1 or 2, in an auto-height pager tied to a sliding
 * tab strip. onCreate sets the shared tab-pager layout, binds the annotated view fields, sets the
 * up button and title, and only then builds the pages, which need both bound fields.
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
import com.quatetix.mysystem.center.implantation.fragment.OrderProcessFragment;
import com.flyco.tablayout.SlidingTabLayout;

import app.common.adapter.FragmentTitlePagerAdapter;
import app.core.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Discription: 订单处理
 */
public class OrderProcessActivity extends AppBaseActivity {

    @BindView(R.id.stl_tab)
    public SlidingTabLayout mStlTab;
    @BindView(R.id.ahvp_pager)
    public AutoHeightViewPager mAhvpPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        // Runs after setContentView so the ids can be found in the layout. It also runs before
        // initToolbarStyle, which uses both bound views.
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        setTitle("订单处理");
        initToolbarStyle();
    }

    private void initToolbarStyle() {
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("待处理订单");
        mTitleList.add("待提货订单");
        List<Fragment> mFragments = new ArrayList<>();
        // The page arguments 1 and 2 match the order of the titles above: pending first, pickup
        // second.
        Fragment f1 = OrderProcessFragment.newInstance(1);
        Fragment f2 = OrderProcessFragment.newInstance(2);
        mFragments.add(f1);
        mFragments.add(f2);
        //设置适配器
        FragmentTitlePagerAdapter mAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), mTitleList, mFragments);
        mAhvpPager.setAdapter(mAdapter);
        // With only two pages, a limit of 2 covers every other page, so switching tabs never
        // recreates a fragment.
        mAhvpPager.setOffscreenPageLimit(2);
        mAhvpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires after a different page becomes current. It triggers a fresh measure, so the
            // pager's height follows the page now shown.
            @Override
            public void onPageSelected(int position) {
                //再次适配 Viewpager 高度
                mAhvpPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter must be set before this call, because the tab strip takes its titles from
        // it.
        mStlTab.setViewPager(mAhvpPager);
    }
}
