package com.quatetix.common.widget.dialog.tip

// The tip dialog's builder under the name the screens import: app.dialog.edit.TipDialogFragment.Build.
typealias TipDialogBuilder = app.dialog.edit.TipDialogFragment.Build
