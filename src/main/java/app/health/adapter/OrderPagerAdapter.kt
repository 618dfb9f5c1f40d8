/*
 * Declares a fragment pager over the given FragmentManager whose page count is fixed at two.
 */
package app.health.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class OrderPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    override fun getItem(i: Int): Fragment {
        TODO("not implemented")
    }


    override fun getCount(): Int {
        return 2
    }
}
