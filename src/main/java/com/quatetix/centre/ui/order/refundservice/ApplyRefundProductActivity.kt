/*
 * Lets the user choose several products of an order and send them on to a refund request. bindData
 * places ApplyRefundProductFragment with the "PARAMS" goods list and stores the "FROM_PAGER" index
 * in `paramsHelper`. It then observes the view model's `products`, and on each emission rebuilds
 * `orderItemCodes` from the fragment's selection state and syncs the commit button and the
 * choose-all box. A click on the choose-all box flips `state` and pushes it to the view model.
 * Commit passes the collected codes, the index and the return type to ApplyRefundActivity.
 */
package com.quatetix.centre.ui.order.refundservice

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import app.config.AppResources
import app.billing.ui.AccountParamsHelper
import app.base.util.ViewAnimator
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.centre.ui.order.refundservice.refund.ApplyRefundProductFragment
import com.quatetix.centre.ui.order.refundservice.refund.OrderRefundViewModel
import app.order.refund.item2.RefundWrapper
import com.quatetix.centre.ui.order.refundservice.refund.ApplyRefundActivity
import com.quatetix.common.ui.BaseLifecycleActivity

class ApplyRefundProductActivity : BaseLifecycleActivity<OrderRefundViewModel>() {

    override fun providerVMClass(): Class<OrderRefundViewModel> = OrderRefundViewModel::class.java

    override fun setContentId(): Int {
        return AppResources.LayoutIds.activity_apply_refund_product
    }

    private lateinit var paramsHelper: AccountParamsHelper
    private lateinit var mFragment: ApplyRefundProductFragment
    /**
     * Mirrors the choose-all box; clicks flip it, and each products emission overwrites it.
     */
    private var state = false

    /**
     * Codes of the currently selected products; it is assigned only in the products observer and
     * rebuilt there from scratch.
     */
    private lateinit var orderItemCodes: ArrayList<String>

    override fun initConfig() {
        NormalNavigationBar.Builder(this,findViewById(AppResources.ViewIds.ll_root))
            .setTitleRes(AppResources.StringRes.apply_refund)
            .setTranslucent(true)
            .setNavigationIcon(AppResources.DrawableIds.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this,AppResources.ColorIds.colorPrimary))
            .setBackgroundRes(AppResources.ColorIds.colorPrimary)
            .build()
    }

    override fun injectListener() {
        findViewById<AppCompatCheckBox>(AppResources.ViewIds.acb_choose).setOnClickListener {
            // The click flips the stored flag rather than reading the box, and it enables commit
            // only when everything is chosen.
            state=!state
            findViewById<AppCompatButton>(AppResources.ViewIds.acb_commit).isEnabled = state
            mViewModel.setChooseState(state)
        }
        // Read once with a default of 1 and forwarded unchanged on every commit.
        val fromPager = intent.getIntExtra("RETURN_TYPE",1)
        // One Bundle is reused across clicks; each put overwrites the same keys, so a repeated
        // commit sends the latest values.
        val bundle = Bundle()
        findViewById<AppCompatButton>(AppResources.ViewIds.acb_commit).setOnClickListener {
            // Forwards the "FROM_PAGER" extra, which bindData copied into `selectedIndex`.
            bundle.putInt("FROM_PAGER", paramsHelper.selectedIndex)
            bundle.putStringArrayList("PARAMS", orderItemCodes)
            bundle.putString("RETURN_MODEL","Multi")
            bundle.putInt("RETURN_TYPE",fromPager)
            launchActivity(ApplyRefundActivity::class.java,bundle)
        }
    }

    override fun bindData() {
       val orderStatuses = intent.getParcelableArrayListExtra<ReturnGoods>("PARAMS")
       val from_pager = intent.getIntExtra("FROM_PAGER", 0)
        mFragment = ApplyRefundProductFragment.newInstance(orderStatuses)
        // Built with two empty strings; in this class it only carries `selectedIndex`.
        paramsHelper = AccountParamsHelper("", "")
        paramsHelper.selectedIndex = from_pager
        val beginTransaction = supportFragmentManager.beginTransaction()
        beginTransaction.replace(AppResources.ViewIds.fragments, mFragment)
        beginTransaction.commit()
        // The bottom bar is hidden when the screen first loads.
        ViewAnimator.hide(findViewById(AppResources.ViewIds.ll_bottom))
        mViewModel.products.observe(this){
            // Commit is enabled once any product is selected; "choose all" is checked only when every product is
            findViewById<AppCompatButton>(AppResources.ViewIds.acb_commit).isEnabled = false
            // Starts true and turns false at the first unselected product. For example, with three
            // products of which two are selected, it ends false, two codes are collected and
            // commit is enabled. With no batch items it stays true while commit stays disabled.
            var isAllMultiChecked = true
            orderItemCodes =  ArrayList<String>()
            for(data in it){
              // Only batch items are counted; other wrapper types are ignored.
              if(data is RefundWrapper.RefundBatchVisitable){
                  // Selection is read from the fragment's `mSmartSupport`, keyed by productSkuId.
                  if (!mFragment.mSmartSupport.state(data.product.productSkuId)) {
                      isAllMultiChecked = false
                  }else{
                      findViewById<AppCompatButton>(AppResources.ViewIds.acb_commit).isEnabled = true
                      orderItemCodes.add(data.product.orderItemCode)
                  }
              }
            }
            state = isAllMultiChecked
            // Setting isChecked from code does not fire the click listener, so this does not call
            // setChooseState again.
            findViewById<AppCompatCheckBox>(AppResources.ViewIds.acb_choose).isChecked = state

        }

    }

}
