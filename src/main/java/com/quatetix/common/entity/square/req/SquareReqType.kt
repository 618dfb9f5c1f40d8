package com.quatetix.common.entity.square.req

class SquareReqType
