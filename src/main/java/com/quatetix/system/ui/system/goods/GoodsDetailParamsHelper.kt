/*
 * Holds the current product's values in private fields behind setters and getters, on top of the
 * ProductDetailState it extends. Most accessors are plain, but a few derive their value. The SKU
 * id falls back to id, the zone code is subject, the product image is the first carousel entry and
 * the member number comes from BaseConfig.storeName. The freight and address setters write the
 * inherited score and address fields instead of fields of their own.
 */
package com.quatetix.system.ui.system.goods

import app.api.BaseConfig
import app.goods.detail.ProductDetailState
import com.quatetix.common.entity.home.ProductDetailCountEntity
import com.quatetix.common.entity.po.MenuDialogEntity

/**
 * Stand-in for the goods detail screen's parameter holder (missing from the first commit): what
 * GoodsDetailActivity and its observers read and write while a product is shown, written from
 * those callers. It is the ProductDetailState that the detail list items are given.
 */
class GoodsDetailParamsHelper : ProductDetailState() {
    /**
     * Read only as the fallback of getProductSkuId.
     */
    private var id: String? = null
    private var businessId: String? = null
    private var sourceId: String? = null
    private var sourceSkuId: String? = null
    private var productId: String? = null
    private var productSkuId: String? = null
    private var productName: String? = null
    private var productSortId: String? = null
    private var sortName: String? = null
    private var shipmentType: Int? = null
    private var shipmentAddressId: String? = null
    /**
     * Non-null with a "0" default, so getSalePrice never returns null before a price is set.
     */
    private var salePrice: String = "0"
    private var weight: String? = null
    private var subject: String? = null
    private var carouselApp: String? = null
    private var carouselList: List<String> = emptyList()
    private var productDetailCount: ProductDetailCountEntity? = null
    private var supplierMemberNo: String? = null
    private var hideMenu = false
    private var collected = false
    // Goods outside a timed activity can be bought; limitTime sets it for the activity zones.
    private var activityStarted = true
    private var activityExpired = false

    //活动是否进行中
    @set:JvmName("updateActive")
    var isActive = false

    //活动是否已结束
    var isEnded = false

    /**
     * Kept as a function because the property's setter is renamed to updateActive on the JVM.
     * Without that rename, both would compile to setActive(boolean) and clash.
     */
    fun setActive(active: Boolean) {
        isActive = active
    }

    fun setId(id: String?) { this.id = id }
    fun setBusinessId(businessId: String?) { this.businessId = businessId }
    fun getBusinessId(): String? = businessId
    fun setSourceId(sourceId: String?) { this.sourceId = sourceId }
    fun getSourceId(): String? = sourceId
    fun setSourceSkuId(sourceSkuId: String?) { this.sourceSkuId = sourceSkuId }
    fun getSourceSkuId(): String? = sourceSkuId
    fun setProductId(productId: String?) { this.productId = productId }
    fun getProductId(): String? = productId
    /**
     * Left null, getProductSkuId returns id instead: setId("A") with no SKU set gives "A", and
     * both null gives null.
     */
    fun setProductSkuId(productSkuId: String?) { this.productSkuId = productSkuId }

    //未传规格时取页面参数ID
    fun getProductSkuId(): String? = productSkuId ?: id
    fun setProductName(productName: String?) { this.productName = productName }
    fun getProductName(): String? = productName
    fun setProductSortId(productSortId: String?) { this.productSortId = productSortId }
    fun setSortName(sortName: String?) { this.sortName = sortName }
    fun getSortName(): String? = sortName
    fun setShipmentType(shipmentType: Int?) { this.shipmentType = shipmentType }
    fun setShipmentAddressId(shipmentAddressId: String?) { this.shipmentAddressId = shipmentAddressId }
    fun getShipmentAddressId(): String? = shipmentAddressId
    fun setSalePrice(salePrice: String) { this.salePrice = salePrice }
    fun getSalePrice(): String = salePrice
    fun setWeight(weight: String?) { this.weight = weight }
    fun getWeight(): String? = weight
    fun setSubject(subject: String?) { this.subject = subject }

    //专区编码即商品的专区
    fun getZoneCode(): String? = subject
    fun setCarouselApp(carouselApp: String?) { this.carouselApp = carouselApp }
    /**
     * getProductImage reads the first entry: ["a", "b"] gives "a", and the empty default gives
     * null.
     */
    fun setCarouselList(carouselList: List<String>) { this.carouselList = carouselList }

    //主图取轮播首图
    fun getProductImage(): String? = carouselList.firstOrNull()
    fun setProductDetailCount(count: ProductDetailCountEntity?) { productDetailCount = count }
    fun getProductDetailCount(): ProductDetailCountEntity? = productDetailCount
    fun setSupplierMemberNo(memberNo: String?) { supplierMemberNo = memberNo }
    fun getSupplierMemberNo(): String? = supplierMemberNo

    //当前登录会员号
    fun getMemberNo(): String = BaseConfig.storeName
    fun setHideMenu(hideMenu: Boolean) { this.hideMenu = hideMenu }
    fun getMenuData(): ArrayList<MenuDialogEntity> = menuItems
    fun setCollected(collected: Boolean) { this.collected = collected }
    fun isCollected(): Boolean = collected
    fun setActivityStarted(started: Boolean) { activityStarted = started }
    fun isActivityStarted(): Boolean = activityStarted
    fun setActivityExpired(expired: Boolean) { activityExpired = expired }
    fun isActivityExpired(): Boolean = activityExpired
    //  The select row shows the freight as score and the chosen or located region as address
    fun setFreight(freight: Double?) { score = freight }
    /**
     * A null text becomes the empty string, so address is never set to null here.
     */
    fun setAddressText(addressText: String?) { address = addressText ?: "" }
    /**
     * Writes the same address as setAddressText, so whichever of the two runs last decides what
     * the row shows.
     */
    fun setLocationText(locationText: String?) { address = locationText ?: "" }
}
