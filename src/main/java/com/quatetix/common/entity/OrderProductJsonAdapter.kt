/*
 * Converts OrderProduct objects to and from JSON objects with Moshi, reading and writing the same
 * 21 keys. The constructor builds the delegate adapters once from the supplied Moshi instance.
 * fromJson walks the object key by key and dispatches on the index that selectName returns,
 * storing each value in a nullable local, with a flag for each optional field. It then checks the
 * five required strings, builds the object from them, and copies in every optional field that
 * appeared. toJson writes all 21 keys in the order of the options table, so its output reads back
 * through fromJson.
 */
package com.quatetix.common.entity

import com.luck.picture.lib.entity.LocalMedia
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class OrderProductJsonAdapter(moshi: Moshi) : JsonAdapter<OrderProduct>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson are
     * keyed by those positions (buyNum is 0, media is 20). Inserting, removing or reordering a
     * name here means renumbering the branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "buyNum",
        "orderItemCode",
        "productId",
        "productSkuId",
        "productSkuImg",
        "productSkuName",
        "productSkuValues",
        "productTotalAmount",
        "remark",
        "orderStatus",
        "businessId",
        "returnStatus",
        "sourceId",
        "sourceSkuId",
        "orderCode",
        "type",
        "content",
        "evaluate",
        "isComment",
        "historyMedia",
        "media",
    )
    /**
     * Adapter for the boxed Integer type, so a JSON null yields null. It is shared by buyNum,
     * returnStatus, type and isComment; the name argument only names the first of them.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(
            Int::class.javaObjectType,
            emptySet(),
            "buyNum",
        )
    /**
     * Shared by the five required string fields; each caller turns a null result into a
     * JsonDataException carrying the reader path.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "orderItemCode",
        )
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "productSkuImg",
        )
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter<Double?>(
            Double::class.javaObjectType,
            emptySet(),
            "productTotalAmount",
        )
    /**
     * Adapter for the primitive int type, used only for orderStatus and evaluate, whose branches
     * throw JsonDataException if it returns null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(
            Int::class.java,
            emptySet(),
            "orderStatus",
        )
    /**
     * Built from the parameterized type List<LocalMedia> so the element type reaches Moshi; one
     * instance serves both historyMedia and media.
     */
    private val nullableListOfLocalMediaAdapter: JsonAdapter<List<LocalMedia>?> =
        moshi.adapter<List<LocalMedia>?>(
            Types.newParameterizedType(List::class.java, LocalMedia::class.java),
            emptySet(),
            "historyMedia",
        )

    override fun toString(): String = "GeneratedJsonAdapter(OrderProduct)"

    override fun fromJson(reader: JsonReader): OrderProduct {
        // Every value starts as null, and each Set flag records whether its key appeared at all.
        // This separates an explicit JSON null (flag true, value null) from an absent key (flag
        // false). The required strings, orderStatus and evaluate need no flag because their
        // branches never store null.
        var buyNum: Int? = null
        var buyNumSet = false
        var orderItemCode: String? = null
        var productId: String? = null
        var productSkuId: String? = null
        var productSkuImg: String? = null
        var productSkuImgSet = false
        var productSkuName: String? = null
        var productSkuNameSet = false
        var productSkuValues: String? = null
        var productSkuValuesSet = false
        var productTotalAmount: Double? = null
        var productTotalAmountSet = false
        var remark: String? = null
        var remarkSet = false
        var orderStatus: Int? = null
        var businessId: String? = null
        var businessIdSet = false
        var returnStatus: Int? = null
        var returnStatusSet = false
        var sourceId: String? = null
        var sourceSkuId: String? = null
        var orderCode: String? = null
        var orderCodeSet = false
        var type: Int? = null
        var typeSet = false
        var content: String? = null
        var contentSet = false
        var evaluate: Int? = null
        var isComment: Int? = null
        var isCommentSet = false
        var historyMedia: List<LocalMedia>? = null
        var historyMediaSet = false
        var media: List<LocalMedia>? = null
        var mediaSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name is skipped
                    // before its value, letting unknown keys with values of any shape be ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated key overwrites the earlier value, so the last occurrence in the
                // object wins.
                0 -> {
                    buyNum = nullableIntAdapter.fromJson(reader)
                    buyNumSet = true
                }

                // A present key with a null value fails at once with its JSON path, before the
                // missing-property check after the loop.
                1 -> orderItemCode = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'orderItemCode' was null at ${reader.path}")

                2 -> productId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'productId' was null at ${reader.path}")

                3 -> productSkuId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'productSkuId' was null at ${reader.path}")

                4 -> {
                    productSkuImg = nullableStringAdapter.fromJson(reader)
                    productSkuImgSet = true
                }

                5 -> {
                    productSkuName = nullableStringAdapter.fromJson(reader)
                    productSkuNameSet = true
                }

                6 -> {
                    productSkuValues = nullableStringAdapter.fromJson(reader)
                    productSkuValuesSet = true
                }

                7 -> {
                    productTotalAmount = nullableDoubleAdapter.fromJson(reader)
                    productTotalAmountSet = true
                }

                8 -> {
                    remark = nullableStringAdapter.fromJson(reader)
                    remarkSet = true
                }

                // Non-null like the required strings, but leaving the key out is not an error: the
                // copy below falls back to the constructor's value via the elvis operator.
                9 -> orderStatus = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'orderStatus' was null at ${reader.path}")

                10 -> {
                    businessId = nullableStringAdapter.fromJson(reader)
                    businessIdSet = true
                }

                11 -> {
                    returnStatus = nullableIntAdapter.fromJson(reader)
                    returnStatusSet = true
                }

                12 -> sourceId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'sourceId' was null at ${reader.path}")

                13 -> sourceSkuId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'sourceSkuId' was null at ${reader.path}")

                14 -> {
                    orderCode = nullableStringAdapter.fromJson(reader)
                    orderCodeSet = true
                }

                15 -> {
                    type = nullableIntAdapter.fromJson(reader)
                    typeSet = true
                }

                16 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    contentSet = true
                }

                17 -> evaluate = intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'evaluate' was null at ${reader.path}")

                18 -> {
                    isComment = nullableIntAdapter.fromJson(reader)
                    isCommentSet = true
                }

                19 -> {
                    historyMedia = nullableListOfLocalMediaAdapter.fromJson(reader)
                    historyMediaSet = true
                }

                20 -> {
                    media = nullableListOfLocalMediaAdapter.fromJson(reader)
                    mediaSet = true
                }
            }
        }
        reader.endObject()
        // Only the five required strings go to the constructor, and a key that never appeared
        // leaves its local null, so construction throws JsonDataException. For example,
        // {"remark":null} makes the copy set remark to null even where the constructor default is
        // not null, while omitting remark keeps that default.
        val result = OrderProduct(
            orderItemCode = orderItemCode ?: throw
                    JsonDataException("Required property 'orderItemCode' missing at ${reader.path}"),
            productId = productId ?: throw
                    JsonDataException("Required property 'productId' missing at ${reader.path}"),
            productSkuId = productSkuId ?: throw
                    JsonDataException("Required property 'productSkuId' missing at ${reader.path}"),
            sourceId = sourceId ?: throw
                    JsonDataException("Required property 'sourceId' missing at ${reader.path}"),
            sourceSkuId = sourceSkuId ?: throw
                    JsonDataException("Required property 'sourceSkuId' missing at ${reader.path}")
        )
        // 未出现在 JSON 中的字段保留构造函数的默认值
        return result.copy(
            buyNum = if (buyNumSet) buyNum else result.buyNum,
            productSkuImg = if (productSkuImgSet) productSkuImg else result.productSkuImg,
            productSkuName = if (productSkuNameSet) productSkuName else result.productSkuName,
            productSkuValues = if (productSkuValuesSet) productSkuValues else result.productSkuValues,
            productTotalAmount = if (productTotalAmountSet) productTotalAmount else result.productTotalAmount,
            remark = if (remarkSet) remark else result.remark,
            orderStatus = orderStatus ?: result.orderStatus,
            businessId = if (businessIdSet) businessId else result.businessId,
            returnStatus = if (returnStatusSet) returnStatus else result.returnStatus,
            orderCode = if (orderCodeSet) orderCode else result.orderCode,
            type = if (typeSet) type else result.type,
            content = if (contentSet) content else result.content,
            evaluate = evaluate ?: result.evaluate,
            isComment = if (isCommentSet) isComment else result.isComment,
            historyMedia = if (historyMediaSet) historyMedia else result.historyMedia,
            media = if (mediaSet) media else result.media
        )
    }

    /**
     * A null value is refused outright; callers that need null support wrap this adapter with
     * nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value: OrderProduct?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written on each call in the options order. Nullable properties go
        // through the nullable adapters, and whether a null one appears as a key depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("buyNum")
        nullableIntAdapter.toJson(writer, value.buyNum)

        writer.name("orderItemCode")
        stringAdapter.toJson(writer, value.orderItemCode)

        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)

        writer.name("productSkuId")
        stringAdapter.toJson(writer, value.productSkuId)

        writer.name("productSkuImg")
        nullableStringAdapter.toJson(writer, value.productSkuImg)

        writer.name("productSkuName")
        nullableStringAdapter.toJson(writer, value.productSkuName)

        writer.name("productSkuValues")
        nullableStringAdapter.toJson(writer, value.productSkuValues)

        writer.name("productTotalAmount")
        nullableDoubleAdapter.toJson(writer, value.productTotalAmount)

        writer.name("remark")
        nullableStringAdapter.toJson(writer, value.remark)

        writer.name("orderStatus")
        intAdapter.toJson(writer, value.orderStatus)

        writer.name("businessId")
        nullableStringAdapter.toJson(writer, value.businessId)

        writer.name("returnStatus")
        nullableIntAdapter.toJson(writer, value.returnStatus)

        writer.name("sourceId")
        stringAdapter.toJson(writer, value.sourceId)

        writer.name("sourceSkuId")
        stringAdapter.toJson(writer, value.sourceSkuId)

        writer.name("orderCode")
        nullableStringAdapter.toJson(writer, value.orderCode)

        writer.name("type")
        nullableIntAdapter.toJson(writer, value.type)

        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)

        writer.name("evaluate")
        intAdapter.toJson(writer, value.evaluate)

        writer.name("isComment")
        nullableIntAdapter.toJson(writer, value.isComment)

        writer.name("historyMedia")
        nullableListOfLocalMediaAdapter.toJson(writer, value.historyMedia)

        writer.name("media")
        nullableListOfLocalMediaAdapter.toJson(writer, value.media)

        writer.endObject()
    }
}
