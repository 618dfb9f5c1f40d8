package com.quatetix.common.entity

/**
 * Holds one optional value of any type. resource stays null until it is assigned.
 */
open class ParamsHelper<T>{
    var resource: T?=null
}
