package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginEntity(
    val address: String?,
    val birthday: String?,
    val cardNo: String?,
    val cardType: Int?,
    val cityId: String?,
    val email: String?,
    val headImage: String?,
    val id: String?,
    val isEmail: Int?,
    val isFreeze: Int?,
    val isIdentity: Int?,
    val lastLoginTime: String?,
    var memberNo: String,
    val memberRoleApiDTOList: List<MemberRoleApiEntity>?,
    val memberRoleMenuApiDTOList: List<MemberRoleMenuApiEntity>?,
    val metalId: String?,
    var mobile: String?,
    val nickname: String?,
    val password: String?,
    val showRoleName: String?,
    val showRoleIco: String?,
    var payPassword: String?,
    val postcode: String?,
    val provinceId: String?,
    val rankId: String?,
    var realName: String?,
    val regionId: String?,
    val selfSummary: String?,
    var serverCode: String?,
    val sex: Int?,
    val systemSource: String?,
    var loginIMAccount: String?,
    val loginCode: String?,
    var isHealthCenterTip: Boolean? = null
)
