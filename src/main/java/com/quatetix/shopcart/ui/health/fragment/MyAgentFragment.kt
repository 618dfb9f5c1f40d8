/*
 * Shows the user's agents in a refreshable, load-more list and opens an agent's performance screen
 * when a row is tapped. requestListSafe only asks MyAgentViewModel for a page. The results arrive
 * later through its agentList LiveData, which bindLiveData turns into MyAgentVisitable rows, and
 * errors arrive through its error LiveData.
 */
package com.quatetix.shopcart.ui.health.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.quatetix.common.entity.shopcart.req.HealthAgentListReq
import com.quatetix.common.entity.shopcart.res.HealthAgentListRes
import com.quatetix.common.ui.CommonSmartRefreshFragment
import com.quatetix.shopcart.ui.health.activity.AgentPerforActivity
import app.shopcart.health.viewmodel.MyAgentViewModel
import app.shopcart.health.wrapper.MyAgentWrapper
import app.shopcart.health.wrapper.MyAgentWrapper.MyAgentVisitable

class MyAgentFragment:CommonSmartRefreshFragment<MyAgentViewModel>(MyAgentWrapper.Factory(),enableLoadMore = true){



    override fun requestListSafe(index: Int) {
       val request= HealthAgentListReq(index, 10)
       viewModel.getMyAgentList(request)
    }

    override fun providerVMClass()= MyAgentViewModel::class.java


    override fun injectListener() {

    }

    override fun onItemClick(view: View, position: Int) {
        // The cast holds because bindLiveData only ever adds MyAgentVisitable rows to this list.
        val model=adapter.list[position] as MyAgentVisitable
        val args=Bundle()
        // The agent number is sent to the next screen under the MEMBER_NO key.
        args.putString("MEMBER_NO",model.listEntity.agentNo)
        openActivity(AgentPerforActivity::class.java,args)
    }

    override fun bindLiveData() {
        viewModel.agentList.observe(this,object:Observer<HealthAgentListRes>{
            override fun onChanged(t: HealthAgentListRes) {
                val sumList = t.list
                val data = mutableListOf<MyAgentVisitable>()
                sumList?.forEach {
                    data.add(MyAgentVisitable(it))
                }
                // This reads the fragment's index when the data arrives, not the value the request
                // was built with; an index of 1 gives true.
                if (index==1){
                    replaceData(data,true)
                }
                else{
                    replaceData(data,false)
                }
            }

        })

        viewModel.error.observe(this,object :Observer<String>{
            override fun onChanged(t: String) {
                postError(t)
            }

        })


    }


}
