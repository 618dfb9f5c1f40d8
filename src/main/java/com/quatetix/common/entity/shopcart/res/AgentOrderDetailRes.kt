package com.quatetix.common.entity.shopcart.res

class AgentOrderDetailRes
