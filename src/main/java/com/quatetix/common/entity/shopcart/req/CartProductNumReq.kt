package com.quatetix.common.entity.shopcart.req

class CartProductNumReq
