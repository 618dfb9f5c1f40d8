/*
 * Shows a search box above a child list of evaluations and rebuilds that list whenever the search
 * text changes. The integer type comes from the arguments set by newInstance, is stored in a
 * field, and is passed with the query to every list fragment created here. Setup adds a first list
 * with an empty query into frame_layout, and each later edit replaces whatever sits there.
 */
package app.evaluate.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentTransaction
import app.base.BaseFragment
import com.app.square.R

class EvaluateManageFragment : BaseFragment() {
    /**
     * Set in initConfigure. The text watcher reads this field at each edit, so every list it
     * builds gets the current value.
     */
    private var type = 0
    override fun injectListener() {
        requireView().findViewById<AppCompatEditText>(R.id.search_et)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Reload the list for the current search text
                    val fragment = EvaluateManageListFragment.newInstance(type, s.toString())
                    childFragmentManager.beginTransaction().setTransition(
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                    ).replace(R.id.frame_layout, fragment).commit()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {}
            })
    }

    override fun setLayoutId(): Int = R.layout.fragment_evaluate_manage

    override fun initConfigure(view: View) {
        val b = arguments
        // With no arguments, or no TYPE entry, type becomes 0, since getInt falls back to 0.
        type = if (b != null) b.getInt("TYPE") else 0
        // The first list starts with an empty query; later searches replace this fragment in the
        // same container. A list restored into the container is kept rather than stacked over.
        if (childFragmentManager.findFragmentById(R.id.frame_layout) == null) childFragmentManager.beginTransaction().setTransition(
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN
        ).add(R.id.frame_layout, EvaluateManageListFragment.newInstance(type, "")).commit()
    }

    override fun bindLiveData() {}
    override fun requestData() {}
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(type: Int): EvaluateManageFragment {
            val args = Bundle()
            val fragment = EvaluateManageFragment()
            // This key must match the one read in initConfigure.
            args.putInt("TYPE", type)
            fragment.arguments = args
            return fragment
        }
    }
}
