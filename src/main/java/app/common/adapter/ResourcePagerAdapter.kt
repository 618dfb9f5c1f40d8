package app.common.adapter

import androidx.fragment.app.Fragment

import c.r.b.l_2
import c.r.b.h_2

class ResourcePagerAdapter(
    resource: ArrayList<String>,
    fragmentList: ArrayList<Fragment>,
    fm: h_2
) : l_2(fm) {

    var titleList = resource

    var fragmentList = fragmentList

    /**
     * The count follows titleList, so fragmentList must have at least as many entries. Both lists
     * are public and replaceable.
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
