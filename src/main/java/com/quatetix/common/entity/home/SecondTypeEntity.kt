package com.quatetix.common.entity.home

import com.quatetix.common.entity.shopcart.res.ProductEntity

data class SecondTypeEntity(
    val list: List<ProductEntity>?
)
