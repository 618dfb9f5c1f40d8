/*
 * Pager adapter that takes its page count and titles from titleList and its pages from
 * fragmentList.
 */
package app.common.adapter

import androidx.fragment.app.Fragment

import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentManager

class ResourcePagerAdapter(
    resource: ArrayList<String>,
    fragmentList: ArrayList<Fragment>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    var titleList = resource

    var fragmentList = fragmentList

    /**
     * fragmentList must be at least as long as titleList, or getItem throws for the extra
     * positions.
     */
    override fun getCount(): Int {
        return titleList.size
    }

    override fun getPageTitle(position: Int): String {
        return titleList[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }
}
