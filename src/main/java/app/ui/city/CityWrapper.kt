/*
 * Describes the rows of a city list: a current-location row, letter headings, city rows, and
 * empty, error and loading placeholders. Each row model implements CityVisitable and reports a
 * view type. The Factory maps the three city view types to their holders and passes any other type
 * to the base factory. Each holder casts the bound data to its own model type, so a model's view
 * type and its holder must stay paired. Clicks go to the shared support callback with a view and a
 * position.
 */
package app.ui.city

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewTypeConstants
import app.base.recycler.Visitable
import com.quatetix.common.entity.CityEntity
import com.quatetix.system.R

class CityWrapper : AbsWrapper<CityEntity>() {

    /**
     * Lets holders read a city record from any row; only City and CityHead return one, and every
     * other model returns null.
     */
    interface CityVisitable : Visitable {
        fun entity(): CityEntity?
    }

    class Factory : AbsFactory() {
        override fun createViewHolder(viewType: Int, itemView: View, support: Support): BaseViewHolder {
            // View types are the layout resource ids from the companion object; an unmatched type,
            // such as the placeholder types, goes to the base factory.
            return when (viewType) {
                CURRENT_LAYOUT -> CurrentViewHolder(itemView, support)
                HEAD_LAYOUT -> HeadViewHolder(itemView, support)
                CITY_LAYOUT -> CityViewHolder(itemView, support)
                else -> super.createViewHolder(viewType, itemView, support)
            }
        }
    }

    class CityViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            // The cast throws if a model other than City reaches this holder; a City always has an
            // entity, so the null check only honours the interface contract.
            val city: City = data as City
            if (city.entity() != null) {
                val atv_city =
                    itemView.findViewById<AppCompatTextView>(R.id.atv_city)
                atv_city.showText(city.entity()!!.name)
            }
        }

        init {
            // Registered once per holder; adapterPosition is read at click time, so it reflects
            // the row's current position.
            itemView.setOnClickListener { v ->
                support.callBack.itemClick(itemView, adapterPosition)
            }
        }
    }

    class HeadViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val cityHead: CityHead = data as CityHead
            if (cityHead.entity() != null) {
                val atv_head =
                    itemView.findViewById<AppCompatTextView>(R.id.atv_head)
                // A heading shows the entity's zm value, not its name.
                atv_head.showText(cityHead.entity()!!.zm)
            }
        }


    }

    class CurrentViewHolder(itemView: View, support: Support) :
        BaseViewHolder(itemView, support) {
        override fun bind(data: Visitable) {
            val cityCurrent: CityCurrent = data as CityCurrent
            val atv_location_city =
                itemView.findViewById<AppCompatTextView>(R.id.atv_location_city)
            atv_location_city.showText(cityCurrent.currentCity)
        }

        init {
            val atv_location = itemView.findViewById<AppCompatTextView>(
                R.id.atv_location_city
            )
            // Only the location text is clickable; it reports position 0 and passes the text view,
            // not the whole item.
            atv_location.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    support.callBack.itemClick(v, 0)
                }
            })
        }
    }

    /**
     * Placeholder rows use the shared ViewTypeConstants types, carry no city and give a fixed
     * name; only Error returns a message that may be null.
     */
    open class Empty : CityVisitable {
        override fun getViewType(): Int {
          return  ViewTypeConstants.EMPTY_TYPE
        }

        override fun getName(): String {
            return "Empty"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): CityEntity? {
            return null
        }
    }

    open class Error(private val err: String?) : CityVisitable {
        override fun getMessage(): String? {
            return err
        }

        override fun getViewType(): Int {
            return ViewTypeConstants.ERROR_TYPE
        }

        override fun getName(): String {
            return "Error"
        }

        override fun entity(): CityEntity? {
            return null
        }
    }

    open class Loading : CityVisitable {
        override fun getViewType(): Int {
            return ViewTypeConstants.LOADING_TYPE
        }

        override fun getName(): String {
            return "Loading"
        }

        override fun getMessage(): String {
            return ""
        }

        override fun entity(): CityEntity? {
            return null
        }
    }

    class City(private val cityEntity: CityEntity) : CityVisitable {
        /**
         * The name is the entity id, the same as a CityHead built from the same entity.
         */
        override fun getName(): String {
            return cityEntity.id
        }

        override fun entity(): CityEntity? {
            return cityEntity
        }

        override fun getMessage(): String {
            return ""
        }

        override fun getViewType(): Int {
            return CITY_LAYOUT
        }
    }

    class CityHead(private val cityEntity: CityEntity) : CityVisitable {
        override fun getName(): String {
            return cityEntity.id
        }

        override fun entity(): CityEntity? {
            return cityEntity
        }

        override fun getMessage(): String {
            return ""
        }

        override fun getViewType(): Int {
            return HEAD_LAYOUT
        }
    }

    /**
     * Holds only the mutable current city text; it has no entity, and its name is always "city".
     */
    class CityCurrent(var currentCity: String) : CityVisitable {
        override fun getName(): String {
            return "city"
        }

        override fun entity(): CityEntity? {
            return null
        }

        override fun getMessage(): String {
            return ""
        }

        override fun getViewType(): Int {
            return CURRENT_LAYOUT
        }
    }

    /**
     * Layout ids double as view types, so they must differ from the ViewTypeConstants values for
     * the Factory to route each row correctly.
     */
    companion object {
        const val CURRENT_LAYOUT = R.layout.item_city_current
        const val HEAD_LAYOUT = R.layout.item_city_head
        const val CITY_LAYOUT = R.layout.item_city
    }
}
