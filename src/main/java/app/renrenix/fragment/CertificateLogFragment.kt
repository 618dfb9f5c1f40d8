/*
 * Shows a paged list of certificate log records of one direction, chosen by the "tag" and "type"
 * fragment arguments. onCreate reads those arguments, requestList builds the query from them and
 * the page index, and the response is wrapped into in- or out-row visitables for the
 * RenreNixWrapper factory. Results or errors go back through the base class's updateList and
 * showError.
 */
package app.renrenix.fragment

import android.os.Bundle
import app.api.ApiCreate
import app.api.BaseConfig
import app.api2.AuroraApi
import app.base.BaseRecyclerFragment
import app.base.BaseViewModel
import app.base.recycler.Visitable
import app.renrenix.wrapper.RenreNixWrapper
import app.net.observer.ApiException
import app.net.observer.ResponseListDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.GrowCertificateLogEntity
import com.quatetix.common.entity.req.GrowPlanAccountLogReq

class CertificateLogFragment : BaseRecyclerFragment<BaseViewModel>(RenreNixWrapper.RenreNixFactory()) {
    var type: Int? = null
    var tags: String? = null
    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            tags = arguments!!.getString("tag")
            // Bundle.getInt yields 0 when "type" is absent, so type is null (and the request falls
            // back to 1) only when there are no arguments at all.
            type = arguments!!.getInt("type")
        }
    }

    override fun bindLiveData() {

    }
    override fun requestList(index: Int) {
        val api = ApiCreate.createIicService(AuroraApi::class.java)
        // Store name, page index, page size, type (defaulting to 1) and tag (defaulting to "PLUS")
        // form the query.
        val req = GrowPlanAccountLogReq(
            BaseConfig.storeName,
            index,
            size,
            type?:1,
            tags?:"PLUS")
        // applySchedulers is applied before subscribing, and observerHost() ties the observer to
        // this fragment.
        api.queryGrowCertificateLog(req).compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object :ResponseListDataObserver<GrowCertificateLogEntity>(observerHost()){
                override fun onSuccess(t: List<GrowCertificateLogEntity>) {
                    val data = mutableListOf<Visitable>()
                    // "PLUS" (also when no tag was given, as in the request) lists incoming
                    // records, "LESS" outgoing ones
                    t.forEach { it->
                        if((tags?:"PLUS")=="PLUS"){
                            data.add(RenreNixWrapper.InLogVisitable(it))
                        }else if(tags=="LESS"){
                            data.add(RenreNixWrapper.OutLogVisitable(it))
                        }
                    }
                    // The second argument is whether the requested index equals the base class's
                    // page value.
                    updateList(data,page==index)
                }
                override fun onFailure(apiThrowable: ApiException) {
                    showError(apiThrowable.message)
                }
            })
    }
    override fun injectListener() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
