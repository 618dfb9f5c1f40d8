/*
 * Withdrawal screen with a navigation bar, an amount field and a confirm button. A text watcher
 * paints the button gray while the field is empty and blue once it holds any text. Clicking the
 * button shows a toast asking for an amount when the field is empty, or otherwise opens a
 * PasswordDialogFragment. The amount is never parsed or range-checked in this class, and nothing
 * here reads a result from the dialog.
 */
package com.quatetix.square.ui.activity.supply

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.quatetix.common.ui.BaseActivity
import app.common.toolbar.normal.NormalNavigationBar
import app.dialog.edit.BaseDialogFragment
import app.dialog.edit.PasswordDialogFragment
import app.square.ResourceIds
import app.util.ToastHelper
import kotlinx.android.synthetic.main.activity_supply_withdraw_deposit.*

/**
 *functional description:提现界面
 */
@java.lang.Deprecated
class WithdrawDepositActivity : BaseActivity() , View.OnClickListener{
    override fun setContentId(): Int {
        return ResourceIds.LayoutRes.activity_supply_withdraw_deposit
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle("提现")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(ResourceIds.DrawableRes.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, ResourceIds.Color2.color_333333))
            .setTitleColor(ContextCompat.getColor(this, ResourceIds.Color2.white))
            .setBackgroundRes(ResourceIds.Color2.white)
            .build()
    }

    override fun bindData() {
    }

    override fun injectListener() {
        // The activity is its own click listener, so onClick below dispatches on the view id.
        affirm_btn.setOnClickListener(this)
        money_et.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit and tests only emptiness, so any non-empty text, such as "0",
                // turns the button blue.
                if (s.isNullOrEmpty()){
                    affirm_btn.setBackgroundResource(ResourceIds.DrawableRes.shape_gray_corner_bg)
                } else{
                    affirm_btn.setBackgroundResource(ResourceIds.DrawableRes.shape_blue_corner_bg)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun onClick(v: View) {
        when(v.id){
            ResourceIds.IdRes.affirm_btn -> {
                // Re-checked on click because the gray background only signals the state and does
                // not disable the button.
                if (money_et.text.isNullOrEmpty()){
                    ToastHelper.showShort("请输入提现金额")
                } else{
                    // Each click builds a new dialog and shows it under the same fixed tag.
                    val dialog: BaseDialogFragment<String> = PasswordDialogFragment()
                        dialog.show(supportFragmentManager, "PasswordDialogFragment")
                }
            }
        }
    }
}
