/*
 * Serves a fixed list of fragments to a ViewPager by position. Both the item and the count come
 * from fragments.
 */
package app.order.evaluation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class EvaluationPagerAdapter(fm : FragmentManager, fragmentList: ArrayList<Fragment>) : FragmentPagerAdapter(fm){

    var fragments = fragmentList

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
