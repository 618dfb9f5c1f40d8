/*
 * A login type together with a LoginInfoMap and a SystemMap.
 */
package com.quatetix.common.entity.req

data class LoginReq(
    val loginType: Int? = null,
    val loginInfo: LoginInfoMap? = null,
    val systemInfo: SystemMap? = null
)
