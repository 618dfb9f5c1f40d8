/*
 * Wraps a list of ContractRecoredBean entries in listInfo, which stays null until set.
 */
package com.quatetix.common.entity.wallet;

import java.util.List;

public class ContractRecoredRes {


    public List<ContractRecoredBean> listInfo;

    public List<ContractRecoredBean> getListInfo() {
        return listInfo;
    }

    public void setListInfo(List<ContractRecoredBean> listInfo) {
        this.listInfo = listInfo;
    }
}
