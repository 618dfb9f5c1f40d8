/*
 * Gives the member-centre code one place to read resource ids from, through nested objects whose
 * fields are const vals. A const val must be a compile-time constant, so each R field read here is
 * one, and its int is inlined at every use site. The lowercase objects id and layout hold ids kept
 * outside ViewIds and LayoutIds, so a view or layout id may sit in either place. mediaConfig,
 * being a function, returns its layout id on each call and cannot stand where a constant is
 * required, such as an annotation argument.
 */
package app.config

import com.quatetix.system.R

/**
 * Resource ids of the member-centre screens, grouped by type; each field is the R value of the same name.
 */
object AppResources {
    /**
     * Animation ids for AnimationUtils.loadAnimation, which builds a new Animation on each call,
     * so one id can drive several views at once.
     */
    object AnimIds {
        /**
         * animal_marquee_in and animal_marquee_out are separate ids, so a caller loads and sets
         * each on its own; nothing here ties the pair together.
         */
        const val animal_marquee_in = R.anim.animal_marquee_in
        const val animal_marquee_out = R.anim.animal_marquee_out
    }

    /**
     * Colour ids are not ARGB values: ContextCompat.getColor(context, ColorIds.color_333333) gives
     * the colour, while passing the id straight to setTextColor, as
     * AbsNavigationBar.applyTextColor does with its argument, would draw the id number itself.
     */
    object ColorIds {
        /**
         * colorAccent and colorPrimary name resources, so a resource qualifier can change the
         * colour behind the same id.
         */
        const val colorAccent = R.color.colorAccent
        const val colorPrimary = R.color.colorPrimary
        const val color_333333 = R.color.color_333333
        const val color_999999 = R.color.color_999999
        const val color_light_grey = R.color.color_light_grey
        /**
         * An id like divider_color works as it is with setBackgroundResource; a Paint or
         * setBackgroundColor needs the resolved int.
         */
        const val divider_color = R.color.divider_color
        /**
         * transparent is still an id; setBackgroundResource(ColorIds.transparent) takes it as it
         * is, while setBackgroundColor needs the resolved colour.
         */
        const val transparent = R.color.transparent
    }

    /**
     * Dimension ids; Resources.getDimensionPixelSize(DimenIds.spacing_8) gives whole pixels for
     * the device density, so the same id yields more pixels on a denser screen.
     */
    object DimenIds {
        /**
         * getDimension keeps the fraction while getDimensionPixelSize rounds to whole pixels, so
         * the two calls can differ for the same id.
         */
        const val spacing_4 = R.dimen.spacing_4
        const val spacing_8 = R.dimen.spacing_8
    }

    /**
     * Drawable ids for ContextCompat.getDrawable or setImageResource; drawables loaded from one id
     * can share state, so mutate() comes before changing one of them.
     */
    object DrawableIds {
        const val ic_chevron_left_white = R.drawable.ic_chevron_left_white
        /**
         * An id passed to setImageResource is resolved by the ImageView itself, so the caller
         * needs no Context for it.
         */
        const val ic_default_aurora = R.drawable.ic_default_aurora
        const val ic_default_placeholder = R.drawable.ic_default_placeholder
    }

    /**
     * Layout ids for setContentView or LayoutInflater.inflate; AbsNavigationBar.bindLayoutId
     * returns the same kind of int, which its init inflates with attachToRoot false before adding
     * the view at index 0 itself.
     */
    object LayoutIds {
        /**
         * Ids starting activity_, dialog_ and item_ sit together in one object; nothing here ties
         * an id to the screen or adapter that inflates it.
         */
        const val activity_apply_refund_product = R.layout.activity_apply_refund_product
        const val activity_aurora_subsidy_detail = R.layout.activity_aurora_subsidy_detail
        const val activity_consume_list = R.layout.activity_consume_list
        const val activity_credit_aurora_subsidy = R.layout.activity_credit_aurora_subsidy
        const val activity_financial_account = R.layout.activity_financial_account
        const val activity_register = R.layout.activity_register
        const val activity_register_new_account = R.layout.activity_register_new_account
        /**
         * dialog_sure here and R2.layout.dialog_list are different fields of the same R class, so
         * their ints differ and both can be used in one screen.
         */
        const val dialog_sure = R.layout.dialog_sure
        const val evaluation_list_activity = R.layout.evaluation_list_activity
        /**
         * Inflated with a parent and attachToRoot false, a layout's root keeps the layout params
         * written for it, which a row needs inside a RecyclerView.
         */
        const val item_address = R.layout.item_address
        const val item_apply_subsidy_record = R.layout.item_apply_subsidy_record
        const val item_award_invalid_shop = R.layout.item_award_invalid_shop
        const val item_award_shop = R.layout.item_award_shop
        const val item_balance_head = R.layout.item_balance_head
        const val item_bank_info = R.layout.item_bank_info
        const val item_certificate_log_in = R.layout.item_certificate_log_in
        const val item_certificate_log_out = R.layout.item_certificate_log_out
        const val item_commit = R.layout.item_commit
        const val item_credit_order_shop = R.layout.item_credit_order_shop
        const val item_document = R.layout.item_document
        const val item_evaluate_info = R.layout.item_evaluate_info
        const val item_growth_group_member = R.layout.item_growth_group_member
        const val item_identity_pass = R.layout.item_identity_pass
        const val item_new_category = R.layout.item_new_category
        const val item_oneself_info = R.layout.item_oneself_info
        const val item_order_customer = R.layout.item_order_customer
        /**
         * item_order_customer and item_order_customer2 are separate layouts with separate ids; the
         * suffix is part of the R field name.
         */
        const val item_order_customer2 = R.layout.item_order_customer2
        const val item_order_customer_info = R.layout.item_order_customer_info
        const val item_other_account = R.layout.item_other_account
        const val item_pay_info = R.layout.item_pay_info
        const val item_pay_order_info = R.layout.item_pay_order_info
        const val item_pay_order_info_basic = R.layout.item_pay_order_info_basic
        const val item_pay_shop = R.layout.item_pay_shop
        const val item_recharge_record = R.layout.item_recharge_record
        const val item_recharge_title = R.layout.item_recharge_title
        const val item_refund_shop_info = R.layout.item_refund_shop_info
        const val item_send_info = R.layout.item_send_info
        const val item_send_shop = R.layout.item_send_shop
        const val item_shop_evaluation = R.layout.item_shop_evaluation
        const val item_store_evaluation = R.layout.item_store_evaluation
        const val item_store_info = R.layout.item_store_info
        const val item_store_shop = R.layout.item_store_shop
        const val item_sure_info = R.layout.item_sure_info
        const val item_sure_shop = R.layout.item_sure_shop
        const val item_verify_phone = R.layout.item_verify_phone
    }

    /**
     * String ids, resolved with context.getString; ToastUtils.showToast takes a String, so
     * StringRes.send_code_success goes through getString before it can be shown.
     */
    object StringRes {
        /**
         * getString resolves an id in the locale current when it runs, so text read once and kept
         * stays in that locale after a change.
         */
        const val action_register = R.string.action_register
        const val apply_refund = R.string.apply_refund
        const val batch_refund = R.string.batch_refund
        const val consume_detail = R.string.consume_detail
        /**
         * The error_ ids are plain string ids like the rest; TextInputLayout.setError takes a
         * CharSequence, so they need getString first.
         */
        const val error_core = R.string.error_core
        const val error_identity_number = R.string.error_identity_number
        const val error_phone_number = R.string.error_phone_number
        const val evaluation_list = R.string.evaluation_list
        const val growth_support_account_balance = R.string.growth_support_account_balance
        const val identity = R.string.identity
        const val receiver_subside = R.string.receiver_subside
        const val refunding = R.string.refunding
        const val register_new_account = R.string.register_new_account
        const val reimburse = R.string.reimburse
        const val reimburse_complete = R.string.reimburse_complete
        const val sale_subsidy = R.string.sale_subsidy
        /**
         * For example ToastUtils.show(context, context.getString(StringRes.send_code_success))
         * shows the resolved text.
         */
        const val send_code_success = R.string.send_code_success
        const val subsidy_detail = R.string.subsidy_detail
        const val sure_refund = R.string.sure_refund
    }

    /**
     * A style id, an int like the rest; the call that receives PictureStyle applies the style, and
     * this object only names it.
     */
    object StyleIds {
        const val PictureStyle = R.style.PictureStyle
    }

    /**
     * View ids for findViewById, which returns null when no view in the searched tree carries the
     * id; ids are shared across layouts, so a hit depends on which layout was inflated, not on
     * this object.
     */
    object ViewIds {
        /**
         * The fields run in name order, with ids from different layouts side by side.
         */
        const val abt_commit = R.id.abt_commit
        const val abt_register = R.id.abt_register
        const val acb_choose = R.id.acb_choose
        const val acb_commit = R.id.acb_commit
        const val aet_bank_account = R.id.aet_bank_account
        const val aet_bank_name = R.id.aet_bank_name
        const val aet_code = R.id.aet_code
        const val aet_evaluation = R.id.aet_evaluation
        const val aet_identity_type = R.id.aet_identity_type
        const val aet_phone = R.id.aet_phone
        const val aet_psw = R.id.aet_psw
        const val aet_real_name = R.id.aet_real_name
        const val aet_reserved_phone = R.id.aet_reserved_phone
        const val aet_sure_psw = R.id.aet_sure_psw
        const val arb_goods_description = R.id.arb_goods_description
        const val arb_logistics_information = R.id.arb_logistics_information
        const val arb_product = R.id.arb_product
        const val arb_seller_service = R.id.arb_seller_service
        /**
         * The field keeps the double underscore of the R field it reads, since each name here
         * matches its R field exactly.
         */
        const val atv__customer_pay_state = R.id.atv__customer_pay_state
        const val atv_address = R.id.atv_address
        const val atv_address_name = R.id.atv_address_name
        const val atv_address_phone = R.id.atv_address_phone
        const val atv_all_type = R.id.atv_all_type
        const val atv_application_drawback = R.id.atv_application_drawback
        const val atv_award_money = R.id.atv_award_money
        const val atv_award_tip = R.id.atv_award_tip
        const val atv_award_title = R.id.atv_award_title
        const val atv_bank_save = R.id.atv_bank_save
        const val atv_company_lab16 = R.id.atv_company_lab16
        const val atv_connect_dot = R.id.atv_connect_dot
        const val atv_consume_detail = R.id.atv_consume_detail
        const val atv_context = R.id.atv_context
        const val atv_credit_all_money = R.id.atv_credit_all_money
        const val atv_credit_all_money_right = R.id.atv_credit_all_money_right
        const val atv_credit_order_state = R.id.atv_credit_order_state
        const val atv_credit_order_title = R.id.atv_credit_order_title
        const val atv_credit_pay_time = R.id.atv_credit_pay_time
        const val atv_customer_name = R.id.atv_customer_name
        const val atv_customer_number = R.id.atv_customer_number
        const val atv_customer_pay_freight_money = R.id.atv_customer_pay_freight_money
        const val atv_customer_pay_order_real_total_price = R.id.atv_customer_pay_order_real_total_price
        const val atv_customer_pay_order_total_price = R.id.atv_customer_pay_order_total_price
        const val atv_customer_pay_shop_price = R.id.atv_customer_pay_shop_price
        const val atv_customer_pay_title = R.id.atv_customer_pay_title
        const val atv_customer_phone = R.id.atv_customer_phone
        const val atv_default = R.id.atv_default
        const val atv_discounts_label = R.id.atv_discounts_label
        const val atv_end_time = R.id.atv_end_time
        const val atv_evaluate_call_phone = R.id.atv_evaluate_call_phone
        const val atv_evaluate_complaint = R.id.atv_evaluate_complaint
        const val atv_evaluate_contact_server = R.id.atv_evaluate_contact_server
        const val atv_evaluate_create_time = R.id.atv_evaluate_create_time
        const val atv_evaluate_evaluate_order_number = R.id.atv_evaluate_evaluate_order_number
        const val atv_evaluate_evaluate_order_number_copy = R.id.atv_evaluate_evaluate_order_number_copy
        const val atv_evaluate_express_company = R.id.atv_evaluate_express_company
        const val atv_evaluate_express_number = R.id.atv_evaluate_express_number
        const val atv_evaluate_express_number_copy = R.id.atv_evaluate_express_number_copy
        const val atv_evaluate_lab16 = R.id.atv_evaluate_lab16
        const val atv_evaluate_make_bargain = R.id.atv_evaluate_make_bargain
        const val atv_evaluate_pay_lab14 = R.id.atv_evaluate_pay_lab14
        const val atv_evaluate_pay_time = R.id.atv_evaluate_pay_time
        const val atv_evaluate_product = R.id.atv_evaluate_product
        const val atv_evaluate_rights_integral = R.id.atv_evaluate_rights_integral
        const val atv_evaluate_shipment_lab15 = R.id.atv_evaluate_shipment_lab15
        const val atv_evaluate_shipment_time = R.id.atv_evaluate_shipment_time
        const val atv_express_company_lab17 = R.id.atv_express_company_lab17
        const val atv_express_number_lab18 = R.id.atv_express_number_lab18
        const val atv_goods_description = R.id.atv_goods_description
        const val atv_lab1_evaluate_integral = R.id.atv_lab1_evaluate_integral
        const val atv_lab1_integral = R.id.atv_lab1_integral
        const val atv_lab1_pay_integral = R.id.atv_lab1_pay_integral
        const val atv_lab1_send_integral = R.id.atv_lab1_send_integral
        const val atv_lab1_store_integral = R.id.atv_lab1_store_integral
        const val atv_left = R.id.atv_left
        const val atv_logistics_information = R.id.atv_logistics_information
        const val atv_look_all = R.id.atv_look_all
        const val atv_money = R.id.atv_money
        const val atv_name = R.id.atv_name
        const val atv_number = R.id.atv_number
        const val atv_number_lab17 = R.id.atv_number_lab17
        const val atv_order_number = R.id.atv_order_number
        const val atv_order_real_total_label = R.id.atv_order_real_total_label
        const val atv_pay_call_phone = R.id.atv_pay_call_phone
        const val atv_pay_contact_server = R.id.atv_pay_contact_server
        const val atv_pay_create_time = R.id.atv_pay_create_time
        const val atv_pay_lab14 = R.id.atv_pay_lab14
        const val atv_pay_order_number = R.id.atv_pay_order_number
        const val atv_pay_order_number_copy = R.id.atv_pay_order_number_copy
        const val atv_pay_rights_integral = R.id.atv_pay_rights_integral
        const val atv_pay_title = R.id.atv_pay_title
        const val atv_phone = R.id.atv_phone
        const val atv_product = R.id.atv_product
        const val atv_receiver_award = R.id.atv_receiver_award
        const val atv_recharge = R.id.atv_recharge
        const val atv_reimburse = R.id.atv_reimburse
        const val atv_remark = R.id.atv_remark
        const val atv_return_progress = R.id.atv_return_progress
        const val atv_right = R.id.atv_right
        const val atv_sale_time = R.id.atv_sale_time
        const val atv_save = R.id.atv_save
        const val atv_seller_service = R.id.atv_seller_service
        const val atv_send_call_phone = R.id.atv_send_call_phone
        const val atv_send_code = R.id.atv_send_code
        const val atv_send_complaint = R.id.atv_send_complaint
        const val atv_send_contact_server = R.id.atv_send_contact_server
        const val atv_send_create_time = R.id.atv_send_create_time
        const val atv_send_lab15 = R.id.atv_send_lab15
        const val atv_send_order_number = R.id.atv_send_order_number
        const val atv_send_order_number_copy = R.id.atv_send_order_number_copy
        const val atv_send_pay_lab14 = R.id.atv_send_pay_lab14
        const val atv_send_pay_time = R.id.atv_send_pay_time
        const val atv_send_rights_integral = R.id.atv_send_rights_integral
        const val atv_send_time_lab15 = R.id.atv_send_time_lab15
        const val atv_send_title = R.id.atv_send_title
        const val atv_share = R.id.atv_share
        const val atv_shop_money = R.id.atv_shop_money
        const val atv_specification = R.id.atv_specification
        const val atv_start_time = R.id.atv_start_time
        const val atv_store_call_phone = R.id.atv_store_call_phone
        const val atv_store_complaint = R.id.atv_store_complaint
        const val atv_store_contact_server = R.id.atv_store_contact_server
        const val atv_store_create_time = R.id.atv_store_create_time
        const val atv_store_discounts_money = R.id.atv_store_discounts_money
        const val atv_store_express_company = R.id.atv_store_express_company
        const val atv_store_express_lab16 = R.id.atv_store_express_lab16
        const val atv_store_name = R.id.atv_store_name
        const val atv_store_number = R.id.atv_store_number
        const val atv_store_order_number = R.id.atv_store_order_number
        const val atv_store_order_number_copy = R.id.atv_store_order_number_copy
        const val atv_store_order_real_total_price = R.id.atv_store_order_real_total_price
        const val atv_store_pay_lab14 = R.id.atv_store_pay_lab14
        const val atv_store_pay_time = R.id.atv_store_pay_time
        const val atv_store_phone = R.id.atv_store_phone
        const val atv_store_pick_up = R.id.atv_store_pick_up
        const val atv_store_rights_integral = R.id.atv_store_rights_integral
        const val atv_store_send_time = R.id.atv_store_send_time
        const val atv_store_title = R.id.atv_store_title
        const val atv_sure_call_phone = R.id.atv_sure_call_phone
        const val atv_sure_commit = R.id.atv_sure_commit
        const val atv_sure_contact_server = R.id.atv_sure_contact_server
        const val atv_sure_create_time = R.id.atv_sure_create_time
        const val atv_sure_express_company = R.id.atv_sure_express_company
        const val atv_sure_express_number = R.id.atv_sure_express_number
        const val atv_sure_express_number_copy = R.id.atv_sure_express_number_copy
        const val atv_sure_order_number = R.id.atv_sure_order_number
        const val atv_sure_order_number_copy = R.id.atv_sure_order_number_copy
        const val atv_sure_pay_time = R.id.atv_sure_pay_time
        const val atv_sure_rights_integral = R.id.atv_sure_rights_integral
        const val atv_sure_send_time = R.id.atv_sure_send_time
        const val atv_sure_title = R.id.atv_sure_title
        const val atv_time = R.id.atv_time
        /**
         * atv_title reads the same R.id field as R2.id.atv_title, so both constants hold one int
         * and find the same view.
         */
        const val atv_title = R.id.atv_title
        const val atv_wait_back_time = R.id.atv_wait_back_time
        const val atv_wait_take_refund_time = R.id.atv_wait_take_refund_time
        const val btn_code = R.id.btn_code
        const val btn_register = R.id.btn_register
        const val cl_add_media = R.id.cl_add_media
        const val cl_chat = R.id.cl_chat
        const val cl_express = R.id.cl_express
        const val cl_logistics = R.id.cl_logistics
        const val cl_root = R.id.cl_root
        const val edt_bank_number = R.id.edt_bank_number
        const val edt_identity_number = R.id.edt_identity_number
        const val et_account_name = R.id.et_account_name
        const val et_account_phone = R.id.et_account_phone
        const val et_confirm_password = R.id.et_confirm_password
        const val et_detail_address = R.id.et_detail_address
        const val et_login_password = R.id.et_login_password
        const val et_phone_code = R.id.et_phone_code
        const val fl_identity_background = R.id.fl_identity_background
        const val fl_identity_front = R.id.fl_identity_front
        const val fragments = R.id.fragments
        /**
         * iv_add_media and iv_add_media_video are two ids, so a listener set on the view found by
         * one does not reach the other.
         */
        const val iv_add_media = R.id.iv_add_media
        const val iv_add_media_video = R.id.iv_add_media_video
        const val iv_balance_logo = R.id.iv_balance_logo
        const val iv_delete_audio = R.id.iv_delete_audio
        const val iv_delete_video = R.id.iv_delete_video
        const val iv_edit = R.id.iv_edit
        const val iv_icon = R.id.iv_icon
        const val iv_identity_background = R.id.iv_identity_background
        const val iv_identity_background_delete = R.id.iv_identity_background_delete
        const val iv_identity_front = R.id.iv_identity_front
        const val iv_identity_front_delete = R.id.iv_identity_front_delete
        const val iv_invalid_award_money = R.id.iv_invalid_award_money
        const val iv_invalid_award_title = R.id.iv_invalid_award_title
        const val iv_invalid_product_award = R.id.iv_invalid_product_award
        /**
         * iv_pic, iv_pic_audio, iv_pic_delete and iv_pic_video are four distinct ids, so one
         * layout can hold all four with no clash.
         */
        const val iv_pic = R.id.iv_pic
        const val iv_pic_audio = R.id.iv_pic_audio
        const val iv_pic_delete = R.id.iv_pic_delete
        const val iv_pic_video = R.id.iv_pic_video
        const val iv_product_award = R.id.iv_product_award
        const val iv_shop = R.id.iv_shop
        const val line_code = R.id.line_code
        const val line_phone = R.id.line_phone
        const val line_psw = R.id.line_psw
        const val line_sure_psw = R.id.line_sure_psw
        const val listFragment = R.id.listFragment
        const val ll_bottom = R.id.ll_bottom
        const val ll_evaluation = R.id.ll_evaluation
        const val ll_left_just = R.id.ll_left_just
        const val ll_right_back = R.id.ll_right_back
        /**
         * ll_root here and R2.id.ll_root are one id; in a tree holding several views with it,
         * findViewById returns the first match it reaches.
         */
        const val ll_root = R.id.ll_root
        /**
         * Each of these ids names its own view, and a LayoutManager can be attached to only one
         * RecyclerView, so each needs its own; a RecyclerView with none lays out no rows.
         */
        const val recyclerView_credit_item = R.id.recyclerView_credit_item
        const val recyclerView_pay_item = R.id.recyclerView_pay_item
        const val recyclerView_send_item = R.id.recyclerView_send_item
        const val recyclerView_store_item = R.id.recyclerView_store_item
        const val recyclerView_sure_item = R.id.recyclerView_sure_item
        const val rv_customer_pay_item = R.id.rv_customer_pay_item
        const val rv_goods_picture = R.id.rv_goods_picture
        const val rv_star_rating = R.id.rv_star_rating
        const val sst_phone_code = R.id.sst_phone_code
        const val til_code = R.id.til_code
        const val til_phone = R.id.til_phone
        const val til_psw = R.id.til_psw
        const val til_sure_psw = R.id.til_sure_psw
        const val tv_amount = R.id.tv_amount
        const val tv_area = R.id.tv_area
        const val tv_money = R.id.tv_money
        const val tv_name = R.id.tv_name
        const val tv_number = R.id.tv_number
        const val tv_order_no = R.id.tv_order_no
        const val tv_order_num = R.id.tv_order_num
        const val tv_phone = R.id.tv_phone
        const val tv_role = R.id.tv_role
        const val tv_source = R.id.tv_source
        const val tv_state = R.id.tv_state
        const val tv_time = R.id.tv_time
        /**
         * If this id is given to a ViewPager fed by a FragmentPagerAdapter such as
         * FragmentTitlePagerAdapter, the adapter tags its fragments with the container's id, so
         * the id must stay the same for those fragments to be found again after the activity is
         * recreated.
         */
        const val vp_audit = R.id.vp_audit
    }

    /**
     * These five R.id fields live outside ViewIds, so code reads them as
     * AppResources.id.tv_account_name, which has the same shape as R.id.tv_account_name.
     */
    object id {
        /**
         * The view type behind an id is set by its layout, so a Kotlin findViewById<T> call must
         * ask for that type or the cast fails.
         */
        const val csiv_head_portrait = R.id.csiv_head_portrait
        const val tv_account_code = R.id.tv_account_code
        const val tv_account_name = R.id.tv_account_name
        const val tv_account_phone = R.id.tv_account_phone
        const val tv_switch_login = R.id.tv_switch_login
    }

    /**
     * Holds item_account_nanny apart from LayoutIds; AppResources.layout.item_account_nanny and
     * R.layout.item_account_nanny name the same int.
     */
    object layout {
        /**
         * This field is a const, while mediaConfig below reads R.layout.item_media_add on each
         * call; both give a plain layout int.
         */
        const val item_account_nanny = R.layout.item_account_nanny
    }

    /** The add-picture cell that media screens show (MediaActivity's defaultAddItemView). */
    fun mediaConfig() = R.layout.item_media_add
}
