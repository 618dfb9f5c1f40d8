/*
 * A register type together with its RegisterMap details and a SystemMap.
 */
package com.quatetix.common.entity.req

data class RegisterReq(
    val registerType: Int? = null,
    val registerInfo: RegisterMap? = null,
    val systemInfo: SystemMap? = null
)
