/*
 * Converts a ProductCategoryEntity to and from a JSON object through Moshi, handing each field's
 * value to a child adapter fetched once from the Moshi instance in the constructor. fromJson
 * collects the seven known keys into locals, skips any other key, and builds the entity once the
 * object closes. toJson writes the same seven names in a fixed order. Only id must be present and
 * non-null, and sortList hands each element to whatever adapter Moshi resolves for
 * ProductCategorySubEntity.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProductCategoryEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductCategoryEntity>() {
    /**
     * Each name's position is the number the when branches in fromJson match on, so inserting or
     * reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adImage",
            "carouselImage", "id", "image", "name", "parentId", "sortList")

    /**
     * One nullable String adapter is shared by all five optional text fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "adImage")

    /**
     * Kept apart from the nullable adapter because id is declared non-null; a JSON null read
     * through it still comes back as null and is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val nullableListOfProductCategorySubEntityAdapter:
            JsonAdapter<List<ProductCategorySubEntity>?> =
            moshi.adapter<List<ProductCategorySubEntity>?>(Types.newParameterizedType(List::class.java,
            ProductCategorySubEntity::class.java), emptySet(), "sortList")

    override fun toString(): String = "GeneratedJsonAdapter(ProductCategoryEntity)"

    override fun fromJson(reader: JsonReader): ProductCategoryEntity {
        var adImage: String? = null
        var carouselImage: String? = null
        var id: String? = null
        var image: String? = null
        var name: String? = null
        var parentId: String? = null
        var sortList: List<ProductCategorySubEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adImage = nullableStringAdapter.fromJson(reader)
                1 -> carouselImage = nullableStringAdapter.fromJson(reader)
                // An explicit "id": null fails here, while an absent id is caught only after the
                // loop, so the two cases give different messages.
                2 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                3 -> image = nullableStringAdapter.fromJson(reader)
                4 -> name = nullableStringAdapter.fromJson(reader)
                5 -> parentId = nullableStringAdapter.fromJson(reader)
                6 -> sortList = nullableListOfProductCategorySubEntityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keys never seen stay null, and a repeated key keeps its last value; for example
        // {"name":"a"} reaches this point with id still null and throws.
        return ProductCategoryEntity(
                adImage = adImage,
                carouselImage = carouselImage,
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                image = image,
                name = name,
                parentId = parentId,
                sortList = sortList
        )
    }

    override fun toJson(writer: JsonWriter, value: ProductCategoryEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names go out in the same order as options; with Moshi's default writer settings a null
        // value drops its name, so null optional fields do not appear.
        writer.name("adImage")
        nullableStringAdapter.toJson(writer, value.adImage)
        writer.name("carouselImage")
        nullableStringAdapter.toJson(writer, value.carouselImage)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value.parentId)
        writer.name("sortList")
        nullableListOfProductCategorySubEntityAdapter.toJson(writer, value.sortList)
        writer.endObject()
    }
}
