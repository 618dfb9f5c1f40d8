package com.quatetix.common.entity

/**
 * Account types, sent to and compared with the server as values (an Int; its toString() where a
 * String field carries it). Only these numbers follow from the code: the supplier account log shows
 * type 10 as the account balance and 20 as the settlement account (BUSINESS_SETTLEMENT_ACCOUNT,
 * 业务结算), and the 置换合约 account (SHELF_CONTRACT_ACCOUNT) is type 4: its 充值 stores type 4, the
 * 置换余额 card reads 4 and its refund takes any amount when the type is 4. The others are this
 * project's own, kept clear of the literal codes the screens send (1-4, 15, 16, 19).
 */
enum class AccountTypeEnum(val values: Int) {
    FINANCIAL_ACCOUNT(31),
    BUSINESS_SETTLEMENT_ACCOUNT(20),
    SHELF_CONTRACT_ACCOUNT(4),
    SERVER_ACCOUNT(32),
    SERVER_SETTLEMENT_ACCOUNT(33),
    CONTRACT_OPERATIONTEAM_CASH_RECEIPT_ACCOUNT(34),
    CONTRACT_OPERATIONTEAM_CASH_SETTLEMENT_ACCOUNT(35),
    CONTRACT_OPERATIONTEAM_CASH_ADVANCE_ACCOUNT(36),
    CONTRACT_OPERATIONTEAM_CERTIFICATE_RECEIPT_ACCOUNT(37),
    CONTRACT_OPERATIONTEAM_CERTIFICATE_SETTLEMENT_ACCOUNT(38),
    INVALID_EQUITY_CERTIFICATE_ACCOUNT(39),
    VALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET(40),
    INVALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET(41),
    CONTRIBUTION_ACCOUNT_WALLET(42),
    WAREHOUSE_SUPERMERBER_FEEDBACK_ACCOUNT(43),
    HEALTH_ACCOUNT(44),
    HEALTH_GROUP_SETTLEMENT_ACCOUNT(45),
    HEALTH_AGENT_SETTLEMENT_ACCOUNT(46),
    ZONE_HEALTH_COUPON(47)
}
