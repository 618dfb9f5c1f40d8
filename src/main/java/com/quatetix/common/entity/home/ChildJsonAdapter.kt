/*
 * Converts Child objects to and from JSON objects with Moshi, using int, string and list adapters
 * fetched once at construction and shared by both directions. Reading matches each key against a
 * fixed option table and keeps the last value seen per key. The Child is built only after the
 * object closes, so a missing required key fails at that point. Writing emits all six keys in one
 * fixed order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ChildJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Child>() {

    /**
     * The position of each name here is the index that selectName returns in fromJson, so adding
     * or reordering a name means renumbering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "isDirectShowProduct", "listChild",
            "name", "parentId", "picture")


    /**
     * This one adapter decodes id, isDirectShowProduct and parentId alike, even though only "id"
     * is passed to the lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            kotlin.collections.emptySet(), "id")

    /**
     * Elements of listChild are decoded by whatever adapter Moshi supplies for Child, so nested
     * children are read recursively.
     */
    private val nullableListOfChildAdapter: JsonAdapter<List<Child>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Child::class.java),
            kotlin.collections.emptySet(), "listChild")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            kotlin.collections.emptySet(), "name")


    override fun fromJson(reader: JsonReader): Child {
        // Every local starts as null, so after the loop a null means the key never appeared.
        var id: Int? = null
        var isDirectShowProduct: Int? = null
        var listChild: List<Child>? = null
        var name: String? = null
        var parentId: Int? = null
        var picture: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")

                1 -> isDirectShowProduct = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'isDirectShowProduct' was null at ${reader.path}")

                // An absent key and an explicit JSON null both leave listChild null, and Child
                // accepts that.
                2 -> listChild = nullableListOfChildAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'name' was null at ${reader.path}")

                4 -> parentId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'parentId' was null at ${reader.path}")

                5 -> picture = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'picture' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned; for
                    // {"id":1,"extra":[2]} the key extra gives -1 and its whole array is
                    // discarded.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required keys are checked only here, after endObject, so an object lacking name is
        // still read to its closing brace before it fails.
        return Child(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                isDirectShowProduct = isDirectShowProduct ?: throw
                        JsonDataException("Required property 'isDirectShowProduct' missing at ${reader.path}"),
                listChild = listChild,
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                parentId = parentId ?: throw JsonDataException("Required property 'parentId' missing at ${reader.path}"),
                picture = picture ?: throw JsonDataException("Required property 'picture' missing at ${reader.path}")
        )
    }


    override fun toJson(writer: JsonWriter, value: Child?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("isDirectShowProduct")
        intAdapter.toJson(writer, value.isDirectShowProduct)
        writer.name("listChild")
        nullableListOfChildAdapter.toJson(writer, value.listChild)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("parentId")
        intAdapter.toJson(writer, value.parentId)
        writer.name("picture")
        stringAdapter.toJson(writer, value.picture)
        writer.endObject()
    }


    override fun toString(): String = "GeneratedJsonAdapter(Child)"
}
