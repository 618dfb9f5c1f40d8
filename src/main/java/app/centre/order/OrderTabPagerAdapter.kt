/*
 * Feeds a pager one fragment per tab title, and the page count is the title list's size.
 */
package app.centre.order

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class OrderTabPagerAdapter(
        var resource: ArrayList<String>,
        var fragmentList: ArrayList<Fragment>,
        fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return resource.size
    }

    override fun getPageTitle(position: Int): String {
        return resource[position]
    }

    /**
     * fragmentList needs at least as many entries as resource, or this lookup throws
     * IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

}
