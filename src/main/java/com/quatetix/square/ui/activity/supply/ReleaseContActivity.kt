/*
 * Offers three ways to publish a new contract, as the custom, template and health rows, and each
 * row opens the next screen with its own extras. bindData decides which rows are visible. The
 * custom row hides when BaseConfig.statusCode is 1, and the health row shows only when the stored
 * member's roles include the plant warehouse keeper code. injectListener makes this activity the
 * click listener of all three rows, and onClick routes by view id.
 */
package com.quatetix.square.ui.activity.supply

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.api.BaseConfig
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.RoleEnum
import app.net.observer.LoggingObserver
import com.quatetix.common.room.server.UserService
import com.quatetix.common.ui.BaseActivity
import app.util.PreferenceUtil
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import com.quatetix.square.ui.activity.supply.goods.ClassifyActivity
import com.quatetix.square.ui.activity.supply.treaty.TplTreatyActivity

class ReleaseContActivity : BaseActivity(),View.OnClickListener {

    override fun setContentId(): Int {
        return R.layout.activity_release_cont
    }

    override fun bindData() {
        if(BaseConfig.statusCode == 1){
            findViewById<LinearLayout>(R.id.release_custom_layout).visibility = View.GONE
        }
        // The member is looked up by the MEMBER_NO preference, or an empty string when it is
        // unset. The health row's visibility is settled only when this query calls back.
        UserService().queryUser(PreferenceUtil.getString(this@ReleaseContActivity,"MEMBER_NO",""),object:LoggingObserver<List<LoginEntity>>(compositeDisposable) {
            override fun onNext(list: List<LoginEntity>?) {
                // With no stored user there are no roles to check, so the health row is hidden.
                if(list == null || list.isEmpty()){
                    findViewById<LinearLayout>(R.id.release_health_layout).visibility = View.GONE
                    return
                }
                //获取角色信息
                val memberRoleApiDTOList = list[0].memberRoleApiDTOList
                // Only the first user's roles are inspected. A null role list makes find null,
                // which hides the row.
                val find = memberRoleApiDTOList?.firstOrNull { it.roleCode == RoleEnum.PLANT_WAREHOUSE_KEEPER.code }
                if(find != null) {
                    findViewById<LinearLayout>(R.id.release_health_layout).visibility = View.VISIBLE
                }else{
                    findViewById<LinearLayout>(R.id.release_health_layout).visibility = View.GONE
                }
            }
        })

    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById(R.id.ll_root))
            .setTitle("发布新合约")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this,R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this,R.color.white))
            .setBackgroundRes(R.color.white)
            .build()
    }

    override fun injectListener() {
        // A row made GONE in bindData keeps its listener, but it cannot be tapped while hidden.
        findViewById<LinearLayout>(R.id.release_custom_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.release_template_layout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.release_health_layout).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            // The custom and health rows both open ClassifyActivity and are told apart only by
            // TYPE 0 or 1.
            R.id.release_custom_layout ->{
                var bundle = Bundle()
                bundle.apply {
                    putInt("TYPE",0)
                }
                launchActivity(ClassifyActivity::class.java,bundle)
            }
            R.id.release_template_layout ->{
                var bundle = Bundle()
                bundle.apply {
                    // The template screen receives the release_tpl_treaty string under the "Title"
                    // key.
                    putString("Title",getString(R.string.release_tpl_treaty))
                }
                launchActivity(TplTreatyActivity::class.java,bundle)
            }
            R.id.release_health_layout->{
                var bundle = Bundle()
                bundle.apply {
                    putInt("TYPE",1)
                }
                launchActivity(ClassifyActivity::class.java,bundle)
            }
            else ->{}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
