/*
 * Shows a freight settings screen with three toggles (logistics shipping, store pickup, free
 * postage) and returns the chosen set as an integer list. initConfig must run first to create
 * mViewArray and read the incoming "FreightArray" extra. bindData then builds the toggles and
 * syncs them with that list, and injectListener needs those toggles to exist. mFreightArray holds
 * one entry per toggle, at the same index as in mViewArray, and is kept current on each change.
 * Confirming sends the list back only when some entry equals 1.
 */
package com.quatetix.square.ui.activity.supply.goods

import android.app.Activity
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.common.toolbar.normal.NormalNavigationBar
import app.square.ResourceIds
import app.square.util.UIUtils
import app.util.ToastHelper
import com.quatetix.common.ui.BaseActivity
import com.quatetix.square.widget.ToggleView

/**
 * 运费设置
 *
 */
class FreightActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener {

    private lateinit var mLogistics: ToggleView
    private lateinit var mOneself: ToggleView
    private lateinit var mPostage: ToggleView
    private lateinit var mViewArray: ArrayList<ToggleView>
    private lateinit var mFreightArray: ArrayList<Int>

    /**
     * Free postage excludes the other two. Turning on tag 0 or 1 clears postage, and turning on
     * tag 2 clears logistics and pickup. Turning any toggle off changes nothing else.
     */
    override fun onCheckedChanged(v: CompoundButton, isChecked: Boolean) {
        when (v.tag) {
            0 -> {
                if (isChecked) {
                    mPostage.content = false
                }
            }
            1 -> {
                if (isChecked) {
                    mPostage.content = false
                }
            }
            2 -> {
                if (isChecked) {
                    mLogistics.content = false
                    mOneself.content = false
                }
            }
        }
        // Runs after the exclusivity step, so the entries also reflect toggles switched off above,
        // not only the one tapped.
        for (index in 0 until mViewArray.size) {
            mFreightArray[index] = mViewArray[index].value.toInt()
        }
    }

    override fun bindData() {
        mLogistics = ToggleView.create(this, "物流发货", "logistics", 0)
        mViewArray.add(mLogistics)
        findViewById<LinearLayout>(ResourceIds.IdRes.group).addView(mLogistics)
        mOneself = ToggleView.create(this, "门店自提", "oneself", 1)
        mViewArray.add(mOneself)
        findViewById<LinearLayout>(ResourceIds.IdRes.group).addView(mOneself, UIUtils.getParamsNormal(this))
        mPostage = ToggleView.create(this, "包邮", "postage", 2)
        mViewArray.add(mPostage)
        findViewById<LinearLayout>(ResourceIds.IdRes.group_postage).addView(mPostage)
        // A non-empty incoming list is read by index and must have at least three entries; for
        // example, [1,0,0] turns on only logistics.
        if (mFreightArray.isNotEmpty()) {
            for (index in 0 until mViewArray.size) {
                mViewArray[index].content = mFreightArray[index] != 0
            }
        } else {
            for (index in 0 until mViewArray.size) {
                mViewArray[index].content = false
                mFreightArray.add(mViewArray[index].value.toInt())
            }
        }
    }

    override fun initConfig() {
        mViewArray = ArrayList()
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(ResourceIds.IdRes.ll_root))
                .setTitle("商品运费")
                .setTranslucent(true)
                .setShadowVisible(true)
                .setTitleCentered(true)
                .setNavigationIcon(ResourceIds.DrawableRes.ic_left_black)
                .setTextColor(ContextCompat.getColor(this, ResourceIds.Color2.color_333333))
                .setTitleColor(ContextCompat.getColor(this, ResourceIds.Color2.white))
                .setBackgroundRes(ResourceIds.Color2.white)
                .build()
        // The !! throws if the caller passes no "FreightArray" extra; an empty list is allowed.
        mFreightArray = intent.getIntegerArrayListExtra("FreightArray")!!
    }

    override fun injectListener() {
        mLogistics.setToggleChangeListener(this)
        mOneself.setToggleChangeListener(this)
        mPostage.setToggleChangeListener(this)
        findViewById<AppCompatButton>(ResourceIds.IdRes.confirm_btn).setOnClickListener {
            var isFreight = false
            // Any entry equal to 1 counts as a selected freight method.
            for (value in mFreightArray) {
                if (value == 1) {
                    isFreight = true
                    break
                }
            }
            if (isFreight) {
                // Reuses the launching intent, so the updated list replaces the one it arrived
                // with.
                intent.putIntegerArrayListExtra("FreightArray", mFreightArray)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                // With nothing selected, the activity stays open and asks for at least one freight
                // method.
                ToastHelper.showShort("必须勾选一种邮费方式")
            }
        }
    }

    override fun setContentId(): Int {
        return ResourceIds.LayoutRes.activity_freight
    }

}
