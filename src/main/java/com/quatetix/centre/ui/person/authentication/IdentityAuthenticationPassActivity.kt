/*
 * Shows the member's identity details as a read-only list of label and value rows. initConfig
 * builds a translucent navigation bar and wires a RecyclerView to an IdentityPassAdapter.
 * injectListener then queries identity data through the UserViewModel and hands the adapter four
 * rows built from the result. The observer reads mAdapter, so initConfig must run before
 * injectListener. bindData does nothing.
 */
package com.quatetix.centre.ui.person.authentication

import android.graphics.Color
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.quatetix.centre.R
import com.quatetix.common.decoration.CommonMarginItemDecoration
import com.quatetix.common.entity.IdentityEntity
import com.quatetix.common.entity.IdentityPassEntity
import com.quatetix.common.entity.req.MemberReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.Support
import app.centre.identity.IdentityPassAdapter
import com.quatetix.common.ui.BaseLifecycleActivity
import app.common.viewmodel.collect.UserViewModel
import app.common.toolbar.normal.NormalNavigationBar

class IdentityAuthenticationPassActivity : BaseLifecycleActivity<UserViewModel>() {

    override fun setContentId(): Int = R.layout.activity_identity_authentication_pass

    /**
     * Assigned in initConfig and read inside the identity observer; reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: IdentityPassAdapter

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitleRes(R.string.identity_attestation)
                .setTranslucent(true)
                .setNavigationIcon(R.drawable.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setBackgroundRes(R.color.colorPrimary)
                .build()

        mAdapter = IdentityPassAdapter(Support(SimpleImageLoad(this)))

        val recyclerView: RecyclerView = findViewById(R.id.recyclerView)
        recyclerView.addItemDecoration(CommonMarginItemDecoration(this))
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
    }

    override fun injectListener() {

        // An empty MemberReq is sent, and every emitted IdentityEntity rebuilds the whole list
        // instead of patching rows.
        mViewModel.queryIdentity(MemberReq()).observe(this, Observer<IdentityEntity> {
            // The capacity of 10 is only an initial size; exactly four rows are added.
            val arrayList = ArrayList<IdentityPassEntity>(10)

            // A null field becomes an empty string, so all four rows always appear, in the fixed
            // order name, mobile, ID number, account.
            arrayList.add(IdentityPassEntity("真实姓名", it.realName ?: ""))
            arrayList.add(IdentityPassEntity("手机号码", it.mobile ?: ""))
            arrayList.add(IdentityPassEntity("身份证号", it.idNumber ?: ""))
            arrayList.add(IdentityPassEntity("银行卡号", it.account ?: ""))

            mAdapter.setData(arrayList)
        })

    }

    override fun bindData() {
    }

    override fun providerVMClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }
}
