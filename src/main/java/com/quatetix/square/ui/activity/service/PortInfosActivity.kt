/*
 * Shows the member's cluster port details and lets them claim a port reward. bindData builds every
 * row in code inside two LinearLayout groups, then starts getPortInfo. getPortInfo stores the
 * response in portInfo, and inflaterUI copies its fields into the rows and sets the receive
 * button's state. A successful claim in injectListener fetches the data again so the button
 * reflects the new state. Row clicks come back to onClick, where the number given as the last
 * factory argument is matched against the view's tag.
 */
package com.quatetix.square.ui.activity.service

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import app.api.ApiCreate
import app.api2.ShopService
import app.base.util.lockClick
import app.common.toolbar.gradient.GradientNavigationBar
import app.dialog.edit.ShareDialogFragment
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.ResponseEntityObserver
import app.net.observer.RxSchedulers
import app.module.square.R
import app.square.util.UIUtils
import app.util.ToastHelper
import com.quatetix.common.entity.shopcart.req.MemberNoReq
import com.quatetix.common.entity.shopcart.res.ClusterPortInfoEntity
import com.quatetix.common.ui.BaseActivity
import com.quatetix.common.widget.view.BaseLinearLayout
import com.quatetix.square.widget.SingleIntentView
import com.quatetix.square.widget.SingleLineInputView
import com.statusbar.util.StatusBarUtils
import java.util.HashMap

class PortInfosActivity : BaseActivity(),View.OnClickListener {

    private var vipNum : SingleLineInputView? = null
    private var portNum : SingleLineInputView? = null
    private var portArea: SingleLineInputView? = null
    private var areaServer: SingleLineInputView? = null
    private var mApplyPortVip: SingleIntentView? = null
    private var mApplyServer: SingleIntentView? = null
    private var mApplySupply: SingleIntentView? = null
    private var portMember: SingleIntentView? = null
    private var myServerPort: SingleIntentView? = null
    private var mySupplyPort: SingleIntentView? = null

    /**
     * Stays null until the first successful fetch and is replaced on every later one; the share
     * cases in onClick do nothing while it is null.
     */
    private var portInfo: ClusterPortInfoEntity? = null

    /**
     * The loading dialog opens on subscribe and closes in doFinally, so it closes on both success
     * and failure. On failure portInfo keeps its previous value and the rows are not redrawn.
     */
    private fun getPortInfo() {
        ApiCreate.createIicService(ShopService::class.java)
            .getClusterPortInfo(MemberNoReq())
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe {
                loadingDialog()
            }
            .doFinally {
                dismissDialog()
            }.subscribe(object : ResponseDataObserver<ClusterPortInfoEntity>(compositeDisposable) {
                override fun onData(t: ClusterPortInfoEntity) {
                    portInfo = t
                    inflaterUI()
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message)
                }
            })
    }

    /**
     * Text fields fall back to "" when portInfo or the field is null. The three count rows use
     * string templates, so a null count is shown as the text "null" rather than as an empty row.
     */
    private fun inflaterUI() {
            vipNum?.setContent(portInfo?.auroraCode ?: "")
            portNum?.setContent(portInfo?.id ?: "")
            portArea?.setContent(portInfo?.parentAuroraCode ?: "")
            areaServer?.setContent(portInfo?.parentServiceCode ?: "")
            portMember?.setContent("${portInfo?.consumerCount}")
            myServerPort?.setContent("${portInfo?.recommendServerPortCount}")
            mySupplyPort?.setContent("${portInfo?.recommendSupplyPortCount}")


            // Only the exact value "N" enables the button. Any other value, including null or an
            // unloaded portInfo, takes the else branch, which disables the button and swaps in the
            // claimed label and background. Both branches make the button visible, so it appears
            // after the first render.
            if(portInfo?.isReceive == "N"){
                findViewById<View>(R.id.bt_receive).visibility = View.VISIBLE
                findViewById<View>(R.id.bt_receive).isEnabled = true
                findViewById<View>(R.id.bt_receive).setBackgroundResource(R.drawable.bg_red_radius_twenty)
            }else{
                findViewById<View>(R.id.bt_receive).visibility = View.VISIBLE
                findViewById<View>(R.id.bt_receive).isEnabled = false
                findViewById<AppCompatButton>(R.id.bt_receive).text = "已领取奖励"
                findViewById<View>(R.id.bt_receive).setBackgroundResource(R.drawable.bg_unable_radius_twenty)

            }
        }

    override fun bindData() {
        vipNum = SingleLineInputView.create(this,"会员编号","vip_num","")
        findViewById<LinearLayout>(R.id.port_infos_group).addView(vipNum)
        portNum = SingleLineInputView.create(this,"端口编号","port_num","")
        findViewById<LinearLayout>(R.id.port_infos_group).addView(portNum,
            UIUtils.getParamsNormal(this@PortInfosActivity)
        )

        portArea= SingleLineInputView.create(this,"端口所属","port_area","")
        findViewById<LinearLayout>(R.id.port_infos_group).addView(portArea,
            UIUtils.getParamsNormal(this@PortInfosActivity)
        )

        areaServer = SingleLineInputView.create(this,"所属服务端","area_server","")
        findViewById<LinearLayout>(R.id.port_infos_group).addView(areaServer,
            UIUtils.getParamsNormal(this@PortInfosActivity)
        )


        // With isComplicate set, getParam reads this row's complicateParam map instead of its
        // paramName and value.
        mApplyPortVip = SingleIntentView.FACTORY.create(this,"邀请TA申请端口会员", "apply_port_vip",R.drawable.ic_small_qr_code, this, 0)
        mApplyPortVip!!.isComplicate = true

        findViewById<LinearLayout>(R.id.port_infos_group).addView(mApplyPortVip,
            UIUtils.getParamsNormal(this@PortInfosActivity)
        )

        mApplyServer = SingleIntentView.FACTORY.create(this,"邀请TA申请服务端", "apply_server",R.drawable.ic_small_qr_code, this, 1)
        mApplyServer!!.isComplicate = true

        findViewById<LinearLayout>(R.id.port_infos_group).addView(mApplyServer,
            UIUtils.getParamsNormal(this@PortInfosActivity)
        )



        mApplySupply = SingleIntentView.FACTORY.create(this,"邀请TA申请供应端", "apply_supply",R.drawable.ic_small_qr_code, this, 2)
        mApplySupply!!.isComplicate = true

        findViewById<LinearLayout>(R.id.port_infos_group).addView(mApplySupply,
            UIUtils.getParamsNormal(this@PortInfosActivity)
        )




        // Rows in the second group start at "0" until inflaterUI overwrites them with the fetched
        // counts.
        portMember = SingleIntentView.FACTORY.create(this,"端口会员", "apply_supply","0", this, 3)
        portMember!!.isComplicate = true

        findViewById<LinearLayout>(R.id.port_infos_group2).addView(portMember,
            UIUtils.getParamsNormal(this@PortInfosActivity)
        )

        myServerPort = SingleIntentView.FACTORY.create(this,"我建设的服务端", "apply_supply","0", this, 4)
        myServerPort!!.isComplicate = true

        findViewById<LinearLayout>(R.id.port_infos_group2).addView(myServerPort,
            UIUtils.getParamsNormal(this@PortInfosActivity)
        )

        mySupplyPort = SingleIntentView.FACTORY.create(this,"我建设的供应端", "apply_supply","0", this, 5)
        mySupplyPort!!.isComplicate = true

        findViewById<LinearLayout>(R.id.port_infos_group2).addView(mySupplyPort,
            UIUtils.getParamsNormal(this@PortInfosActivity)
        )

        // The fetch has to start after every row is created. inflaterUI writes through safe calls,
        // so any row that is still null would simply be skipped.
        getPortInfo()


    }

    /**
     * Scans only direct children and skips any that are not BaseLinearLayout. It stops at the
     * first row that is required but empty, shows that row's alertMsg, or its indicate text plus a
     * suffix when the message is empty, and returns false. A group with no children returns true.
     */
    fun checkLegality(linearLayout: LinearLayout): Boolean {
        val count = linearLayout.childCount
        for (i in 0 until count) {
            val view = linearLayout.getChildAt(i)
            if (view !is BaseLinearLayout<*>) {
                continue
            }
            val item = view
            if (item.isNotnull && item.isEmpty) {
                val msg = item.alertMsg
                Toast.makeText(this,
                    if (TextUtils.isEmpty(msg)) item.indicate + "不能为空" else msg,
                    Toast.LENGTH_SHORT
                ).show()
                return false
            }
        }
        return true
    }

    /**
     * Complicate rows merge every entry of their map, and other rows contribute only when isCommit
     * is set. For example, if two children both supply key "a", the later child's value wins. The
     * !! throws if a map holds a null value.
     */
    fun getParam(linearLayout: LinearLayout): HashMap<String, String> {
        val params = HashMap<String, String>()
        val count = linearLayout.childCount
        for (i in 0 until count) {
            val view = linearLayout.getChildAt(i)
            if (view !is BaseLinearLayout<*>) {
                continue
            }
            val item = view
            if (item.isComplicate) {
                val complicateParam = item.complicateParam
                if (complicateParam != null) {
                    for (key in complicateParam.keys) {
                        val value = complicateParam[key]
                        params[key] = value!!
                    }
                }
            } else if (item.isCommit) {
                params[item.paramName] = item.value
            }
        }
        return params
    }

    override fun initConfig() {
        // Sets up the status bar first, then builds the gradient title bar inside ll_root.
        StatusBarUtils.setStatusBar(this@PortInfosActivity, 0,null)
        GradientNavigationBar.Builder(
            this@PortInfosActivity,
            findViewById(R.id.ll_root)
        ).setTitleRes(R.string.my_cluster_port).build()




    }

    override fun injectListener() {
        lockClick(findViewById(R.id.bt_receive)) {

            // The response body is ignored. On success the dialog is closed and getPortInfo runs
            // again, which opens its own dialog and redraws the button from the new isReceive
            // value. There is no doFinally here, so each callback closes the dialog itself.
            ApiCreate.createIicService(ShopService::class.java)
                .receiveClusterPortReward(MemberNoReq())
                .compose(RxSchedulers.ApiSchedulers.transformer())
                .doOnSubscribe {
                    loadingDialog()
                }
                .subscribe(object : ResponseEntityObserver<Any>(compositeDisposable) {
                    override fun onFailure(apiThrowable: ApiException) {
                        dismissDialog()
                        ToastHelper.showShort(apiThrowable.message)
                    }

                    override fun onData(t: Any?) {
                        dismissDialog()
                        getPortInfo()

                    }

                })


        }

    }

    override fun setContentId(): Int {
        return R.layout.activity_port_infos
    }

    override fun onClick(v: View) {
        // The tag is cast to a nullable Int. A view without a tag matches no branch, and a tag of
        // another type throws ClassCastException.
        when(v.tag as Int?){
            0->{ //邀请TA申请端口会员
                // apply runs only once portInfo is loaded. Case 0 passes the port id, or "" if it
                // is null, while cases 1 and 2 always pass an empty string, each with its own
                // fixed type number.
                portInfo?.apply {
                    ShareDialogFragment(id ?: "", 11).show(supportFragmentManager)
                }
            }
            1->{ //邀请TA申请服务端
                portInfo?.apply {
                    ShareDialogFragment("", 8).show(supportFragmentManager)
                }

            }
            2->{ //邀请TA申请供应端
                portInfo?.apply {
                    ShareDialogFragment("", 10).show(supportFragmentManager)
                }

            }
            3->{ //端口会员
                // Cases 3 to 5 open their screens even before portInfo is loaded, since they do
                // not read it.
                launchActivity(PortVipActivity::class.java)
            }
            4->{ //我建设的服务端
                launchActivity(ConstructServerActivity::class.java)
            }
            5->{ //我建设的供应端
                launchActivity(ConstructSupplyActivity::class.java)
                }
        }

    }


}
