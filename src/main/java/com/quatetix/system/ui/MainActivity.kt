/*
 * Hosts the app's four bottom-tab pages in a pager and keeps the banner, location and login state
 * in step with the selected tab. During setup it registers a local receiver for the
 * "UPDATE_VERSION", "NOTIFICATION" and "LOCATION" actions. It then parses the bundled
 * province/city/district JSON into BaseConfig lists and requests a location, whose province and
 * city names are matched against those lists to store region IDs. Tabs other than home need a
 * stored token; without one a login screen opens for a result, and onActivityResult selects the
 * matching tab on success. Each onResume re-runs the IM login and may fetch version info.
 */
package com.quatetix.system.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jpush.android.api.JPushInterface
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.quatetix.common.adapter.LazyFragmentPagerAdapter
import com.quatetix.common.bus.EventBusHelper
import app.api.BaseConfig
import com.quatetix.common.entity.LocalAddressEntity
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.ext.readAssetAsString
import com.quatetix.common.helper.LocationManager
import app.net.observer.LoggingObserver
import app.net.observer.RxSchedulers
import app.net.observer.SilentErrorObserver
import com.quatetix.common.room.server.UserService
import com.quatetix.common.ui.BaseLifecycleActivity
import app.util.IntentExtra
import app.util.LogUtil
import app.util.MD5Utils
import app.util.NotificationAccess
import app.util.PreferenceUtil
import app.util.ToastHelper
import app.util.UpdateManager
import app.dialog.edit.TipDialogFragment
import com.quatetix.system.R
import com.quatetix.system.ui.cart.ShoppingCartFragment
import com.quatetix.system.ui.centre.CentreFragment
import com.quatetix.system.ui.square.SquareFragment
import app.home3.HomeViewModel
import com.quatetix.system.ui.system.NewHomeFragment
import com.quatetix.system.ui.update.UpgradeActivity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.tencent.bugly.beta.Beta
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_main.*
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import com.jaeger.library.StatusBarUtil

@Route(path = "/system/MainActivity")
class MainActivity : BaseLifecycleActivity<HomeViewModel>() {
    /**
     * Assigned in bindData; because it is lateinit, reading it before bindData runs throws.
     */
    private lateinit var pageAdapter: LazyFragmentPagerAdapter

    /**
     * Becomes true once a non-home page is shown, so that returning to page 0 posts "resume" only
     * once.
     */
    private var wasPaused = false

    /**
     * Starts at zero, so the first back press always falls into the toast branch, because the
     * current time minus zero far exceeds 2000 ms.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Never reset, so the notification dialog is shown at most once per activity instance.
     */
    private var isPermissionDialogShown = false

    /**
     * Holds the one live location client; requestLocation destroys the old one before creating a
     * new one.
     */
    private var locationManager: LocationManager? = null

    /**
     * 首次才检查更新
     */
    private var isFirstCheckUpdate = true

    override fun setContentId(): Int {
        return R.layout.activity_main
    }

    override fun providerVMClass(): Class<HomeViewModel> = HomeViewModel::class.java

    /**
     * Index order must match the fragments added in bindData, since the adapter pairs them by
     * position 0..3.
     */
    private val titles = arrayListOf<String>("首页", "购物车", "合约广场", "会员中心")
    private val fragments = arrayListOf<Fragment>()

    /**
     * Example: going from page 0 to page 2 sets wasPaused and posts "pause" then "square_resume".
     * Going back to 0 posts "resume" and then "square_pause". Passing false to setCurrentItem
     * switches pages without the scroll animation.
     */
    private fun updateFragment(position: Int) {
        fl_content.setCurrentItem(position, false)

        // Must be assigned before the square check below, which reads currentPosition rather than
        // position.
        currentPosition = position
        if (position != 0) {
            wasPaused = true
        mViewModel.postStopBanner("pause")
        } else {
            if (wasPaused == true) {
            mViewModel.postStopBanner("resume")
            }
            wasPaused = false
        }
        if (currentPosition == 2) {
        mViewModel.postStopBanner("square_resume")
        } else {
        mViewModel.postStopBanner("square_pause")
        }
    }

    /**
     * The receiver is registered before the address parse starts, because a successful parse
     * broadcasts "LOCATION" and only a registered receiver turns that into a location request.
     */
    override fun initConfig() {
        //注册升级/通知/定位广播
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(broadcastReceiver, IntentFilter().apply {
            addAction("UPDATE_VERSION")
            addAction("NOTIFICATION")
            addAction("LOCATION")
        })
        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        EventBusHelper.instance.getBus().register(this)

        // Stores 0 at startup; onBackPressed stores 1 only when the app is left by a double back
        // press.
        PreferenceUtil.putInt(this, "FLAG", 0)

        // An empty stored "TOKEN" leaves BaseConfig.mobile empty, which the tab listener treats as
        // not logged in.
        BaseConfig.mobile = PreferenceUtil.getString(this, "TOKEN", "")
        BaseConfig.storeName = PreferenceUtil.getString(this, "MEMBER_NO", "")
        //解析本地省市区数据后开始定位
        Observable.create<Int> {
            convertAddressEntity()
            it.onNext(0)
            it.onComplete()
        }.compose(RxSchedulers.ApiSchedulers())
                .subscribe(object : SilentErrorObserver<Int>(compositeDisposable) {
                    override fun onNext(t: Int) {
                        requestLocation()
                    }

                    override fun onComplete() {
                        super.onComplete()
                    }
                })
    }

    /**
     * Returning false from the listener leaves the old tab selected while the login screen opens.
     * tab_message shows page 1 and tab_reorder shows page 2. Any id not listed falls through to
     * the home page.
     */
    override fun injectListener() {
        UpdateManager.getInstance().registerNetworkReceiver(this)
        bottomNavigationView.itemIconTintList = null
        bottomNavigationView?.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.tab_home -> {
                    updateFragment(0)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.tab_reorder -> {
                    if (BaseConfig.mobile.isEmpty()) {
                        // Request code 199 is mapped back to page 2 in onActivityResult.
                        ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 4).navigation(this@MainActivity, 199)
                        return@setOnNavigationItemSelectedListener false
                    }
                    updateFragment(2)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.tab_message -> {
                    if (BaseConfig.mobile.isEmpty()) {
                        ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 4).navigation(this@MainActivity, IntentExtra.REQUEST_CODE_CART)
                        return@setOnNavigationItemSelectedListener false
                    }
                    updateFragment(1)
                    return@setOnNavigationItemSelectedListener true
                }

                R.id.tab_account -> {
                    if (BaseConfig.mobile.isEmpty()) {
                        ARouter.getInstance().build("/centre/LoginActivity").withInt("INTERCEPTOR", 4).navigation(this@MainActivity, IntentExtra.REQUEST_CODE_CENTER)
                        return@setOnNavigationItemSelectedListener false
                    }
                    updateFragment(3)
                    return@setOnNavigationItemSelectedListener true
                }
            }
            updateFragment(0)
            return@setOnNavigationItemSelectedListener true
        }
    }

    /**
     * The order of the fragments must match titles and the menu item order, because onNewIntent
     * and onActivityResult pick menu items by index. An offscreenPageLimit of 4 keeps all pages
     * alive instead of recreating them.
     */
    override fun bindData() {
        //添加fragment
        fragments.add(NewHomeFragment.newInstance())
        fragments.add(ShoppingCartFragment.newInstance())
        fragments.add(SquareFragment.newInstance())
        fragments.add(CentreFragment.newInstance())
        pageAdapter = LazyFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        fl_content.adapter = pageAdapter
        fl_content.offscreenPageLimit = 4
        bottomNavigationView.menu
        bottomNavigationView.selectedItemId = R.id.tab_home
        updateFragment(0)
        // Uses BaseConfig.mobile as the push alias, which is empty when no token is stored.
        JPushInterface.setAlias(this, 0, BaseConfig.mobile)

        /*app推送开关状态*/
        if (PreferenceUtil.getBoolean(this, "JPUSH_SWITCH", JPushInterface.isPushStopped(application))) {
            JPushInterface.resumePush(application)
        }
        // Waits 2 seconds, then calls Beta.checkUpgrade on the main thread; the wait is tied to
        // compositeDisposable.
        Flowable.timer(2, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object:LoggingObserver<Long>(compositeDisposable){
            override fun onNext(t: Long?) {
                println("------------>Beta")
                Beta.checkUpgrade()
            }

        })
    }

    /**
     * 获取选址等信息
     */
    @Synchronized
    @Throws(IOException::class)
    private fun convertAddressEntity() {
        // Parsed once (here or by the Application); a later call only asks for the location again
        if (BaseConfig.addressList.isNotEmpty()) {
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("LOCATION"))
            return
        }
        val json = this.readAssetAsString("province.json")
        val moshi: Moshi = Moshi.Builder().build()
        val listMyData: Type = Types.newParameterizedType(MutableList::class.java, LocalAddressEntity::class.java)
        val adapter: JsonAdapter<MutableList<LocalAddressEntity>> = moshi.adapter(listMyData)
        // A null result adds nothing and sends no "LOCATION" broadcast, so the next call parses
        // the file again.
        val json2LocalAddressEntity: MutableList<LocalAddressEntity>? = adapter.fromJson(json)
        json2LocalAddressEntity?.let {
            BaseConfig.addressList.addAll(it)
            it.forEach {
                BaseConfig.provinceList.add(it.provinceName)
                val cityList = arrayListOf<String>()
                val districtList = arrayListOf<ArrayList<String>>()
                for (i in 0 until it.region.size) {
                    val districtItemList = arrayListOf<String>()
                    cityList.add(it.region.get(i).cityName)
                    it.region.get(i).state.forEachIndexed { index, regionState ->
                        districtItemList.add(regionState.areaName)
                    }
                    districtList.add(districtItemList)
                }
                BaseConfig.cityList.add(cityList)
                BaseConfig.districtList.add(districtList)
            }
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("LOCATION"))
        }
    }

    /**
     * 查询用户信息并登录IM
     */
    private fun doIMLogin() {
        // Looks up the stored member number and uses only the first matching user. The IM session
        // is logged out and re-logged in only when there is no current IM user or the name
        // differs, so repeated resumes with the same account do nothing. The password is the MD5
        // of the account, and the login result is ignored.
        UserService().queryUser(PreferenceUtil.getString(this, "MEMBER_NO", ""), object : LoggingObserver<MutableList<LoginEntity>>(compositeDisposable) {
            override fun onNext(t: MutableList<LoginEntity>) {
                // Calling convertAddressEntity here broadcasts "LOCATION" whenever the address
                // data is available, so each resume that gets a query result triggers a new
                // location request.
                convertAddressEntity()
                LogUtil.log("doIMLogin")
                if (!t.isEmpty()) {
                    t[0].loginIMAccount?.let { account ->
                        if (JMessageClient.getMyInfo() == null || JMessageClient.getMyInfo().userName != account) {
                            JMessageClient.logout()
                            JMessageClient.login(account, MD5Utils.encode(account), object : BasicCallback() {
                                override fun gotResult(responseCode: Int, responseMessage: String?) {
                                }
                            })
                        }
                    }
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    private fun location() {
    }

    //升级/通知/定位广播
    private val broadcastReceiver = object : BroadcastReceiver() {
        // A null intent or an unlisted action matches no branch and is ignored.
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                "UPDATE_VERSION" -> {
                    val upgrade = Intent(context, UpgradeActivity::class.java)
                    // NEW_TASK is needed because the receiver is registered on the application
                    // context, and starting an activity from a non-activity context requires this
                    // flag.
                    upgrade.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(upgrade)
                }
                "NOTIFICATION" -> {
                    showNotificationDialog()
                }
                "LOCATION" -> {
                    requestLocation()
                }
            }
        }
    }

    //Dialog
    private fun showNotificationDialog() {
        // Showing a DialogFragment after the state is saved would fail on commit. In that case the
        // request is dropped, not queued, and the flag stays false so a later broadcast can still
        // show the dialog.
        if (supportFragmentManager.isStateSaved == false) {
            if (isPermissionDialogShown == false) {
                isPermissionDialogShown = true
                TipDialogFragment.Builder(this, supportFragmentManager)
                        .setPositiveText(R.string.system_tips)
                        .setTitle(R.string.messages)
                        .setContent(R.string.cancel)
                        .setDetailRes(R.string.go_open)
                        .setTextColor(R.color.colorPrimaryDark)
                        .setItemListener {
                            NotificationAccess().openNotificationSettings(this)
                        }
                        .show()
            }
        }
    }

    /*地图相关*/
    private var currentPosition = -1
    /**
     * On a successful fix, the address list is scanned on the io scheduler by exact equality of
     * province names, then city names. Each match writes PROVINCE_ID and CITY_ID to preferences
     * and BaseConfig, and emits once. The observer then posts the city and destroys the client. If
     * no city matches, nothing is emitted, and neither the city post nor the destroy happens in
     * that branch.
     */
    private fun requestLocation() {
        locationPermissions { allGranted ->
            if (allGranted) {
                locationManager?.destroy()
                locationManager = LocationManager(this)
                locationManager?.setLocationListener(object : AMapLocationListener {
                    override fun onLocationChanged(amapLocation: AMapLocation) {
                        if (amapLocation.errorCode == 0) {
                            amapLocation.locationType//获取当前定位结果来源，如网络定位结果，详见定位类型表
                            amapLocation.latitude//获取纬度
                            amapLocation.longitude//获取经度
                            amapLocation.accuracy//获取精度信息
                            // Copied into a local so the Flowable and its observer both read this
                            // same fix.
                            val capturedLocation = amapLocation
                            Flowable.create<Int>({
                                BaseConfig.addressList.forEach { localAddressEntity ->
                                    //1，匹配省
                                    if (capturedLocation.province == localAddressEntity.provinceName) {
                                        localAddressEntity.region.forEach { regionEntity ->
                                            //2，匹配市
                                            if (capturedLocation.city == regionEntity.cityName) {
                                                PreferenceUtil.putString(this@MainActivity, "PROVINCE_ID", localAddressEntity.provinceId)
                                                PreferenceUtil.putString(this@MainActivity, "CITY_ID", regionEntity.cityId)
                                                BaseConfig.city = regionEntity.cityId
                                                BaseConfig.imageHost = localAddressEntity.provinceId
                                                it.onNext(0)
                                            }
                                        }
                                    }
                                }
                                it.onComplete()
                            }, BackpressureStrategy.BUFFER)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(object : LoggingObserver<Int>(compositeDisposable) {
                                        override fun onNext(t: Int) {
                                            mViewModel.postLocationCity(capturedLocation.city)
                                            locationManager?.destroy()
                                        }
                                    })
                        } else {
                            //定位失败
                            //定位错误码 errorcode 错误信息 errInfo
                            Log.e("AmapError", "location Error, ErrCode:${amapLocation.errorCode}, errInfo:${amapLocation.errorInfo}")
                            // On any failure, fixed fallback province and city IDs are stored and
                            // a failure text is posted instead of a city.
                            PreferenceUtil.putString(this@MainActivity, "PROVINCE_ID", "320000")
                            PreferenceUtil.putString(this@MainActivity, "CITY_ID", "320100")
                            BaseConfig.city = "320100"
                            BaseConfig.imageHost = "320000"
                            mViewModel.postLocationCity("定位失败")
                            //无定位权限时提示
                            if (amapLocation.errorCode == 12) {
                                ToastHelper.instance.show(R.string.no_permission_location)
                            }
                            // Error code 13 keeps the client alive; every other failure code
                            // destroys it.
                            if (amapLocation.errorCode != 13) {
                                locationManager?.destroy()
                            }
                        }
                    }
                })
            } else {
                ToastHelper.instance.show(getString(R.string.no_permission_location))
            }
        }
    }

    /**
     * The POSITION extra is a menu index and should be 0..3; the default of -1 leaves the tab
     * unchanged. Selecting through selectedItemId runs the same listener, so its login checks
     * still apply.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val position = intent.getIntExtra("POSITION", -1)
        if (position != -1) {
            bottomNavigationView.selectedItemId = bottomNavigationView.menu.getItem(position).itemId
        }
    }

    override fun onPostResume() {
        super.onPostResume()
    }

    /**
     * If IS_FORCE_UPDATE is "N" or missing, version info is fetched only on the first resume. If
     * it is "Y", it is fetched on every resume. Any other value fetches nothing.
     */
    override fun onResume() {
        super.onResume()
        //查询用户并登录IM
        doIMLogin()
        if (isFirstCheckUpdate) {
            if (PreferenceUtil.getString(this, "IS_FORCE_UPDATE", "N") == "N") {
                isFirstCheckUpdate = false
                UpdateManager.getInstance().fetchVersionInfo(this)
            }
        }
        if (PreferenceUtil.getString(this, "IS_FORCE_UPDATE", "N") == "Y") {
            UpdateManager.getInstance().fetchVersionInfo(this)
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
    }

    /**
     * Only stops updates here; the client is destroyed later by requestLocation or by the result
     * handlers.
     */
    override fun onStop() {
        super.onStop()
        locationManager?.let {
            it.stopLocation()
        }
        println("-----------------main---->onStop")
    }

    /**
     * Undoes the registrations made in injectListener and initConfig.
     */
    override fun onDestroy() {
        super.onDestroy()
        //注销
        UpdateManager.getInstance().unregisterNetworkReceiver(this)
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(broadcastReceiver)
        EventBusHelper.instance.getBus().unregister(this)
        println("-----------------main---->onDestroy")
    }

    /**
     * 双击退出
     */
    override fun onBackPressed() {
        // Example: a press at 10000 ms stores the time and shows the toast. A press at 11500 ms is
        // 1500 ms later, which is under 2000, so FLAG becomes 1 and the activity goes back. A
        // press at 12500 ms instead would be 2500 ms later, so it would show the toast again and
        // restart the window.
        val currTime = System.currentTimeMillis()
        if (currTime - lastBackPressTime < 2000) {
            PreferenceUtil.putInt(this, "FLAG", 1)
            super.onBackPressed()
        } else {
            lastBackPressTime = currTime
            ToastHelper.instance.show(R.string.exit_app)
        }
    }

    /**
     * 登录返回后切换到对应页面
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled login leaves the current tab unchanged. Selecting an item goes through the
        // selection listener again, so the page changes only if BaseConfig.mobile is no longer
        // empty.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code 199 maps to menu item 2, the CENTER code to item 3 and the CART
                // code to item 1, mirroring the codes used in injectListener.
                199 -> bottomNavigationView.selectedItemId = bottomNavigationView.menu.getItem(2).itemId
                IntentExtra.REQUEST_CODE_CENTER -> bottomNavigationView.selectedItemId = bottomNavigationView.menu.getItem(3).itemId
                IntentExtra.REQUEST_CODE_CART -> bottomNavigationView.selectedItemId = bottomNavigationView.menu.getItem(1).itemId
            }
        }
    }
}
