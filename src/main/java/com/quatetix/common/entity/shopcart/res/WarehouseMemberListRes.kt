/*
 * Three count fields and five lists, all of the same member entry type. Every list is nullable and
 * defaults to null, so each one needs a null check before use.
 */
package com.quatetix.common.entity.shopcart.res

data class WarehouseMemberListRes(
    val ableInsertNum: Int? = null,
    val addNum: Int? = null,
    val useNum: Int? = null,
    val dataList: List<WarehouseMemberEntity>? = null,
    val memberCardDTOList: List<WarehouseMemberEntity>? = null,
    val warehouseMemberDTOList: List<WarehouseMemberEntity>? = null,
    val memberList: List<WarehouseMemberEntity>? = null,
    val repayDTOList: List<WarehouseMemberEntity>? = null
)
