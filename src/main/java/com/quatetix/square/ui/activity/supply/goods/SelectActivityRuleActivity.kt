/*
 * Shows a selectable list of order-subsidy rules and returns the chosen rule's id to the caller.
 * initConfig reads the incoming id from the "ActivityRuleId" extra. The id then pre-marks the
 * matching entry when the rule list loads, changes in itemClick, and goes back to the caller
 * through the confirm button. Selection state lives on each entity's flag, while the returned
 * value comes only from activityRuleId.
 */
package com.quatetix.square.ui.activity.supply.goods

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import com.quatetix.common.entity.square.req.ProductActivityRuleReq
import com.quatetix.common.entity.square.supply.ActivityRuleEntity
import app.net.observer.ApiException
import app.net.observer.ResponseListDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.CommonWrapperAdapter
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import com.quatetix.common.ui.BaseActivity
import app.base.util.setLockClick
import app.ui.decoration.DividerDecoration
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.supply.api.ContractSquareApi
import app.square.wrapper.SelectRuleWrapper
import kotlinx.android.synthetic.main.activity_select_activity_rule.*

/**
 * @Desc 选择订货补助-列表
 */
class SelectActivityRuleActivity : BaseActivity(), ListCallback {

    // Created in bindData. itemClick and the load callbacks read its items, so as a lateinit it
    // must not be touched before bindData runs.
    private lateinit var adapter: CommonWrapperAdapter

    // The currently chosen rule id. Null or blank means nothing is chosen, which makes confirm
    // cancel instead of returning an id.
    private var activityRuleId: String? = null

    override fun setContentId() = R.layout.activity_select_activity_rule

    override fun bindData() {
        adapter = CommonWrapperAdapter(
            support = Support(SimpleImageLoad<String>(this), this),
            factory = SelectRuleWrapper.Factory()
        )
        val decoration = DividerDecoration().apply {
            setColor(ContextCompat.getColor(this@SelectActivityRuleActivity, R.color.floral_white))
            setDividerWidth(1)
        }
        rv_rule.addItemDecoration(decoration)
        rv_rule.adapter = adapter
        rv_rule.layoutManager = LinearLayoutManager(this@SelectActivityRuleActivity)

        val contractService = ApiCreate.createIicService(ContractSquareApi::class.java)
        // Requests the rule list with a default ProductActivityRuleReq. The entries arrive in
        // onSuccess, and errors arrive in onFailure.
        contractService.getProductActivityRuleList(ProductActivityRuleReq())
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseListDataObserver<ActivityRuleEntity>() {

                override fun onSuccess(t: List<ActivityRuleEntity>) {
                    val dataList = ArrayList<SelectRuleWrapper.SelectRuleVisitable>()

                    t.forEach { bean ->
                        val selected = activityRuleId == bean.id
                        bean.setSelected(selected)

                        dataList.add(SelectRuleWrapper.SelectRuleVisitable(bean))
                    }

                    adapter.addItems(dataList, true)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // On failure, the error message is handed to the adapter as a single item in
                    // place of any rules.
                    adapter.addItem(apiThrowable.message)
                }
            })
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle("订货补助")
            .setTranslucent(true)
            .setShadowVisible(true)
            .setTitleCentered(true)
            .setNavigationIcon(R.drawable.ic_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setTitleColor(ContextCompat.getColor(this, R.color.white))
            .setBackgroundRes(R.color.white)
            .build()

        activityRuleId = intent.getStringExtra("ActivityRuleId")
    }

    override fun injectListener() {
        confirm_btn.setLockClick {
            // isNullOrBlank covers a missing extra, an empty string and whitespace. Each of these
            // finishes with RESULT_CANCELED and no data.
            if (activityRuleId.isNullOrBlank()) {
                setResult(Activity.RESULT_CANCELED)
            } else {
                // The id goes back under the same "ActivityRuleId" key it arrived under, so the
                // caller reads and writes one key.
                setResult(Activity.RESULT_OK,
                    Intent().putExtra("ActivityRuleId", activityRuleId)
                )
            }
            finish()
        }
    }

    override fun reload() {

    }

    override fun itemClick(view: View, position: Int) {
        if (view.id == R.id.ll_choice_item) {
            // Every row's flag is cleared before the clicked one is set, which keeps a single
            // selection. notifyDataSetChanged redraws all rows because a flag may have changed on
            // any of them.
            val model = adapter.items[position] as SelectRuleWrapper.SelectRuleVisitable
            adapter.items.forEach {
                val bean = it as SelectRuleWrapper.SelectRuleVisitable
                bean.entity.setSelected(false)
            }
            model.entity.setSelected(true)
            adapter.notifyDataSetChanged()
            // Only this field reaches the result. The entity flags drive the display alone.
            activityRuleId = model.entity.id
        }
    }
}
