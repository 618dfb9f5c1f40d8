package com.quatetix.system.ui.system

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Pages of fixed fragments with their titles (for the tab strip), in the same order.
 */
class FragmentPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : androidx.fragment.app.FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
