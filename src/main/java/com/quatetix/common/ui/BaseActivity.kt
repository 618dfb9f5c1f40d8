/*
 * Serves as the base activity that screens extend. onCreate reloads IDs saved in preferences into
 * BaseConfig, sets the layout from setContentId(), then runs initConfig, bindData and
 * injectListener in that order. One shared CompositeDisposable is given to every observer made
 * here and is cleared in onDestroy. Permission helpers wrap RxPermissions and reduce the result to
 * a Boolean callback, and one lazily built LottieDialogFragment serves as the loading dialog.
 * Launches pass through a one-second duplicate filter, onResume can repost a stored push message
 * as a notification, and onActivityResult sends cart, collect and order results to routed
 * services.
 */
package com.quatetix.common.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.arouter.launcher.ARouter

import com.quatetix.common.R
import app.api.BaseConfig
import com.quatetix.common.entity.JPushMessageEntity
import com.quatetix.common.entity.req.ConfimOrderReq
import com.quatetix.common.entity.req.LocalCartReq
import app.enums.CollectCartAction
import com.quatetix.common.helper.ActivityHelper
import com.quatetix.common.iservice.ICartService
import com.quatetix.common.iservice.ICollectService
import app.net.observer.LoggingObserver
import app.net.observer.SilentErrorObserver
import com.quatetix.common.util.ActivityStack
import app.util.IntentExtra
import app.util.NotificationAccess
import app.util.PreferenceUtil
import app.util.ScreenUtils
import app.util.ToastHelper
import app.dialog.edit.LottieDialogFragment
import app.dialog.edit.TipDialogFragment

import com.squareup.moshi.Moshi
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

import java.text.DecimalFormat
import java.util.Locale

abstract class BaseActivity : AppCompatActivity() {

    /**
     * One dialog instance per activity, built on first use; isLoading, dismissDialog and both
     * loadingDialog overloads all act on this same object.
     */
    private val lottieDialogFragment by lazy { LottieDialogFragment() }

    /**
     * Handed to each observer built in this class; onDestroy clears it before super.onDestroy,
     * which disposes any subscription still running.
     */
    protected val compositeDisposable by lazy { CompositeDisposable() }

    /**
     * Key under which the framework stores fragment state in the saved Bundle; it is removed on
     * save and restore while clearFragmentsTag() returns true.
     */
    private val BUNDLE_FRAGMENTS_KEY: String = "android:support:fragments"

    /**
     * Uptime in milliseconds of the last launch seen by checkDoubleClick, whether that launch was
     * allowed or blocked.
     */
    private var mClickTime: Long = 0

    /**
     * Stays true after the settings button in showGps is tapped until the next showGps call, so
     * every later onResume with a provider enabled sends the broadcast again.
     */
    private var settingGPS: Boolean = false // gps 设置标志

    /**
     * Class name or action of the last launch; it starts empty, so the first launch that has a
     * name is never blocked.
     */
    private var mActivityJumpTag: String? = ""

    /**
     * Subclass hooks; onCreate calls initConfig, bindData and injectListener in that order, after
     * setContentView, so views already exist when they run.
     */
    abstract fun bindData()

    abstract fun initConfig()

    abstract fun injectListener()

    /**
     * Layout resource passed to setContentView in onCreate.
     */
    abstract @LayoutRes
    fun setContentId(): Int

    fun compositeDisposable(): CompositeDisposable = compositeDisposable

    // The screens also name the container requireCompositeDisposable().
    fun requireCompositeDisposable(): CompositeDisposable = compositeDisposable

    // The login screens' names for it: lifecycleProvider() and getCompositeDisposable()
    fun lifecycleProvider(): CompositeDisposable = compositeDisposable

    /**
     * Each of these accessors returns the same container as compositeDisposable().
     */
    fun bindToLifecycle(): CompositeDisposable = compositeDisposable

    /**
     * The property compositeDisposable already produces a JVM getter named getCompositeDisposable,
     * so this function needs another JVM name to avoid a clash; Kotlin callers still write
     * getCompositeDisposable().
     */
    @JvmName("compositeDisposableOf")
    fun getCompositeDisposable(): CompositeDisposable = compositeDisposable

    /**
     * ContextCompat resolves the resource in a way that also works on older API levels.
     */
    fun getColorCompat(res: Int) = ContextCompat.getColor(this, res)

    fun getDrawableCompat(res: Int) = ContextCompat.getDrawable(this, res)

    /*加载框*/
    fun isLoading() = lottieDialogFragment.isVisible

    /**
     * When permission is granted it dials through call(); when it is denied it only shows a toast.
     */
    @SuppressLint("CheckResult")
    fun callPhone(phone: String) {
        // Below API 23 no runtime request is made and the call starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // RxPermissions.request emits a single Boolean, which is true only if every requested
            // permission is granted.
            RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable()) {
                    override fun onNext(t: Boolean) {
                        if (t) {
                            call(phone)
                        } else {
                            ToastHelper.showShort(getString(R.string.no_permission_call))
                        }
                    }
                })
        } else {
            call(phone)
        }
    }

    /**
     * Returns false to block a launch that repeats the previous target within 1000 ms. Example: a
     * launch of A at uptime 5000 followed by A at 5600 is blocked (5000 >= 4600), while A at 6200
     * passes (5000 < 5200). The tag and time are updated even when a launch is blocked, so taps
     * spaced 600 ms apart stay blocked. A null intent, or one with neither a component nor an
     * action, is allowed and leaves the state unchanged.
     */
    fun checkDoubleClick(intent: Intent?): Boolean {
        var className: String? = null
        var result = true
        if (intent?.component != null) {
            className = intent?.component?.className
        } else {
            className = intent?.action
            if (className == null) {
                return true
            }
            className = intent?.action
        }
        if (className == mActivityJumpTag && mClickTime >= SystemClock.uptimeMillis() - 1000) {
            result = false
        }
        mActivityJumpTag = className
        mClickTime = SystemClock.uptimeMillis()
        return result
    }

    /**
     * The isAdded check keeps dismiss from running on a dialog that was never shown.
     */
    fun dismissDialog() {
        if (lottieDialogFragment.isAdded) lottieDialogFragment.dismiss()
    }

    // The names other callers use for the loading dialog
    fun showLoading(cancelable: Boolean = true) = loadingDialog(cancelable)

    fun hideLoading() = dismissDialog()

    /**
     * executePendingTransactions makes isAdded include a show() that is still queued, so two quick
     * calls cannot add the dialog twice. If show() throws, for example after the state has been
     * saved, the exception is swallowed and no dialog appears.
     */
    fun loadingDialog(cancelable: Boolean = true) {
        val lottieDialogFragment = lottieDialogFragment
        lottieDialogFragment.setCancelable(cancelable)
        supportFragmentManager?.executePendingTransactions()
        if (!this.lottieDialogFragment.isAdded) {
            try {
                lottieDialogFragment.show(
                    supportFragmentManager,
                    LottieDialogFragment.tag
                )
            } catch (E: Exception) {
            }
        }
    }

    /**
     * The listener is stored on the shared instance, and the other overload does not clear it, so
     * it stays attached for later shows.
     */
    fun loadingDialog(
        cancelable: Boolean = true,
        onDismiss: LottieDialogFragment.OnDismissListener
    ) {
        val lottieDialogFragment = lottieDialogFragment
        lottieDialogFragment.setCancelable(cancelable)
        this.lottieDialogFragment.dismissListener = onDismiss
        supportFragmentManager?.executePendingTransactions()
        if (!this.lottieDialogFragment.isAdded) {
            try {
                lottieDialogFragment.show(
                    supportFragmentManager,
                    LottieDialogFragment.tag
                )
            } catch (E: Exception) {
            }
        }
    }

    /**
     * The callback gets true only if all four permissions are granted; otherwise a toast is shown
     * and it gets false.
     */
    @SuppressLint("CheckResult")
    fun locationPermissions(subscribe: (Boolean) -> Unit) {
        RxPermissions(this)
            .request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable()) {
                override fun onNext(t: Boolean) {
                    if (t) {
                        subscribe(true)
                    } else {
                        ToastHelper.showShort(getString(R.string.no_permission_location))
                        subscribe(false)
                    }
                }
            })
    }

    /**
     * Same pattern as the other helpers: true only if both permissions are granted; otherwise a
     * toast and false.
     */
    @SuppressLint("CheckResult")
    fun openCamera(subscribe: (Boolean) -> Unit) {
        RxPermissions(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable()) {
                override fun onNext(t: Boolean) {
                    if (t) {
                        subscribe(true)
                    } else {
                        ToastHelper.showShort(getString(R.string.no_permission_write))
                        subscribe(false)
                    }
                }
            })
    }

    /**
     * Asks for storage and phone-state permissions and reports the combined result to the
     * callback.
     */
    @SuppressLint("CheckResult")
    fun payPermissions(subscribe: (Boolean) -> Unit) {
        RxPermissions(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable()) {
                override fun onNext(t: Boolean) {
                    if (t) {
                        subscribe(true)
                    } else {
                        ToastHelper.showShort(getString(R.string.no_permission_pay))
                        subscribe(false)
                    }
                }
            })
    }

    /**
     * Reports true only if all three permissions are granted; otherwise shows a toast and reports
     * false.
     */
    @SuppressLint("CheckResult")
    fun sharePermissions(subscribe: (Boolean) -> Unit) {
        RxPermissions(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable()) {
                override fun onNext(t: Boolean) {
                    if (t) {
                        subscribe(true)
                    } else {
                        ToastHelper.showShort(getString(R.string.no_permission_write))
                        subscribe(false)
                    }
                }
            })
    }

    /**
     * Always gives two decimals, with null treated as zero: null gives "0.00", 2.5 gives "2.50"
     * and 3.456 gives "3.46".
     */
    fun formatDouble(money: Double?): String = DecimalFormat("0.00").format(money ?: 0.00)

    /**
     * Generic form of the helpers above; the caller supplies the permission list and gets one
     * combined Boolean.
     */
    @SuppressLint("CheckResult")
    fun requestPermissions(permissions: Array<String>, subscribe: (Boolean) -> Unit) {
        RxPermissions(this)
            .request(*permissions)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable()) {
                override fun onNext(t: Boolean) {
                    if (t) {
                        subscribe(true)
                    } else {
                        ToastHelper.showShort(getString(R.string.no_permission_write))
                        subscribe(false)
                    }
                }
            })
    }

    /**
     * Returns the trimmed text, or an empty string if reading the text throws.
     */
    open fun getText(view: EditText): String = try {
        view.text.toString().trim()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    /**
     * Uses the "PARAMS" key, which is also the key notification() uses to give LogisticsActivity a
     * shipment number.
     */
    fun gotoShipmentDetail(shipmentNumber: String) {
        val bundle = Bundle()
        bundle.putString("PARAMS", shipmentNumber)
        launchActivity(
            LogisticsActivity::class.java,
            bundle
        )
    }

    /**
     * A saturation of 0 turns every color into gray, and a hardware layer with this paint filters
     * everything drawn inside the decor view.
     */
    fun grayApp() {
        //将 DecorView 设置为灰色：创建 ColorMatrix 对象，设置 setSaturation 为 0
        val mPaint = Paint()
        val mColorMatrix = ColorMatrix()
        mColorMatrix.setSaturation(0F)
        val mColorFilter = ColorMatrixColorFilter(mColorMatrix)
        mPaint.colorFilter = mColorFilter
        window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, mPaint)
    }

    /**
     * toggleSoftInput is used when nothing has focus, so it can close a keyboard that is already
     * open. Hiding uses the focused view's token when there is one and the decor view's token
     * otherwise.
     */
    open fun showKeyboard(state: Boolean) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm != null) {
            if (state) {
                if (currentFocus != null) {
                    imm.showSoftInput(currentFocus, 0)
                } else {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                }
            } else {
                if (currentFocus != null) {
                    imm.hideSoftInputFromWindow(
                        currentFocus!!.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                } else {
                    imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                }
            }
        }
    }

    /**
     * Always uses the decor view's window token, whatever has focus.
     */
    open fun hideSoftInput() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    /**
     * Returns true if either the GPS or the network location provider is enabled.
     */
    fun isLocServiceEnable(): Boolean {
        var loc_gps: Boolean
        var loc_network: Boolean
        var locationManager: LocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 获取GPS信息
        loc_gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // 获取网络定位信息
        loc_network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return loc_gps || loc_network
    }

    /**
     * Clears the flag first, so only a tap on the settings button re-arms the broadcast in
     * onResume.
     */
    fun showGps() {
        settingGPS = false
        TipDialogFragment
            .Builder(this, supportFragmentManager)
            .setPositiveText(R.string.location_tips)
            .setTitle(R.string.go_setting)
            .setContent(R.string.cancel)
            .setDetailRes(R.string.sure)
            .setTextColor(R.color.colorPrimaryDark)
            .setItemListener {
                // Set before the settings screen opens, so the onResume that runs on return can
                // see it.
                settingGPS = true
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // If the location settings screen cannot be resolved, this falls back to the
                // general settings screen; a failure there is ignored.
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    intent.action = Settings.ACTION_SETTINGS
                    try {
                        startActivity(intent);
                    } catch (e: Exception) {

                    }
                }
            }
            .show()
    }

    /**
     * All three launchers reach the startActivityForResult override below, so the one-second
     * duplicate filter applies to them.
     */
    fun launchActivity(clazz: Class<out Activity>) =
        startActivity(Intent(this, clazz))

    fun launchActivity(clazz: Class<out Activity>, bundle: Bundle) {
        val intent = Intent(this, clazz)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun launchActivityForResult(clazz: Class<out Activity>, requestCode: Int, bundle: Bundle) {
        val intent = Intent(this, clazz)
        intent.putExtras(bundle)
        // Passes null options, which reach the overridden three-argument overload directly.
        startActivityForResult(intent, requestCode, null)
    }

    /**
     * Callback for callers that pass a listener object instead of a Kotlin function.
     */
    interface OnPermissionsListener {
        fun onPermissionResult(state: Boolean)
    }

    /**
     * Works like requestPermissions; a denial shows the toast before the listener gets false.
     */
    @SuppressLint("CheckResult")
    fun requestPermissionsJava(permissions: Array<String>, listener: OnPermissionsListener) {
        RxPermissions(this)
            .request(*permissions)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SilentErrorObserver<Boolean>(compositeDisposable()) {
                override fun onNext(t: Boolean) {
                    if (t) {
                        listener.onPermissionResult(t)
                    } else {
                        ToastHelper.showShort(getString(R.string.no_permission_write))
                        listener.onPermissionResult(t)
                    }
                }
            })
    }

    /**
     * The framework's startActivity calls also route through this overload; a blocked launch is
     * dropped with no callback or error.
     */
    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options)
        }
    }

    /**
     * Steps run in this order: strip the fragment state, call super, lock the orientation,
     * register the activity, set the layout, load the config, then call the hooks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // This must happen before super.onCreate, which would otherwise restore fragments from
        // this bundle.
        if (savedInstanceState != null && clearFragmentsTag()) {
            savedInstanceState.remove(BUNDLE_FRAGMENTS_KEY)
        }
        super.onCreate(savedInstanceState)
        if (isPortrait()) {
            //不管以前在基础配置文件里面设置的是什么，统一强制竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Paired with unregister in onDestroy.
        ActivityHelper.getInstance().register(this)
        // Resetting the flag on every create means onResume reposts a stored message only if other
        // code sets it to false after this point.
        PreferenceUtil.putBoolean(this, "NOTIFICATION_AUTHORITY", true)
        setContentView(setContentId())
        val memberNo = PreferenceUtil.getString(this, "MEMBER_NO", "")
        // An empty stored member number leaves BaseConfig unchanged, while the three values below
        // are written even when they are empty.
        if (memberNo.isNotEmpty()) {
            BaseConfig.setMemberNo(memberNo)
        }
        BaseConfig.setBusinessId(PreferenceUtil.getString(this, "BUSINESS_ID", ""))
        BaseConfig.setOperationGroupId(PreferenceUtil.getString(this, "OPERATION_GROUP_ID", ""))
        BaseConfig.setHealthBandCode(PreferenceUtil.getString(this, "HEALTH_BAND_CODE", ""))
        initConfig()
        bindData()
        injectListener()
    }

    /**
     * Subclasses can return false to keep fragment state across recreation, or to allow rotation.
     */
    open fun clearFragmentsTag() = true
    open fun isPortrait() = true

    private fun fixOrientation(): Boolean {
        try {
            Activity::class.java.getDeclaredField("mActivityInfo").apply {
                isAccessible = true
                val activityInfo = get(this@BaseActivity) as ActivityInfo
                activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                isAccessible = false
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * On Android 8.0 exactly, requests are ignored when ScreenUtils.isTranslucentOrFloating
     * reports true, since that release throws when a translucent or floating activity asks for a
     * fixed orientation.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (!ScreenUtils.isTranslucentOrFloating(this)) {
                super.setRequestedOrientation(requestedOrientation)
            }
        } else {
            super.setRequestedOrientation(requestedOrientation)
        }
    }

    /**
     * Clearing first disposes in-flight subscriptions before the activity is torn down, so their
     * callbacks stop reaching this instance.
     */
    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
        ActivityStack.remove(this)
        ActivityHelper.getInstance().unregister(this)
    }

    /**
     * The toolbar's home/up item closes this screen instead of navigating up the hierarchy.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reposts the stored push message once the system reports notifications enabled while
     * NOTIFICATION_AUTHORITY is false.
     */
    override fun onResume() {
        super.onResume()
        val isNotification =
            PreferenceUtil.getBoolean(this, "NOTIFICATION_AUTHORITY", true)
        if (NotificationAccess().isNotificationEnabled(this) && !isNotification) {
            val message = PreferenceUtil.getString(this, "NOTIFICATION_MASSAGE")
            // The flag is reset before parsing, so a parse failure does not make the next resume
            // try again.
            PreferenceUtil.putBoolean(this, "NOTIFICATION_AUTHORITY", true)
            Observable.just(message)
                .map {
                    val moshi = Moshi.Builder().build()
                    val jsonAdapter = moshi.adapter(JPushMessageEntity::class.java)
                    jsonAdapter.fromJson(message)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoggingObserver<JPushMessageEntity>(compositeDisposable()) {
                    override fun onNext(t: JPushMessageEntity) {
                        notification(t)
                    }
                })
        }
        // GPS定位同意授权定位状态
        if (settingGPS && (isLocServiceEnable())) {
            // The broadcast is local, so only receivers registered with LocalBroadcastManager in
            // this app get it.
            val intent = Intent("LOCATION")
            //发送本地广播
            val localBroadcastManager = LocalBroadcastManager.getInstance(this)
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    /**
     * Removal happens after super, because super is what writes the fragment state into outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (clearFragmentsTag()) {
            outState.remove(BUNDLE_FRAGMENTS_KEY)
        }
    }

    /**
     * Only RESULT_OK results are handled; each branch reads "PARAMS" from the result and hands it
     * to a service looked up by interface through ARouter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                IntentExtra.REQUEST_CODE_ADD_CART -> {
                    val service = ARouter.getInstance().navigation(ICartService::class.java)
                    val item = data?.getParcelableExtra<LocalCartReq>("PARAMS")
                    if (item != null) {
                        service.addCart(this, CollectCartAction.CART_ADD, item)
                    }
                }
                IntentExtra.REQUEST_CODE_ADD_COLLECT -> {
                    // For adding favorites the result holds a Parcelable list; for removing, a
                    // String list.
                    val ids = data?.getParcelableArrayListExtra<Parcelable>("PARAMS")
                    val service = ARouter.getInstance().navigation(ICollectService::class.java)
                    if (ids != null) {
                        service.addCollect(this, CollectCartAction.COLLECT_ADD, ids)
                    }
                }
                IntentExtra.REQUEST_CODE_REMOVE_COLLECT -> {
                    val ids = data?.getStringArrayListExtra("PARAMS")
                    val service = ARouter.getInstance().navigation(ICollectService::class.java)
                    // SOURCE_TYPE defaults to 99 when it is missing.
                    val sourceType = data?.getIntExtra("SOURCE_TYPE", 99)
                    if (ids != null) {
                        // A non-null ids means data is non-null, so sourceType is non-null here
                        // and the !! cannot throw.
                        service.cancelCollect(this, CollectCartAction.COLLECT_CANCLE, ids, sourceType!!)
                    }
                }
                205 -> {
                    // A missing "PARAMS" value is passed on as null; ConfirmOrderActivity still
                    // opens with TYPE 1.
                    val selectIds = data?.getParcelableExtra<ConfimOrderReq>("PARAMS")
                    ARouter.getInstance().build("/shopcart/ConfirmOrderActivity")
                        .withParcelable("PARAMS", selectIds)
                        .withInt("TYPE", 1)
                        .navigation()
                }
                else -> {
                }
            }
        }
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, so callPhone checks the
     * permission first; for example "12345" becomes "tel:12345".
     */
    private fun call(phone: String) {
        //用intent启动拨打电话
        val data = Uri.parse(String.format(Locale.CHINESE, "tel:%s", phone))
        val intent = Intent(Intent.ACTION_CALL, data)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Auto-cancel removes the notification when it is tapped. Empty extras, the system source and
     * unknown sources all open JPMessageDetailActivity with the title and content; both logistics
     * sources open LogisticsActivity.
     */
    private fun notification(msg: JPushMessageEntity) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = NotificationCompat.Builder(this, "developer-system")
        builder.setContentTitle(msg.notificationTitle)
        builder.setContentText(msg.notificationContent)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setAutoCancel(true)
        val intent: Intent
        if (msg.notificationExtras.isNullOrEmpty()) {
            intent = Intent(this, JPMessageDetailActivity::class.java)
            intent.putExtra("TITLE", msg.notificationTitle)
            intent.putExtra("WEB_RICH_TEXT", msg.notificationContent)
        } else {
            val content = try {
                JSONObject(msg.notificationExtras)
            } catch (e: Exception) {
                JSONObject()
            }
            // Extras that are not a JSON object or lack a "source" field open the detail screen.
            // Logistics sources also need "shipmentNumber"; JSONObject.getString throws if it is missing.
            when (content.optString("source")) {
                "logistics_code_admin", "logistics_code_app" -> {
                    intent = Intent(this, LogisticsActivity::class.java)
                    intent.putExtra("PARAMS", content.getString("shipmentNumber"))
                }
                "system_message_code_admin" -> {
                    intent = Intent(this, JPMessageDetailActivity::class.java)
                    intent.putExtra("TITLE", msg.notificationTitle)
                    intent.putExtra("WEB_RICH_TEXT", msg.notificationContent)
                }
                else -> {
                    intent = Intent(this, JPMessageDetailActivity::class.java)
                    intent.putExtra("TITLE", msg.notificationTitle)
                    intent.putExtra("WEB_RICH_TEXT", msg.notificationContent)
                }
            }
        }
        // Each notification's own id as the request code, so each keeps its own extras.
        val pi = PendingIntent.getActivity(this, msg.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.setContentIntent(pi)
        // A later message with the same notificationId replaces this notification rather than
        // adding a new one.
        manager.notify(msg.notificationId, builder.build())

    }

}
