package com.quatetix.shopcart

import com.quatetix.system.R

/**
 * Resource ids of the shop-cart health screens; each field is the R value of the same name.
 */
object ShopcartR {
    object ColorRes {
        const val colorPrimaryDark = R.color.colorPrimaryDark
    }

    object IdRes {
        const val cb_service = R.id.cb_service
        const val cl_root = R.id.cl_root
        const val tv_edit = R.id.tv_edit
        const val tv_entry_order = R.id.tv_entry_order
        const val tv_look_record = R.id.tv_look_record
        const val tv_operation = R.id.tv_operation
        const val tv_service_name = R.id.tv_service_name
        const val tv_top_up = R.id.tv_top_up
    }

    object StringRes {
        const val know = R.string.know
        const val sure = R.string.sure
        const val system_tips = R.string.system_tips
    }
}
