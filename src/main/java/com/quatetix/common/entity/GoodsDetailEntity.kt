/*
 * Empty class flagged for Moshi to generate a JSON adapter.
 */
package com.quatetix.common.entity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GoodsDetailEntity
