/*
 * Shows the signed-in member's profile and opens the screens that change it. The head image,
 * nickname, signature and identity label are filled once from the launch member, while the phone
 * is read again on every resume. The signature row round-trips through InfoCommonTemplateActivity
 * under the SIGNATURE request code, and only an OK result updates the label. The identity row
 * branches on the same launch member.
 */
package com.quatetix.centre.ui.person

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import app.util.PhoneUtils
import app.util.PreferenceUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.centre.R
import com.quatetix.centre.ui.person.authentication.IdentityAuthenticationPassActivity
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseActivity

/**
 * 个人信息 (the member centre's head row; PARAMS is the member shown there): the signature, edited
 * in InfoCommonTemplateActivity, the bound phone, Alipay, and the identity check (its result when
 * verified, else the verification).
 */
@Route(path = "/centre/PersonInformationActivity")
class PersonInformationActivity : BaseActivity() {

    /**
     * Null when no PARAMS extra was given; every read goes through ?., so the views then get null
     * text and the default head image.
     */
    private val member by lazy { intent.getParcelableExtra<LoginEntity>("PARAMS") }

    override fun setContentId(): Int = R.layout.activity_person_information

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle("个人信息")
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
    }

    override fun bindData() {
        // The default head drawable is passed for both fallback arguments of loadCircle.
        SimpleImageLoad<String>(this).loadCircle(findViewById<ImageView>(R.id.iv_head), member?.headImage, R.drawable.ic_default_head, R.drawable.ic_default_head)
        findViewById<AppCompatTextView>(R.id.atv_nickname).text = member?.nickname
        findViewById<AppCompatTextView>(R.id.atv_signature).text = member?.selfSummary
        // Only isIdentity == 1 reads as verified; any other value, or a null member, shows 未认证.
        findViewById<AppCompatTextView>(R.id.atv_identity).text = if (member?.isIdentity == 1) "已认证" else "未认证"
    }

    override fun onResume() {
        super.onResume()
        // Read here and not in bindData, so the phone label is refreshed each time the screen
        // comes back to the front, for example after BindPhoneActivity.
        findViewById<AppCompatTextView>(R.id.atv_phone).text = PhoneUtils.formatPhone(PreferenceUtil.getString(this, "PHONE"))
    }

    override fun injectListener() {
        findViewById<LinearLayout>(R.id.ll_signature).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("TITLE", "个性签名")
            bundle.putInt("TYPE", 0)
            // The signature currently on screen is passed in, so the editor opens with it,
            // including an edit made earlier in this visit.
            bundle.putString("PARAMS", findViewById<AppCompatTextView>(R.id.atv_signature).text.toString())
            launchActivityForResult(InfoCommonTemplateActivity::class.java, SIGNATURE, bundle)
        }
        findViewById<LinearLayout>(R.id.ll_phone).setOnClickListener { launchActivity(BindPhoneActivity::class.java) }
        findViewById<LinearLayout>(R.id.ll_alipay).setOnClickListener { launchActivity(BindAliPayActivity::class.java) }
        findViewById<LinearLayout>(R.id.ll_identity).setOnClickListener {
            // The branch uses the member from launch, so finishing verification does not change it
            // until the screen is opened again.
            if (member?.isIdentity == 1) launchActivity(IdentityAuthenticationPassActivity::class.java)
            else ARouter.getInstance().build("/centre/IdentityAuthenticationActivity").navigation()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancel or a different request code leaves the label as it was; a null data intent sets
        // null text.
        if (requestCode == SIGNATURE && resultCode == Activity.RESULT_OK) {
            findViewById<AppCompatTextView>(R.id.atv_signature).text = data?.getStringExtra("PARAMS")
        }
    }

    companion object {
        private const val SIGNATURE = 1
    }
}
