/*
 * Base Application class that holds process-wide shared state in its companion object and starts
 * the app's SDKs. The shared state covers the app context, the current conversation, user, group
 * and message lists, silence maps, intent keys and request codes. onCreate stores the version name
 * and code in preferences for every process, then runs the SDK setup only in the main or
 * ":remoteWeb" process, calling the two abstract hooks along the way. scheduleAddressLoad parses a
 * bundled address asset into BaseConfig in the background and announces completion with a local
 * broadcast. Memory callbacks pass trim signals to Glide's caches.
 */
package app.common

import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.os.Build
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.event.ConversationRefreshEvent
import cn.jpush.im.android.api.event.NotificationClickEvent
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.GroupInfo
import cn.jpush.im.android.api.model.Message
import cn.jpush.im.android.api.model.UserInfo
import com.quatetix.common.entity.LocalAddressEntity
import com.quatetix.common.room.AppDataBase
import com.tencent.smtt.sdk.QbSdk
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.ext.readAssetAsString
import app.util.PreferenceUtil
import app.util.ProcessUtil
import app.util.ToastHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply initImSdk and initUiModules, which onCreate calls only inside the process
 * check.
 */
abstract class ChatApplication : Application() {

    companion object {

        private const val configFileName = "JChat_configs"

        /**
         * Assigned at the start of onCreate; it is null before any Application has been created.
         */
        var appContext: Context? = null
        var currentConversation: Conversation? = null
        var pendingMsgIds: ArrayList<String>? = null

        /**
         * convTitle and CHARNAME hold the same string, so extras written under one can be read
         * under the other.
         */
        val convTitle = "conv_title"

        // The keys of the chat screen: title, target user and its app key
        const val CHARNAME = "conv_title"
        /**
         * These carry the same values as targetIdKey and targetAppKey, despite their names.
         */
        const val CHAT_TYPE_GROUP = "targetId"
        const val CHAT_TYPE_ROOM = "targetAppKey"
        var groupSilenceMap: MutableMap<Long, Boolean> = HashMap()
        var userSilenceMap: MutableMap<Long, Boolean> = HashMap()
        var msgList: List<Message> = ArrayList()
        var lastMsgTime = 1L
        val maxImageCount = 4
        var currentUserName: String? = null
        val maxRetry = 6
        var uploadPath: String? = null
        var unreadCount = 0

        val pageRequest = 18
        val fileRequest = 14
        val cameraRequest = 17
        val localRequest = 21
        val menuSize = 29
        val noteName = "notename"
        val avatarSize = 30
        val layoutRes = 31
        val textSizeSp = 32
        val groupMemberLimit = 33
        val conversationType = "conversationType"
        val roomId = "roomId"
        val position = "position"
        val msgIDs = "msgIDs"
        val msgJson = "msg_json"
        val msgListJson = "msg_list_json"
        val chatTypeSingle = 1
        val chatTypeGroup = 2
        val chatTypeRoom = 3
        val msgTypeText = 4
        val msgTypeImage = 5
        val msgTypeVoice = 6
        val msgTypeVideo = 7
        val maxMsgCount = 26
        val maxSelectCount = 22

        val sortOrder = 2
        val minYear = 1900
        val maxYear = 2050
        val hourLimit = 23
        val pageSize = 10
        val dialogCode = 11
        val dateLength = 8
        val monthRequest = 12
        val dayRequest = 13
        val locationRequest = 25
        val cropRequest = 27
        val videoRequest = 24
        val audioRequest = 16
        val emojiRequest = 15
        val cropCode = 17
        val userRequestCode = 3004
        val deleteMode = "deleteMode"
        val permissionRequest = 20

        val groupId = "groupId"
        val groupNameKey = "groupName"

        var groupList: List<GroupInfo> = ArrayList()
        var friendList: List<UserInfo> = ArrayList()
        var memberList: List<UserInfo> = ArrayList()
        var messageList: List<Message> = ArrayList()
        val targetIdKey = "targetId"
        val draft = "draft"

        val atUserKey = "atuser"
        val atAllKey = "atall"
        val membersCountKey = "membersCount"

        var userList: List<UserInfo> = ArrayList()

        var blockedUsers: List<UserInfo> = ArrayList()

        var selectedUsers: List<UserInfo> = ArrayList()

        val nameKey = "name"
        var pathList: List<String> = ArrayList()
        var idList: List<String> = ArrayList()

        var picturePath = "sdcard/JChatDemo/pictures/"
        var recvFilesPath = "sdcard/JChatDemo/recvFiles/"

        var sendFilesPath = "sdcard/JChatDemo/sendFiles/"

        val searchAtNameKey = "search_at_member_name"
        val searchAtUsernameKey = "search_at_member_username"
        val searchAtAppKey = "search_at_appkey"

        val targetAppKey = "targetAppKey"


    }

    private fun initX5() {
        val cb: QbSdk.PreInitCallback = X5InitCallback()
        // x5内核初始化接口
        QbSdk.initX5Environment(this, cb)
    }

    /**
     * The timer fires once after three seconds on an RxJava background scheduler, so the asset
     * parse runs off the main thread. The Disposable is not kept, which is why CheckResult is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    fun scheduleAddressLoad() {
        Observable.timer(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe {
                loadAddressData()
            }
    }

    // Parses the bundled province/city/district asset into BaseConfig and notifies listeners
    private fun loadAddressData() {
        val addressStr = readAssetAsString("province.json")
        val list =
            Moshi.Builder()
                .build()
                .adapter<List<LocalAddressEntity>>(
                    Types.newParameterizedType(List::class.java, LocalAddressEntity::class.java)
                )
                .fromJson(addressStr)
        // A null parse result skips both the list filling and the LOCATION broadcast.
        list?.let {
            // The province, city and district lists grow in step, so index i means the same
            // province in each. For example, a province with two cities of three areas each adds
            // one name, a list of two city names and a list of two lists of three area names. The
            // lists are never cleared, so a second load appends duplicates.
            BaseConfig.addressList.addAll(it)
            it.forEach { item ->
                BaseConfig.provinceList.add(item.provinceName)
                val cities = ArrayList<String>()
                val region = ArrayList<ArrayList<String>>()
                item.region.forEachIndexed { index, region_level2 ->
                    val state = ArrayList<String>()
                    cities.add(region_level2.cityName)

                    state.addAll(region_level2.state.mapIndexed{ index, item ->
                        item.areaName
                    })

                    region.add(state)
                }
                BaseConfig.cityList.add(cities)
                BaseConfig.districtList.add(region)
            }

            // Sent only after every list is filled, so LocalBroadcastManager receivers for the
            // "LOCATION" action can read complete data.
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("LOCATION"))
        }
    }

    /**
     * Only logs the X5 init results; nothing waits on these callbacks.
     */
    class X5InitCallback : QbSdk.PreInitCallback {
        override fun onViewInitFinished(isX5Core: Boolean) {
            println("QbSdk onViewInitFinished : $isX5Core")
        }

        override fun onCoreInitFinished() {
            println("QbSdk onCoreInitFinished ")
        }
    }


    override fun onCreate() {
        super.onCreate()
        appContext = this.applicationContext
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val versionName = packageInfo.versionName
        // longVersionCode exists from API 28 (P); older devices fall back to the int versionCode.
        // Both versions are stored as strings.
        val versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageManager.getPackageInfo(
                packageName, 0).longVersionCode else packageManager.getPackageInfo(packageName,
                0).versionCode.toLong()
        PreferenceUtil.putString(this, "VERSION_CODE", versionCode.toString())
        PreferenceUtil.putString(this, "VERSION_NAME", versionName)
        // Other processes return after writing the version preferences, so they get no client,
        // database, router or web-core setup.
        if (ProcessUtil.isCurrentProcess(this,
                "com.quatetix.system") || ProcessUtil.isCurrentProcess(this,
                "com.quatetix.system:remoteWeb")) {
            println("------------->BaseApplication onCreate")
            ToastHelper.setContext(this)
            // The client is initialised before registerEventReceiver(this), which routes its
            // events to onEvent and onEventMainThread. ToastHelper gets its context first because
            // those handlers show toasts.
            JMessageClient.init(this, true)
            JMessageClient.registerEventReceiver(this)
            JMessageClient.setNotificationFlag(7)
            AppDataBase.init(this)
            // Runs after AppDataBase.init but before ApiCreate.init and ARouter.init, so a
            // subclass hook sees the database set up and the API and router not yet.
            initUiModules()
            ApiCreate.init(this)
            ARouter.init(this)
            initX5()
            // Always called with false here.
            initImSdk(false)
        }

    }

    abstract fun initImSdk(DEBUG: Boolean)

    abstract fun initUiModules()


    /**
     * Receives JMessageClient notification-click events once registered in onCreate. A null event
     * or one without a message shows nothing.
     */
    public fun onEvent(event: NotificationClickEvent?) {
        if (null == event) {
            return
        }
        val msg = event.message
        if (null != msg) {
            ToastHelper.showShort("点击了消息通知")
        }
    }

    /**
     * Shows a toast for every refresh event, even a null one; the event's contents are ignored.
     */
    public fun onEventMainThread(event: ConversationRefreshEvent?) {
        ToastHelper.showShort("刷新了会话列表")
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        handleTrimMemory(level)
    }

    /**
     * When the UI is hidden, Glide's whole memory cache is cleared first. Every level, including
     * that one, is then passed to Glide so it can trim in proportion.
     */
    private fun handleTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory()
        }
        Glide.get(this).onTrimMemory(level)
    }

}
