/*
 * Pager adapter over a fixed fragment list with optional tab titles. The page count follows
 * fragmentlist.
 */
package app.common.adapter

import androidx.fragment.app.Fragment

import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentManager

class FragmentListPagerAdapter @JvmOverloads constructor(
    fm: FragmentManager,
    private var fragmentlist: ArrayList<Fragment>,
    private var titleList: ArrayList<String> = arrayListOf()
) : FragmentPagerAdapter(
    fm
) {
    override fun getItem(position: Int): Fragment {
        return fragmentlist[position]
    }

    override fun getCount(): Int {
        return fragmentlist.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // An empty titleList falls back to the base class's null title. A non-empty titleList that
        // is shorter than fragmentlist throws for the later positions.
        return if (null != titleList && titleList.size > 0) {
            titleList[position]
        } else {
            super.getPageTitle(position)
        }
    }
}
