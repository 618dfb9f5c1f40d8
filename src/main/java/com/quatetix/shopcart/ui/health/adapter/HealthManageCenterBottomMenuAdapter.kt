package com.quatetix.shopcart.ui.health.adapter

import app.base.recycler.Support
import com.quatetix.common.entity.SimpleMenuEntity

/**
 * The health management centre's management list (member cards, gift members, self-run, bulk,
 * finance): the same rows as the menu grid.
 */
class HealthManageCenterBottomMenuAdapter(support: Support, list: ArrayList<SimpleMenuEntity>) :
    HealthManageCenterMenuAdapter(support, list)
