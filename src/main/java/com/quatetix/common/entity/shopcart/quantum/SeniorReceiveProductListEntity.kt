/*
 * Empty class with no properties, so instances hold no data.
 */
package com.quatetix.common.entity.shopcart.quantum

class SeniorReceiveProductListEntity
