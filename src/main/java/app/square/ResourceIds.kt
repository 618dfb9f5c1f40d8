/*
 * Gathers the contract-square screens' resource ids as const vals in nested objects named after
 * resource types, and wraps one private SharedPreferences file for reading and writing strings.
 * Each constant copies the system module's R field of the same name, so ResourceIds.IdRes.tv_name
 * holds the same int as R.id.tv_name. Being const, each value is copied into the code that reads
 * it. Some ids appear in more than one group, and the copies hold the same int. Both preference
 * methods open the file named in PREFS_NAME, so a value written with putString under a key comes
 * back from getString with that key.
 */
package app.square

import android.content.Context
import com.quatetix.system.R

/**
 * Resource ids of the contract-square screens, grouped by type (each field is the R value of the same name),
 * and the square's small preference store.
 */
object ResourceIds {
    /**
     * Colour resource ids. color_333333, color_999999 and light_blue here hold the same ints as
     * the fields of the same names in ColorRes or color, because they copy the same R.color
     * entries.
     */
    object Color2 {
        const val color_333333 = R.color.color_333333
        const val color_666666 = R.color.color_666666
        const val color_999999 = R.color.color_999999
        const val light_blue = R.color.light_blue
        const val light_purple = R.color.light_purple
        const val money_integral = R.color.money_integral
        const val red_end = R.color.red_end
        const val task_done = R.color.task_done
        const val white = R.color.white
    }

    /**
     * A second group of colour ids; of these, only main_bg is missing from Color2.
     */
    object ColorRes {
        const val color_999999 = R.color.color_999999
        const val light_blue = R.color.light_blue
        const val main_bg = R.color.main_bg
    }

    /**
     * Drawable resource ids. Each is an int id, so it goes to calls that take a drawable resource,
     * not to calls that want a Drawable object.
     */
    object DrawableRes {
        const val audit_course_bg = R.drawable.audit_course_bg
        const val audit_failed_bg = R.drawable.audit_failed_bg
        const val ic_auto_label = R.drawable.ic_auto_label
        const val ic_comm_label = R.drawable.ic_comm_label
        const val ic_company_sign = R.drawable.ic_company_sign
        const val ic_left_black = R.drawable.ic_left_black
        const val ic_small_arrow = R.drawable.ic_small_arrow
        const val select_item_bg = R.drawable.select_item_bg
        const val shape_blue_corner_bg = R.drawable.shape_blue_corner_bg
        const val shape_border_red = R.drawable.shape_border_red
        const val shape_gray_corner_bg = R.drawable.shape_gray_corner_bg
        const val shape_light_gray_bg_4 = R.drawable.shape_light_gray_bg_4
        const val shape_red_frame = R.drawable.shape_red_frame
        const val shape_white_top_corner_12 = R.drawable.shape_white_top_corner_12
    }

    /**
     * View ids for lookups such as findViewById. Each one finds a view only in layouts that
     * declare that id.
     */
    object IdRes {
        const val add_address_tpl = R.id.add_address_tpl
        const val affirm_btn = R.id.affirm_btn
        const val all_money = R.id.all_money
        const val all_state = R.id.all_state
        const val atv_account_name = R.id.atv_account_name
        const val atv_account_time = R.id.atv_account_time
        const val atv_address = R.id.atv_address
        const val atv_address_name = R.id.atv_address_name
        const val atv_address_phone = R.id.atv_address_phone
        const val atv_arrive_amount = R.id.atv_arrive_amount
        const val atv_arrive_time_normal = R.id.atv_arrive_time_normal
        const val atv_card_number = R.id.atv_card_number
        const val atv_create_time_normal = R.id.atv_create_time_normal
        const val atv_number = R.id.atv_number
        const val atv_open_bank = R.id.atv_open_bank
        const val atv_order_number_normal = R.id.atv_order_number_normal
        const val atv_pay_account_number = R.id.atv_pay_account_number
        const val atv_pay_style = R.id.atv_pay_style
        const val atv_pay_time_normal = R.id.atv_pay_time_normal
        const val atv_refund_card_number = R.id.atv_refund_card_number
        const val atv_refund_lab = R.id.atv_refund_lab
        const val atv_refund_look_detail = R.id.atv_refund_look_detail
        const val atv_refund_member_no = R.id.atv_refund_member_no
        const val atv_refund_open_bank = R.id.atv_refund_open_bank
        const val atv_refund_order_number = R.id.atv_refund_order_number
        const val atv_refund_person_name = R.id.atv_refund_person_name
        const val atv_refund_server_money = R.id.atv_refund_server_money
        const val atv_refund_style = R.id.atv_refund_style
        const val atv_refund_time_normal = R.id.atv_refund_time_normal
        const val atv_refund_title = R.id.atv_refund_title
        const val atv_sale_title = R.id.atv_sale_title
        const val atv_server_money = R.id.atv_server_money
        const val atv_shop_money = R.id.atv_shop_money
        const val atv_specification = R.id.atv_specification
        const val atv_state = R.id.atv_state
        const val atv_title = R.id.atv_title
        const val atv_vip_number = R.id.atv_vip_number
        const val atv_with_draw_arrive_amount = R.id.atv_with_draw_arrive_amount
        const val atv_withdraw_arrive_time_normal = R.id.atv_withdraw_arrive_time_normal
        const val atv_withdraw_member_no = R.id.atv_withdraw_member_no
        const val atv_withdraw_order_number = R.id.atv_withdraw_order_number
        const val atv_withdraw_person_name = R.id.atv_withdraw_person_name
        const val atv_withdraw_state = R.id.atv_withdraw_state
        const val atv_withdraw_style = R.id.atv_withdraw_style
        const val atv_withdraw_time_normal = R.id.atv_withdraw_time_normal
        const val atv_withdraw_title = R.id.atv_withdraw_title
        const val begin_end_time = R.id.begin_end_time
        const val buyer_head_image = R.id.buyer_head_image
        const val buyer_name = R.id.buyer_name
        const val cancel_image = R.id.cancel_image
        const val cancel_tv = R.id.cancel_tv
        const val check_box = R.id.check_box
        const val company_name = R.id.company_name
        const val complete_number = R.id.complete_number
        const val confirm_btn = R.id.confirm_btn
        const val content_top_layout = R.id.content_top_layout
        const val content_tv = R.id.content_tv
        const val continued_heavy = R.id.continued_heavy
        const val continued_heavy_price = R.id.continued_heavy_price
        const val cost_price = R.id.cost_price
        const val create_time = R.id.create_time
        const val delete_tv = R.id.delete_tv
        const val describ_image = R.id.describ_image
        const val details_state = R.id.details_state
        const val details_state_layout = R.id.details_state_layout
        const val et_voucher = R.id.et_voucher
        const val evaluate_content = R.id.evaluate_content
        const val express_company = R.id.express_company
        const val first_heavy = R.id.first_heavy
        const val first_heavy_price = R.id.first_heavy_price
        const val flow_layout = R.id.flow_layout
        const val frame_layout = R.id.frame_layout
        const val get_number = R.id.get_number
        const val get_time = R.id.get_time
        const val give_reason_layout = R.id.give_reason_layout
        const val give_reason_tv = R.id.give_reason_tv
        const val goods_amount = R.id.goods_amount
        const val goods_image = R.id.goods_image
        const val goods_inventory = R.id.goods_inventory
        const val goods_name = R.id.goods_name
        const val goods_price = R.id.goods_price
        const val goods_remark = R.id.goods_remark
        const val goods_standard = R.id.goods_standard
        const val goods_weight = R.id.goods_weight
        const val group = R.id.group
        const val group_details = R.id.group_details
        const val group_infos = R.id.group_infos
        const val group_name = R.id.group_name
        const val group_postage = R.id.group_postage
        const val info_treaty_image = R.id.info_treaty_image
        const val integral_num = R.id.integral_num
        const val inventory_edit = R.id.inventory_edit
        const val inventory_tv = R.id.inventory_tv
        const val is_setting = R.id.is_setting
        const val iv_edit = R.id.iv_edit
        const val iv_head = R.id.iv_head
        const val iv_shop = R.id.iv_shop
        const val left_text = R.id.left_text
        const val ll_root = R.id.ll_root
        const val market_price = R.id.market_price
        const val order_code = R.id.order_code
        const val order_details_tv = R.id.order_details_tv
        const val order_num = R.id.order_num
        const val order_status = R.id.order_status
        const val ordinary_postage = R.id.ordinary_postage
        const val original_price_tv = R.id.original_price_tv
        const val pay_freight = R.id.pay_freight
        const val pay_time = R.id.pay_time
        const val pay_view = R.id.pay_view
        const val property_name = R.id.property_name
        const val protocol_tv = R.id.protocol_tv
        const val pure_text_layout = R.id.pure_text_layout
        const val pure_text_name = R.id.pure_text_name
        /**
         * Holds the same int as id.recyclerView below.
         */
        const val recyclerView = R.id.recyclerView
        /**
         * A different id from recyclerView just above, so a screen must use the one its layout
         * declares.
         */
        const val recycler_view = R.id.recycler_view
        const val red_dot_view = R.id.red_dot_view
        const val refund_status = R.id.refund_status
        const val release = R.id.release
        const val repl_amount_et = R.id.repl_amount_et
        const val repl_amount_tv = R.id.repl_amount_tv
        const val reply_layout = R.id.reply_layout
        const val reply_tv = R.id.reply_tv
        const val right_text = R.id.right_text
        const val rounded_image_view = R.id.rounded_image_view
        const val search_btn = R.id.search_btn
        const val search_content_et = R.id.search_content_et
        const val select_electronic = R.id.select_electronic
        const val select_paper = R.id.select_paper
        const val sell_price = R.id.sell_price
        const val slide_delete = R.id.slide_delete
        const val slide_image = R.id.slide_image
        const val slide_modify = R.id.slide_modify
        const val source_desc = R.id.source_desc
        const val succeed_tv = R.id.succeed_tv
        const val swipe_view_layout = R.id.swipe_view_layout
        const val tag_first = R.id.tag_first
        const val tag_second = R.id.tag_second
        const val task_code = R.id.task_code
        const val tpl_name = R.id.tpl_name
        const val treaty_btn = R.id.treaty_btn
        const val treaty_cb = R.id.treaty_cb
        const val treaty_image = R.id.treaty_image
        const val treaty_integral = R.id.treaty_integral
        const val treaty_title = R.id.treaty_title
        const val treaty_type = R.id.treaty_type
        const val tv_allocation_total = R.id.tv_allocation_total
        const val tv_already_give = R.id.tv_already_give
        const val tv_already_set = R.id.tv_already_set
        const val tv_date = R.id.tv_date
        const val tv_download = R.id.tv_download
        const val tv_give_voucher = R.id.tv_give_voucher
        const val tv_join_time = R.id.tv_join_time
        const val tv_name = R.id.tv_name
        const val tv_no_product = R.id.tv_no_product
        const val tv_num = R.id.tv_num
        const val tv_num_title = R.id.tv_num_title
        const val tv_number = R.id.tv_number
        const val tv_port_id = R.id.tv_port_id
        const val tv_release_money = R.id.tv_release_money
        const val tv_remain_total = R.id.tv_remain_total
        const val tv_sell_price = R.id.tv_sell_price
        const val tv_status = R.id.tv_status
        const val tv_time = R.id.tv_time
        const val tv_today_money = R.id.tv_today_money
        const val unit_tv = R.id.unit_tv
    }

    /**
     * Layout ids to inflate or to set as a screen's content.
     */
    object LayoutRes {
        const val account_log_item = R.layout.account_log_item
        const val activity_apply_invoice = R.layout.activity_apply_invoice
        const val activity_freight = R.layout.activity_freight
        const val activity_main = R.layout.activity_main
        const val activity_square_list = R.layout.activity_square_list
        const val activity_square_search = R.layout.activity_square_search
        const val activity_supply_audit = R.layout.activity_supply_audit
        const val activity_supply_withdraw_deposit = R.layout.activity_supply_withdraw_deposit
        const val activity_treaty_manage = R.layout.activity_treaty_manage
        const val activity_treaty_service = R.layout.activity_treaty_service
        const val activity_withdraw_recharge_refund = R.layout.activity_withdraw_recharge_refund
        const val add_freight_tpl_item = R.layout.add_freight_tpl_item
        const val add_inventory_item = R.layout.add_inventory_item
        const val agent_subsidy_item = R.layout.agent_subsidy_item
        const val alert_dialog_layout = R.layout.alert_dialog_layout
        const val alert_dialog_red_layout = R.layout.alert_dialog_red_layout
        const val bus_return_item = R.layout.bus_return_item
        const val check_box_layout = R.layout.check_box_layout
        const val evaluate_manage_item = R.layout.evaluate_manage_item
        const val freight_tpl_head_layout = R.layout.freight_tpl_head_layout
        const val general_freight_layout = R.layout.general_freight_layout
        const val general_freight_list_layout = R.layout.general_freight_list_layout
        const val give_amount_item = R.layout.give_amount_item
        const val give_info_item = R.layout.give_info_item
        const val give_person_info_item = R.layout.give_person_info_item
        const val give_reason_item = R.layout.give_reason_item
        const val info_treaty_manage_item = R.layout.info_treaty_manage_item
        const val input_dialog_layout = R.layout.input_dialog_layout
        const val item_distribution_scheme = R.layout.item_distribution_scheme
        const val item_operation_group_release = R.layout.item_operation_group_release
        const val item_recharge_detail = R.layout.item_recharge_detail
        const val item_refund_detail = R.layout.item_refund_detail
        const val item_return_address = R.layout.item_return_address
        const val item_withdraw_detail = R.layout.item_withdraw_detail
        const val order_detail_item = R.layout.order_detail_item
        const val order_manage_item = R.layout.order_manage_item
        const val pay_view_dialog = R.layout.pay_view_dialog
        const val port_vip_item = R.layout.port_vip_item
        const val price_setting_item = R.layout.price_setting_item
        /**
         * Keeps the spelling of its R.layout field, since a const val must name an existing R
         * field exactly.
         */
        const val proceed_end_itme = R.layout.proceed_end_itme
        const val pure_rounded_image_layout = R.layout.pure_rounded_image_layout
        const val pure_rounded_video_layout = R.layout.pure_rounded_video_layout
        const val pure_text_view_layout = R.layout.pure_text_view_layout
        const val search_layout = R.layout.search_layout
        const val select_auto_list_item = R.layout.select_auto_list_item
        const val server_supply_item = R.layout.server_supply_item
        const val special_freight_list_layout = R.layout.special_freight_list_layout
        const val treaty_dialog_layout = R.layout.treaty_dialog_layout
        const val type_setting_item = R.layout.type_setting_item
        const val voucher_vip_item = R.layout.voucher_vip_item
        const val voucher_vip_list = R.layout.voucher_vip_list
    }

    /**
     * The only menu id here, an R.menu value for inflating a menu.
     */
    object MenuRes {
        const val menu_release = R.menu.menu_release
    }

    /**
     * String resource ids. Because this object is named String, the bare word String inside
     * ResourceIds means this object. That is why getString and putString write kotlin.String for
     * their parameters and return type; left unqualified, those types would name this object and
     * callers could not pass text.
     */
    object String {
        const val amount = R.string.amount
        const val cancel_release = R.string.cancel_release
        const val delete = R.string.delete
        const val get_time = R.string.get_time
        const val infos_contract_square = R.string.infos_contract_square
        const val integral_unit = R.string.integral_unit
        const val money = R.string.money
        const val order_code = R.string.order_code
        const val order_time = R.string.order_time
        const val pay_time = R.string.pay_time
        const val remark = R.string.remark
        const val specification = R.string.specification
        /**
         * The name to is a plain identifier here and does not replace Kotlin's infix to for pairs.
         */
        const val to = R.string.to
    }

    /**
     * Style ids copied from R.style.
     */
    object StyleRes {
        const val DialogWindowStyle_Animation = R.style.DialogWindowStyle_Animation
        const val dialog_pay_theme = R.style.dialog_pay_theme
    }

    /**
     * These lower-case groups follow R's own nested names, so ResourceIds.color.color_333333 reads
     * like R.color.color_333333. Both of its colours also appear in Color2.
     */
    object color {
        const val color_333333 = R.color.color_333333
        const val color_999999 = R.color.color_999999
    }

    /**
     * smartRefreshLayout appears only here; recyclerView holds the same int as IdRes.recyclerView.
     */
    object id {
        const val recyclerView = R.id.recyclerView
        const val smartRefreshLayout = R.id.smartRefreshLayout
    }

    /**
     * Layouts kept apart from LayoutRes; none of these three appears there.
     */
    object layout {
        const val layout_smart_refresh = R.layout.layout_smart_refresh
        const val subsidy_balance_item = R.layout.subsidy_balance_item
        const val voucher_expend_item = R.layout.voucher_expend_item
    }

    /**
     * Name of the preference file that both methods open in private mode; any code in the app that
     * opens this name uses the same store.
     */
    private const val PREFS_NAME = "SP_NAME"

    /**
     * Returns the saved string for the key, or an empty string when the key was never written. For
     * example, getString(context, k) before any putString with k gives back the default. The
     * return type is nullable because the platform method is.
     */
    fun getString(context: Context, key: kotlin.String): kotlin.String? =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "")

    /**
     * Writes with apply(), which updates the in-memory store at once and saves to disk in the
     * background. A getString right afterwards therefore sees the new value, but the write can be
     * lost if the process dies before the disk save.
     */
    fun putString(context: Context, key: kotlin.String, value: kotlin.String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
