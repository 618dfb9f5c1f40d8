/*
 * Converts CreditActivityContentEntity to and from a JSON object with two integer keys, using one
 * Int adapter built in init and shared by both. fromJson reads buyLeastAmount and supply in any
 * order, builds the entity from supply, and replaces buyLeastAmount only when its key was present.
 * toJson always writes both keys.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

/**
 * Utility to read/write instances of #CreditActivityContentEntity to/from json strings
 */
public class CreditActivityContentEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<CreditActivityContentEntity>() {
    public override fun fromJson(reader: JsonReader): CreditActivityContentEntity {
        var buyLeastAmount: Int? = null
        var supply: Int? = null
        reader.beginObject()
        // Separates a missing buyLeastAmount from an explicit null. For example, {"supply":3}
        // keeps the entity's own buyLeastAmount, while {"buyLeastAmount":null,"supply":3} sets it
        // to null.
        var buyLeastAmountSet: Boolean = false
        while(reader.hasNext()) {
            // Branch numbers follow the order of options: 0 is buyLeastAmount and 1 is supply. Any
            // other key is skipped together with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    buyLeastAmount = nullableIntAdapter.fromJson(reader)
                    buyLeastAmountSet=true
                }
                1 -> {
                    supply = nullableIntAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // buyLeastAmount keeps its default here and is applied through copy below
        val result = CreditActivityContentEntity(
            supply = supply
        )
        return result.copy(buyLeastAmount = if (buyLeastAmountSet) buyLeastAmount else result.buyLeastAmount)
    }

    public override fun toJson(writer: JsonWriter, value: CreditActivityContentEntity?): Unit {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("buyLeastAmount")
        nullableIntAdapter.toJson(writer, value.buyLeastAmount)
        writer.name("supply")
        nullableIntAdapter.toJson(writer, value.supply)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(CreditActivityContentEntity)"

    private val options: JsonReader.Options

    private val nullableIntAdapter: JsonAdapter<Int?>

    init {
        val readerOptions: JsonReader.Options = JsonReader.Options.of("buyLeastAmount",
                "supply")
        this.options = readerOptions
        // Used for both fields, even though it is requested under the buyLeastAmount name.
        val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
                emptySet(), "buyLeastAmount")
        this.nullableIntAdapter = intAdapter
    }
}
