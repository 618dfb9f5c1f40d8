/*
 * Declares no fields or members; it only gives a type name.
 */
package com.quatetix.common.entity.wallet

class BindWalletReq
