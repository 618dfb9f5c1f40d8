/*
 * Shows one page of second-level categories as a grid, built from a page number, span size and
 * category list passed as arguments. newInstance packs these into a Bundle, onCreate reads them
 * back, and initConfigure builds the adapter, adds a transparent 2dp divider and attaches a grid
 * of spanSize columns. Category clicks reach only the listener registered through
 * setOnTypeClickListener.
 */
package app.home.list

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.home.list.SecondTypeAdapter as TypeAdapter
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.system.AppResIds
import app.ui.decoration.DividerDecoration
import app.util.DensityUtils
import com.quatetix.common.entity.home.SecondSort
import com.quatetix.common.picengine.glide.SimpleImageLoad
import com.quatetix.system.R
import java.io.Serializable

class TypePageFragment : BaseFragment() {
    private var onTypeClickListener: OnTypeClickListener? = null

    private var spanSize = 0

    private var page = 0

    private var datas: List<SecondSort>? = null

    private var typeAapter: TypeAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These casts throw if the arguments are missing, since null cannot be cast to Int, so the
        // fragment must come from newInstance.
        page = arguments?.get("page") as Int
        spanSize = arguments?.get("spanSize") as Int
        datas = arguments?.getSerializable("datas") as List<SecondSort>
    }

    fun setOnTypeClickListener(onTypeClickListener: OnTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener
    }

    override fun setLayoutId(): Int=R.layout.fragment_type_page
    override fun initConfigure(view: View) {
        // The Support gets NoOpItemListener, while category clicks go through the
        // ItemClickListener set below and are forwarded to onTypeClickListener when one is set.
        typeAapter = TypeAdapter(Support(SimpleImageLoad<String>(this), NoOpItemListener))
        typeAapter!!.setOnItemClickListener(object:ItemClickListener<SecondSort>{
            override fun onClick(position: Int, bean: SecondSort) {
                onTypeClickListener?.onSecondSortClick(bean);
            }
        })
        // The cast requires the deserialized list to be an ArrayList, or it throws
        // ClassCastException.
        typeAapter!!.setData(datas as ArrayList<SecondSort>)
        requireView().findViewById<RecyclerView>(AppResIds.id.my_recyclerview).addItemDecoration(
            DividerDecoration()
                .setColor(Color.TRANSPARENT)
                .setDividerWidth(
                    DensityUtils.dpToPx(
                        requireActivity(),
                        2
                    )
                )
        )
        requireView().findViewById<RecyclerView>(AppResIds.id.my_recyclerview).setAdapter(typeAapter)
        // Example: a spanSize of 4 lays the categories out four per row.
        requireView().findViewById<RecyclerView>(AppResIds.id.my_recyclerview).setLayoutManager(GridLayoutManager(activity, spanSize))
    }

    override fun injectListener() {
    }

    override fun requestData() {
    }

    override fun bindLiveData() {
    }

    interface OnTypeClickListener {
        fun onSecondSortClick(secondSort: SecondSort)
    }

    companion object {
        fun newInstance(page: Int, spanSize: Int, datas: List<SecondSort>): TypePageFragment {
            val fragment = TypePageFragment()
            val args = Bundle()
            args.putInt("page", page)
            args.putInt("spanSize", spanSize)
            // The list must be Serializable at runtime, or this cast throws.
            args.putSerializable("datas", datas as Serializable)
            fragment.arguments = args
            return fragment
        }
    }
}
