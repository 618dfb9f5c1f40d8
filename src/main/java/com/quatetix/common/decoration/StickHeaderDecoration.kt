package com.quatetix.common.decoration

/**
 * Stand-in for the sticky-header list decoration (missing): only its interface is used, by which an
 * adapter says which rows are sticky headers.
 */
class StickHeaderDecoration {
    interface StickHeaderInterface {
        fun isStick(position: Int): Boolean
    }
}
