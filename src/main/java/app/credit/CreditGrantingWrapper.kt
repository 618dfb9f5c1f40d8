/*
 * Builds the rows of a credit screen list. Each visitable reports a view type, either one of the
 * companion's layout ids or a shared ViewType value, and CreditGrantingFactory maps that type to a
 * matching view holder. Content holders attach click listeners once, at construction, and those
 * listeners forward the clicked view to the Support callback. Only the store-info holder fills
 * views from data in bind. Loading, error and empty items have no holder here and fall through to
 * the base factory.
 */
package app.credit

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.AbsWrapper
import app.base.recycler.Support
import app.base.recycler.ViewType
import app.base.recycler.Visitable
import com.quatetix.common.entity.CreditEntity

class CreditGrantingWrapper : AbsWrapper<CreditGrantingWrapper.CreditGrantingVisitable>() {

    /**
     * The aurora and sky items both return 2, the optimization item returns 3 and every other item
     * returns 0.
     */
    interface CreditGrantingVisitable : Visitable {
        fun position(): Int
    }

    /**
     * CreditStoreInfoViewHolder reads this entity, and a null entity leaves the row's views
     * unbound.
     */
    class CreditStoreInfoVisitable(var entity: CreditEntity?) : CreditGrantingVisitable {
        override fun position(): Int = 0
        override fun viewType(): Int = CreditGrantingWrapper.productInfoLayout
        override fun name(): String = "CreditStoreInfoVisitable"
        /**
         * Content items carry no message, so the return type is Nothing? and the value is always
         * null.
         */
        override fun message(): Nothing? = null
    }

    class CreditAuroraVisitable : CreditGrantingVisitable {
        override fun position(): Int = 2
        override fun viewType(): Int = CreditGrantingWrapper.extensionPrefectureLayout
        override fun name(): String = "CreditAuroraVisitable"
        override fun message(): Nothing? = null
    }

    class CreditSkyVisitable : CreditGrantingVisitable {
        override fun position(): Int = 2
        override fun viewType(): Int = CreditGrantingWrapper.skyPrefectureLayout
        override fun name(): String = "CreditSkyVisitable"
        override fun message(): Nothing? = null
    }

    class CreditOptimizationVisitable : CreditGrantingVisitable {
        override fun position(): Int = 3
        override fun viewType(): Int = CreditGrantingWrapper.optimizationPrefectureLayout
        override fun name(): String = "CreditOptimizationVisitable"
        override fun message(): Nothing? = null
    }

    open class LoadingVisitable : CreditGrantingVisitable {
        override fun position(): Int = 0
        override fun viewType(): Int = ViewType.loadingType
        override fun name(): String = "Loading"
        override fun message(): String = ""
    }

    /**
     * This is the only item whose message can vary: message() returns errorMessage as set,
     * including null.
     */
    open class ErrorVisitable(@JvmField var errorMessage: String?) : CreditGrantingVisitable {
        override fun position(): Int = 0
        override fun viewType(): Int = ViewType.errorType
        override fun name(): String = "Error"
        override fun message(): String? = errorMessage
    }

    open class EmptyVisitable : CreditGrantingVisitable {
        override fun position(): Int = 0
        override fun viewType(): Int = ViewType.emptyType
        override fun name(): String = "Empty"
        override fun message(): String = ""
    }

    class CreditGrantingFactory : AbsWrapper.AbsFactory() {

        /**
         * Each content visitable returns a distinct companion layout id, so each reaches its own
         * holder here. Any other type, including the ViewType values of loading, error and empty
         * items, goes to the base factory.
         */
        override fun createViewHolder(viewType: Int, view: View, support: Support): AbsWrapper.BaseViewHolder =
            when (viewType) {
                productInfoLayout -> CreditStoreInfoViewHolder(view, support)
                extensionPrefectureLayout -> CreditAuroraViewHolder(view, support)
                skyPrefectureLayout -> CreditSkyViewHolder(view, support)
                optimizationPrefectureLayout -> CreditOptimizationViewHolder(view, support)
                else -> super.createViewHolder(viewType, view, support)
            }
    }

    class CreditStoreInfoViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        /**
         * The listener is attached once per holder rather than per bind, and it reports position 0
         * with the clicked view, so the callback has to tell clicks apart by the view, not the
         * index.
         */
        init {
            (itemView.findViewById(R.id.acb_address) as AppCompatTextView).setOnClickListener { v -> support.getCallBack().itemClick(v, 0) }
        }

        /**
         * The cast is unchecked, so any other item type here throws ClassCastException. The
         * factory builds this holder only for productInfoLayout, which only
         * CreditStoreInfoVisitable returns.
         */
        override fun bind(data: Visitable) {
            val creditStoreInfoVisitable = data as CreditStoreInfoVisitable
            val creditInfo = creditStoreInfoVisitable.entity
            // When entity or creditUserApiDTO is null, the matching setText calls are skipped and
            // those views keep whatever they showed before.
            creditInfo?.let {
                val creditAccount = it.creditUserApiDTO
                creditAccount?.let {
                    loadImage(itemView.findViewById(R.id.iv_credit_head) as ImageView, it.headImage)
                    setText(itemView.findViewById(R.id.atc_credit_name) as AppCompatTextView, it.realName)
                    setText(itemView.findViewById(R.id.atc_credit_member) as AppCompatTextView, it.memberNo)
                    setText(itemView.findViewById(R.id.atc_credit_balance) as AppCompatTextView,formatPrice(it.creditAccountAmount))
                }
                // Only a status of exactly 0 enables the address button. Null or any other value,
                // for example 1, takes the else branch, which disables the button and swaps in the
                // already-set text and background.
                val isAddress = creditInfo.addressStatus
                if (isAddress != null && isAddress == 0) { //未绑定

                    (itemView.findViewById(R.id.acb_address) as AppCompatTextView).isEnabled = true
                    setTextRes(itemView.findViewById(R.id.acb_address) as AppCompatTextView, R.string.setting_address)
                    (itemView.findViewById(R.id.acb_address) as AppCompatTextView).setBackgroundResource(R.drawable.bg_nable_circle)
                }
                else {
                    (itemView.findViewById(R.id.acb_address) as AppCompatTextView).isEnabled = false
                    setTextRes(itemView.findViewById(R.id.acb_address) as AppCompatTextView, R.string.has_setting_address)
                    (itemView.findViewById(R.id.acb_address) as AppCompatTextView).setBackgroundResource(R.drawable.bg_unable_circle)
                    // Phone and address are filled only in the disabled branch and only when
                    // creditAddressApiDTO is present, so with status 0 they keep their previous
                    // contents.
                    creditInfo.creditAddressApiDTO?.let {
                        setText(itemView.findViewById(R.id.atc_credit_tel) as AppCompatTextView,it.mobile)
                        setText(itemView.findViewById(R.id.atc_credit_address) as AppCompatTextView,it.address.toString())
                    }
                }


            }
        }
    }

    /**
     * Each of the three clickable views reports through the same callback with position 0. Bind
     * changes nothing, so the row shows only what its layout provides.
     */
    class CreditAuroraViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            (itemView.findViewById(R.id.atv_store_order) as AppCompatTextView).setOnClickListener { v -> support.getCallBack().itemClick(v, 0) }
            (itemView.findViewById(R.id.atv_receiver_subside) as AppCompatTextView).setOnClickListener { v -> support.getCallBack().itemClick(v, 0) }
            (itemView.findViewById(R.id.atv_need_order) as AppCompatTextView).setOnClickListener { v -> support.getCallBack().itemClick(v, 0) }
        }

        override fun bind(data: Visitable) {

        }
    }

    /**
     * This holder follows the CreditAuroraViewHolder pattern, using the sky layout's three view
     * ids.
     */
    class CreditSkyViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            (itemView.findViewById(R.id.atv_sky_store_order) as AppCompatTextView).setOnClickListener { v -> support.getCallBack().itemClick(v, 0) }
            (itemView.findViewById(R.id.atv_sky_receiver_subside) as AppCompatTextView).setOnClickListener { v -> support.getCallBack().itemClick(v, 0) }
            (itemView.findViewById(R.id.atv_sky_need_order) as AppCompatTextView).setOnClickListener { v -> support.getCallBack().itemClick(v, 0) }
        }

        override fun bind(data: Visitable) {

        }
    }

    /**
     * This holder follows the same pattern with two clickable views, the order entry and the
     * record entry.
     */
    class CreditOptimizationViewHolder(itemView: View, support: Support) : AbsWrapper.BaseViewHolder(itemView, support) {
        init {
            (itemView.findViewById(R.id.atv_optimization_order) as AppCompatTextView).setOnClickListener { v -> support.getCallBack().itemClick(v, 0) }
            (itemView.findViewById(R.id.atv_optimization_record) as AppCompatTextView).setOnClickListener { v -> support.getCallBack().itemClick(v, 0) }
        }

        override fun bind(data: Visitable) {

        }
    }

    companion object {

        /**
         * Each layout id also serves as the view type that visitables return and the factory
         * matches, so if two entries held the same id, only the first matching factory branch
         * would ever be used.
         */
        val productInfoLayout = R.layout.item_credit_product_info //个人信息、收货地址
        val extensionPrefectureLayout = R.layout.item_credit_extension_prefecture //极光
        val skyPrefectureLayout = R.layout.item_credit_sky_prefecture //空线
        val optimizationPrefectureLayout = R.layout.item_credit_optimization_prefecture
    }
}
