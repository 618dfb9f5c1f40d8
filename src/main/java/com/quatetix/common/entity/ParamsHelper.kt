package com.quatetix.common.entity

/**
 * Holds one optional value of any type. resource stays null until it is assigned.
 */
open class ParamsHelper<T>{
    var resource: T?=null

    // The params helpers set it in this form
    @JvmName("setResourceTo")
    fun setResource(value: T?) {
        resource = value
    }
}
