/*
 * Converts ProductDetailCountEntity to and from JSON, using one shared nullable Int adapter for
 * all six counts. For commentCount and evaluate1 through evaluate3, fromJson records whether each
 * key appeared. It then builds the entity with constructor defaults and copies in only the values
 * it actually saw. evaluate4 and evaluate5 go straight to the constructor instead. toJson writes
 * all six names in the options order.
 */
package com.quatetix.common.entity.home

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductDetailCountEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ProductDetailCountEntity>() {
    val options = JsonReader.Options.of("commentCount", "evaluate1", "evaluate2", "evaluate3", "evaluate4", "evaluate5")

    val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "commentCount")

    override fun fromJson(reader: JsonReader): ProductDetailCountEntity {
        reader.beginObject()
        var commentCount: Int? = null
        // The Set flags separate a key that is absent from a key that is present with null. Only a
        // present key replaces the default, even when its value is null.
        var commentCountSet = false
        var evaluate1: Int? = null
        var evaluate1Set = false
        var evaluate2: Int? = null
        var evaluate2Set = false
        var evaluate3: Int? = null
        var evaluate3Set = false
        var evaluate4: Int? = null
        var evaluate5: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    commentCount = nullableIntAdapter.fromJson(reader)
                    commentCountSet = true
                }
                1 -> {
                    evaluate1 = nullableIntAdapter.fromJson(reader)
                    evaluate1Set = true
                }
                2 -> {
                    evaluate2 = nullableIntAdapter.fromJson(reader)
                    evaluate2Set = true
                }
                3 -> {
                    evaluate3 = nullableIntAdapter.fromJson(reader)
                    evaluate3Set = true
                }
                // These two have no Set flag, so they always take the value of the JSON local,
                // which is null when the key is absent.
                4 -> evaluate4 = nullableIntAdapter.fromJson(reader)
                5 -> evaluate5 = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties absent from the JSON keep their constructor defaults.
        var result = ProductDetailCountEntity(
                evaluate4 = evaluate4,
                evaluate5 = evaluate5
        )
        // For {"evaluate1": 3, "commentCount": null}, evaluate1Set and commentCountSet are true.
        // copy therefore gives evaluate1 = 3 and commentCount = null, while evaluate2 and
        // evaluate3 keep whatever result already held from the constructor defaults.
        result = result.copy(
                commentCount = if (commentCountSet) commentCount else result.commentCount,
                evaluate1 = if (evaluate1Set) evaluate1 else result.evaluate1,
                evaluate2 = if (evaluate2Set) evaluate2 else result.evaluate2,
                evaluate3 = if (evaluate3Set) evaluate3 else result.evaluate3
        )
        return result
    }

    override fun toJson(writer: JsonWriter, entity: ProductDetailCountEntity?) {
        if (entity == null) {
            // Throws instead of writing anything for a null entity; the nullSafe() wrapper is what
            // handles null output.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("commentCount")
        nullableIntAdapter.toJson(writer, entity.commentCount)

        writer.name("evaluate1")
        nullableIntAdapter.toJson(writer, entity.evaluate1)

        writer.name("evaluate2")
        nullableIntAdapter.toJson(writer, entity.evaluate2)

        writer.name("evaluate3")
        nullableIntAdapter.toJson(writer, entity.evaluate3)

        writer.name("evaluate4")
        nullableIntAdapter.toJson(writer, entity.evaluate4)

        writer.name("evaluate5")
        nullableIntAdapter.toJson(writer, entity.evaluate5)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProductDetailCountEntity)"
    }
}
