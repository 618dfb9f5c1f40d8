package com.quatetix.common.view.dialog.tip

// The tip dialog's builder, under the name the home tab imports.
typealias TipDialogBuilder = app.dialog.edit.TipDialogFragment.Builder
