/*
 * Feeds a FragmentPagerAdapter from two parallel lists: page count and titles come from titles,
 * and each page's fragment comes from fragmentList at the same index.
 */
package app.home3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomePagerAdapter(
    fm: FragmentManager,
    var fragmentList: ArrayList<Fragment>,
    var titles: List<String>
) : FragmentPagerAdapter(fm) {
    /**
     * The count follows titles alone, so fragmentList must be at least as long or getItem throws
     * for the later positions.
     */
    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): String {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }
}
