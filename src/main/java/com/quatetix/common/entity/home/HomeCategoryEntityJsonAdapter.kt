/*
 * Maps HomeCategoryEntity to and from JSON with Moshi. Six keys are read through a String adapter,
 * and sortList goes through Moshi's untyped adapter. fromJson records, key by key, whether a key
 * was present. It then builds the entity from id and name alone and copies in only the fields the
 * JSON actually carried. toJson writes all seven keys in the options order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomeCategoryEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeCategoryEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adImage",
		"carouselImage",
		"id",
		"image",
		"name",
		"parentId",
		"sortList"
    )

    /**
     * One instance serves all six string keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "adImage"
    )

    /**
     * sortList has no fixed type, so Moshi's generic adapter yields whatever JSON shape arrives:
     * List, Map, String, Double, Boolean or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(
        Any::class.java,
        emptySet(), "sortList"
    )

    override fun fromJson(reader: JsonReader): HomeCategoryEntity {
        reader.beginObject()

        var adImage: String? = null
        var carouselImage: String? = null
        var id: String? = null
        var image: String? = null
        var name: String? = null
        var parentId: String? = null
        var sortList: Any? = null
        // Each flag turns 1 once its key is read, which separates an explicit JSON null from an
        // absent key. id and name need no flag because they go straight to the constructor and are
        // null when absent.
        var adImage_set = 0
        var carouselImage_set = 0
        var image_set = 0
        var parentId_set = 0
        var sortList_set = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
					adImage = nullableStringAdapter.fromJson(reader)
					adImage_set = 1
				}
                1 -> {
					carouselImage = nullableStringAdapter.fromJson(reader)
					carouselImage_set = 1
				}
                // id is read without a flag; a missing id passes null to the constructor.
                2 -> id = nullableStringAdapter.fromJson(reader)
                3 -> {
					image = nullableStringAdapter.fromJson(reader)
					image_set = 1
				}
                4 -> name = nullableStringAdapter.fromJson(reader)
                5 -> {
					parentId = nullableStringAdapter.fromJson(reader)
					parentId_set = 1
				}
                6 -> {
					sortList = nullableAnyAdapter.fromJson(reader)
					sortList_set = 1
				}
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Fields absent from the JSON keep the entity's default values.
        val result = HomeCategoryEntity(
            id = id,
			name = name
        )
        // For example, {"id":"7","image":null} sets image_set to 1, so image becomes null even if
        // the entity's default differs. adImage_set stays 0, so adImage keeps result.adImage.
        return result.copy(
            adImage = if (adImage_set == 0) result.adImage else adImage,
			carouselImage = if (carouselImage_set == 0) result.carouselImage else carouselImage,
			image = if (image_set == 0) result.image else image,
			parentId = if (parentId_set == 0) result.parentId else parentId,
			sortList = if (sortList_set == 0) result.sortList else sortList
        )
    }

    /**
     * Unlike fromJson, writing ignores defaults and emits every property as it currently stands.
     */
    override fun toJson(writer: JsonWriter, entity: HomeCategoryEntity?) {
        if (entity == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adImage")
        nullableStringAdapter.toJson(writer, entity.adImage)

        writer.name("carouselImage")
        nullableStringAdapter.toJson(writer, entity.carouselImage)

        writer.name("id")
        nullableStringAdapter.toJson(writer, entity.id)

        writer.name("image")
        nullableStringAdapter.toJson(writer, entity.image)

        writer.name("name")
        nullableStringAdapter.toJson(writer, entity.name)

        writer.name("parentId")
        nullableStringAdapter.toJson(writer, entity.parentId)

        writer.name("sortList")
        // The untyped adapter serialises sortList according to the runtime type of the stored
        // value.
        nullableAnyAdapter.toJson(writer, entity.sortList)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(HomeCategoryEntity)"
}
