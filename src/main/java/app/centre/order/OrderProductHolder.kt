/*
 * Binds one order product into a list row: its texts, a unit price and an image, then the
 * visibility and labels of the reimburse, return-progress and evaluate views. The texts and the
 * image are set the same way for every row. The after-sale part first splits on afterSaleMode.
 * That flag picks between the holder-wide orderStatus given at construction and the product's own
 * orderStatus. It then splits on the product's returnStatus. The constructor fields are vars, so
 * their values at bind time decide the output. Any view a branch leaves alone keeps the visibility
 * it already had on this itemView.
 */
package app.centre.order

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.recycler.ImageViewHolder
import app.base.recycler.Support
import app.config.AppResources.StringRes
import app.config.AppResources.ViewIds
import com.quatetix.common.entity.OrderProduct
import java.text.DecimalFormat

/**
 * The extra constructor values are held per holder rather than per item, so every product bound by
 * one holder sees the same orderStatus, afterSaleMode and hideReimburse unless they are
 * reassigned.
 */
class OrderProductHolder(support: Support,
                                  itemView: View,
                                  var orderStatus: Int,
                                  var zoneCode: String,
                                  var afterSaleMode: Boolean,
                                  var hideReimburse: Boolean
) : ImageViewHolder<OrderProduct>(support, itemView) {
    override fun bind(bean: OrderProduct) {
        setTextOrEmpty(itemView.findViewById(ViewIds.atv_title), bean.productSkuName)
        setTextOrEmpty(itemView.findViewById(ViewIds.atv_remark), "备注：" + bean.remark)
        // The remark label text is set before this check, so a blank or null remark still gets
        // text but its view is hidden.
        if (bean.remark.isNullOrBlank()) {
            itemView.findViewById<View>(ViewIds.atv_remark).visibility = View.GONE
        } else {
            itemView.findViewById<View>(ViewIds.atv_remark).visibility = View.VISIBLE
        }
        setFormattedText(itemView.findViewById(ViewIds.atv_specification), "规格：%s", bean.productSkuValues)
        setFormattedText(itemView.findViewById(ViewIds.atv_number), "x%s", bean.buyNum.toString())
        // Shows the unit price, not the total: productTotalAmount divided by buyNum, with a null
        // total read as 0.0 and a null count as 1, formatted to two decimals; for example 59.8
        // over 2 gives "29.90".
        setFormattedText(itemView.findViewById(ViewIds.atv_shop_money),
                "￥%s",
                DecimalFormat("0.00")
                        .format((bean.productTotalAmount ?: 0.0) / (bean.buyNum ?: 1))
        )
        loadImage(itemView.findViewById<ImageView>(ViewIds.iv_shop), bean.productSkuImg)
        // In this branch the status comes from the holder field; statuses 1, 7, 8 and 9 only hide
        // the reimburse view and leave the other views as they were.
        if (afterSaleMode) {
            when (orderStatus) {
                1, 7, 8, 9 -> {
                    itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.GONE
                }
                else -> {
                    itemView.findViewById<View>(ViewIds.atv_evaluate_product).visibility =
                            View.GONE
                    // hideReimburse takes priority over returnStatus: when set, the reimburse view
                    // is hidden and the return-progress view is not touched.
                    if (hideReimburse) itemView.findViewById<View>(ViewIds.atv_reimburse).visibility =
                            View.GONE
                    else {

                        // Return statuses 0 and 1 render the same way; a returnStatus matching
                        // none of 0 to 5, including null, changes nothing further.
                        when (bean.returnStatus) {
                            0 -> {
                                itemView.findViewById<View>(ViewIds.atv_reimburse).visibility =
                                        View.VISIBLE
                                itemView.findViewById<AppCompatTextView>(ViewIds.atv_reimburse).setTextRes(
                                        StringRes.reimburse
                                )
                            }
                            1 -> {
                                itemView.findViewById<View>(ViewIds.atv_reimburse).visibility =
                                        View.VISIBLE
                                itemView.findViewById<AppCompatTextView>(ViewIds.atv_reimburse).setTextRes(
                                        StringRes.reimburse
                                )
                            }
                            // Return status 2 hides the reimburse view and shows the
                            // return-progress view with the completed text.
                            2 -> {
                                itemView.findViewById<View>(ViewIds.atv_return_progress).visibility =
                                        View.VISIBLE
                                itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.GONE
                                itemView.findViewById<AppCompatTextView>(ViewIds.atv_return_progress)
                                        .setTextRes(StringRes.reimburse_complete)
                            }
                            // Unlike the branch that is not in after-sale mode, status 3 here
                            // reuses the reimburse view with the refunding text instead of the
                            // return-progress view.
                            3 -> {
                                itemView.findViewById<View>(ViewIds.atv_reimburse).visibility =
                                        View.VISIBLE
                                itemView.findViewById<AppCompatTextView>(ViewIds.atv_reimburse).setTextRes(
                                        StringRes.refunding
                                )
                            }
                            4 -> {
                                itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.GONE
                                itemView.findViewById<View>(ViewIds.atv_evaluate_product).visibility =
                                        View.GONE
                            }
                            5 -> {
                                itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.GONE
                            }
                        }
                    }
                }
            }
        } else {
            // Outside after-sale mode the product's own orderStatus is used; statuses 1, 7, 8 and
            // 9 hide both the reimburse and return-progress views.
            when (bean.orderStatus) {
                1, 7, 8, 9 -> {
                    itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.GONE
                    itemView.findViewById<View>(ViewIds.atv_return_progress).visibility = View.GONE
                }
                else -> {
                    // Every other order status hides the evaluate view before returnStatus is
                    // checked.
                    itemView.findViewById<View>(ViewIds.atv_evaluate_product).visibility =
                            View.GONE
                    when (bean.returnStatus) {
                        0 -> {
                            itemView.findViewById<View>(ViewIds.atv_return_progress).visibility =
                                    View.GONE
                            // Order status 4 hides the reimburse view even though its text is
                            // still set just below.
                            if (bean.orderStatus == 4)
                                itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.GONE
                            else itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.VISIBLE

                            itemView.findViewById<AppCompatTextView>(ViewIds.atv_reimburse).setTextRes(
                                StringRes.reimburse
                            )
                        }
                        1 -> {
                            itemView.findViewById<View>(ViewIds.atv_return_progress).visibility =
                                    View.GONE
                            if (bean.orderStatus == 4)
                                itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.GONE
                            else itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.VISIBLE

                            itemView.findViewById<AppCompatTextView>(ViewIds.atv_reimburse).setTextRes(
                                    StringRes.reimburse
                            )
                        }
                        // Return statuses 2 and 3 swap the reimburse view for the return-progress
                        // view and differ only in its text.
                        2 -> {
                            itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.GONE
                            itemView.findViewById<View>(ViewIds.atv_return_progress).visibility =
                                    View.VISIBLE

                            itemView.findViewById<AppCompatTextView>(ViewIds.atv_return_progress)
                                    .setTextRes(StringRes.reimburse_complete)
                        }
                        3 -> {
                            itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.GONE
                            itemView.findViewById<View>(ViewIds.atv_return_progress).visibility =
                                    View.VISIBLE

                            itemView.findViewById<AppCompatTextView>(ViewIds.atv_return_progress).setTextRes(
                                StringRes.refunding
                            )
                        }
                        // Return status 4 hides the reimburse and evaluate views; status 5 hides
                        // only the reimburse view and leaves return progress as it was.
                        4 -> {
                            itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.GONE
                            itemView.findViewById<View>(ViewIds.atv_evaluate_product).visibility =
                                    View.GONE
                        }
                        5 -> {
                            itemView.findViewById<View>(ViewIds.atv_reimburse).visibility = View.GONE
                        }
                    }
                }
            }
        }

    }
}
