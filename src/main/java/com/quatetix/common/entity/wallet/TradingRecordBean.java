/*
 * Describes one transaction entry: block number, time, sender and receiver addresses, gas used,
 * amount and transaction id, plus direction and send status codes. It has no behavior beyond its
 * getters and setters.
 */
package com.quatetix.common.entity.wallet;

public class TradingRecordBean {

    /**
     * Block number, gas used and value are strings, so they keep whatever digits they are given;
     * parse them before doing any arithmetic.
     */
    public String blockNumber;
    public String createTime;
    /**
     * Direction and sendStatus are int codes with no values defined here; as primitives they read
     * 0 when unset.
     */
    public int direction;
    public String fromAddress;
    public String gasUsed;
    public int sendStatus;
    public String toAddress;
    /**
     * The transaction id is kept as text with no format check.
     */
    public String txId;
    public String value;

    public String getBlockNumber() {
        return blockNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDirection() {
        return direction;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getGasUsed() {
        return gasUsed;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public String getToAddress() {
        return toAddress;
    }

    public String getTxId() {
        return txId;
    }

    public String getValue() {
        return value;
    }

    public void setBlockNumber(String blockNumber) {
        this.blockNumber = blockNumber;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public void setGasUsed(String gasUsed) {
        this.gasUsed = gasUsed;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public void setTxId(String txId) {
        this.txId = txId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
