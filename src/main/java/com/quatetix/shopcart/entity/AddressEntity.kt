/*
 * An address entry of recipient name, phone and address text, equal by value.
 */
package com.quatetix.shopcart.entity

data class AddressEntity(
    val name: String,
    val phone: String,
    val address: String
)
