package com.quatetix.common.entity.square.supply

// The member's own supplier record, looked up by member number: the same record getBusinessById reads.
typealias BusinessEntity = SupplyInfoEntity
