package app.common.adapter

import androidx.fragment.app.Fragment

import c.r.b.l_2
import c.r.b.h_2

class TitledFragmentPagerAdapter(
    fm: h_2,
    var fragmentList: ArrayList<Fragment>,
var titleList: ArrayList<String>
) : l_2(fm) {

    /**
     * The count follows titleList, so fragmentList must be at least as long, or a(position)
     * throws.
     */
    override fun getCount(): Int {
        return titleList.size
    }

    override fun getPageTitle(position: Int): String {
        return titleList[position]
    }

    override fun a(position: Int): Fragment {
        return fragmentList[position]
    }
}
