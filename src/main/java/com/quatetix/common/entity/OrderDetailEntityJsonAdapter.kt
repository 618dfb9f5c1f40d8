/*
 * Converts OrderDetailEntity to and from one flat JSON object of 34 keys using Moshi. The
 * constructor asks the Moshi instance once for an adapter per field type, and both directions
 * reuse those adapters. fromJson matches each key against a prebuilt name table and collects
 * values in local nullable variables. It builds the entity only after the whole object is read, so
 * required fields are checked at the end. toJson writes every key in the same fixed order, and
 * lists and ShipmentParams are handed to whatever adapters Moshi supplies for those types.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Has no mutable fields of its own; every delegate adapter is resolved at construction, so a type
 * Moshi cannot handle makes creating this adapter throw rather than the first read.
 */
class OrderDetailEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderDetailEntity>() {
    /**
     * The position of each name is the index selectName returns, so the when branches in fromJson
     * depend on this exact order. Inserting a name before orderStatus, for example, would shift it
     * from 9 to 10 and send its value into the wrong variable.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("businessId",
        "businessName", "businessNo", "buyTotalNum", "createTime", "freightTotalAmount",
        "leftConfirmTime", "orderCode", "orderProducts", "orderStatus", "orderTotalAmount",
        "payTime", "payTotalAmount", "productDiscountAmount", "productTotalAmount",
        "productTotalGive", "receiveTime", "shipmentParams", "shipmentPhone",
        "shipmentReceiver", "shipmentTime", "shipmentType", "sourceId", "sourceSkuId",
        "productId", "phone", "freightDiscountAmount", "ticketPayType", "ticketTotalAmount",
        "ticketDiscountAmount", "ticketPayTotalAmount", "ticketPayTime", "zoneCode",
        "orderDiscountInfoDTOList")

    /**
     * The last argument only names a field for Moshi's error messages; this one adapter serves
     * both required strings, businessId and ticketTotalAmount.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "businessId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "businessName")

    /**
     * javaObjectType requests the boxed Double, whose adapter can hand back null for a JSON null,
     * so the optional amounts accept it.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "buyTotalNum")

    /**
     * Requests the primitive double type; a JSON null for these fields ends in a
     * JsonDataException, either from this adapter or from the elvis check in fromJson.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
        emptySet(), "freightTotalAmount")

    /**
     * Elements are decoded by Moshi's adapter for OrderProduct; a null for the whole list is
     * rejected in fromJson.
     */
    private val listOfOrderProductAdapter: JsonAdapter<List<OrderProduct>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OrderProduct::class.java),
            emptySet(), "orderProducts")

    /**
     * Shared by orderStatus and shipmentType, both of which fromJson treats as required.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "orderStatus")

    private val shipmentParamsAdapter: JsonAdapter<ShipmentParams> =
        moshi.adapter(ShipmentParams::class.java, emptySet(), "shipmentParams")

    /**
     * Unlike the product list, a missing or null discount list passes through to the entity as
     * null.
     */
    private val nullableListOfDiscountInfEntityAdapter: JsonAdapter<List<DiscountInfEntity>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DiscountInfEntity::class.java),
            emptySet(), "orderDiscountInfoDTOList")

    /**
     * Expects the reader to be positioned at the start of an object. Throws JsonDataException when
     * a required key is missing or explicitly null, and lets errors from the delegate adapters
     * propagate unchanged.
     */
    override fun fromJson(reader: JsonReader): OrderDetailEntity {
        // Every slot starts null so that an absent key can still be detected after the loop.
        var businessId: String? = null
        var businessName: String? = null
        var businessNo: String? = null
        var buyTotalNum: Double? = null
        var createTime: String? = null
        var freightTotalAmount: Double? = null
        var leftConfirmTime: String? = null
        var orderCode: String? = null
        var orderProducts: List<OrderProduct>? = null
        var orderStatus: Int? = null
        var orderTotalAmount: Double? = null
        var payTime: String? = null
        var payTotalAmount: Double? = null
        var productDiscountAmount: Double? = null
        var productTotalAmount: Double? = null
        var productTotalGive: Double? = null
        var receiveTime: String? = null
        var shipmentParams: ShipmentParams? = null
        var shipmentPhone: String? = null
        var shipmentReceiver: String? = null
        var shipmentTime: String? = null
        var shipmentType: Int? = null
        var sourceId: String? = null
        var sourceSkuId: String? = null
        var productId: String? = null
        var phone: String? = null
        var freightDiscountAmount: String? = null
        var ticketPayType: String? = null
        var ticketTotalAmount: String? = null
        var ticketDiscountAmount: String? = null
        var ticketPayTotalAmount: String? = null
        var ticketPayTime: String? = null
        var zoneCode: String? = null
        var orderDiscountInfoDTOList: List<DiscountInfEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for an unknown key. If a key
            // repeats, the later value wins because each branch simply reassigns.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key must consume both its name and its value; otherwise the next
                    // hasNext or selectName call would read the wrong token.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is rejected immediately, with reader.path locating the key,
                    // rather than surfacing later as a missing property.
                    businessId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'businessId' was null at ${reader.path}")
                }
                1 -> businessName = nullableStringAdapter.fromJson(reader)
                2 -> businessNo = nullableStringAdapter.fromJson(reader)
                3 -> buyTotalNum = nullableDoubleAdapter.fromJson(reader)
                4 -> createTime = nullableStringAdapter.fromJson(reader)
                // An explicit null throws here. If the key is absent, freightTotalAmount stays
                // null and the constructor's default is kept further down.
                5 -> freightTotalAmount = doubleAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'freightTotalAmount' was null at ${reader.path}")
                6 -> leftConfirmTime = nullableStringAdapter.fromJson(reader)
                7 -> orderCode = nullableStringAdapter.fromJson(reader)
                // Failing on null here keeps the later missing-property check meaningful: after
                // the loop, null can only mean the key never appeared.
                8 -> orderProducts = listOfOrderProductAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'orderProducts' was null at ${reader.path}")
                9 -> orderStatus = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'orderStatus' was null at ${reader.path}")
                10 -> orderTotalAmount = nullableDoubleAdapter.fromJson(reader)
                11 -> payTime = nullableStringAdapter.fromJson(reader)
                12 -> payTotalAmount = nullableDoubleAdapter.fromJson(reader)
                13 -> productDiscountAmount = nullableDoubleAdapter.fromJson(reader)
                14 -> productTotalAmount = doubleAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'productTotalAmount' was null at ${reader.path}")
                15 -> productTotalGive = nullableDoubleAdapter.fromJson(reader)
                16 -> receiveTime = nullableStringAdapter.fromJson(reader)
                17 -> shipmentParams = shipmentParamsAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'shipmentParams' was null at ${reader.path}")
                18 -> shipmentPhone = nullableStringAdapter.fromJson(reader)
                19 -> shipmentReceiver = nullableStringAdapter.fromJson(reader)
                20 -> shipmentTime = nullableStringAdapter.fromJson(reader)
                21 -> shipmentType = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'shipmentType' was null at ${reader.path}")
                22 -> sourceId = nullableStringAdapter.fromJson(reader)
                23 -> sourceSkuId = nullableStringAdapter.fromJson(reader)
                24 -> productId = nullableStringAdapter.fromJson(reader)
                25 -> phone = nullableStringAdapter.fromJson(reader)
                26 -> freightDiscountAmount = nullableStringAdapter.fromJson(reader)
                27 -> ticketPayType = nullableStringAdapter.fromJson(reader)
                // ticketTotalAmount is required and must be a string. A JSON null throws here, and
                // an absent key throws when the entity is built.
                28 -> ticketTotalAmount = stringAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'ticketTotalAmount' was null at ${reader.path}")
                29 -> ticketDiscountAmount = nullableStringAdapter.fromJson(reader)
                30 -> ticketPayTotalAmount = nullableStringAdapter.fromJson(reader)
                31 -> ticketPayTime = nullableStringAdapter.fromJson(reader)
                32 -> zoneCode = nullableStringAdapter.fromJson(reader)
                33 -> orderDiscountInfoDTOList =
                    nullableListOfDiscountInfEntityAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for whichever code
        // reads next.
        reader.endObject()
        // Kotlin evaluates these arguments in the order written, so when several required keys are
        // missing the error names the first: businessId before orderProducts. freightTotalAmount
        // is deliberately not passed here.
        var result = OrderDetailEntity(
            businessId = businessId ?: throw JsonDataException(
                "Required property 'businessId' missing at ${reader.path}"),
            businessName = businessName,
            businessNo = businessNo,
            buyTotalNum = buyTotalNum,
            createTime = createTime,
            leftConfirmTime = leftConfirmTime,
            orderCode = orderCode,
            orderProducts = orderProducts ?: throw JsonDataException(
                "Required property 'orderProducts' missing at ${reader.path}"),
            orderStatus = orderStatus ?: throw JsonDataException(
                "Required property 'orderStatus' missing at ${reader.path}"),
            orderTotalAmount = orderTotalAmount,
            payTime = payTime,
            payTotalAmount = payTotalAmount,
            productDiscountAmount = productDiscountAmount,
            productTotalAmount = productTotalAmount ?: throw JsonDataException(
                "Required property 'productTotalAmount' missing at ${reader.path}"),
            productTotalGive = productTotalGive,
            receiveTime = receiveTime,
            shipmentParams = shipmentParams ?: throw JsonDataException(
                "Required property 'shipmentParams' missing at ${reader.path}"),
            shipmentPhone = shipmentPhone,
            shipmentReceiver = shipmentReceiver,
            shipmentTime = shipmentTime,
            shipmentType = shipmentType ?: throw JsonDataException(
                "Required property 'shipmentType' missing at ${reader.path}"),
            sourceId = sourceId,
            sourceSkuId = sourceSkuId,
            productId = productId,
            phone = phone,
            freightDiscountAmount = freightDiscountAmount,
            ticketPayType = ticketPayType,
            ticketTotalAmount = ticketTotalAmount ?: throw JsonDataException(
                "Required property 'ticketTotalAmount' missing at ${reader.path}"),
            ticketDiscountAmount = ticketDiscountAmount,
            ticketPayTotalAmount = ticketPayTotalAmount,
            ticketPayTime = ticketPayTime,
            zoneCode = zoneCode,
            orderDiscountInfoDTOList = orderDiscountInfoDTOList
        )
        // freightTotalAmount keeps its constructor default unless the JSON supplied it
        result = result.copy(
            freightTotalAmount = freightTotalAmount ?: result.freightTotalAmount)
        // For input containing "freightTotalAmount": 12.5, the returned copy carries 12.5. Without
        // that key, it carries whatever value the constructor supplied.
        return result
    }

    /**
     * Writes all 34 keys on every call. A null value throws NullPointerException, so callers that
     * need to write null must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: OrderDetailEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable fields go through their adapters as JSON null. Whether those keys appear in the
        // output then depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("businessId")
        stringAdapter.toJson(writer, value.businessId)
        writer.name("businessName")
        nullableStringAdapter.toJson(writer, value.businessName)
        writer.name("businessNo")
        nullableStringAdapter.toJson(writer, value.businessNo)
        writer.name("buyTotalNum")
        nullableDoubleAdapter.toJson(writer, value.buyTotalNum)
        writer.name("createTime")
        nullableStringAdapter.toJson(writer, value.createTime)
        writer.name("freightTotalAmount")
        // Always written, so a round trip feeds the stored value back into fromJson and replaces
        // the constructor default.
        doubleAdapter.toJson(writer, value.freightTotalAmount)
        writer.name("leftConfirmTime")
        nullableStringAdapter.toJson(writer, value.leftConfirmTime)
        writer.name("orderCode")
        nullableStringAdapter.toJson(writer, value.orderCode)
        writer.name("orderProducts")
        // A non-null list adapter matches the rule in fromJson that orderProducts must be present
        // and non-null.
        listOfOrderProductAdapter.toJson(writer, value.orderProducts)
        writer.name("orderStatus")
        intAdapter.toJson(writer, value.orderStatus)
        writer.name("orderTotalAmount")
        nullableDoubleAdapter.toJson(writer, value.orderTotalAmount)
        writer.name("payTime")
        nullableStringAdapter.toJson(writer, value.payTime)
        writer.name("payTotalAmount")
        nullableDoubleAdapter.toJson(writer, value.payTotalAmount)
        writer.name("productDiscountAmount")
        nullableDoubleAdapter.toJson(writer, value.productDiscountAmount)
        writer.name("productTotalAmount")
        doubleAdapter.toJson(writer, value.productTotalAmount)
        writer.name("productTotalGive")
        nullableDoubleAdapter.toJson(writer, value.productTotalGive)
        writer.name("receiveTime")
        nullableStringAdapter.toJson(writer, value.receiveTime)
        writer.name("shipmentParams")
        // Delegates to Moshi's ShipmentParams adapter, which shapes the nested object.
        shipmentParamsAdapter.toJson(writer, value.shipmentParams)
        writer.name("shipmentPhone")
        nullableStringAdapter.toJson(writer, value.shipmentPhone)
        writer.name("shipmentReceiver")
        nullableStringAdapter.toJson(writer, value.shipmentReceiver)
        writer.name("shipmentTime")
        nullableStringAdapter.toJson(writer, value.shipmentTime)
        writer.name("shipmentType")
        // Written with the same int adapter that parses it, so values round-trip unchanged.
        intAdapter.toJson(writer, value.shipmentType)
        writer.name("sourceId")
        nullableStringAdapter.toJson(writer, value.sourceId)
        writer.name("sourceSkuId")
        nullableStringAdapter.toJson(writer, value.sourceSkuId)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("freightDiscountAmount")
        nullableStringAdapter.toJson(writer, value.freightDiscountAmount)
        writer.name("ticketPayType")
        nullableStringAdapter.toJson(writer, value.ticketPayType)
        writer.name("ticketTotalAmount")
        // Uses the non-null string adapter, in keeping with ticketTotalAmount being required in
        // fromJson.
        stringAdapter.toJson(writer, value.ticketTotalAmount)
        writer.name("ticketDiscountAmount")
        nullableStringAdapter.toJson(writer, value.ticketDiscountAmount)
        writer.name("ticketPayTotalAmount")
        nullableStringAdapter.toJson(writer, value.ticketPayTotalAmount)
        writer.name("ticketPayTime")
        nullableStringAdapter.toJson(writer, value.ticketPayTime)
        writer.name("zoneCode")
        nullableStringAdapter.toJson(writer, value.zoneCode)
        writer.name("orderDiscountInfoDTOList")
        // A null discount list is written as JSON null, and fromJson reads it back as null.
        nullableListOfDiscountInfEntityAdapter.toJson(writer, value.orderDiscountInfoDTOList)
        // Pairs with beginObject above; leaving it out would leave the writer inside an open
        // object.
        writer.endObject()
    }

    /**
     * Only labels the adapter for logging and debugging. The 42 is the StringBuilder's initial
     * capacity and grows if needed.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("OrderDetailEntity").append(')')
    }
}
