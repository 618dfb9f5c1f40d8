/*
 * Holds the signed-in member's profile: contact, identity, location, roles, menus and IM login
 * fields, passed as a Parcelable.
 */
package com.quatetix.common.entity

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * memberNo is the only non-null field, so it must be present in the JSON. The role and menu lists
 * are written through their own Parcelize classes. loginIMAccount is var and can be set after
 * login, and isHealthCenterTip is a var defaulting to null that can change later.
 */
@JsonClass(generateAdapter = true)
@Parcelize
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
    val memberNo: String,
    val memberRoleApiDTOList: List<MemberRoleApiEntity>?,
    val memberRoleMenuApiDTOList: List<MemberRoleMenuApiEntity>?,
    val metalId: String?,
    val mobile: String?,
    val nickname: String?,
    val password: String?,
    val showRoleName: String?,
    val showRoleIco: String?,
    val payPassword: String?,
    val postcode: String?,
    val provinceId: String?,
    val rankId: String?,
    val realName: String?,
    val regionId: String?,
    val selfSummary: String?,
    val serverCode: String?,
    val sex: Int?,
    val systemSource: String?,
    var loginIMAccount: String?,
    val loginCode: String?,
    var isHealthCenterTip: Boolean? = null
) : Parcelable
