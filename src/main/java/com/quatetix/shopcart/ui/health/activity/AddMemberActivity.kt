/*
 * Builds a form screen for adding or editing members, choosing its title and extra sections from
 * the integer TYPE extra. Only type 1 shows the shareholder, dealer, top-up, level and agent
 * sections and loads the level config list into levelConfigList. The top-up amount field is
 * limited by DecimalInputFilter, and a lone decimal point typed into it is cleared.
 */
package com.quatetix.shopcart.ui.health.activity

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.quatetix.common.entity.shopcart.quantum.LevelConfigDTOListBean
import com.quatetix.common.ui.BaseActivity
import app.api.ApiCreate
import app.api2.ShopService
import app.common.toolbar.normal.NormalNavigationBar
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.ui.permission.ShopcartResources

class AddMemberActivity : BaseActivity() {

    /**
     * Read once from the TYPE extra; it picks both the title and which sections are shown.
     */
    private var memberType = 0
    /**
     * One filter instance is kept for the whole screen and attached to the top-up field.
     */
    private val amountFilter = DecimalInputFilter()
    private var url = ""
    /**
     * Filled only by getLevelConfigList.
     */
    private var levelConfigList = ArrayList<LevelConfigDTOListBean>()
    override fun setContentId() = ShopcartResources.LayoutRes.activity_add_health_center_member

    /**
     * Empty; all setup happens in initConfig.
     */
    override fun bindData() {}

    override fun injectListener() {}

    /**
     * Each successful call appends the server list to levelConfigList, so calling it twice would
     * duplicate entries.
     */
    private fun getLevelConfigList() {
        val shopService = ApiCreate.createIicService(ShopService::class.java)
        shopService.queryLevelConfigList().compose(RxSchedulers.ApiSchedulers.applySchedulers()).subscribe(object :
            ResponseDataObserver<List<LevelConfigDTOListBean>>() {
            override fun onData(response: List<LevelConfigDTOListBean>) {
                levelConfigList.addAll(response)
            }

            // On failure levelConfigList stays as it was, empty on the first load.
            override fun onFailure(apiThrowable: ApiException) {}
        })
    }

    override fun initConfig() {
        // A missing extra defaults to 0, which gives the family health package title.
        memberType = intent.getIntExtra("TYPE", 0)
         // Types 2, 3 and 6 share the edit title; any value not listed, such as 9, falls to the
         // else branch.
         val title = when (memberType) {
            0 -> "添加家庭健康礼包会员"
            1 -> "添加会员卡会员"
            2, 3, 6 -> "修改会员信息"
            5 -> "添加大宗会员"
            4 -> "操作员管理"
            7 -> "添加资深回馈会员"
            8 -> "添加区域经销商"
            else -> "未定义类型"
        }
        // Only type 1 changes visibility; every other type keeps the layout's default visibility.
        when (memberType) {
            1 -> {
                //会员卡会员特殊处理
                findViewById<LinearLayout>(ShopcartResources.IdRes.ll_shareholder).visibility = View.VISIBLE
                findViewById<LinearLayout>(ShopcartResources.IdRes.ll_dealer).visibility = View.VISIBLE
                findViewById<LinearLayout>(ShopcartResources.IdRes.ll_top_up_amount).visibility = View.VISIBLE
                findViewById<RelativeLayout>(ShopcartResources.IdRes.rl_member_level).visibility = View.VISIBLE
                findViewById<RelativeLayout>(ShopcartResources.IdRes.rl_agent).visibility = View.VISIBLE
                findViewById<EditText>(ShopcartResources.IdRes.et_member_number).addTextChangedListener(NoOpTextWatcher())
                getLevelConfigList()
            }
        }

        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(ShopcartResources.IdRes.ll_root))
            .setTitle(title)
            .setTranslucent(true)
            .setTitleGravity(Gravity.CENTER)
            .setNavigationIcon(ShopcartResources.DrawableRes.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, ShopcartResources.ColorRes.colorPrimary))
            .setBackgroundRes(ShopcartResources.ColorRes.colorPrimary)
            .build()

        // The filter trims digits beyond two after the decimal point as they are typed.
        findViewById<EditText>(ShopcartResources.IdRes.et_top_up_amount).filters = arrayOf(amountFilter)
        findViewById<EditText>(ShopcartResources.IdRes.et_top_up_amount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // A field holding only "." is emptied; the setText call fires this watcher again with
            // "", which fails the check, so the loop ends.
            override fun afterTextChanged(s: Editable?) {
                val temp = s.toString()
                if (temp.length == 1 && temp == ".") {
                    findViewById<EditText>(ShopcartResources.IdRes.et_top_up_amount).setText("")
                }
            }
        })
    }

}
