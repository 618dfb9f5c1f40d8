/*
 * Shows a keystore string as text and lets the user copy it. newInstance places the string in the
 * arguments, initConfigure puts it into tv_keystore, and the copy button takes its text from that
 * view.
 */
package app.wallet.fragment

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.base.BaseFragment
import app.base.util.setOnLockedClickListener
import app.util.ToastHelper
import app.wallet.R

/**
 * keystore 文本
 */
class KeystoreFileFragment : BaseFragment() {


    override fun requestData() {

    }


    override fun injectListener() {
        requireView().findViewById<Button>(R.id.bt_copy_keystore).setOnLockedClickListener {
            // Copies the text currently shown, not the argument. With no activity attached the
            // cast gives null and nothing is copied, but the toast still appears.
            val cm = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            cm?.text = requireView().findViewById<TextView>(R.id.tv_keystore).text.toString()
            ToastHelper.showShort("地址已复制")
        }
    }

    override fun initConfigure(view: View) {
        // Without arguments the view is given null text, which a TextView shows as empty.
        val keystore = arguments?.getString("keystore")
        requireView().findViewById<TextView>(R.id.tv_keystore).text = keystore
    }


    override fun setLayoutId(): Int = R.layout.fragment_keystore_file

    override fun bindLiveData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance(keystore: String?): KeystoreFileFragment {
            val fragment = KeystoreFileFragment()
            val bundle = Bundle()
            // Saved with putSerializable and read back by getString, which works because the value
            // is a String.
            bundle.putSerializable("keystore", keystore)
            fragment.arguments = bundle
            return fragment
        }
    }
}
