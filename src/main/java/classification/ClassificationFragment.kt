/*
 * Shows one category as a refreshable list made of a head item followed by one item per
 * subcategory. requestList builds the list from the category that newInstance stores as an
 * argument, with no network call. The fragment is handed to ClassificationHeadSupport as both
 * callbacks. itemClick opens SecondTypeActivity for the category, and onItemResult opens
 * ProductListActivity for a subcategory. ViewModel streams trigger reload, error and empty states.
 */
package classification

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quatetix.common.entity.home.ProductCategoryEntity
import com.quatetix.common.entity.home.SubSortEntity
import com.quatetix.system.ui.system.goods.ProductListActivity
import com.quatetix.system.ui.system.home.SecondTypeActivity

import app.base.SmartRefreshFragment
import com.quatetix.common.recycler.AbsBaseAdapter
import app.base.recycler.AbsWrapper
import com.quatetix.common.recycler.ItemCallback
import com.quatetix.common.recycler.ListCallback
import app.base.recycler.Support
import app.system.classification.ClassificationListAdapter
import app.system.classification.ClassificationWrapper

class ClassificationFragment :
    SmartRefreshFragment<ClassificationWrapper.ClassificationVisitable, ClassificationViewModel>(1, true),
    ItemCallback<SubSortEntity>, ListCallback {

    companion object {
        /**
         * 构造方法
         */
        fun newInstance(products: ProductCategoryEntity): ClassificationFragment {
            // Stores the category under "PARAMS", and requestList reads it back with the same key,
            // so both keys must stay in step.
            val bundle = Bundle()
            bundle.putParcelable("PARAMS", products)
            val fragment = ClassificationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun bindLiveData() {
        mViewModel.subscribeLoading().observe(this, Observer { adapter.reload() })
        mViewModel.error.observe(this, Observer { postError(it) })
        mViewModel.empty.observe(this, Observer { emptyWithDefaults() })
    }

    override fun requestList(index: Int) {
        // Stops child views of the rows from taking focus, and this is set again on every request.
        recycler()!!.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // The cast throws if the argument is absent, so the fragment must be created through
        // newInstance.
        val entity = arguments?.getParcelable<ProductCategoryEntity>("PARAMS") as ProductCategoryEntity
        if (entity.sortList.isNullOrEmpty()) {
            emptyWithDefaults()
        }else {
            entity.sortList?.let {sortList ->
                setData(ArrayList<ClassificationWrapper.ClassificationVisitable>(sortList.size + 1).also {
                    it.add(ClassificationWrapper.SystemInformationAdvanceVisitable(entity))
                    for (sort in sortList) {
                        it.add(ClassificationWrapper.SystemInformationListVisitable(sort))
                    }
                }, true)
            }
        }
    }

    override fun itemClick(view: View, position: Int) {
        // Reads the category from the head item that requestList places at index 0.
        val entity = (adapter.items[0] as ClassificationWrapper.SystemInformationAdvanceVisitable).entity
        val bundle = Bundle()
        bundle.putString("TITLE", entity.name)
        bundle.putString("ID", entity.id)
        openActivity(SecondTypeActivity::class.java, bundle)
    }

    override fun providerVMClass(): Class<ClassificationViewModel> {
        return ClassificationViewModel::class.java
    }

    override fun setAdapter(support: Support): AbsBaseAdapter<ClassificationWrapper.ClassificationVisitable, AbsWrapper.BaseViewHolder> {
       // Builds a ClassificationHeadSupport with this fragment as both the head callback and the
       // subcategory callback.
       return requireActivity().let {activity ->
            ClassificationListAdapter(ClassificationHeadSupport(activity, this, this))
       }
    }

    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun reload() {

    }

    override fun onItemResult(entity: SubSortEntity) {
        // Opens the product list for the tapped subcategory, passing its name, its id and a fixed
        // subject code.
        val bundle = Bundle()
        bundle.putString("TITLE", entity.name)
        bundle.putString("SORT_Id", entity.id)
        bundle.putString("SORT_SUBJECT", "Z0001")
        openActivity(ProductListActivity::class.java, bundle)
    }

    override fun injectListener() {
    }

}
