/*
 * Hosts a search box above a child list fragment for one numeric type. Once loaded, it shows the
 * list with an empty query. Each keystroke then swaps in a new list fragment built from the same
 * type and the current text.
 */
package app.evaluate.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentTransaction
import app.base.BaseViewModel
import app.base.BaseLazyViewModelFragment as CommonResumeLazyLifecycleFragment
import app.square.R
import kotlinx.android.synthetic.main.fragment_treaty_manage.*

class InfoTreatyManageFragment: CommonResumeLazyLifecycleFragment<BaseViewModel>() {

    companion object {

        /**
         * Stores the type under the key "TYPE", which loadData reads back, so both sides must use
         * the same key.
         */
        fun newInstance(type: Int): InfoTreatyManageFragment {
            val fragment = InfoTreatyManageFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Stays 0 until loadData copies it from the arguments; the text listener passes whatever value
    // it holds at that moment.
    private var type: Int = 0

    override fun injectListener() {
        search_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every change builds a fresh list fragment instead of filtering the current one, and
            // replace keeps one list in frame_layout at a time. For example, typing "ab" commits
            // two transactions, one for "a" and then one for "ab".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                childFragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.frame_layout, InfoTreatyManageListFragment.newInstance(type, s.toString()))
                    .commit()
            }

        })
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_treaty_manage
    }

    override fun initConfigure(view: View) {

    }

    override fun bindLiveData() {

    }

    override fun requestData() {
    }

    override fun loadData() {

        // Falls back to 0 when no arguments bundle was set.
        type = arguments?.getInt("TYPE") ?: 0

        childFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.frame_layout, InfoTreatyManageListFragment.newInstance(type, ""))
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

}
