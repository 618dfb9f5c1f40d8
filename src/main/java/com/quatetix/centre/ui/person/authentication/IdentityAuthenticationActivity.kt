/*
 * Collects real-name, bank-card and SMS-code details in a list of rows and submits them for
 * identity verification. All the rows are built on one IdentityEntity2, and commit later reads its
 * fields. Clicks inside the rows come back through the ListCallback, sending the code or
 * submitting. The view model's loading state and messages drive the dialog and toasts.
 */
package com.quatetix.centre.ui.person.authentication

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.Support
import app.centre.identity.IdentityEntity2
import app.centre.identity.IdentityWrapper
import app.common.toolbar.normal.NormalNavigationBar
import app.common.viewmodel.collect.UserViewModel
import app.util.PhoneUtils
import app.util.ToastHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.quatetix.centre.R
import com.quatetix.common.entity.req.IdentityApproveReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.recycler.ListCallback
import com.quatetix.common.ui.BaseLifecycleActivity

/**
 * 实名认证 (personal information, the supplier's and the health centre's identity check): the
 * person, the bank card and the SMS code sent to the card's phone (IdentityWrapper's rows), sent
 * for checking.
 */
@Route(path = "/centre/IdentityAuthenticationActivity")
class IdentityAuthenticationActivity : BaseLifecycleActivity<UserViewModel>(), ListCallback {

    /**
     * The single shared form state; every row gets this same instance, so any row that writes to
     * it changes what commit sends.
     */
    private val entity = IdentityEntity2()

    override fun providerVMClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_identity_authentication

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle("实名认证")
                .setNavigationIcon(R.drawable.ic_chevron_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setBackgroundRes(R.color.white)
                .setTitleCentered(true)
                .build()
        // Support carries the image loader and this screen as ListCallback, which is how row
        // clicks reach itemClick.
        val adapter = CommonWrapperAdapter(Support(SimpleImageLoad<String>(this), this), IdentityWrapper.Factory())
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // Rows in display order; the phone row also gets compositeDisposable.
        adapter.setData(listOf(IdentityWrapper.PersonIdentityVisitable(entity), IdentityWrapper.PersonBankVisitable(entity),
                IdentityWrapper.PersonPhoneVisitable(entity, compositeDisposable), IdentityWrapper.CommitVisitable()))
    }

    override fun bindData() {
        mViewModel.loadingState().observe(this, Observer { if (it) loadingDialog() else dismissDialog() })
        mViewModel.toastMessage().observe(this, Observer { ToastHelper.showShort(it) })
    }

    override fun injectListener() {}

    override fun itemClick(view: View, position: Int) {
        when (view.id) {
            // A null bank phone is sent as an empty string.
            R.id.atv_send_code -> mViewModel.sendCode(entity.bankPhone ?: "")
            R.id.atv_sure_commit -> commit()
        }
    }

    private fun commit() {
        // Only the name and the ID number are checked here; the bank fields, phone and code go as
        // entered.
        if (entity.realName.isNullOrEmpty() || !PhoneUtils.isIdentityNumber(entity.identityNumber)) {
            ToastHelper.showShort(getString(R.string.error_identity_number))
            return
        }
        // The arguments follow the entity fields in order; a new field must be added both here and
        // in IdentityApproveReq.
        mViewModel.checkIdentity(IdentityApproveReq(entity.realName, entity.identityType, entity.identityNumber, entity.startTime,
                entity.endTime, entity.identityFront, entity.identityBackground, entity.bankBlow, entity.bankName, entity.bankNumber,
                entity.bankPhone, entity.code)).observe(this, Observer {
            // Only a true result closes the screen; failures are reported through toastMessage.
            if (it) {
                ToastHelper.showShort("认证信息已提交")
                finish()
            }
        })
    }

    override fun reload() {}
}
