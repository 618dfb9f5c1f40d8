/*
 * Shows a keystore string as a QR code image. newInstance puts the string into the arguments, and
 * initConfigure encodes it into a bitmap when the view is set up.
 */
package app.wallet.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.base.BaseFragment
import app.util.DensityUtils
import app.wallet.R
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

/**
 * keystore 二维码
 */
class KeystoreCodeFragment : BaseFragment() {


    override fun requestData() {

    }


    override fun injectListener() {

    }

    override fun initConfigure(view: View) {
        // If the arguments bundle or the key is missing, an empty string is encoded.
        val keystore = if (arguments != null) arguments?.getString("keystore") ?: "" else ""
        // The QR bitmap is 250dp on a side, converted to pixels for the device.
        val bitmap = QRCodeEncoder.syncEncodeQRCode(keystore, DensityUtils.dp2px(requireContext(), 250))
        requireView().findViewById<ImageView>(R.id.iv_code).setImageBitmap(bitmap)

    }


    override fun setLayoutId(): Int = R.layout.fragment_keystore_code

    override fun bindLiveData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        fun newInstance(keystore: String?): KeystoreCodeFragment {
            val fragment = KeystoreCodeFragment()
            val bundle = Bundle()
            // Stored with putSerializable; the value is a String, so getString reads it back.
            bundle.putSerializable("keystore", keystore)
            fragment.arguments = bundle
            return fragment
        }
    }
}
