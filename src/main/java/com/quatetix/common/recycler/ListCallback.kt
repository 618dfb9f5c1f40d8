package com.quatetix.common.recycler

import app.base.recycler.ItemEventListener

/**
 * The list callback of the screens: reload and item clicks (ItemEventListener).
 */
typealias ListCallback = ItemEventListener
