/*
 * Wraps the list of LinkmanBean entries in contractInfoList; it is null until set, and the setter
 * stores the given list itself.
 */
package com.quatetix.common.entity.wallet;

import java.util.List;

public class LinkManListRes {


    public List<LinkmanBean> contractInfoList;

    public List<LinkmanBean> getContractInfoList() {
        return contractInfoList;
    }

    public void setContractInfoList(List<LinkmanBean> contractInfoList) {
        this.contractInfoList = contractInfoList;
    }
}
