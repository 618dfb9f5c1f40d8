/*
 * A read-only deal summary: id, title, image, type and status codes, check and record counts,
 * reward and a verify flag. Each field has a getter and no setter, and nothing shown here assigns
 * them.
 */
package com.quatetix.common.entity.square.supply;

public class ContractDealDTOEntity {
    private String id;
    private String title;
    private String image;
    private Integer type;
    private Integer status;
    private Integer checkCount;
    private Integer recordCount;
    private Double rewardNum;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public Integer getType() {
        return type;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getCheckCount() {
        return checkCount;
    }

    public Integer getRecordCount() {
        return recordCount;
    }

    public Double getRewardNum() {
        return rewardNum;
    }

    /**
     * Boxed Integer, so it is null when absent, and unboxing that null to int throws a
     * NullPointerException.
     */
    private Integer isVerify;

    public Integer isVerify() {
        return isVerify;
    }
}
