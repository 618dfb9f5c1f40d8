package com.quatetix.square.entity.supply

import app.square.entity.supply.NoSettlementBean

/**
 * NoSettlementActivity passes NoSettlementEntity() to NoSettlementWrapper.NoSettlement, which takes
 * a NoSettlementBean.
 */
typealias NoSettlementEntity = NoSettlementBean
