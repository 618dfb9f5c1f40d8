/*
 * Reads and writes ProductCategorySubEntity as a JSON object with Moshi, using two child adapters
 * built once in the constructor. fromJson fills seven locals from the keys in options, skips
 * unrecognised ones, and constructs the entity once the object ends. toJson emits the same seven
 * names in one fixed order. Unlike the parent category adapter, every field here, id included,
 * accepts null or absence, so fromJson throws only when the reader or a child adapter rejects the
 * JSON.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProductCategorySubEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductCategorySubEntity>() {
    /**
     * The position of each name is the branch number used in fromJson, so this list and the when
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adImage",
            "carouselImage", "id", "image", "name", "parentId", "subSortList")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "adImage")

    /**
     * Elements of subSortList are read and written through whatever adapter Moshi resolves for
     * SubSortEntity.
     */
    private val nullableListOfSubSortEntityAdapter: JsonAdapter<List<SubSortEntity>?> =
            moshi.adapter<List<SubSortEntity>?>(Types.newParameterizedType(List::class.java,
            SubSortEntity::class.java), emptySet(), "subSortList")

    override fun toString(): String = "GeneratedJsonAdapter(ProductCategorySubEntity)"

    override fun fromJson(reader: JsonReader): ProductCategorySubEntity {
        var adImage: String? = null
        var carouselImage: String? = null
        var id: String? = null
        var image: String? = null
        var name: String? = null
        var parentId: String? = null
        var subSortList: List<SubSortEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adImage = nullableStringAdapter.fromJson(reader)
                1 -> carouselImage = nullableStringAdapter.fromJson(reader)
                // id uses the nullable adapter, so {"id": null} or a missing id yields an entity
                // whose id is null instead of an error.
                2 -> id = nullableStringAdapter.fromJson(reader)
                3 -> image = nullableStringAdapter.fromJson(reader)
                4 -> name = nullableStringAdapter.fromJson(reader)
                5 -> parentId = nullableStringAdapter.fromJson(reader)
                6 -> subSortList = nullableListOfSubSortEntityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that appears twice keeps its later value, since each branch simply overwrites its
        // local.
        return ProductCategorySubEntity(
                adImage = adImage,
                carouselImage = carouselImage,
                id = id,
                image = image,
                name = name,
                parentId = parentId,
                subSortList = subSortList
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductCategorySubEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adImage")
        nullableStringAdapter.toJson(writer, value.adImage)
        writer.name("carouselImage")
        nullableStringAdapter.toJson(writer, value.carouselImage)
        // Unless the writer serializes nulls, Moshi omits a name whose value is null, so a null id
        // is left out of the output.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value.parentId)
        writer.name("subSortList")
        nullableListOfSubSortEntityAdapter.toJson(writer, value.subSortList)
        writer.endObject()
    }
}
