/*
 * Supplies a ViewPager with pages from a fixed list of fragments handed in at construction,
 * returning them by index and counting them.
 */
package app.home.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListPagerAdapter : FragmentPagerAdapter {
    private val fragments: List<Fragment>

    constructor(
        fm: FragmentManager,
        list: List<Fragment>
    ) : super(fm) {
        // The pages and their count follow this list as given.
        fragments = list
    }

    /**
     * Indexes the fixed list directly, so position must be below getCount.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        // An empty list yields zero pages.
        return if (!fragments.isNullOrEmpty()) fragments.size else 0
    }
}
