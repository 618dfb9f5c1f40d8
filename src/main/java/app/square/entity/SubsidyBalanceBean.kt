/*
 * Declares a member-less type; instances carry no data at all.
 */
package app.square.entity

class SubsidyBalanceBean
