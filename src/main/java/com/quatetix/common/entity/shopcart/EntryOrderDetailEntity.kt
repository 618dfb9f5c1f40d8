/*
 * Mutable, Parcelable order line: a product id and four attributes (frequency, length, texture,
 * weight), each with its own price and bargain flag, plus discount, count, price, remark and
 * quantity. Hand-written getX, setX and isX functions give Java-style accessors. The matching
 * property accessors are renamed to xValue on the JVM, so the two never share a signature.
 */
package com.quatetix.common.entity.shopcart

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EntryOrderDetailEntity(
    var productId: String? = null,
    @get:JvmName("productNameValue") @set:JvmName("productNameValue") var productName: String? = null,
    @get:JvmName("productFrequencyValue") var productFrequency: String? = null,
    @get:JvmName("productFrequencyPriceValue") @set:JvmName("productFrequencyPriceValue") var productFrequencyPrice: String? = null,
    @get:JvmName("productLengthValue") var productLength: String? = null,
    @get:JvmName("productLengthPriceValue") @set:JvmName("productLengthPriceValue") var productLengthPrice: String? = null,
    @get:JvmName("productTextureValue") var productTexture: String? = null,
    @get:JvmName("productTexturePriceValue") @set:JvmName("productTexturePriceValue") var productTexturePrice: String? = null,
    @get:JvmName("productWeightValue") var productWeight: String? = null,
    @get:JvmName("productWeightPriceValue") @set:JvmName("productWeightPriceValue") var productWeightPrice: String? = null,
    @get:JvmName("productDiscountValue") var productDiscount: String? = null,
    @get:JvmName("productNumberValue") @set:JvmName("productNumberValue") var productNumber: Int = 0,
    @get:JvmName("productPriceValue") @set:JvmName("productPriceValue") var productPrice: String? = null,
    @get:JvmName("productRemarkValue") @set:JvmName("productRemarkValue") var productRemark: String? = null,
    var propertyName: String? = null,
    var quantity: Int = 0,
    @get:JvmName("isFrequencyBargainValue") var isFrequencyBargain: Boolean = false,
    @get:JvmName("isLengthBargainValue") var isLengthBargain: Boolean = false,
    @get:JvmName("isTextureBargainValue") var isTextureBargain: Boolean = false,
    @get:JvmName("isWeightBargainValue") var isWeightBargain: Boolean = false
) : Parcelable {
    // Reads the same field as the property. Without the productNameValue JvmName, the property
    // getter would also compile to getProductName() and clash with this function.
    fun getProductName() = productName

    fun setProductName(value: String?) {
        productName = value
    }

    // Only the getter is renamed here, so the JVM setter stays setProductFrequency and no explicit
    // setter is declared. Length, texture, weight and discount follow the same pattern.
    fun getProductFrequency() = productFrequency

    fun getProductFrequencyPrice() = productFrequencyPrice

    fun setProductFrequencyPrice(value: String?) {
        productFrequencyPrice = value
    }

    fun getProductLength() = productLength

    fun getProductLengthPrice() = productLengthPrice

    fun setProductLengthPrice(value: String?) {
        productLengthPrice = value
    }

    fun getProductTexture() = productTexture

    fun getProductTexturePrice() = productTexturePrice

    fun setProductTexturePrice(value: String?) {
        productTexturePrice = value
    }

    fun getProductWeight() = productWeight

    fun getProductWeightPrice() = productWeightPrice

    fun setProductWeightPrice(value: String?) {
        productWeightPrice = value
    }

    fun getProductDiscount() = productDiscount

    fun getProductNumber() = productNumber

    fun setProductNumber(value: Int) {
        productNumber = value
    }

    fun getProductPrice() = productPrice

    fun setProductPrice(value: String?) {
        productPrice = value
    }

    fun getProductRemark() = productRemark

    fun setProductRemark(value: String?) {
        productRemark = value
    }

    // A Boolean property named isX already gets a JVM getter named isX, so its getter is renamed
    // to isFrequencyBargainValue to let this function exist.
    fun isFrequencyBargain() = isFrequencyBargain

    fun isLengthBargain() = isLengthBargain

    fun isTextureBargain() = isTextureBargain

    fun isWeightBargain() = isWeightBargain
}
