package com.quatetix.common.entity.square.supply

import com.quatetix.common.entity.square.req.ReleaseCustomTreatyReq

// A saved goods item read back for the goods form: the fields it was sent with.
typealias CustomSupplyDetailsEntity = ReleaseCustomTreatyReq
