package app.base.square.ui.fragment

import android.os.Bundle
import app.api.ApiCreate
import app.supply.api.ContractSquareApi
import com.quatetix.common.entity.square.req.SquareReqSearch

/**
 * Stands for the square's search result list (missing): the contracts whose title holds the
 * keyword, shown like the square's list page.
 */
class SearchResultFragment : OrderDetailViewModel() {

    companion object {
        fun newInstance(keyword: String) = SearchResultFragment().apply {
            arguments = Bundle().apply { putString("keyword", keyword) }
        }
    }

    override fun page(index: Int) = ApiCreate.createIicService(ContractSquareApi::class.java)
        .searchContractSquareDeal(SquareReqSearch(arguments?.getString("keyword"), index))
}
