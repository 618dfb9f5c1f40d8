/*
 * Converts ClassificationEntity objects to and from JSON objects with Moshi, in the same way as
 * the Child adapter but with seven keys. Here id is a string and isSelect is a boolean. Child
 * entries nested under listChild are delegated to the list adapter. Reading collects values in any
 * key order, drops unknown keys and checks the required fields once the object ends. Writing emits
 * every key in a fixed order through the same adapters.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ClassificationEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ClassificationEntity>() {

    /**
     * The index of each name is the selectName result handled in fromJson, with isSelect at 4,
     * which shifts parentId and picture to 5 and 6 compared with Child.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "isDirectShowProduct",
            "listChild", "name", "isSelect", "parentId", "picture")

    /**
     * This string adapter serves id, name and picture, so id must be a JSON string here, unlike
     * the integer id read for Child.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        kotlin.collections.emptySet(), "isDirectShowProduct")

    /**
     * The element type is Child, so each entry goes through Moshi's Child adapter rather than this
     * class.
     */
    private val nullableListOfChildAdapter: JsonAdapter<List<Child>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Child::class.java), kotlin.collections.emptySet(), "listChild")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        kotlin.collections.emptySet(), "isSelect")


    override fun fromJson(reader: JsonReader): ClassificationEntity {
        // The nulls mark keys that were not seen, and a repeated key overwrites its earlier value.
        var id: String? = null
        var isDirectShowProduct: Int? = null
        var listChild: List<Child>? = null
        var name: String? = null
        var isSelect: Boolean? = null
        var parentId: Int? = null
        var picture: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")

                1 -> isDirectShowProduct = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'isDirectShowProduct' was null at ${reader.path}")

                // listChild is the only field allowed to stay null, whether the key is missing or
                // set to JSON null.
                2 -> listChild = nullableListOfChildAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                // isSelect must be present and non-null even though it reads like a UI flag;
                // {"isSelect":null} fails at once with its path.
                4 -> isSelect = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isSelect' was null at ${reader.path}")
                5 -> parentId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'parentId' was null at ${reader.path}")
                6 -> picture = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'picture' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value are skipped, so an unknown key with a nested
                    // object is passed over whole and the loop continues.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked after endObject, so the error path names the enclosing
        // object rather than the missing key.
        return ClassificationEntity(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                isDirectShowProduct = isDirectShowProduct ?: throw
                JsonDataException("Required property 'isDirectShowProduct' missing at ${reader.path}"),
                listChild = listChild, name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                isSelect = isSelect ?: throw JsonDataException("Required property 'isSelect' missing at ${reader.path}"),
                parentId = parentId ?: throw JsonDataException("Required property 'parentId' missing at ${reader.path}"),
                picture = picture ?: throw JsonDataException("Required property 'picture' missing at ${reader.path}")
        )
    }


    /**
     * Each property goes through the same adapter that reads it, so the keys written are the ones
     * fromJson accepts and a round trip keeps all seven fields.
     */
    override fun toJson(writer: JsonWriter, entity: ClassificationEntity?) {
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, entity.id)
        writer.name("isDirectShowProduct")
        intAdapter.toJson(writer, entity.isDirectShowProduct)
        writer.name("listChild")
        nullableListOfChildAdapter.toJson(writer, entity.listChild)
        writer.name("name")
        stringAdapter.toJson(writer, entity.name)
        writer.name("isSelect")
        booleanAdapter.toJson(writer, entity.isSelect)
        writer.name("parentId")
        intAdapter.toJson(writer, entity.parentId)
        writer.name("picture")
        stringAdapter.toJson(writer, entity.picture)
        writer.endObject()
    }


    /**
     * The label names the entity type, which shows which adapter is meant when Moshi's adapters
     * are printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ClassificationEntity)"
}
