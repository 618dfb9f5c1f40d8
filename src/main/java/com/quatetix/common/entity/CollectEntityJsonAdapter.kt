/*
 * Converts CollectEntity values to and from JSON objects through Moshi. The init block builds the
 * key table and four delegate adapters once for each instance. fromJson matches each incoming key
 * by its position in that table and gathers the values in local variables. It then builds the
 * entity and patches in costPrice and salePrice only when their keys appeared. toJson writes the
 * same twenty keys back in a fixed order. Only id is required; every other field may be absent or
 * null.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

/**
 * Utility to read/write instances of #CollectEntity to/from json strings
 */
public class CollectEntityJsonAdapter(moshi: Moshi) :
        JsonAdapter<CollectEntity>() {
    /**
     * Reads one JSON object with its keys in any order. A key that appears twice keeps its last
     * value, and a key never seen leaves its local variable at null. Fails with JsonDataException
     * when id is null or missing.
     */
    public override fun fromJson(reader: JsonReader): CollectEntity {
        var costPrice: Double? = null
        var createTime: String? = null
        var id: String? = null
        var image: String? = null
        var isShelf: Int? = null
        var memberNo: String? = null
        var name: String? = null
        var noticeCount: Int? = null
        var productSourceId: String? = null
        var productSubject: String? = null
        var salePrice: Double? = null
        var sourceId: String? = null
        var topValue: Int? = null
        var totalStock: Int? = null
        var type: Int? = null
        var handleType: Int? = null
        var money: Double? = null
        var productSortId: String? = null
        var productId: String? = null
        var integral: Double? = null
        reader.beginObject()
        // These flags tell an absent key apart from an explicit JSON null. Both leave costPrice or
        // salePrice null here, but only a key that was present overrides the value the constructed
        // entity already holds.
        var costPriceSet: Boolean = false
        var salePriceSet: Boolean = false
        while(reader.hasNext()) {
            // selectName returns the key's index in options, so each branch number must stay equal
            // to that key's position in the init list; -1 means the name is not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its whole value, nested objects
                    // included, so extra fields are ignored instead of causing a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    costPrice = nullableDoubleAdapter.fromJson(reader)
                    costPriceSet=true
                }
                1 -> {
                    createTime = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    // A JSON null for id is rejected here, while an id key that never appears is
                    // caught when the entity is built.
                    id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'id' was null at ${reader.path}")
                }
                3 -> {
                    image = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    isShelf = nullableIntAdapter.fromJson(reader)
                }
                5 -> {
                    memberNo = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    noticeCount = nullableIntAdapter.fromJson(reader)
                }
                8 -> {
                    productSourceId = nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    productSubject = nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    salePrice = nullableDoubleAdapter.fromJson(reader)
                    salePriceSet=true
                }
                11 -> {
                    sourceId = nullableStringAdapter.fromJson(reader)
                }
                12 -> {
                    topValue = nullableIntAdapter.fromJson(reader)
                }
                13 -> {
                    totalStock = nullableIntAdapter.fromJson(reader)
                }
                14 -> {
                    type = nullableIntAdapter.fromJson(reader)
                }
                15 -> {
                    handleType = nullableIntAdapter.fromJson(reader)
                }
                16 -> {
                    money = nullableDoubleAdapter.fromJson(reader)
                }
                17 -> {
                    productSortId = nullableStringAdapter.fromJson(reader)
                }
                18 -> {
                    productId = nullableStringAdapter.fromJson(reader)
                }
                19 -> {
                    integral = nullableDoubleAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // costPrice and salePrice keep their defaults here and are applied through copy below
        val result = CollectEntity(
            createTime = createTime,
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            image = image,
            isShelf = isShelf,
            memberNo = memberNo,
            name = name,
            noticeCount = noticeCount,
            productSourceId = productSourceId,
            productSubject = productSubject,
            sourceId = sourceId,
            topValue = topValue,
            totalStock = totalStock,
            type = type,
            handleType = handleType,
            money = money,
            productSortId = productSortId,
            productId = productId,
            integral = integral
        )
        // Example: {"id":"a","salePrice":null} sets salePriceSet, so salePrice becomes null, while
        // costPrice was never seen and keeps whatever value the constructed entity already holds.
        return result.copy(costPrice = if (costPriceSet) costPrice else result.costPrice,
                salePrice = if (salePriceSet) salePrice else result.salePrice)
    }

    /**
     * Writes every property under the same key that fromJson reads, always in this order whatever
     * the values are. Nullable fields go through the nullable adapters, so a null is handed to the
     * writer rather than skipped here.
     */
    public override fun toJson(writer: JsonWriter, value: CollectEntity?): Unit {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("costPrice")
        nullableDoubleAdapter.toJson(writer, value.costPrice)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("isShelf")
        nullableIntAdapter.toJson(writer, value.isShelf)
        writer.name("memberNo")
        nullableStringAdapter.toJson(writer, value.memberNo)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("noticeCount")
        nullableIntAdapter.toJson(writer, value.noticeCount)
        writer.name("productSourceId")
        nullableStringAdapter.toJson(writer, value.productSourceId)
        writer.name("productSubject")
        nullableStringAdapter.toJson(writer, value.productSubject)
        writer.name("salePrice")
        nullableDoubleAdapter.toJson(writer, value.salePrice)
        writer.name("sourceId")
        nullableStringAdapter.toJson(writer, value.sourceId)
        writer.name("topValue")
        nullableIntAdapter.toJson(writer, value.topValue)
        writer.name("totalStock")
        nullableIntAdapter.toJson(writer, value.totalStock)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value.type)
        writer.name("handleType")
        nullableIntAdapter.toJson(writer, value.handleType)
        writer.name("money")
        nullableDoubleAdapter.toJson(writer, value.money)
        writer.name("productSortId")
        nullableStringAdapter.toJson(writer, value.productSortId)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("integral")
        nullableDoubleAdapter.toJson(writer, value.integral)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the entity type, so this adapter can be told apart in logs or
     * error messages.
     */
    public override fun toString(): String = "GeneratedJsonAdapter(CollectEntity)"

    /**
     * Built once in init and shared by every fromJson call on this instance.
     */
    private val options: JsonReader.Options

    private val nullableDoubleAdapter: JsonAdapter<Double?>

    private val nullableStringAdapter: JsonAdapter<String?>

    private val stringAdapter: JsonAdapter<String>

    private val nullableIntAdapter: JsonAdapter<Int?>

    init {
        // Order matters here: costPrice is 0 and integral is 19, matching the when branches.
        // Adding a key means appending its name here and adding a branch with the next index.
        val readerOptions: JsonReader.Options =
            JsonReader.Options.of("costPrice", "createTime", "id", "image",
                "isShelf", "memberNo", "name", "noticeCount", "productSourceId", "productSubject",
                "salePrice", "sourceId", "topValue", "totalStock", "type", "handleType", "money",
                "productSortId", "productId", "integral")
        this.options = readerOptions
        // This one adapter serves costPrice, salePrice, money and integral, not only the costPrice
        // name it is requested under.
        val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
                emptySet(), "costPrice")
        this.nullableDoubleAdapter = doubleAdapter
        val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
                "createTime")
        this.nullableStringAdapter = optionalStringAdapter
        // This asks for the same String type as the nullable adapter. The non-null rule for id is
        // enforced by the null checks in fromJson, not by this adapter.
        val requiredStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
                "id")
        this.stringAdapter = requiredStringAdapter
        // Shared by isShelf, noticeCount, topValue, totalStock, type and handleType.
        val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
                emptySet(), "isShelf")
        this.nullableIntAdapter = intAdapter
    }
}
