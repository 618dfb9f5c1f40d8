package com.quatetix.system.ui.scan

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.ui.BaseActivity
import com.quatetix.system.R

/**
 * Scans a QR code with the camera and hands its text back to the caller under "PARAMS" with
 * RESULT_OK (the wallet's transfer and asset screens read it as an address). Leaving without a
 * code, or a camera that cannot open, returns RESULT_CANCELED.
 */
@Route(path = "/system/ScanCodeActivity")
class ScanCodeActivity : BaseActivity(), QRCodeView.Delegate {

    private val zxingView by lazy { findViewById<ZXingView>(R.id.zxing_view) }

    override fun setContentId() = R.layout.activity_scan_code

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.scan)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue)
            .build()
        zxingView.setDelegate(this)
    }

    override fun bindData() {
    }

    override fun injectListener() {
    }

    override fun onStart() {
        super.onStart()
        zxingView.startSpotAndShowRect()
    }

    override fun onStop() {
        zxingView.stopCamera()
        super.onStop()
    }

    override fun onDestroy() {
        zxingView.onDestroy()
        super.onDestroy()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        setResult(Activity.RESULT_OK, Intent().putExtra("PARAMS", result))
        finish()
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeOpenCameraError() {
        finish()
    }
}
