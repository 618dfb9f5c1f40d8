/*
 * Converts a LoginEntity to and from one JSON object using Moshi's streaming JsonReader and
 * JsonWriter. The constructor asks the given Moshi for its delegate adapters once, and fromJson
 * and toJson both send each property through the delegate that matches its type. fromJson reads
 * every known key into a local variable and throws unless memberNo arrived as a non-null string.
 * It then builds the entity and sets isHealthCenterTip afterwards through copy. toJson writes the
 * same 34 keys in the same fixed order that the options list declares.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class LoginEntityJsonAdapter(moshi: Moshi) : JsonAdapter<LoginEntity>() {
    /**
     * The position of each name in this list is the index that selectName returns, so the when
     * branches in fromJson depend on this exact order. Inserting a name in the middle shifts every
     * later index: a new name at position 5 would make "email" match 6 and be stored in headImage.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "birthday", "cardNo",
            "cardType", "cityId", "email", "headImage", "id", "isEmail", "isFreeze", "isIdentity",
            "lastLoginTime", "memberNo", "memberRoleApiDTOList", "memberRoleMenuApiDTOList", "metalId",
            "mobile", "nickname", "password", "showRoleName", "showRoleIco", "payPassword", "postcode",
            "provinceId", "rankId", "realName", "regionId", "selfSummary", "serverCode", "sex",
            "systemSource", "loginIMAccount", "loginCode", "isHealthCenterTip")

    /**
     * This one adapter is shared by every nullable String property, for both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "address")

    /**
     * It is requested for the boxed Integer class so that a JSON null decodes to null. A primitive
     * int adapter would throw on null instead.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "cardType")

    /**
     * This non-nullable String adapter is used only for memberNo. If it returns null, fromJson
     * turns that into a JsonDataException.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "memberNo")

    /**
     * Element decoding is left to whatever adapter this Moshi instance supplies for
     * List<MemberRoleApiEntity>. The list itself may be null.
     */
    private val nullableListOfMemberRoleApiEntityAdapter: JsonAdapter<List<MemberRoleApiEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MemberRoleApiEntity::class.java),
            emptySet(), "memberRoleApiDTOList")

    private val nullableListOfMemberRoleMenuApiEntityAdapter: JsonAdapter<List<MemberRoleMenuApiEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            MemberRoleMenuApiEntity::class.java), emptySet(), "memberRoleMenuApiDTOList")

    /**
     * It uses the boxed Boolean class for the same reason as the Int adapter, so a JSON null
     * becomes null instead of an error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isHealthCenterTip")

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, so the last
     * occurrence wins. A key that is missing leaves its local at null, and the constructor
     * receives that null. The exception is isHealthCenterTip, which is applied after construction.
     */
    override fun fromJson(reader: JsonReader): LoginEntity {
        reader.beginObject()
        var address: String? = null
        var birthday: String? = null
        var cardNo: String? = null
        var cardType: Int? = null
        var cityId: String? = null
        var email: String? = null
        var headImage: String? = null
        var id: String? = null
        var isEmail: Int? = null
        var isFreeze: Int? = null
        var isIdentity: Int? = null
        var lastLoginTime: String? = null
        var memberNo: String? = null
        var memberRoleApiDTOList: List<MemberRoleApiEntity>? = null
        var memberRoleMenuApiDTOList: List<MemberRoleMenuApiEntity>? = null
        var metalId: String? = null
        var mobile: String? = null
        var nickname: String? = null
        var password: String? = null
        var showRoleName: String? = null
        var showRoleIco: String? = null
        var payPassword: String? = null
        var postcode: String? = null
        var provinceId: String? = null
        var rankId: String? = null
        var realName: String? = null
        var regionId: String? = null
        var selfSummary: String? = null
        var serverCode: String? = null
        var sex: Int? = null
        var systemSource: String? = null
        var loginIMAccount: String? = null
        var loginCode: String? = null
        var isHealthCenterTip: Boolean? = null
        // This flag separates an absent isHealthCenterTip key from one explicitly set to null,
        // since both cases leave the local at null.
        var isHealthCenterTip_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> address = nullableStringAdapter.fromJson(reader)
                1 -> birthday = nullableStringAdapter.fromJson(reader)
                2 -> cardNo = nullableStringAdapter.fromJson(reader)
                3 -> cardType = nullableIntAdapter.fromJson(reader)
                4 -> cityId = nullableStringAdapter.fromJson(reader)
                5 -> email = nullableStringAdapter.fromJson(reader)
                6 -> headImage = nullableStringAdapter.fromJson(reader)
                7 -> id = nullableStringAdapter.fromJson(reader)
                8 -> isEmail = nullableIntAdapter.fromJson(reader)
                9 -> isFreeze = nullableIntAdapter.fromJson(reader)
                10 -> isIdentity = nullableIntAdapter.fromJson(reader)
                11 -> lastLoginTime = nullableStringAdapter.fromJson(reader)
                12 -> {
                    memberNo = stringAdapter.fromJson(reader)
                    // An explicit "memberNo": null is rejected here, and the message includes the
                    // reader's current path. A key that is missing altogether gets past the loop
                    // and is caught after endObject.
                    if (memberNo == null) {
                        throw JsonDataException("Non-null value 'memberNo' was null at " +
                                reader.path)
                    }
                }
                13 -> memberRoleApiDTOList =
                        nullableListOfMemberRoleApiEntityAdapter.fromJson(reader)
                14 -> memberRoleMenuApiDTOList =
                        nullableListOfMemberRoleMenuApiEntityAdapter.fromJson(reader)
                15 -> metalId = nullableStringAdapter.fromJson(reader)
                16 -> mobile = nullableStringAdapter.fromJson(reader)
                17 -> nickname = nullableStringAdapter.fromJson(reader)
                18 -> password = nullableStringAdapter.fromJson(reader)
                19 -> showRoleName = nullableStringAdapter.fromJson(reader)
                20 -> showRoleIco = nullableStringAdapter.fromJson(reader)
                21 -> payPassword = nullableStringAdapter.fromJson(reader)
                22 -> postcode = nullableStringAdapter.fromJson(reader)
                23 -> provinceId = nullableStringAdapter.fromJson(reader)
                24 -> rankId = nullableStringAdapter.fromJson(reader)
                25 -> realName = nullableStringAdapter.fromJson(reader)
                26 -> regionId = nullableStringAdapter.fromJson(reader)
                27 -> selfSummary = nullableStringAdapter.fromJson(reader)
                28 -> serverCode = nullableStringAdapter.fromJson(reader)
                29 -> sex = nullableIntAdapter.fromJson(reader)
                30 -> systemSource = nullableStringAdapter.fromJson(reader)
                31 -> loginIMAccount = nullableStringAdapter.fromJson(reader)
                32 -> loginCode = nullableStringAdapter.fromJson(reader)
                33 -> {
                    isHealthCenterTip = nullableBooleanAdapter.fromJson(reader)
                    // Setting the flag here means that even a JSON null for this key replaces the
                    // constructor's default later on.
                    isHealthCenterTip_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed. skipName consumes the unmatched key, and skipValue
                    // discards its whole value, including any nested object or array, so the
                    // reader lands on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This check covers the case where the key never appeared. For example, {"id":"7"}
        // finishes the loop with memberNo still null and fails here.
        if (memberNo == null) {
            throw JsonDataException("Required property 'memberNo' missing at " + reader.getPath())
        }
        // isHealthCenterTip is not passed to the constructor, so LoginEntity's own default for
        // that parameter applies.
        val result = LoginEntity(
                address = address,
                birthday = birthday,
                cardNo = cardNo,
                cardType = cardType,
                cityId = cityId,
                email = email,
                headImage = headImage,
                id = id,
                isEmail = isEmail,
                isFreeze = isFreeze,
                isIdentity = isIdentity,
                lastLoginTime = lastLoginTime,
                memberNo = memberNo,
                memberRoleApiDTOList = memberRoleApiDTOList,
                memberRoleMenuApiDTOList = memberRoleMenuApiDTOList,
                metalId = metalId,
                mobile = mobile,
                nickname = nickname,
                password = password,
                showRoleName = showRoleName,
                showRoleIco = showRoleIco,
                payPassword = payPassword,
                postcode = postcode,
                provinceId = provinceId,
                rankId = rankId,
                realName = realName,
                regionId = regionId,
                selfSummary = selfSummary,
                serverCode = serverCode,
                sex = sex,
                systemSource = systemSource,
                loginIMAccount = loginIMAccount,
                loginCode = loginCode
        )
        // Example: {"memberNo":"M1"} keeps the constructor's default.
        // {"memberNo":"M1","isHealthCenterTip":null} replaces the default with null, and a value
        // of true replaces it with true.
        return result.copy(isHealthCenterTip = if (isHealthCenterTip_set) isHealthCenterTip else
                result.isHealthCenterTip)
    }

    /**
     * Every property is written under the same name that fromJson matches, so fromJson can read
     * the output back. Whether null-valued entries appear at all depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: LoginEntity?) {
        // A null entity is refused outright. Wrapping this adapter with nullSafe() is the way to
        // allow nulls.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("birthday")
        nullableStringAdapter.toJson(writer, value.birthday)
        writer.name("cardNo")
        nullableStringAdapter.toJson(writer, value.cardNo)
        writer.name("cardType")
        nullableIntAdapter.toJson(writer, value.cardType)
        writer.name("cityId")
        nullableStringAdapter.toJson(writer, value.cityId)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("headImage")
        nullableStringAdapter.toJson(writer, value.headImage)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("isEmail")
        nullableIntAdapter.toJson(writer, value.isEmail)
        writer.name("isFreeze")
        nullableIntAdapter.toJson(writer, value.isFreeze)
        writer.name("isIdentity")
        nullableIntAdapter.toJson(writer, value.isIdentity)
        writer.name("lastLoginTime")
        nullableStringAdapter.toJson(writer, value.lastLoginTime)
        writer.name("memberNo")
        // Only this property goes through the non-nullable adapter. The other 33 use the nullable
        // delegates.
        stringAdapter.toJson(writer, value.memberNo)
        writer.name("memberRoleApiDTOList")
        nullableListOfMemberRoleApiEntityAdapter.toJson(writer, value.memberRoleApiDTOList)
        writer.name("memberRoleMenuApiDTOList")
        nullableListOfMemberRoleMenuApiEntityAdapter.toJson(writer, value.memberRoleMenuApiDTOList)
        writer.name("metalId")
        nullableStringAdapter.toJson(writer, value.metalId)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value.nickname)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.name("showRoleName")
        nullableStringAdapter.toJson(writer, value.showRoleName)
        writer.name("showRoleIco")
        nullableStringAdapter.toJson(writer, value.showRoleIco)
        writer.name("payPassword")
        nullableStringAdapter.toJson(writer, value.payPassword)
        writer.name("postcode")
        nullableStringAdapter.toJson(writer, value.postcode)
        writer.name("provinceId")
        nullableStringAdapter.toJson(writer, value.provinceId)
        writer.name("rankId")
        nullableStringAdapter.toJson(writer, value.rankId)
        writer.name("realName")
        nullableStringAdapter.toJson(writer, value.realName)
        writer.name("regionId")
        nullableStringAdapter.toJson(writer, value.regionId)
        writer.name("selfSummary")
        nullableStringAdapter.toJson(writer, value.selfSummary)
        writer.name("serverCode")
        nullableStringAdapter.toJson(writer, value.serverCode)
        writer.name("sex")
        nullableIntAdapter.toJson(writer, value.sex)
        writer.name("systemSource")
        nullableStringAdapter.toJson(writer, value.systemSource)
        writer.name("loginIMAccount")
        nullableStringAdapter.toJson(writer, value.loginIMAccount)
        writer.name("loginCode")
        nullableStringAdapter.toJson(writer, value.loginCode)
        writer.name("isHealthCenterTip")
        // isHealthCenterTip is written like any other property, even though fromJson applies it
        // through copy instead of the constructor.
        nullableBooleanAdapter.toJson(writer, value.isHealthCenterTip)
        writer.endObject()
    }

    /**
     * Gives the label that is shown when this adapter is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(" + "LoginEntity" + ")"
}
