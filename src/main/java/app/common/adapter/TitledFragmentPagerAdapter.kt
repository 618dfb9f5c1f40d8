package app.common.adapter

import androidx.fragment.app.Fragment

import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentManager

class TitledFragmentPagerAdapter(
    fm: FragmentManager,
    var fragmentList: ArrayList<Fragment>,
var titleList: ArrayList<String>
) : FragmentPagerAdapter(fm) {

    /**
     * The count follows titleList, so fragmentList must be at least as long, or getItem(position)
     * throws.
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
