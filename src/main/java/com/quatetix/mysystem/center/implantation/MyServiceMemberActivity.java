/*
 * Shows a member screen with three tabs. Each tab is a MemberCardFragment built from a different
 * integer, held in an auto-height pager and tied to a sliding tab strip. onCreate sets the shared
 * tab-pager layout, the up button and the title, then builds the pages. The tab and pager fields
 * must already hold views before that build step, because it uses both of them.
 */
package com.quatetix.mysystem.center.implantation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.quatetix.common.mysystem.base.AppBaseActivity;
import com.quatetix.common.widget.view.AutoHeightViewPager;
import com.quatetix.mysystem.center.implantation.fragment.MemberCardFragment;
import com.flyco.tablayout.SlidingTabLayout;

import app.common.adapter.FragmentTitlePagerAdapter;
import app.core.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Discription: 我服务的会员
 */
public class MyServiceMemberActivity extends AppBaseActivity {

    /**
     * The tab strip for the stl_tab view. It shows one tab per adapter page, using the titles from
     * mTitleList.
     */
    @BindView(R.id.stl_tab)
    public SlidingTabLayout mStlTab;
    @BindView(R.id.ahvp_pager)
    public AutoHeightViewPager mAhvpPager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_pager);
        setDisplayHomeAsUpEnabled(true);
        setTitle("我服务的会员");
        initToolbarStyle();
    }

    private void initToolbarStyle() {
        // Titles and fragments are paired by list position, so the two lists must stay the same
        // length and in the same order.
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("会员卡会员");
        mTitleList.add("家庭健康礼包会员");
        mTitleList.add("大宗商品会员");
        List<Fragment> mFragments = new ArrayList<>();
        Fragment f1 = MemberCardFragment.newInstance(1);
        Fragment f2 = MemberCardFragment.newInstance(2);
        // The arguments are 1, 2 and 4, passed as given. They are not tab positions, so the third
        // tab's page gets 4, not 3.
        Fragment f3 = MemberCardFragment.newInstance(4);
        mFragments.add(f1);
        mFragments.add(f2);
        mFragments.add(f3);
        //设置适配器
        FragmentTitlePagerAdapter mAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), mTitleList, mFragments);
        mAhvpPager.setAdapter(mAdapter);
        // A limit of 2 keeps both neighbours of the middle page alive, so with three pages every
        // fragment stays created while the user switches tabs.
        mAhvpPager.setOffscreenPageLimit(2);
        mAhvpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Fires after a different page becomes current. The pager measures again, so its
            // height follows the page now shown instead of the one before it.
            @Override
            public void onPageSelected(int position) {
                //再次适配 Viewpager 高度
                mAhvpPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Linked last. The tab strip reads its titles from the pager's adapter, so the adapter
        // must be set before this call.
        mStlTab.setViewPager(mAhvpPager);
    }
}
