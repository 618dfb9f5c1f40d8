/*
 * Shows a supplier's audit result, choosing the background, message and edit button from the
 * AUDIT_STATUS extra. Statuses 1 and 3 are the waiting states, with the in-progress background and
 * the detail text and edit button hidden. Statuses 2 and 4 are the rejected states, with the
 * failed background, a resubmit hint and a visible edit button. That button opens
 * MaterialSettingActivity for a full edit and closes this screen, and the back image simply closes
 * it.
 */
package com.quatetix.square.ui.activity.supply

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.common.ui.BaseActivity
import app.square.ResourceIds
import com.statusbar.util.StatusBarUtils
import kotlinx.android.synthetic.main.activity_supply_audit.*

/**
 *functional description:   供应商审核界面状态组成
 */
@Route(path = "/square/ui/activity/supply/SupplyAuditActivity")
class SupplyAuditActivity : BaseActivity() {
    override fun setContentId(): Int {
        return ResourceIds.LayoutRes.activity_supply_audit
    }

    override fun initConfig() {
        StatusBarUtils.setTranslucent(this, 0, null)
        // A missing extra becomes -1, which matches no branch, so every view keeps what the layout
        // declares.
        val status = intent.getIntExtra("AUDIT_STATUS", -1)
        when (status) {
            1 -> {
                status_bg_rl.setBackgroundResource(ResourceIds.DrawableRes.audit_course_bg)
                describe_hint.text = "申请资料提交成功,等待管理员审核!"
                // A pending audit hides the resubmit path, so only the message and background
                // show.
                describe_content.visibility = View.GONE
                modify_data_btn.visibility = View.GONE
            }
            2 -> {
                status_bg_rl.setBackgroundResource(ResourceIds.DrawableRes.audit_failed_bg)
                describe_hint.text = "抱歉，您提交的申请资料审核未通过！"
                describe_content.text = "温馨提示：您可以重新修改资料后再次提交审核。"
                // Set to VISIBLE explicitly rather than relying on the layout, mirroring the GONE
                // used by the waiting branches.
                modify_data_btn.visibility = View.VISIBLE
            }
            3 -> {
                status_bg_rl.setBackgroundResource(ResourceIds.DrawableRes.audit_course_bg)
                describe_hint.text = "申请资料初审成功,等待管理员复审!"
                describe_content.visibility = View.GONE
                modify_data_btn.visibility = View.GONE

            }
            4 -> {
                status_bg_rl.setBackgroundResource(ResourceIds.DrawableRes.audit_failed_bg)
                describe_hint.text = "抱歉，您提交的申请资料审核未通过！"
                describe_content.text = "温馨提示：您可以重新修改资料后再次提交审核。"
                modify_data_btn.visibility = View.VISIBLE
            }
        }

    }

    override fun bindData() {
    }

    override fun injectListener() {
        modify_data_btn.setOnClickListener {
            val materialSettingBundle = Bundle()
            // isEdit true with isPartEdit false asks for a full edit of all material; these keys
            // must match what MaterialSettingActivity reads.
            materialSettingBundle.putBoolean("isEdit", true)
            materialSettingBundle.putBoolean("isPartEdit", false)

            launchActivity(MaterialSettingActivity::class.java, materialSettingBundle)
            // Finishing here means backing out of the material screen does not return to this
            // outdated status page.
            finish()
        }

        back_image.setOnClickListener {
            finish()
        }
    }
}
