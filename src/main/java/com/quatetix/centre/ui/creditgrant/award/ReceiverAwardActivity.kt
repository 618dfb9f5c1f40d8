/*
 * Shows the credit award gift screen. initConfig builds a translucent white-on-primary title bar
 * over ll_root, starts a flipping notice strip filled from a fixed list, and sets a postage note.
 * The options menu adds an entry that opens the claim record list in award mode.
 */
package com.quatetix.centre.ui.creditgrant.award

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.centre.ui.creditgrant.order.CreditStoreOrderActivity
import com.quatetix.centre.ui.creditgrant.subsidy.NoticeAdapter
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar

import kotlinx.android.synthetic.main.activity_receiver_award.*

// Opened from the member centre's role menu (credit award gifts).
@Route(path = "/centre/ReceiverAwardActivity")
class ReceiverAwardActivity : BaseActivity() {

    override fun setContentId(): Int {
        return R.layout.activity_receiver_award
    }

    override fun initConfig() {
        NormalNavigationBar
                .Builder(this, ll_root)
                .setTitleRes(R.string.receiver_award)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()

        // These marquee animations play each time the strip moves on to its next notice.
        cvf_notice_information.setInAnimation(this, R.anim.animal_marquee_in)
        cvf_notice_information.setOutAnimation(this, R.anim.animal_marquee_out)

        // The notices are fixed text held only here, so changing them means editing this list;
        // NoticeAdapter shows one entry at a time and the strip advances every 2000
        // (flipInterval).
        val list = mutableListOf<String>()
        list.add("每月上旬审核上一月的补助，请耐心等待！")
        list.add("2018年8月份补助申请补贴")
        list.add("2018年9月份补助申请补贴")
        cvf_notice_information.adapter = NoticeAdapter(this, list)
        cvf_notice_information.flipInterval = 2000

        atv_content.text = "领取奖励商品，需支付邮费25元"
    }

    override fun injectListener() {

    }

    override fun bindData() {

    }

    // Inflating menu_credit_record and returning true makes the menu appear; its record item is
    // handled in onOptionsItemSelected.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_credit_record, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Only menu_receiver_record is handled here: it opens CreditStoreOrderActivity with PARAMS set
    // to "AWARD" and consumes the tap by returning true. Any other item falls through to the base
    // class.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val bundle = Bundle()

        return if (item.itemId == R.id.menu_receiver_record) {
            // 领取记录
            bundle.putString("PARAMS", "AWARD")
            launchActivity(CreditStoreOrderActivity::class.java, bundle)
            true
        } else super.onOptionsItemSelected(item)
    }
}
