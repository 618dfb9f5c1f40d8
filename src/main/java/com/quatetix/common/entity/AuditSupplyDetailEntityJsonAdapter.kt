/*
 * Converts between JSON objects and AuditSupplyDetailEntity values through Moshi, one entity
 * property per JSON key. The four value adapters are looked up from the Moshi instance once, at
 * construction, and reused for every read and write. fromJson matches each incoming key by its
 * index in a fixed name table, keeps each decoded value in a local, and builds the entity only
 * after the whole object has been read; keys it does not know are skipped. toJson writes the same
 * 47 keys back in the table's order. Only id must be present and non-null, and only
 * registerCapital tracks whether its key appeared, so its entity default survives when the key is
 * absent.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Moshi instance is used only in the field initializers, to obtain the value adapters. All
 * fields are read-only and each call keeps its state in locals, so one adapter instance serves
 * repeated reads and writes.
 */
class AuditSupplyDetailEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<AuditSupplyDetailEntity>() {
    /**
     * A name's position in this list is the index selectName returns, and the numbered branches in
     * fromJson depend on it: 16 is id, 23 isDelete, 41 registerCapital, 44 type. Inserting or
     * reordering a name shifts every later index, so the branch numbers must change with it. A key
     * that is not in the list yields -1.
     */
    val options: JsonReader.Options = JsonReader.Options.of("address",
            "auditTime",
            "cityId",
            "cityName",
            "companyCityId",
            "companyCityName",
            "companyIndustry",
            "companyName",
            "companyProvinceId",
            "companyProvinceName",
            "companyRegionId",
            "companyRegionName",
            "competitiveAdvantages",
            "createTime",
            "description",
            "established",
            "id",
            "identityCardNegative",
            "identityCardPositive",
            "identityEndDate",
            "identityNumber",
            "identityStartDate",
            "industry",
            "isDelete",
            "legalRepresentative",
            "license",
            "logo",
            "mainBusiness",
            "manager",
            "managerPhone",
            "memberNo",
            "name",
            "noThrough",
            "operationEndDate",
            "operationStartDate",
            "phone",
            "provinceId",
            "provinceName",
            "recommenderNo",
            "regionId",
            "regionName",
            "registerCapital",
            "remark",
            "socialCreditCode",
            "type",
            "through",
            "updateTime")

    /**
     * Shared by all 43 String? properties, even though it is requested under the name address. A
     * JSON null decodes to a Kotlin null here rather than failing.
     */
    val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "address")

    /**
     * Used only for id. fromJson still checks its result for null, so that a JSON null for id is
     * rejected with a message naming the property.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "id")

    /**
     * Int::class.javaObjectType asks for the boxed Integer type, which lets the value be null.
     * Both isDelete and type use this adapter.
     */
    val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "isDelete")

    /**
     * Boxed Double for the same reason as the Int adapter. Its only user is registerCapital, the
     * one property whose absence is tracked separately.
     */
    val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "registerCapital")

    /**
     * Reads one JSON object, and the reader must be positioned at its opening brace. Each key
     * updates one local, so when a key is duplicated the last occurrence wins. Keys may arrive in
     * any order.
     */
    override fun fromJson(reader: JsonReader): AuditSupplyDetailEntity {
        // Every local starts as null. That null is what the entity receives for any key missing
        // from the JSON, except registerCapital, so for those properties an absent key and an
        // explicit JSON null give the same result.
        var address: String? = null
        var auditTime: String? = null
        var cityId: String? = null
        var cityName: String? = null
        var companyCityId: String? = null
        var companyCityName: String? = null
        var companyIndustry: String? = null
        var companyName: String? = null
        var companyProvinceId: String? = null
        var companyProvinceName: String? = null
        var companyRegionId: String? = null
        var companyRegionName: String? = null
        var competitiveAdvantages: String? = null
        var createTime: String? = null
        var description: String? = null
        var established: String? = null
        // Nullable here only so that "not seen yet" can be represented. The entity always receives
        // a non-null id, or the read fails.
        var id: String? = null
        var identityCardNegative: String? = null
        var identityCardPositive: String? = null
        var identityEndDate: String? = null
        var identityNumber: String? = null
        var identityStartDate: String? = null
        var industry: String? = null
        var isDelete: Int? = null
        var legalRepresentative: String? = null
        var license: String? = null
        var logo: String? = null
        var mainBusiness: String? = null
        var manager: String? = null
        var managerPhone: String? = null
        var memberNo: String? = null
        var name: String? = null
        var noThrough: String? = null
        var operationEndDate: String? = null
        var operationStartDate: String? = null
        var phone: String? = null
        var provinceId: String? = null
        var provinceName: String? = null
        var recommenderNo: String? = null
        var regionId: String? = null
        var regionName: String? = null
        var registerCapital: Double? = null
        // A separate flag is needed because null is itself a valid decoded value, so the local
        // alone cannot tell an absent key from a JSON null. For example, {"id":"a"} leaves the
        // flag false and keeps the entity default. {"id":"a","registerCapital":null} sets the flag
        // and stores null. {"id":"a","registerCapital":3.5} stores 3.5.
        var registerCapitalSet: Boolean = false
        var remark: String? = null
        var socialCreditCode: String? = null
        var type: Int? = null
        var through: String? = null
        var updateTime: String? = null
        reader.beginObject()
        // One pass per key. hasNext turns false when the reader reaches the object's closing
        // brace.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    address = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    auditTime = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    cityId = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    cityName = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    companyCityId = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    companyCityName = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    companyIndustry = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    companyName = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    companyProvinceId = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    companyProvinceName = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    companyRegionId = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    companyRegionName = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    competitiveAdvantages = nullableStringAdapter.fromJson(reader)
                }
                13 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                }
                14 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                15 -> {
                    established = nullableStringAdapter.fromJson(reader)
                }
                16 -> {
                    // A JSON null for id fails at once and reports the reader path. An id key that
                    // never appears is caught later, when the entity is built, with a different
                    // message.
                    id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                }
                17 -> {
                    identityCardNegative = nullableStringAdapter.fromJson(reader)
                }
                18 -> {
                    identityCardPositive = nullableStringAdapter.fromJson(reader)
                }
                19 -> {
                    identityEndDate = nullableStringAdapter.fromJson(reader)
                }
                20 -> {
                    identityNumber = nullableStringAdapter.fromJson(reader)
                }
                21 -> {
                    identityStartDate = nullableStringAdapter.fromJson(reader)
                }
                22 -> {
                    industry = nullableStringAdapter.fromJson(reader)
                }
                23 -> {
                    isDelete = nullableIntAdapter.fromJson(reader)
                }
                24 -> {
                    legalRepresentative = nullableStringAdapter.fromJson(reader)
                }
                25 -> {
                    license = nullableStringAdapter.fromJson(reader)
                }
                26 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                }
                27 -> {
                    mainBusiness = nullableStringAdapter.fromJson(reader)
                }
                28 -> {
                    manager = nullableStringAdapter.fromJson(reader)
                }
                29 -> {
                    managerPhone = nullableStringAdapter.fromJson(reader)
                }
                30 -> {
                    memberNo = nullableStringAdapter.fromJson(reader)
                }
                31 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                32 -> {
                    noThrough = nullableStringAdapter.fromJson(reader)
                }
                33 -> {
                    operationEndDate = nullableStringAdapter.fromJson(reader)
                }
                34 -> {
                    operationStartDate = nullableStringAdapter.fromJson(reader)
                }
                35 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                }
                36 -> {
                    provinceId = nullableStringAdapter.fromJson(reader)
                }
                37 -> {
                    provinceName = nullableStringAdapter.fromJson(reader)
                }
                38 -> {
                    recommenderNo = nullableStringAdapter.fromJson(reader)
                }
                39 -> {
                    regionId = nullableStringAdapter.fromJson(reader)
                }
                40 -> {
                    regionName = nullableStringAdapter.fromJson(reader)
                }
                41 -> {
                    registerCapital = nullableDoubleAdapter.fromJson(reader)
                    // The flag is set even when the value read is null, so an explicit null
                    // replaces the entity default.
                    registerCapitalSet = true
                }
                42 -> {
                    remark = nullableStringAdapter.fromJson(reader)
                }
                43 -> {
                    socialCreditCode = nullableStringAdapter.fromJson(reader)
                }
                44 -> {
                    type = nullableIntAdapter.fromJson(reader)
                }
                45 -> {
                    through = nullableStringAdapter.fromJson(reader)
                }
                46 -> {
                    updateTime = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name must be
                    // skipped before its value. Skipping both keeps the reader aligned on the next
                    // key, and a value of any shape, including a nested object or array, is
                    // discarded whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for the caller.
        reader.endObject()
        // registerCapital keeps its declared default unless the JSON contained it
        var result = AuditSupplyDetailEntity(
                address = address,
                auditTime = auditTime,
                cityId = cityId,
                cityName = cityName,
                companyCityId = companyCityId,
                companyCityName = companyCityName,
                companyIndustry = companyIndustry,
                companyName = companyName,
                companyProvinceId = companyProvinceId,
                companyProvinceName = companyProvinceName,
                companyRegionId = companyRegionId,
                companyRegionName = companyRegionName,
                competitiveAdvantages = competitiveAdvantages,
                createTime = createTime,
                description = description,
                established = established,
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                identityCardNegative = identityCardNegative,
                identityCardPositive = identityCardPositive,
                identityEndDate = identityEndDate,
                identityNumber = identityNumber,
                identityStartDate = identityStartDate,
                industry = industry,
                isDelete = isDelete,
                legalRepresentative = legalRepresentative,
                license = license,
                logo = logo,
                mainBusiness = mainBusiness,
                manager = manager,
                managerPhone = managerPhone,
                memberNo = memberNo,
                name = name,
                noThrough = noThrough,
                operationEndDate = operationEndDate,
                operationStartDate = operationStartDate,
                phone = phone,
                provinceId = provinceId,
                provinceName = provinceName,
                recommenderNo = recommenderNo,
                regionId = regionId,
                regionName = regionName,
                remark = remark,
                socialCreditCode = socialCreditCode,
                type = type,
                through = through,
                updateTime = updateTime)
        // copy creates a second instance with only registerCapital changed. When the flag is
        // false, it passes back the default the constructor already set, so the value stays the
        // same.
        result = result.copy(
                registerCapital = if (registerCapitalSet) registerCapital else result.registerCapital)
        return result
    }

    /**
     * Writes every property under the same key names that fromJson accepts, so reading the output
     * back restores the same property values. Null properties go to the nullable adapters as JSON
     * nulls, and the writer's serializeNulls setting decides whether those keys appear at all.
     */
    override fun toJson(writer: JsonWriter, value: AuditSupplyDetailEntity?) {
        // A null entity is refused rather than written as JSON null. Callers that need to write a
        // null must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in the same order as the name table in options.
        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("auditTime")
        nullableStringAdapter.toJson(writer, value.auditTime)
        writer.name("cityId")
        nullableStringAdapter.toJson(writer, value.cityId)
        writer.name("cityName")
        nullableStringAdapter.toJson(writer, value.cityName)
        writer.name("companyCityId")
        nullableStringAdapter.toJson(writer, value.companyCityId)
        writer.name("companyCityName")
        nullableStringAdapter.toJson(writer, value.companyCityName)
        writer.name("companyIndustry")
        nullableStringAdapter.toJson(writer, value.companyIndustry)
        writer.name("companyName")
        nullableStringAdapter.toJson(writer, value.companyName)
        writer.name("companyProvinceId")
        nullableStringAdapter.toJson(writer, value.companyProvinceId)
        writer.name("companyProvinceName")
        nullableStringAdapter.toJson(writer, value.companyProvinceName)
        writer.name("companyRegionId")
        nullableStringAdapter.toJson(writer, value.companyRegionId)
        writer.name("companyRegionName")
        nullableStringAdapter.toJson(writer, value.companyRegionName)
        writer.name("competitiveAdvantages")
        nullableStringAdapter.toJson(writer, value.competitiveAdvantages)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("established")
        nullableStringAdapter.toJson(writer, value.established)
        writer.name("id")
        // id goes through the non-null adapter, which matches the entity's non-null id, so this
        // key is never written with a null value.
        stringAdapter.toJson(writer, value.id)
        writer.name("identityCardNegative")
        nullableStringAdapter.toJson(writer, value.identityCardNegative)
        writer.name("identityCardPositive")
        nullableStringAdapter.toJson(writer, value.identityCardPositive)
        writer.name("identityEndDate")
        nullableStringAdapter.toJson(writer, value.identityEndDate)
        writer.name("identityNumber")
        nullableStringAdapter.toJson(writer, value.identityNumber)
        writer.name("identityStartDate")
        nullableStringAdapter.toJson(writer, value.identityStartDate)
        writer.name("industry")
        nullableStringAdapter.toJson(writer, value.industry)
        writer.name("isDelete")
        // isDelete and type both go through the boxed Int adapter and are written as numbers, or
        // as null when unset.
        nullableIntAdapter.toJson(writer, value.isDelete)
        writer.name("legalRepresentative")
        nullableStringAdapter.toJson(writer, value.legalRepresentative)
        writer.name("license")
        nullableStringAdapter.toJson(writer, value.license)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value.logo)
        writer.name("mainBusiness")
        nullableStringAdapter.toJson(writer, value.mainBusiness)
        writer.name("manager")
        nullableStringAdapter.toJson(writer, value.manager)
        writer.name("managerPhone")
        nullableStringAdapter.toJson(writer, value.managerPhone)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value.memberNo)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("noThrough")
        nullableStringAdapter.toJson(writer, value.noThrough)
        writer.name("operationEndDate")
        nullableStringAdapter.toJson(writer, value.operationEndDate)
        writer.name("operationStartDate")
        nullableStringAdapter.toJson(writer, value.operationStartDate)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("provinceId")
        nullableStringAdapter.toJson(writer, value.provinceId)
        writer.name("provinceName")
        nullableStringAdapter.toJson(writer, value.provinceName)
        writer.name("recommenderNo")
        nullableStringAdapter.toJson(writer, value.recommenderNo)
        writer.name("regionId")
        nullableStringAdapter.toJson(writer, value.regionId)
        writer.name("regionName")
        nullableStringAdapter.toJson(writer, value.regionName)
        writer.name("registerCapital")
        // registerCapital is written even when it still holds the entity default. A later read of
        // this output therefore sets the flag and keeps that exact value instead of falling back
        // to the default.
        nullableDoubleAdapter.toJson(writer, value.registerCapital)
        writer.name("remark")
        nullableStringAdapter.toJson(writer, value.remark)
        writer.name("socialCreditCode")
        nullableStringAdapter.toJson(writer, value.socialCreditCode)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value.type)
        writer.name("through")
        nullableStringAdapter.toJson(writer, value.through)
        writer.name("updateTime")
        nullableStringAdapter.toJson(writer, value.updateTime)
        // Closes the object started above. The order of the keys matters only for how the output
        // reads, since fromJson accepts keys in any order.
        writer.endObject()
    }

    /**
     * Returns a fixed label that names the entity type and contains no field values. The 52 only
     * sizes the initial buffer.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(")
        append("AuditSupplyDetailEntity")
        append(')')
    }
}
