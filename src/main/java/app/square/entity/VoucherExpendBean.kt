/*
 * A type with no members, so instances carry no data.
 */
package app.square.entity

class VoucherExpendBean
