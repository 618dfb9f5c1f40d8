package app.common.adapter

import androidx.fragment.app.Fragment

import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentManager

/**
 * Same as FragmentListPagerAdapter apart from the behavior flag passed to FragmentPagerAdapter.
 */
class BehaviorFragmentPagerAdapter @JvmOverloads constructor(
    fm: FragmentManager,
    private var fragmentlist: ArrayList<Fragment>,
    private var titleList: ArrayList<String> = arrayListOf()
// behavior flag 1: only the current fragment is resumed
) : FragmentPagerAdapter(fm, 1) {
    override fun getItem(position: Int): Fragment {
        return fragmentlist[position]
    }

    override fun getCount(): Int {
        return fragmentlist.size
    }

    /**
     * A non-empty titleList must cover every fragment position, or indexing throws.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (null != titleList && titleList.size > 0) {
            titleList[position]
        } else {
            super.getPageTitle(position)
        }
    }
}
