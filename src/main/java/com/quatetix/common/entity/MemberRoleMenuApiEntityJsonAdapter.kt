/*
 * Reads and writes MemberRoleMenuApiEntity as a JSON object with Moshi. fromJson matches each key
 * to an index in options and decodes it with one of two shared delegate adapters. For each of the
 * eleven keys it records whether the key appeared. It then builds a default instance and copies
 * it, so absent keys keep their constructor defaults while keys present with null overwrite them.
 * toJson writes the same eleven keys in a fixed order, passing null properties through to the
 * writer.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MemberRoleMenuApiEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MemberRoleMenuApiEntity>() {
    /**
     * The position of each name here is the index that selectName returns, so the numbered
     * branches in fromJson depend on this order; "orderValue" is fifth, so it lands in branch 4.
     * Reordering this list without renumbering the branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ico",
        "id",
        "menuCode",
        "name",
        "orderValue",
        "parentId",
        "menuAlias",
        "transferUrl",
        "type",
        "icon",
        "nameId"
    )

    /**
     * The seven String properties share this single nullable String adapter, not only ico.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "ico"
    )

    /**
     * javaObjectType asks for the boxed Integer, so JSON null can decode to a Kotlin null;
     * orderValue, type, icon and nameId all share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "orderValue"
    )

    public override fun fromJson(reader: JsonReader): MemberRoleMenuApiEntity {
        var ico: String? = null
        var id: String? = null
        var menuCode: String? = null
        var name: String? = null
        var orderValue: Int? = null
        var parentId: String? = null
        var menuAlias: String? = null
        var transferUrl: String? = null
        var type: Int? = null
        var icon: Int? = null
        var nameId: Int? = null
        // Each Set flag separates a key that is absent from one sent as JSON null. Both cases
        // leave the local variable null, but only a present key replaces the default.
        var icoSet: Boolean = false
        var idSet: Boolean = false
        var menuCodeSet: Boolean = false
        var nameSet: Boolean = false
        var orderValueSet: Boolean = false
        var parentIdSet: Boolean = false
        var menuAliasSet: Boolean = false
        var transferUrlSet: Boolean = false
        var typeSet: Boolean = false
        var iconSet: Boolean = false
        var nameIdSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 when the key is not listed
            // there.
            when (reader.selectName(options)) {
                0 -> {
                    ico = nullableStringAdapter.fromJson(reader)
                    icoSet = true
                }

                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    idSet = true
                }

                2 -> {
                    menuCode = nullableStringAdapter.fromJson(reader)
                    menuCodeSet = true
                }

                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }

                4 -> {
                    orderValue = nullableIntAdapter.fromJson(reader)
                    orderValueSet = true
                }

                5 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    parentIdSet = true
                }

                6 -> {
                    menuAlias = nullableStringAdapter.fromJson(reader)
                    menuAliasSet = true
                }

                7 -> {
                    transferUrl = nullableStringAdapter.fromJson(reader)
                    transferUrlSet = true
                }

                8 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    typeSet = true
                }

                9 -> {
                    icon = nullableIntAdapter.fromJson(reader)
                    iconSet = true
                }

                10 -> {
                    nameId = nullableIntAdapter.fromJson(reader)
                    nameIdSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well as the name, so the next hasNext call
                    // starts at the following key.
                    reader.skipValue()
                }
            }
        }
        // endObject expects the object to be fully consumed; malformed input makes the reader
        // throw here, not return a partial entity.
        reader.endObject()
        // The no-argument constructor supplies the defaults that absent keys fall back to.
        val result: MemberRoleMenuApiEntity = MemberRoleMenuApiEntity()
        // The arguments are positional, so their order must match the constructor's parameter
        // order. For example, {"name":null} sets nameSet, so name becomes null, while {} keeps
        // result.name.
        return result.copy(if (icoSet) ico else result.ico,
                if (idSet) id else result.id, if (menuCodeSet) menuCode else
                    result.menuCode, if (nameSet) name else result.name,
                if (orderValueSet) orderValue else result.orderValue, if (parentIdSet)
                    parentId else result.parentId, if (menuAliasSet) menuAlias else result.menuAlias,
                if (transferUrlSet) transferUrl else result.transferUrl, if (typeSet)
                    type else result.type, if (iconSet) icon else result.icon, if (nameIdSet) nameId
            else result.nameId)
    }

    /**
     * A null value is rejected with an exception; callers that need null support must use
     * nullSafe().
     */
    public override fun toJson(writer: JsonWriter, `value`: MemberRoleMenuApiEntity?) {
        if (`value` == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written under its key on each call, whatever its value.
        writer.beginObject()
        writer.name("ico")
        nullableStringAdapter.toJson(writer, `value`.ico)
        writer.name("id")
        nullableStringAdapter.toJson(writer, `value`.id)
        writer.name("menuCode")
        nullableStringAdapter.toJson(writer, `value`.menuCode)
        writer.name("name")
        nullableStringAdapter.toJson(writer, `value`.name)
        writer.name("orderValue")
        nullableIntAdapter.toJson(writer, `value`.orderValue)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, `value`.parentId)
        writer.name("menuAlias")
        nullableStringAdapter.toJson(writer, `value`.menuAlias)
        writer.name("transferUrl")
        nullableStringAdapter.toJson(writer, `value`.transferUrl)
        writer.name("type")
        nullableIntAdapter.toJson(writer, `value`.type)
        writer.name("icon")
        nullableIntAdapter.toJson(writer, `value`.icon)
        writer.name("nameId")
        nullableIntAdapter.toJson(writer, `value`.nameId)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(MemberRoleMenuApiEntity)"
}
