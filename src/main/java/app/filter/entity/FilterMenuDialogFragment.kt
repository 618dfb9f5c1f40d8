/*
 * Shows a filter dialog with two three-column grids of MenuEntity choices, one for category and
 * one for money range, plus min and max money fields. bindSource takes the first FilterEntity,
 * fills both adapters, restores the tracked positions and field text, and seeds a fresh
 * Filter2Entity through convertFilter. bindListener keeps one selection per grid and writes each
 * tap into that result. Reset clears the choices, finish copies the field text and passes the
 * result to the listener, and the shadow only dismisses. bindListener reads the lateinit adapters,
 * so it needs bindSource to have run first.
 */
package app.filter.entity

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.recycler.ItemClickListener
import app.base.recycler.Support
import app.category.MenuEntity
import app.common.R2
import app.dialog.edit.BaseDialogFragment
import app.filter.sort.MoreAdapter
import com.quatetix.common.picengine.glide.SimpleImageLoad

class FilterMenuDialogFragment : BaseDialogFragment<FilterEntity> {

    /**
     * The same list goes to the base constructor; bindSource reads only element 0.
     */
    var data: ArrayList<FilterEntity>

    constructor(data: ArrayList<FilterEntity>) : super(false, true, data) {
        this.data = data
    }

    private lateinit var mAdapter: MoreAdapter
    private lateinit var mMoneyAdapter: MoreAdapter
    private lateinit var entity: FilterEntity
    /**
     * A new instance is made on every bindSource, and the finish click hands it to the listener.
     */
    private lateinit var resultEntity: Filter2Entity
    /**
     * Both positions are set in bindSource to the earlier selection, or to 0 when there is none.
     */
    private var mCurrentPosition = 0
    private var mCurrentMoneyPosition = 0

    /**
     * The default does nothing, so finish still dismisses when no listener was set.
     */
    private var listener: (Filter2Entity) -> Unit = {}

    /**
     * Returns this so calls chain, e.g. FilterMenuDialogFragment(list).setOnItemClickListener {
     * }.safeShow(fm).
     */
    fun setOnItemClickListener(listener: (Filter2Entity) -> Unit): FilterMenuDialogFragment {
        this.listener = listener
        return this@FilterMenuDialogFragment
    }

    override fun setLayoutId(): Int {
        return R2.layout.layout_filter
    }

    /**
     * Only the items at the tracked positions are deselected, which is enough while the click
     * handlers keep one selection per grid.
     */
    private fun clear(view: View) {
        view.findViewById<AppCompatEditText>(R2.id.atv_min_money).text?.clear()
        view.findViewById<AppCompatEditText>(R2.id.atv_max_money).text?.clear()
        // The tracked positions stay put, so a later tap on that same item still passes the click
        // check through its cleared selected flag.
        mAdapter.list[mCurrentPosition].selected = false
        mAdapter.notifyItemChanged(mCurrentPosition)

        mMoneyAdapter.list[mCurrentMoneyPosition].selected = false
        mMoneyAdapter.notifyItemChanged(mCurrentMoneyPosition)

        entity.maxMoney = null
        entity.minMoney = null
        resultEntity.money = ""
        resultEntity.hot = ""
        resultEntity.minMoney = null
        resultEntity.maxMoney = null
    }

    // Copies the selected category / money range titles and the money bounds into the result entity
    private fun convertFilter(filter: FilterEntity, filter2: Filter2Entity) {
        // If several items are selected, the last one wins; if none is, hot keeps the new entity's
        // value.
        filter.category.forEach {
            if (it.selected) {
                filter2.hot = it.title
            }
        }

        filter.rangeMoney.forEach {
            if (it.selected) {
                filter2.money = it.title
            }
        }
        // The finish click overwrites both bounds with the field text, so these values last only
        // until then.
        filter2.minMoney = filter.minMoney.toString()
        filter2.maxMoney = filter.maxMoney.toString()
    }

    fun safeShow(supportManager: FragmentManager) {
        // Flushing queued transactions first lets isAdded see an earlier show, so two quick calls
        // don't add the dialog twice.
        supportManager.executePendingTransactions()
        if (!isAdded) {
            show(
                supportManager,
                TAG
            )
        }
    }

    override fun bindSource(view: View, list: ArrayList<FilterEntity>) {
        playInTopAnimation(view)
        val support = Support(SimpleImageLoad(this))
        // An empty list throws here.
        entity = list[0]
        resultEntity = Filter2Entity()
        mAdapter = MoreAdapter(support)
        view.findViewById<RecyclerView>(R2.id.recyclerView).apply {
            layoutManager = GridLayoutManager(view.context, 3)
            adapter = mAdapter
        }
        mAdapter.setData(entity.category)
        // For example, flags [false, true, false] give 1; all false gives -1 from indexOfFirst,
        // raised to 0 so later indexing stays in range.
        mCurrentPosition = entity.category.indexOfFirst { it.selected }.coerceAtLeast(0)

        mMoneyAdapter = MoreAdapter(support)
        view.findViewById<RecyclerView>(R2.id.recyclerViewFilter).apply {
            layoutManager = GridLayoutManager(view.context, 3)
            adapter = mMoneyAdapter
        }
        mMoneyAdapter.setData(entity.rangeMoney)
        mCurrentMoneyPosition = entity.rangeMoney.indexOfFirst { it.selected }.coerceAtLeast(0)
        if (entity.minMoney != null) view.findViewById<AppCompatEditText>(R2.id.atv_min_money)
            .setText(
                entity.minMoney.toString()
            )
        if (entity.maxMoney != null) view.findViewById<AppCompatEditText>(R2.id.atv_max_money)
            .setText(
                entity.maxMoney.toString()
            )
        // Seeding from the restored state means choices left untouched are still returned on
        // finish.
        convertFilter(entity, resultEntity)
    }

    override fun bindListener(view: View) {
        view.findViewById<AppCompatTextView>(R2.id.atv_reset).setOnClickListener {
            clear(view)
        }
        view.findViewById<AppCompatTextView>(R2.id.atv_finish).setOnClickListener {
            // A blank field yields an empty string here.
            resultEntity.minMoney = view.findViewById<AppCompatEditText>(R2.id.atv_min_money).text.toString()
            resultEntity.maxMoney = view.findViewById<AppCompatEditText>(R2.id.atv_max_money).text.toString()
            listener.invoke(resultEntity)
            dismiss()
        }
        mAdapter.setOnItemClickListener(object : ItemClickListener<MenuEntity> {
            override fun onClick(position: Int, data: MenuEntity) {
                // Runs on a tap at another position, or at the tracked one after reset cleared it.
                // With 2 tracked and selected, tapping 2 does nothing, while tapping 0 clears 2
                // and selects 0, so taps can't leave the grid empty.
                if (mCurrentPosition != position || !mAdapter.list[position].selected) {
                    mAdapter.list[mCurrentPosition].selected = false
                    mAdapter.notifyItemChanged(mCurrentPosition)

                    mAdapter.list[position].selected = true
                    resultEntity.hot = mAdapter.list[position].title
                    mCurrentPosition = position
                }
            }
        })

        mMoneyAdapter.setOnItemClickListener(object : ItemClickListener<MenuEntity> {
            override fun onClick(position: Int, data: MenuEntity) {
                // Same single-selection rule as the category grid, tracked by
                // mCurrentMoneyPosition.
                if (mCurrentMoneyPosition != position || !mMoneyAdapter.list[position].selected) {
                    mMoneyAdapter.list[mCurrentMoneyPosition].selected = false
                    mMoneyAdapter.notifyItemChanged(mCurrentMoneyPosition)

                    mMoneyAdapter.list[position].selected = true
                    resultEntity.money = mMoneyAdapter.list[position].title
                    mCurrentMoneyPosition = position
                }
            }
        })
        // Dismisses without calling the listener, so the result is dropped.
        view.findViewById<View>(R2.id.vv_shadow).setOnClickListener {
            dismiss()
        }
    }

    companion object {

        /**
         * Used as the fragment tag in safeShow.
         */
        const val TAG = "FilterMenuDialogFragment"
    }

}
