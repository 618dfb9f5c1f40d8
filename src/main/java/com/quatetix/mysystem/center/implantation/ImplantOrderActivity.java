/*
 * Shows a two-tab pager of order lists for one order kind, read from the launching intent's "Type"
 * extra. onCreate sets the layout, binds views, sets the title from that kind and then calls
 * initToolbarStyle. That method builds one ImplantOrderFragment per tab, both given the same kind,
 * and links the pager to the tab strip. The kind must be read before initToolbarStyle runs because
 * the fragments take it at creation.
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
import com.quatetix.mysystem.center.implantation.fragment.ImplantOrderFragment;
import com.flyco.tablayout.SlidingTabLayout;

import app.common.adapter.FragmentTitlePagerAdapter;
import com.app.main.R;

import java.util.ArrayList;
import java.util.List;

public class ImplantOrderActivity extends AppBaseActivity {

	@BindView(R.id.stl_tab)
	public SlidingTabLayout mStlTab;
	@BindView(R.id.ahvp_pager)
	public AutoHeightViewPager mAhvpPager;

	/**
	 * Defaults to 0 when the extra is missing; only values 1 to 5 change the title, so any other
	 * value keeps the default.
	 */
	public int type;

	private void initToolbarStyle() {
		List<String> titles = new ArrayList<>();
		titles.add("待处理订单");
		titles.add("已处理订单");
		List<Fragment> fragments = new ArrayList<>();
		// The first argument matches the tab position (0 first, 1 second), so this order must stay
		// aligned with the titles list above.
		ImplantOrderFragment inProgressPatient = ImplantOrderFragment.newInstance(0, type);
		ImplantOrderFragment completedPatient = ImplantOrderFragment.newInstance(1, type);
		fragments.add(inProgressPatient);
		fragments.add(completedPatient);
		FragmentTitlePagerAdapter adapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), titles, fragments);
		mAhvpPager.setAdapter(adapter);
		// With two pages this keeps both fragments alive, so switching tabs does not recreate
		// them.
		mAhvpPager.setOffscreenPageLimit(2);
		mAhvpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Asks for a new layout on each page change so the auto-height pager can measure
				// again for the selected page.
				mAhvpPager.requestLayout();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Runs after setAdapter because the tab strip builds its tabs from the pager's adapter and
		// titles.
		mStlTab.setViewPager(mAhvpPager);
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_pager);
		// Must follow setContentView, since binding searches the window's views.
		ButterKnife.bind(this);
		setDisplayHomeAsUpEnabled(true);
		type = getIntent().getIntExtra("Type", 0);
		switch (type) {
			case 1:
				setTitle("家庭健康礼包订单植入");
				break;
			case 2:
				setTitle("会员卡订单植入");
				break;
			case 3:
				setTitle( "自营产品订单植入");
				break;
			case 4:
				setTitle( "大宗商品订单植入");
				break;
			case 5:
				setTitle("半成品订单植入");
				break;
		}
		initToolbarStyle();
	}
}
