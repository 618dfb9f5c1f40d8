/*
 * Backs one of two tabs picked by the position argument: 0 lists the current user's income
 * records, and any other value lists expenditure records for account type 501. Each request
 * fetches page index with 10 rows. Both requestListSafe and bindLiveData branch on position, so it
 * must be read from the arguments first. The matching observer wraps each record as a row and
 * hands the rows to replaceData.
 */
package app.health.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import app.api.BaseConfig
import com.quatetix.common.ui.CommonSmartRefreshFragment
import app.base.recycler.Visitable
import app.shopcart.health.viewmodel.SellManageLogViewModel
import app.shopcart.health.wrapper.SellManageLogWrapper
import com.quatetix.common.entity.AccountRecordListEntity
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.req.AccountRecordReq
import com.quatetix.common.entity.shopcart.req.HealthMemberIncomesReq
import com.quatetix.common.entity.shopcart.res.HealthManageIncomesRes

class SellManageLogFragment : CommonSmartRefreshFragment<SellManageLogViewModel>(SellManageLogWrapper.Factory()) {
    /**
     * 0 selects income and any other value selects expenditure; onItemClick's parameter of the
     * same name shadows it.
     */
    private var position: Int = 0

    companion object {
        fun newInstance(position: Int): SellManageLogFragment {
            val fragment = SellManageLogFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs arguments; a fragment built without newInstance throws here.
        position = arguments!!.getInt("position")
    }

    override fun requestListSafe(index: Int) {
        if (position == 0) {
            val id = BaseConfig.getCurrentUserId()
            // The current user's id is the member filter, and index is sent as the page number.
            viewModel.getIncomeLog(HealthMemberIncomesReq(memberId = id,page = index, pageSize = 10))
        } else {
            // The expenditure query is fixed to account type 501 and the type name taken from the
            // enum, and it pages the same way with size 10.
            val accountTypes = arrayListOf(501)
            val typeName = AccountTypeEnum.HEALTH_AGENT_SETTLEMENT_ACCOUNT.values.toString()
            viewModel.getExpendLog(AccountRecordReq(
                null,
                typeName,
                null,
                accountTypes,
                1,
                "2100-01-01 01:01:01",
                "1900-01-01 01:01:01",
                index,
                10
            ))
        }
    }

    /**
     * Rows in both tabs ignore clicks.
     */
    override fun onItemClick(view: View, position: Int) {
    }

    override fun bindLiveData() {
        if (position == 0) {
            viewModel.logData.observe(this,
                            Observer<HealthManageIncomesRes> {
                                val list = ArrayList<Visitable>()
                                it.list?.forEach { incomeDto ->
                                    list.add(SellManageLogWrapper.IncomeVisitable(incomeDto))
                                }
                                // Here index is the base class's page counter: on page 1 the rows
                                // replace the list, and on later pages replaceData gets false.
                                if (index == 1) {
                                    replaceData(list, true)
                                } else {
                                    replaceData(list, false)
                                }
                            })
            viewModel.incomeError.observe(this, Observer<String> {
                postError(it)
            })
        } else {
            viewModel.releaseData.observe(this, Observer<AccountRecordListEntity> {
                val list = ArrayList<Visitable>()
                // A null record list gives an empty page, handled by the same page-1 check.
                it.accountRecordList?.forEach { accountRecordListEntity ->
                    list.add(SellManageLogWrapper.PayVisitable(accountRecordListEntity))
                }
                if (index == 1) {
                    replaceData(list, true)
                } else {
                    replaceData(list, false)
                }
            })
            // Only the observers for the chosen tab are bound, so the other tab's LiveData goes
            // unobserved.
            viewModel.releaseError.observe(this, Observer<String> {
                postError(it)
            })
        }
    }

    override fun injectListener() {
    }

    override fun providerVMClass() = SellManageLogViewModel::class.java
}
