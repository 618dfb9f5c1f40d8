/*
 * Fragment that only supplies its layout resource; its other BaseFragment hooks do nothing beyond
 * the super call in onDestroyView, so it shows a static layout.
 */
package app.wallet.fragment

import android.view.View
import app.base.BaseFragment
import app.wallet.WalletResources

class BalloonLayoutFragment : BaseFragment() {
    override fun setLayoutId(): Int {
        return WalletResources.LayoutRes.fragment_ballon_layout
    }

    override fun initConfigure(view: View) {
    }

    override fun bindLiveData() {
    }

    override fun injectListener() {
    }

    override fun requestData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
