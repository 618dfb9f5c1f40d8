/*
 * Groups resource ids of the wallet screens by resource type, mirroring the nested classes of R
 * from the com.quatetix.system package. Every field is a const val, so callers compile the integer
 * directly into their own code rather than reading it at run time. This works only while those R
 * fields are compile-time constants, as R generates them for an application module. A resource
 * that is renamed or removed breaks compilation at its field here, before any screen can use a
 * stale id.
 */
package app.wallet

import com.quatetix.system.R

/**
 * Resource ids of the wallet screens, grouped by type; each field is the R value of the same name.
 */
object WalletResources {
    /**
     * These are resource ids, not colour values: turn one into a colour with
     * ContextCompat.getColor before passing it to setTextColor or setBackgroundColor, because
     * those methods read any int as a packed colour.
     */
    object ColorRes {
        const val dark_blue = R.color.dark_blue
        const val divider_color = R.color.divider_color
    }

    /**
     * Drawable resource ids for setImageResource, setBackgroundResource or
     * ContextCompat.getDrawable; an id of another resource type passed there fails when the
     * resource is loaded.
     */
    object DrawableRes {
        const val bg_white_radius_six = R.drawable.bg_white_radius_six
        const val ic_chevron_left_white = R.drawable.ic_chevron_left_white
        const val icon_head_ka = R.drawable.icon_head_ka
        const val icon_zc_gxz = R.drawable.icon_zc_gxz
        const val icon_zc_no = R.drawable.icon_zc_no
        const val icon_zc_yes = R.drawable.icon_zc_yes
        const val popup_background = R.drawable.popup_background
        const val shape_wallet_brown_bt = R.drawable.shape_wallet_brown_bt
        const val shape_wallet_brown_gray = R.drawable.shape_wallet_brown_gray
    }

    /**
     * View ids for findViewById. An id finds a view only inside a layout that declares it, and
     * findViewById returns null otherwise, so each id here is only usable with the layout of the
     * screen, item or popup that holds it. The same name may be declared in several layouts, and
     * each lookup finds the view in whichever layout is inflated.
     */
    object IdRes {
        const val bt_copy = R.id.bt_copy
        const val bt_inport = R.id.bt_inport
        const val bt_next = R.id.bt_next
        const val btn_sure = R.id.btn_sure
        const val cb_confirm_password = R.id.cb_confirm_password
        const val cb_new_password = R.id.cb_new_password
        const val cb_original_password = R.id.cb_original_password
        const val cb_password = R.id.cb_password
        const val cb_repass = R.id.cb_repass
        const val cb_wallet_password = R.id.cb_wallet_password
        const val et_address = R.id.et_address
        const val et_confirm_password = R.id.et_confirm_password
        const val et_key_word = R.id.et_key_word
        const val et_money = R.id.et_money
        const val et_new_password = R.id.et_new_password
        const val et_original_password = R.id.et_original_password
        const val et_password = R.id.et_password
        const val et_phone = R.id.et_phone
        const val et_pp_input = R.id.et_pp_input
        const val et_remark = R.id.et_remark
        const val et_repass = R.id.et_repass
        const val et_tip = R.id.et_tip
        const val et_verification = R.id.et_verification
        const val et_wallet_password = R.id.et_wallet_password
        const val fragment = R.id.fragment
        const val ic_scan = R.id.ic_scan
        const val iv_back = R.id.iv_back
        const val iv_close = R.id.iv_close
        const val iv_icon = R.id.iv_icon
        const val iv_image = R.id.iv_image
        const val ll_contact = R.id.ll_contact
        const val ll_root = R.id.ll_root
        const val ll_select_person = R.id.ll_select_person
        const val ll_synchronize_layout = R.id.ll_synchronize_layout
        const val rl_backups_pp = R.id.rl_backups_pp
        const val rv_account = R.id.rv_account
        const val sst_verification_code = R.id.sst_verification_code
        const val tabs = R.id.tabs
        const val tv_address = R.id.tv_address
        const val tv_bbb = R.id.tv_bbb
        const val tv_code = R.id.tv_code
        const val tv_code_address = R.id.tv_code_address
        const val tv_content = R.id.tv_content
        const val tv_count = R.id.tv_count
        const val tv_current_money = R.id.tv_current_money
        const val tv_delete = R.id.tv_delete
        const val tv_derive = R.id.tv_derive
        const val tv_forget_password = R.id.tv_forget_password
        const val tv_key_word = R.id.tv_key_word
        const val tv_name = R.id.tv_name
        const val tv_operator_des = R.id.tv_operator_des
        const val tv_operator_money = R.id.tv_operator_money
        const val tv_operator_time = R.id.tv_operator_time
        const val tv_password_back = R.id.tv_password_back
        const val tv_pp_cancel = R.id.tv_pp_cancel
        const val tv_pp_confirm = R.id.tv_pp_confirm
        const val tv_pp_title = R.id.tv_pp_title
        const val tv_private_key = R.id.tv_private_key
        const val tv_property_count = R.id.tv_property_count
        const val tv_property_currencyName = R.id.tv_property_currencyName
        const val tv_property_name = R.id.tv_property_name
        const val tv_property_scan = R.id.tv_property_scan
        const val tv_protocol = R.id.tv_protocol
        const val tv_relative_address = R.id.tv_relative_address
        const val tv_remain = R.id.tv_remain
        const val tv_remark = R.id.tv_remark
        const val tv_see_more = R.id.tv_see_more
        const val tv_state = R.id.tv_state
        const val tv_submit = R.id.tv_submit
        const val tv_time = R.id.tv_time
        const val tv_transfer = R.id.tv_transfer
        const val tv_uab_money = R.id.tv_uab_money
        const val tv_upper = R.id.tv_upper
        const val tv_wallet_name = R.id.tv_wallet_name
        const val tv_what = R.id.tv_what
        const val viewPager = R.id.viewPager
        const val vw_pp_line = R.id.vw_pp_line
    }

    /**
     * Layout ids to inflate or set as content. The activity_, fragment_, item_ and pop_ or pp_
     * prefixes follow the kind of owner each layout is used for, and the view ids above must be
     * looked up in the view inflated from these.
     */
    object LayoutRes {
        const val activity_equity_units_transfer = R.layout.activity_equity_units_transfer
        const val activity_retrieve_password = R.layout.activity_retrieve_password
        const val activity_show_key_store = R.layout.activity_show_key_store
        const val activity_wallet_change_password = R.layout.activity_wallet_change_password
        const val activity_wallet_main = R.layout.activity_wallet_main
        const val activity_wallet_manage = R.layout.activity_wallet_manage
        const val activity_wallet_more = R.layout.activity_wallet_more
        const val activity_wallet_option = R.layout.activity_wallet_option
        const val fragment_ballon_layout = R.layout.fragment_ballon_layout
        const val fragment_help_word_import = R.layout.fragment_help_word_import
        const val fragment_private_key_import = R.layout.fragment_private_key_import
        const val fragment_property = R.layout.fragment_property
        const val item_confim_wallet_key_word = R.layout.item_confim_wallet_key_word
        const val item_contract_recored = R.layout.item_contract_recored
        const val item_linkman = R.layout.item_linkman
        const val item_trading_record = R.layout.item_trading_record
        const val item_wallet = R.layout.item_wallet
        const val item_wallet_account = R.layout.item_wallet_account
        const val pop_delete_wallet_enterpassword = R.layout.pop_delete_wallet_enterpassword
        const val pop_show_help_words = R.layout.pop_show_help_words
        const val pop_show_private_key = R.layout.pop_show_private_key
        const val pp_enterpassword = R.layout.pp_enterpassword
    }

    /**
     * Menu resource id for a MenuInflater, for example inside onCreateOptionsMenu.
     */
    object MenuRes {
        const val menu_ic_scan = R.menu.menu_ic_scan
    }

    /**
     * String resource ids; resolve them with getString, or pass them to the setText overload that
     * takes a resource id, since a plain int shown as text would display the number.
     */
    object StringRes {
        const val change_password = R.string.change_password
        const val export_keystore = R.string.export_keystore
        const val find_password = R.string.find_password
        const val wallet_manage = R.string.wallet_manage
    }
}
