/*
 * Holds two string constants naming events, each described by its own comment.
 */
package com.quatetix.common.entity.wallet;

public class EventBean {
    /**
     * 删除钱包成功
     * */
    public static final String deleteWallet = "DELETE_WALLET";

    /**
     * 返回继续运行成功
     * */
    public static final String backSuccess = "BACK_SUCCESS";
}
