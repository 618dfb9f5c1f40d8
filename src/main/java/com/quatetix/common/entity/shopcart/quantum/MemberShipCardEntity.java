/*
 * Holds one flat record of a membership card together with its holder, a bulk account, an address
 * and a warehouse contact. Every field is a public value stored as given. The class has no derived
 * values, no checks and no links between fields, so related groups such as the address parts or
 * the several code fields stay consistent only if the code that fills them keeps them so. Unset
 * strings read null and unset numbers read 0.
 */
package com.quatetix.common.entity.shopcart.quantum;

public class MemberShipCardEntity {

    /**
     * The amount is a primitive double, unlike the BigDecimal amounts in the other card types
     * here, so an unset value reads 0.0 rather than null.
     */
    public double accountPrice;
    public String areaName;
    /**
     * There are four separate code fields: auroraCode, bulkAuroraCode, cardAuroraCode and
     * warehouseAuroraCode. Each is set on its own, so filling one leaves the others null.
     */
    public String auroraCode;
    /**
     * The bulk fields form one group of code, company name, creation time, phone and real name,
     * stored apart from the card group and the holder's own fields.
     */
    public String bulkAuroraCode;
    public String bulkCompanyName;
    public String bulkCreateTime;
    public String bulkPhone;
    public String bulkRealName;
    /**
     * Three creation times exist, createTime, bulkCreateTime and cardCreateTime; all are strings,
     * and none is derived from another.
     */
    public String cardAuroraCode;
    public String cardCreateTime;
    public String cardRealName;
    public String cityName;
    public String createTime;
    /**
     * duoToTime and flushTime are further times kept as strings; this class parses and compares
     * none of them, so callers must do any ordering themselves.
     */
    public String duoToTime;
    public String flushTime;
    public String levelName;
    public String promptMsg;
    /**
     * The address is split over provinceName, cityName, areaName and streetAddress. A caller joins
     * them to build a full address, and any part never set contributes null.
     */
    public String provinceName;
    public String realName;
    /**
     * remainNum and runStatus are primitive ints, so an unset record reads 0 for both; a real
     * remaining count of zero cannot be told apart from a missing one.
     */
    public int remainNum;
    public int runStatus;
    public String streetAddress;
    public String warehouseAuroraCode;
    /**
     * warehouseId and warehouseAuroraCode are separate identifiers, stored alongside the warehouse
     * mobile and real name; nothing checks that they all refer to the same warehouse.
     */
    public String warehouseId;
    public String warehouseMobile;
    public String warehouseRealName;

    public double getAccountPrice() {
        return accountPrice;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAuroraCode() {
        return auroraCode;
    }

    public String getBulkAuroraCode() {
        return bulkAuroraCode;
    }

    public String getBulkCompanyName() {
        return bulkCompanyName;
    }

    public String getBulkCreateTime() {
        return bulkCreateTime;
    }

    public String getBulkPhone() {
        return bulkPhone;
    }

    public String getBulkRealName() {
        return bulkRealName;
    }

    public String getCardAuroraCode() {
        return cardAuroraCode;
    }

    public String getCardCreateTime() {
        return cardCreateTime;
    }

    public String getCardRealName() {
        return cardRealName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDuoToTime() {
        return duoToTime;
    }

    public String getFlushTime() {
        return flushTime;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getPromptMsg() {
        return promptMsg;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRealName() {
        return realName;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public int getRunStatus() {
        return runStatus;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public String getWarehouseAuroraCode() {
        return warehouseAuroraCode;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseMobile() {
        return warehouseMobile;
    }

    public String getWarehouseRealName() {
        return warehouseRealName;
    }

    public void setAccountPrice(double accountPrice) {
        this.accountPrice = accountPrice;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAuroraCode(String auroraCode) {
        this.auroraCode = auroraCode;
    }

    public void setBulkAuroraCode(String bulkAuroraCode) {
        this.bulkAuroraCode = bulkAuroraCode;
    }

    public void setBulkCompanyName(String bulkCompanyName) {
        this.bulkCompanyName = bulkCompanyName;
    }

    public void setBulkCreateTime(String bulkCreateTime) {
        this.bulkCreateTime = bulkCreateTime;
    }

    public void setBulkPhone(String bulkPhone) {
        this.bulkPhone = bulkPhone;
    }

    public void setBulkRealName(String bulkRealName) {
        this.bulkRealName = bulkRealName;
    }

    public void setCardAuroraCode(String cardAuroraCode) {
        this.cardAuroraCode = cardAuroraCode;
    }

    public void setCardCreateTime(String cardCreateTime) {
        this.cardCreateTime = cardCreateTime;
    }

    public void setCardRealName(String cardRealName) {
        this.cardRealName = cardRealName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDuoToTime(String duoToTime) {
        this.duoToTime = duoToTime;
    }

    public void setFlushTime(String flushTime) {
        this.flushTime = flushTime;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setPromptMsg(String promptMsg) {
        this.promptMsg = promptMsg;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public void setRunStatus(int runStatus) {
        this.runStatus = runStatus;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }

    public void setWarehouseAuroraCode(String warehouseAuroraCode) {
        this.warehouseAuroraCode = warehouseAuroraCode;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setWarehouseMobile(String warehouseMobile) {
        this.warehouseMobile = warehouseMobile;
    }

    public void setWarehouseRealName(String warehouseRealName) {
        this.warehouseRealName = warehouseRealName;
    }
}
