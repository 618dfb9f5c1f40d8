/*
 * Bundles the data a member centre view works from: a login entity and an order-status entity,
 * both unset until assigned, plus two fixed lists of CentreOrderEntity items that pair a drawable
 * with a string resource id. The lists are built once per instance, so each MemberCentreData owns
 * its own mutable copies.
 */
package app.centre2

import app.centre.order2.CentreOrderEntity
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.OrderStatusEntity
import com.quatetix.common.entity.ParamsHelper
import com.quatetix.system.R

class MemberCentreData : ParamsHelper<LoginEntity>() {
    /**
     * Null until assigned, so readers must handle a missing status.
     */
    var orderStatus: OrderStatusEntity? = null
    var loginEntity: LoginEntity? = null
    /**
     * Five order-status entries in this order: awaiting payment, shipment, confirmation,
     * evaluation, then returns.
     */
    val orderItems = arrayListOf(
        CentreOrderEntity(icon = R.drawable.ic_centre_payment, nameId = R.string.wait_pay),
        CentreOrderEntity(icon = R.drawable.ic_center_shipment, nameId = R.string.wait_send),
        CentreOrderEntity(icon = R.drawable.ic_centre_clock, nameId = R.string.wait_sure),
        CentreOrderEntity(icon = R.drawable.ic_centre_evaluation, nameId = R.string.wait_evaluation),
        CentreOrderEntity(icon = R.drawable.ic_centre_refund, nameId = R.string.sales_return)
    )
    /**
     * Ten menu entries; being an ArrayList, it can be altered in place after construction.
     */
    val menuItems = arrayListOf(
        CentreOrderEntity(icon = R.drawable.ic_centre_collect, nameId = R.string.my_collect),
        CentreOrderEntity(icon = R.drawable.ic_centre_doller, nameId = R.string.account_info),
        CentreOrderEntity(icon = R.drawable.ic_treaty, nameId = R.string.treaty),
        CentreOrderEntity(icon = R.drawable.ic_centre_address, nameId = R.string.address_manager),
        CentreOrderEntity(icon = R.drawable.ic_centre_rights_certificate, nameId = R.string.certificate),
        CentreOrderEntity(icon = R.drawable.ic_centre_invoice, nameId = R.string.invoice),
        CentreOrderEntity(icon = R.drawable.ic_centre_audit_shop, nameId = R.string.audit_shop),
        CentreOrderEntity(icon = R.drawable.ic_centre_audit_supply, nameId = R.string.audit_supply),
        CentreOrderEntity(icon = R.drawable.ic_centre_money, nameId = R.string.my_money),
        CentreOrderEntity(icon = R.drawable.ic_centre_bind_wallet, nameId = R.string.bind_wallet),
    )
}
