/*
 * Serves two modes chosen by the PARAMS extra: mode 0 shows the financial verification title and
 * mode 1 the performance statistics title. Tapping the start time field opens a date picker and
 * shows the chosen time as a toast. The export field requests a warehouse Excel file with a fixed
 * parameter map, turns the response body into a byte stream, logs it and closes it. mState is the
 * only state, and it is set in initConfig.
 */
package com.quatetix.shopcart.ui.health.activity

import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import app.base.util.setLockedClickListener
import app.common.helper.PickerHelper
import app.net.observer.RxSchedulers
import app.api2.ShopService
import com.quatetix.common.ui.BaseActivity
import app.util.DateUtils
import app.util.LogUtil
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.shopcart.R
import java.util.Calendar

/**
 * @Description 财务核对/业绩统计
 */
class FinancialVerificationActivity : BaseActivity() {

    /**
     * Read from the PARAMS extra, defaulting to 0.
     */
    private var mState: Int = 0

    override fun bindData() {}

    override fun initConfig() {
        mState = intent.getIntExtra("PARAMS", 0)
        // Any value other than 0 or 1 leaves -1, which is then passed to setTitleRes.
        var title = -1
        when (mState) {
            0 -> title = R.string.financial_verification
            1 -> title = R.string.performance_statistics
        }
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitleRes(title)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setBackgroundRes(R.color.colorPrimary)
            .build()
    }

    override fun injectListener() {
        val tv = findViewById<TextView>(R.id.tv_starting_time)
        tv.setLockedClickListener {
            // The picker allows dates from the year 1900 up to the current time and starts at now.
            // A null result shows nothing.
            val selectedDate = Calendar.getInstance()
            val startDate = Calendar.getInstance()
            startDate.set(1900, 1, 1)
            val endDate = Calendar.getInstance()
            PickerHelper().showTimePicker(this, startDate, endDate, selectedDate) {
                it?.let {
                    ToastHelper.showShort(DateUtils.formatDateTime(it))
                }
            }
        }
        findViewById<TextView>(R.id.tv_export_subsidiary).setLockedClickListener {
            // Every request sends the same fixed map, so the selected start time has no effect on
            // it.
            ApiCreate.createMineService(ShopService::class.java)
                .downloadWarehouseExcel(hashMapOf<String, String> (
                    "appVersion" to "157",
                    "appSystem" to "ANDROID",
                    "clientType" to "ANDROID",
                    "clientVS" to "157",
                    "source" to "WDXT",
                    "warehouseAuroraCode" to "YOUR_WAREHOUSE_CODE",
                    "sign" to "YOUR_SIGN",
                    "beginTime" to "2019-06-08 10:31:32",
                    "endTime" to "2020-06-07 23:59:59"
                ))
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .map {
                    // Only the stream handle of the response body is kept.
                    it.byteStream()
                }
                .doOnNext {
                    LogUtil.log("onnext")
                }
                .subscribe({
                    LogUtil.log("subscrib")
                    // Closes the stream without reading from it. Errors are only logged.
                    it.close()
                }, {
                    LogUtil.log(it.toString())
                })
        }
    }

    override fun setContentId(): Int {
        return R.layout.activity_financial_verification
    }
}
