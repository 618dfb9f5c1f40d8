/*
 * Converts SubSortEntity to and from a JSON object of ten string fields using Moshi's streaming
 * reader and writer. fromJson matches each key against the options table, sends the value through
 * the one shared nullable string adapter into a local variable, and builds the entity once the
 * object closes. toJson writes the same ten keys back in a fixed order. Both directions rely on
 * the key list, the when indexes and the constructor argument order staying in step.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubSortEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<SubSortEntity>() {
    /**
     * Key order here sets the indexes that selectName returns, so index 5 is "id" and index 9 is
     * "simpleName"; inserting a key shifts every later branch in fromJson.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("adImage", "carouselImage", "englishName", "firstSpell", "fullSpell",
            "id", "image", "name", "parentId", "simpleName")
    /**
     * One adapter serves all ten fields because none of them carries a qualifier annotation (the
     * empty set).
     */
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "adImage")
    override fun fromJson(reader: JsonReader): SubSortEntity {
        reader.beginObject()
        var adImage: String? = null
        var carouselImage: String? = null
        var englishName: String? = null
        var firstSpell: String? = null
        var fullSpell: String? = null
        var id: String? = null
        var image: String? = null
        var name: String? = null
        var parentId: String? = null
        var simpleName: String? = null

        while (reader.hasNext()) {
            // An unknown key gives -1 without consuming the name, so skipName must run before
            // skipValue. A repeated key overwrites the earlier value, and a key that never appears
            // leaves its local null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adImage = nullableStringAdapter.fromJson(reader)
                1 -> carouselImage = nullableStringAdapter.fromJson(reader)
                2 -> englishName = nullableStringAdapter.fromJson(reader)
                3 -> firstSpell = nullableStringAdapter.fromJson(reader)
                4 -> fullSpell = nullableStringAdapter.fromJson(reader)
                5 -> id = nullableStringAdapter.fromJson(reader)
                6 -> image = nullableStringAdapter.fromJson(reader)
                7 -> name = nullableStringAdapter.fromJson(reader)
                8 -> parentId = nullableStringAdapter.fromJson(reader)
                9 -> simpleName = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are positional, so this order must match the parameter order of
        // SubSortEntity's constructor.
        return SubSortEntity(
            adImage,
            carouselImage,
            englishName,
            firstSpell,
            fullSpell,
            id,
            image,
            name,
            parentId,
            simpleName
        )
    }

    override fun toJson(writer: JsonWriter, entity: SubSortEntity?) {
        // A null entity is rejected, so callers that want null written must wrap this adapter with
        // nullSafe().
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adImage")
        nullableStringAdapter.toJson(writer, entity.adImage)
        writer.name("carouselImage")
        nullableStringAdapter.toJson(writer, entity.carouselImage)
        writer.name("englishName")
        nullableStringAdapter.toJson(writer, entity.englishName)
        writer.name("firstSpell")
        nullableStringAdapter.toJson(writer, entity.firstSpell)
        writer.name("fullSpell")
        nullableStringAdapter.toJson(writer, entity.fullSpell)
        writer.name("id")
        nullableStringAdapter.toJson(writer, entity.id)
        writer.name("image")
        nullableStringAdapter.toJson(writer, entity.image)
        writer.name("name")
        nullableStringAdapter.toJson(writer, entity.name)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, entity.parentId)
        writer.name("simpleName")
        nullableStringAdapter.toJson(writer, entity.simpleName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SubSortEntity)"
    }
}
