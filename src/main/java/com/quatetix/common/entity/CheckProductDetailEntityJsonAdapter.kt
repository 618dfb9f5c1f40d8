/*
 * Converts CheckProductDetailEntity to and from a JSON object with a single key, productVerifyDTO.
 * fromJson walks the object's keys, passes the nested object to a CheckProductEntity adapter
 * fetched from the same Moshi instance, and skips every other key. toJson writes only that one
 * key. A null or missing productVerifyDTO throws JsonDataException, so a decoded entity always
 * holds a nested value.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckProductDetailEntityJsonAdapter(moshi:Moshi):JsonAdapter<CheckProductDetailEntity>() {
    /**
     * Index 0 here is the only branch that fromJson handles beyond skipping.
     */
    private val options = JsonReader.Options.of("productVerifyDTO")

    /**
     * The nested object's decoding and encoding depend on whatever adapter Moshi resolves for
     * CheckProductEntity.
     */
    private val checkProductEntityAdapter: JsonAdapter<CheckProductEntity> = moshi.adapter(
        CheckProductEntity::class.java, emptySet(), "productVerifyDTO")

    override fun fromJson(reader: JsonReader): CheckProductDetailEntity {
        reader.beginObject()

        var productVerifyDTO: CheckProductEntity? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key is repeated, the last occurrence wins.
                0 -> productVerifyDTO = checkProductEntityAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'productVerifyDTO' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input of {} reaches this point with productVerifyDTO still null and throws.
        return CheckProductDetailEntity(
            productVerifyDTO = productVerifyDTO ?: throw JsonDataException("Required property 'productVerifyDTO' missing at ${reader.path}"),
        )
    }

    override fun toJson(writer: JsonWriter, value: CheckProductDetailEntity?) {
        // Passing null throws NullPointerException rather than writing a JSON null.
        if(value == null)throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("productVerifyDTO")
        checkProductEntityAdapter.toJson(writer, value.productVerifyDTO)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CheckProductDetailEntity)"
    }
}
