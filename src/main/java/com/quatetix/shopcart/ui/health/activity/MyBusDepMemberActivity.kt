/*
 * Lists the members of the group named by the GROUP_ID extra. initConfig builds the toolbar and
 * the wrapper adapter, and bindData attaches observers to the view model's list and error before
 * the first reload. reload clears the adapter and asks the view model again for the same GROUP_ID.
 * The activity is the adapter's ItemEventListener, so a row tap arrives in itemClick, which opens
 * BusDepMemberPerforActivity. The adapter field is lateinit and must be set by initConfig before
 * bindData or itemClick use it.
 */
package com.quatetix.shopcart.ui.health.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.CommonWrapperAdapter
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import app.base.recycler.Visitable
import app.common.toolbar.normal.NormalNavigationBar
import app.shopcart.health.viewmodel.MyBusDepMemberViewModel
import app.shopcart.health.wrapper.BusDepMemberWrapper
import com.quatetix.common.entity.shopcart.req.BusDepMemberListReq
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.common.ui.BaseLifecycleActivity
import com.quatetix.shopcart.R

/**
 * The investment department's members (GROUP_ID) with their income; a member opens their
 * performance.
 */
class MyBusDepMemberActivity : BaseLifecycleActivity<MyBusDepMemberViewModel>(), ItemEventListener {

    private lateinit var adapter: CommonWrapperAdapter

    override fun providerVMClass(): Class<MyBusDepMemberViewModel> = MyBusDepMemberViewModel::class.java

    override fun setContentId(): Int = R.layout.activity_my_bus_dep_member

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<ViewGroup>(R.id.ll_root))
            .setTitle("部门会员")
            .setNavigationIcon(R.drawable.ic_chevron_left_black)
            .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
            .setBackgroundRes(R.color.white)
            .build()
        // Passing this as the listener is what routes row clicks back into itemClick.
        adapter = CommonWrapperAdapter(Support(SimpleImageLoad<String>(this), this), BusDepMemberWrapper.Factory())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun bindData() {
        mViewModel.memberList.observe(this, Observer {
            val list = ArrayList<Visitable>()
            // A null list is treated as empty, so it adds nothing.
            it.list?.forEach { member -> list.add(BusDepMemberWrapper.BusDepMemberVisitable(member)) }
            // An empty result calls addLastItem instead of setData, so the rows shown are not
            // replaced by an empty list.
            if (list.isEmpty()) adapter.addLastItem() else adapter.setData(list)
        })
        mViewModel.error.observe(this, Observer { adapter.showError(it) })
        // The first request is sent only after both observers are attached, so its reply has a
        // receiver.
        reload()
    }

    override fun injectListener() {
    }

    override fun itemClick(view: View, position: Int) {
        // The position indexes adapter.list directly, and the row is cast to the member visitable
        // that bindData builds.
        val member = adapter.list[position] as BusDepMemberWrapper.BusDepMemberVisitable
        launchActivity(BusDepMemberPerforActivity::class.java, Bundle().apply {
            putString("MEMBER_NO", member.entity.memberNo)
            // The group id is passed on from this screen's own intent, so the performance screen
            // queries the same group.
            putString("GROUP_ID", intent.getStringExtra("GROUP_ID"))
        })
    }

    override fun reload() {
        adapter.reload()
        mViewModel.getBusDepMemberList(BusDepMemberListReq(intent.getStringExtra("GROUP_ID")))
    }
}
