/*
 * Immutable bag of client device and app descriptors, each a nullable String defaulting to null;
 * ShareReq nests it.
 */
package com.quatetix.common.entity.req

/**
 * Look-alike pairs such as brand and phoneBrand, or model and phoneModel, are separate fields, and
 * none is derived from another.
 */
data class SystemMap(
    val version: String? = null,
    val buildId: String? = null,
    val iEquipmentType: String? = null,
    val operatingSystem: String? = null,
    val clientType: String? = null,
    val phoneModel: String? = null,
    val manufacturer: String? = null,
    val appSource: String? = null,
    val model: String? = null,
    val network: String? = null,
    val brand: String? = null,
    val channel: String? = null,
    val appVersion: String? = null,
    val appVersionCode: String? = null,
    val appChannel: String? = null,
    val phoneName: String? = null,
    val phoneBrand: String? = null
)
