package com.quatetix.common.recycler

// The row click listener (position and item) under the name the screens import.
typealias OnItemClickListener<T> = app.base.recycler.ItemClickListener<T>
