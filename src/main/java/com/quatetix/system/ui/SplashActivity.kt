/*
 * Runs the launch screen. initConfig fetches the "app_start" banner list; whether that succeeds or
 * fails, it either logs in with the saved login code (if the privacy policy was accepted) or shows
 * the privacy popup first. On success a random banner fades in over the placeholder.
 * LoginViewModel's loginInfo and loginFail results are observed in bindData and delayed 3500 ms on
 * mHandler; either path then saves or clears user data, opens MainActivity and finishes. onDestroy
 * clears mHandler so no pending step runs after the activity is gone.
 */
package com.quatetix.system.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import app.login.LoginViewModel
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.home.BannerEntity
import com.quatetix.common.entity.req.BannerReq
import com.quatetix.common.entity.req.LoginInfoMap
import com.quatetix.common.entity.req.LoginReq
import com.quatetix.common.entity.req.SystemMap
import com.quatetix.common.iservice.IAIDLService
import com.quatetix.common.room.server.UserService
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.common.widget.dialog.PrivacyPolicyPopupWindow
import com.quatetix.system.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.ViewPropertyTransition
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.HomeApi
import app.base.util.packInfo
import app.net.observer.ApiException
import app.net.observer.LoggingObserver
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.system.AppResIds
import app.util.LogUtil
import app.util.PreferenceUtil
import java.util.Random

/**
 * @Description: 开屏页
 */
class SplashActivity : BaseLifecycleActivity<LoginViewModel>() {

	/**
	 * Kept so the click handler can switch off reshowOnDismiss and dismiss it, and so
	 * privacyPolicyPopupWindow can avoid opening a second one while it shows.
	 */
	private var mPrivacyPolicyPopupWindow: PrivacyPolicyPopupWindow? = null
	/**
	 * Dialog shown after refusal; while it is showing, privacyPolicyPopupWindow returns without
	 * opening the popup.
	 */
	private var mAlertDialog: AlertDialog? = null

	private lateinit var loginObserver: Observer<LoginEntity>

	/**
	 * 动画
	 */
	var animationObject = ViewPropertyTransition.Animator {
		// Hides the loaded image first so the fade starts from fully transparent rather than
		// flashing in.
		it.alpha = 0f
		val animator = ObjectAnimator.ofFloat(it, "alpha", 0f, 1f)
		animator.addListener(object : Animator.AnimatorListener {
			override fun onAnimationStart(animation: Animator?) {
				// Turns the window background white at the moment the fade-in begins.
				window.decorView.setBackgroundColor(Color.WHITE)
			}

			override fun onAnimationRepeat(animation: Animator?) {

			}

			override fun onAnimationEnd(animation: Animator?) {

			}

			override fun onAnimationCancel(animation: Animator?) {

			}
		})
		animator.duration = 2500
		animator.start()
	}

    /**
     * Holds the delayed post-login steps, so one removeCallbacksAndMessages call in onDestroy can
     * cancel them.
     */
    private var mHandler = Handler()

	override fun onDestroy() {
		// A null token removes every pending callback, so neither delayed login outcome can
		// navigate or call finish on a destroyed activity.
		mHandler.removeCallbacksAndMessages(null)
		super.onDestroy()
	}

	override fun bindData() {
		// Each emission schedules its own callback; the 3500 ms delay keeps the splash visible
		// past the 2500 ms fade.
		mViewModel.loginInfo.observe(this, Observer { t ->
			mHandler.postDelayed({
				this.doOnLoginSuccess(t)
			}, 3500)
		})

        mViewModel.loginFail.observe(this, Observer {
			mHandler.postDelayed({
				//需要登录
				onLoginFail()
			}, 3500)
		})
	}


    //登陆成功后处理
	private fun doOnLoginSuccess(loginEntity: LoginEntity) {
		// Stores the session in BaseConfig and preferences, then looks up the local user record
		// before moving to the main screen.
		LogUtil.log("doOnLoginSuccess")
        //初始化用户信息
		BaseConfig.memberNo = loginEntity.memberNo
		// BaseConfig.mobile and TOKEN both receive serverCode, with null stored as an empty
		// string.
		BaseConfig.mobile = loginEntity.serverCode ?: ""
		// IS_SERVER becomes true only when some role has code "R00005"; a null role list also
		// gives false.
		var role = loginEntity.memberRoleApiDTOList?.firstOrNull { it.roleCode == "R00005" }
		println("------------------> BaseConfig.memberNo "+BaseConfig.memberNo)

        PreferenceUtil.putString(this, "LOGIN_CODE", loginEntity.loginCode)
		PreferenceUtil.putString(this, "TOKEN", loginEntity.serverCode ?: "")
		PreferenceUtil.putString(this, "MEMBER_NO", loginEntity.memberNo)
		PreferenceUtil.putString(this, "PHONE", loginEntity.mobile)
		PreferenceUtil.putString(this, "USER_HEAD", loginEntity.headImage)
		PreferenceUtil.putString(this, "USER_NAME", loginEntity.nickname)
		PreferenceUtil.putString(this, "ROLE_ICON", loginEntity.showRoleIco)
		PreferenceUtil.putString(this, "ROLE_NAME", loginEntity.showRoleName)
		PreferenceUtil.putBoolean(this, "SHOW_TIP", true)
		PreferenceUtil.putBoolean(this, "IS_REQUEST", true)

		if (role == null)
			PreferenceUtil.putBoolean(this, "IS_SERVER", false)
		else
			PreferenceUtil.putBoolean(this, "IS_SERVER", true)

		// onNext picks mode 2 when a stored record exists and mode 0 otherwise. The IM account
		// comes from the stored record's loginIMAccount, then that record's memberNo, and
		// otherwise the entity's own memberNo.
		val userService = UserService()
		userService.queryUser(loginEntity.memberNo, object :
			LoggingObserver<List<LoginEntity>>(getCompositeDisposable()) {

			override fun onNext(result: List<LoginEntity>) {
				LogUtil.log("Login--onNext")
				finishRequest()
				if (result.isNotEmpty()) {
					loginEntity.loginIMAccount = result[0].loginIMAccount ?: result[0].memberNo
					userService.sendParcelableService(applicationContext, UserService::class.java, 2, loginEntity)
				} else {
					loginEntity.loginIMAccount = loginEntity.memberNo
					userService.sendParcelableService(applicationContext, UserService::class.java, 0, loginEntity)
				}
                // The broadcasts go out only after the entity is handed to the service, so
                // listeners can rely on the new login.
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_BALANCE"))
				LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_USERINFO"))
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("LOGIN_IM"))

				// Passes the member number to the service found through ARouter; the failure path
				// passes an empty string instead.
				ARouter.getInstance().navigation(IAIDLService::class.java).send(loginEntity.memberNo)

				//登录成功，跳首页
				launchActivity(MainActivity::class.java)
				// Finishing removes the splash from the back stack.
				finish()
			}
		})
	}


	/**
	 * 使用本地保存的登录码登录
	 */
	private fun login() {
		// Uses longVersionCode on P and later; older devices widen the int versionCode.
		val code = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packInfo().longVersionCode else packInfo().versionCode.toLong()
		// Uses an empty string as the login code when none is saved; any failure arrives through
		// loginFail.
		mViewModel.login(LoginReq(7, LoginInfoMap(loginCode = PreferenceUtil.getString(this, "LOGIN_CODE", "")), SystemMap(packInfo().versionName, code.toString(), "1", null, "7", Build.MODEL, Build.BRAND, "1")))
	}


	/**
	 * 需要登录的场景
	 */
	private fun onLoginFail() {
		//清空用户信息
		BaseConfig.memberNo = ""
		// Clears the saved login code so the next launch cannot log in automatically.
		PreferenceUtil.putString(this, "LOGIN_CODE", "")
		// Records whether push is currently stopped.
		PreferenceUtil.putBoolean(this, "JPUSH_SWITCH", JPushInterface.isPushStopped(applicationContext))
		PreferenceUtil.putString(this, "MEMBER_NO", "")
		PreferenceUtil.putString(this, "BUSINESS_ID", "")
		BaseConfig.province = ""

		ARouter.getInstance().navigation(IAIDLService::class.java).send("")

		//登陆失败，跳首页
		launchActivity(MainActivity::class.java)
		finish()
	}

	override fun providerVMClass(): Class<LoginViewModel> {
		return LoginViewModel::class.java
	}

	override fun setContentId(): Int {
		return R.layout.activity_splash
	}

	override fun injectListener() {

	}

	override fun initConfig() {
		// Everything else, including login, starts from the banner response.
		loadSplashPicture()
	}

	/**
	 * 加载启动页背景图
	 */
	fun loadSplashPicture() {
		// The request's threading comes from the shared transformer; results arrive in onData or
		// onFailure.
		ApiCreate.ApiClient.createIicService(HomeApi::class.java)
			.getBannerList(BannerReq("app_start"))
			.compose(RxSchedulers.ApiSchedulers.getTransformer())
			.subscribe(object : ResponseDataObserver<List<BannerEntity>>(getCompositeDisposable()) {
				override fun onData(t: List<BannerEntity>) {
					// The login or privacy step runs for any banner result, including an empty
					// list.
					if (PreferenceUtil.getBoolean(this@SplashActivity, "IS_AGREE_PRIVACY_POLICY", false))
						login()
					else {
						privacyPolicyPopupWindow()
					}

					if (t.isNotEmpty()) {
						val count = t.size
						// Gives an index from 0 to count - 1 (for example 0..2 for three banners);
						// the isNotEmpty check keeps nextInt from receiving 0.
						val currentItem = Random().nextInt(count)
						Glide.with(this@SplashActivity)
							.load(t[currentItem].image)
							.transition(GenericTransitionOptions.with(animationObject))
							.apply(RequestOptions().placeholder(R.mipmap.launch))
							.into(findViewById<ImageView>(AppResIds.ViewId.iv_launch))
					}
				}

				// On failure no image is loaded; the layout's own content stays visible.
				override fun onFailure(apiThrowable: ApiException) {
					if (PreferenceUtil.getBoolean(this@SplashActivity, "IS_AGREE_PRIVACY_POLICY", false))
						login()
					else {
						privacyPolicyPopupWindow()
					}
				}
			})
	}

	/**
	 * 隐私政策
	 */
	private var privacyPolicyOnClick = View.OnClickListener {
		// Exceptions from either button are printed and swallowed.
		try {
			when (it.id) {
				//不同意
				R.id.tv_privacy_policy_no -> {
					// Turns off reshowOnDismiss, which was set to true at show time, before
					// dismissing.
					mPrivacyPolicyPopupWindow!!.reshowOnDismiss = false
					mPrivacyPolicyPopupWindow!!.dismiss()

					// Not cancelable, so the user can leave only through "返回", which reopens the
					// popup.
					mAlertDialog = AlertDialog.Builder(this)
						.setMessage("您需要同意我的系统隐私政策，才能继续使用我们的产品及服务")
						.setNegativeButton("返回") { dialog, which ->
							mAlertDialog!!.dismiss()
							// The dialog is dismissed first so the isShowing check in
							// privacyPolicyPopupWindow does not return early.
							privacyPolicyPopupWindow()
						}
						.setCancelable(false)
						.create()
					mAlertDialog!!.show()
					// The button is looked up after show because AlertDialog creates its buttons
					// only then.
					mAlertDialog!!.getButton(AlertDialog.BUTTON_NEGATIVE).textSize = 20f
				}
				//同意
				R.id.tv_privacy_policy_sure -> {
					mPrivacyPolicyPopupWindow!!.reshowOnDismiss = false
					// Saving the flag before login lets later launches skip the popup.
					PreferenceUtil.putBoolean(this, "IS_AGREE_PRIVACY_POLICY", true)
					login()
					mPrivacyPolicyPopupWindow!!.dismiss()
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * 显示隐私政策弹窗
	 */
	private fun privacyPolicyPopupWindow() {
        try {
            // Both banner callbacks and the dialog button call this, so it returns while either
            // window is already showing.
            if (mPrivacyPolicyPopupWindow != null && mPrivacyPolicyPopupWindow!!.isShowing) return
            if (mAlertDialog != null && mAlertDialog!!.isShowing) return

            // Anchored to the launch image and centred in the window.
            mPrivacyPolicyPopupWindow = PrivacyPolicyPopupWindow(this, privacyPolicyOnClick, findViewById<ImageView>(AppResIds.ViewId.iv_launch))
            mPrivacyPolicyPopupWindow!!.showAtLocation(findViewById<ImageView>(AppResIds.ViewId.iv_launch), Gravity.CENTER, 0, 0)
            mPrivacyPolicyPopupWindow!!.reshowOnDismiss = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
