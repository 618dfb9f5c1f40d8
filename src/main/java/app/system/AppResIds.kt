/*
 * Re-exports view ids of com.quatetix.system.R as Kotlin constants in two nested objects, ViewId
 * and id, so code can write AppResIds.ViewId.x or AppResIds.id.x. Because each value is const, it
 * is inlined where it is used and can appear in when branches and annotation arguments.
 */
package app.system

import com.quatetix.system.R

/**
 * View ids of the app screens; each field is the R value of the same name.
 */
object AppResIds {
    /**
     * The names under ViewId run in ASCII order, so a new entry goes in its sorted place.
     */
    object ViewId {
        /**
         * A const val compiles only if R.id.abtn_audit_supply is itself a compile-time constant;
         * if R stops declaring these ids as final constant fields, every line here fails to build.
         */
        const val abtn_audit_supply = R.id.abtn_audit_supply
        const val aet_search = R.id.aet_search
        const val aiv_appraiser_picture = R.id.aiv_appraiser_picture
        const val aiv_goods_picture = R.id.aiv_goods_picture
        const val aiv_picture = R.id.aiv_picture
        const val aiv_search = R.id.aiv_search
        const val aiv_supply_picture = R.id.aiv_supply_picture
        const val arb_supply_score = R.id.arb_supply_score
        /**
         * Callers compiled against these constants hold the number itself, so when R.id values
         * change those callers must be rebuilt as well.
         */
        const val atv_add_cart = R.id.atv_add_cart
        const val atv_add_order = R.id.atv_add_order
        const val atv_all_order = R.id.atv_all_order
        const val atv_apply_time = R.id.atv_apply_time
        const val atv_appraiser_name = R.id.atv_appraiser_name
        const val atv_audit_goods = R.id.atv_audit_goods
        const val atv_audit_supply_name = R.id.atv_audit_supply_name
        const val atv_buy_now = R.id.atv_buy_now
        const val atv_collection = R.id.atv_collection
        const val atv_content = R.id.atv_content
        const val atv_customer_service = R.id.atv_customer_service
        const val atv_end_time = R.id.atv_end_time
        const val atv_evaluation_content = R.id.atv_evaluation_content
        const val atv_evaluation_keyword = R.id.atv_evaluation_keyword
        const val atv_evaluation_time = R.id.atv_evaluation_time
        const val atv_goods_market_price = R.id.atv_goods_market_price
        const val atv_goods_name = R.id.atv_goods_name
        const val atv_goods_sale_price = R.id.atv_goods_sale_price
        const val atv_immediate_buy = R.id.atv_immediate_buy
        const val atv_immediate_payment = R.id.atv_immediate_payment
        const val atv_into_shop = R.id.atv_into_shop
        const val atv_name = R.id.atv_name
        const val atv_pre_add_order = R.id.atv_pre_add_order
        const val atv_pre_immediate_buy = R.id.atv_pre_immediate_buy
        const val atv_pre_sale_money = R.id.atv_pre_sale_money
        const val atv_real_money = R.id.atv_real_money
        const val atv_release_time = R.id.atv_release_time
        const val atv_rights_certificate_integral = R.id.atv_rights_certificate_integral
        const val atv_search_classify = R.id.atv_search_classify
        const val atv_selector = R.id.atv_selector
        const val atv_self_support = R.id.atv_self_support
        const val atv_server_join = R.id.atv_server_join
        const val atv_shop = R.id.atv_shop
        const val atv_supply_industry = R.id.atv_supply_industry
        const val atv_supply_join = R.id.atv_supply_join
        const val atv_supply_name = R.id.atv_supply_name
        const val atv_supply_score = R.id.atv_supply_score
        const val atv_supply_share = R.id.atv_supply_share
        const val atv_type = R.id.atv_type
        const val atv_un_read = R.id.atv_un_read
        const val atv_voucher_score = R.id.atv_voucher_score
        const val cb_title = R.id.cb_title
        const val ic_icon = R.id.ic_icon
        const val iv_classification = R.id.iv_classification
        const val iv_delete = R.id.iv_delete
        const val iv_launch = R.id.iv_launch
        const val iv_product = R.id.iv_product
        const val letter = R.id.letter
        const val ll_audit_root = R.id.ll_audit_root
        const val ll_has_sold_wan = R.id.ll_has_sold_wan
        const val ll_pre_sale = R.id.ll_pre_sale
        const val ll_root = R.id.ll_root
        const val ll_server_join = R.id.ll_server_join
        const val ll_shop_discounts = R.id.ll_shop_discounts
        const val ll_supply_join = R.id.ll_supply_join
        const val ll_take_address = R.id.ll_take_address
        const val recycler_product = R.id.recycler_product
        const val rl_order = R.id.rl_order
        const val rv_product = R.id.rv_product
        /**
         * searchView keeps R's mixed case, because names are copied exactly as R spells them and
         * are not normalised to snake case.
         */
        const val searchView = R.id.searchView
        const val tl_audit = R.id.tl_audit
        const val tv_classification = R.id.tv_classification
        const val tv_shop_discounts = R.id.tv_shop_discounts
        const val tv_take_address = R.id.tv_take_address
        /**
         * type2_recyclerView sorts before type_recyclerView because the digit 2 comes before the
         * underscore in ASCII.
         */
        const val type2_recyclerView = R.id.type2_recyclerView
        const val type_recyclerView = R.id.type_recyclerView
        const val vp_audit = R.id.vp_audit
        const val vv_shadow = R.id.vv_shadow
    }

    /**
     * This second set is named id, so AppResIds.id.tv_name reads like R.id.tv_name; in Kotlin it
     * does not clash with ViewId even where both declare the same name.
     */
    object id {
        const val cb_product = R.id.cb_product
        const val iv_add = R.id.iv_add
        /**
         * iv_classification also appears in ViewId; both fields copy the same R.id field and so
         * hold equal values, and editing only one of them would make them differ.
         */
        const val iv_classification = R.id.iv_classification
        /**
         * iv_product is likewise declared in both objects with the same value.
         */
        const val iv_product = R.id.iv_product
        const val iv_subtract = R.id.iv_subtract
        const val ll_price_num = R.id.ll_price_num
        const val ll_repick = R.id.ll_repick
        const val my_recyclerview = R.id.my_recyclerview
        const val text_number = R.id.text_number
        /**
         * tv_classification is also shared with ViewId, and the two stay equal only while both
         * copy R.id.tv_classification.
         */
        const val tv_classification = R.id.tv_classification
        const val tv_name = R.id.tv_name
        const val tv_price = R.id.tv_price
        const val tv_repick = R.id.tv_repick
        const val tv_sku = R.id.tv_sku
        const val tv_state = R.id.tv_state
        /**
         * The names in id also follow ASCII order, ending here with tv_tag.
         */
        const val tv_tag = R.id.tv_tag
    }
}
