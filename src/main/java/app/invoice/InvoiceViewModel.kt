/*
 * Wraps the invoice network calls for screens. Each public method starts a request through a
 * private helper and returns at once the LiveData that the response will fill later, so callers
 * observe the returned object. The four read and add requests each have their own LiveData field.
 * Delete, update and record update all return the base class's shared state LiveData and subscribe
 * with createStateObserver(). All subscriptions are registered with compositeDisposable, and
 * failures go to postError.
 */
package app.invoice

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import com.quatetix.common.entity.AddInvoiceEntity
import com.quatetix.common.entity.InvoiceEntity
import com.quatetix.common.entity.InvoiceListEntity
import com.quatetix.common.entity.InvoiceRecordDetailEntity
import com.quatetix.common.entity.req.AddInvoiceReq
import com.quatetix.common.entity.req.DetailInvoiceReq
import com.quatetix.common.entity.req.InvoiceRecordDetailReq
import com.quatetix.common.entity.req.InvoiceReq
import com.quatetix.common.entity.req.UpdateInvoiceRecordReq
import com.quatetix.common.entity.req.UpdateInvoiceReq
import app.net.observer.ApiThrowable
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.api2.AuroraApi
import app.base.BaseViewModel

class InvoiceViewModel : BaseViewModel() {

    //请求用户发票列表
    private val mList = MutableLiveData<List<InvoiceEntity>>()

    //查询用户发票信息
    private val entity = MutableLiveData<InvoiceEntity>()

    //申请发票
    private var entityInvoice = MutableLiveData<AddInvoiceEntity>()

    //申请记录
    private val entityRecord = MutableLiveData<InvoiceRecordDetailEntity>()

    /**
     * 请求发票列表
     */
    private fun list(invoiceReq: InvoiceReq) {
        // Each success overwrites mList with the response's list. If calls overlap, whichever
        // response arrives last wins, whatever the order the requests were made in.
        ApiCreate.createIicService(AuroraApi::class.java)
                .getMemberInvoicePage(invoiceReq)
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<InvoiceListEntity>(compositeDisposable) {
                    override fun onData(t: InvoiceListEntity) {
                        mList.value = t.getList()
                    }

                    override fun onFailure(apiThrowable: ApiThrowable) {
                        // The localized message is used when it is non-null; otherwise the code
                        // falls back to the plain message.
                        postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }
                })
    }

    /**
     * 获取发票列表
     */
    fun invoicedList(invoiceReq: InvoiceReq): MutableLiveData<List<InvoiceEntity>> {
        // The request is only started here, so the returned LiveData may still hold an earlier
        // value. Every call returns the same instance, so an observer added again sees the latest
        // result.
        list(invoiceReq)
        return mList
    }

    /**
     * 申请发票
     */
    private fun add(addInvoiceReq: AddInvoiceReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .addMemberInvoice(addInvoiceReq)
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .subscribe(object: ResponseDataObserver<AddInvoiceEntity>(compositeDisposable){
                    // A successful add stores the whole response entity; entityInvoice is a var,
                    // but this is the only place in this class that assigns it.
                    override fun onData(t: AddInvoiceEntity) {
                        entityInvoice.value = t
                    }

                    override fun onFailure(apiThrowable: ApiThrowable) {
                        postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }

                })
    }

    /**
     * 申请发票
     */
    fun addInvoice(addInvoiceReq: AddInvoiceReq): MutableLiveData<AddInvoiceEntity> {
        add(addInvoiceReq)
        return entityInvoice
    }

    /**
     * 请求查询用户发票信息
     */
    private fun detail(detailInvoiceReq: DetailInvoiceReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .getMemberInvoiceById(detailInvoiceReq)
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<InvoiceEntity>(compositeDisposable) {
                    override fun onData(t: InvoiceEntity) {
                        entity.value = t
                    }

                    override fun onFailure(apiThrowable: ApiThrowable) {
                        postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }
                })
    }

    /**
     *查看发票详情
     */
    fun detailInvoice(detailInvoiceReq: DetailInvoiceReq) : MutableLiveData<InvoiceEntity> {
        // Like invoicedList, this returns the shared entity field. Two detail requests in a row
        // therefore both report into one LiveData.
        detail(detailInvoiceReq)
        return entity
    }

    /**
     * 请求删除发票
     */
    fun deleteInvoice(req: DetailInvoiceReq): MutableLiveData<Boolean> {
        delete(req)
        // This is the base class's state, not a dedicated field. Updates and record updates report
        // into the same object, so an observer attached for a delete also receives their values.
        return state
    }

    /**
     * 请求删除发票的方法
     */
    private fun delete(req: DetailInvoiceReq) {
        // This uses createStateObserver() instead of an inline ResponseDataObserver, so results
        // are not handled in this class.
        ApiCreate.createIicService(AuroraApi::class.java)
                .deleteMemberInvoice(req)
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .subscribe(createStateObserver())
    }

    /**
     * 请求更新发票的方法
     */
    private fun update(req: UpdateInvoiceReq) {
        ApiCreate.createIicService(AuroraApi::class.java)
                .updateMemberInvoice(req)
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .subscribe(createStateObserver())
    }

    /**
     * 更新发票
     */
    fun updateInvoice(req: UpdateInvoiceReq): MutableLiveData<Boolean> {
        update(req)
        return state
    }

    /**
     * 申请记录的详情方法
     */
    private fun detailRecord(req: InvoiceRecordDetailReq){
        ApiCreate.createIicService(AuroraApi::class.java)
                .getOrderInvoiceDetails(req)
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .subscribe(object : ResponseDataObserver<InvoiceRecordDetailEntity>(compositeDisposable){
                    override fun onData(t: InvoiceRecordDetailEntity) {
                        // Only the latest record detail is kept; a new success replaces the
                        // previous entity.
                        entityRecord.value = t
                    }

                    override fun onFailure(apiThrowable: ApiThrowable) {
                        postError(apiThrowable.localizedMessage ?: apiThrowable.message)
                    }
                })

    }

    /**
     * 请求查询申请记录的详情
     */
    fun detailRecordInvoice(req: InvoiceRecordDetailReq): MutableLiveData<InvoiceRecordDetailEntity> {
        detailRecord(req)
        return entityRecord
    }

    /**
     * 请求更新修改申请记录
     */
    private fun updateRecord(req: UpdateInvoiceRecordReq){
        ApiCreate.createIicService(AuroraApi::class.java)
                .updateOrderInvoice(req)
                .compose(RxSchedulers.ApiSchedulers.applySchedulers())
                .subscribe(createStateObserver())
    }

    /**
     * 修改申请记录
     */
    fun updateRecordInvoice(req: UpdateInvoiceRecordReq): MutableLiveData<Boolean>{
        updateRecord(req)
        // Returns the same shared state as deleteInvoice and updateInvoice, so a caller cannot
        // tell from the LiveData alone which of these requests produced a value.
        return state
    }
}
