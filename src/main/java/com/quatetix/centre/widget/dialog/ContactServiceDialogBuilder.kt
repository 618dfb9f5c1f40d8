package com.quatetix.centre.widget.dialog

// The contact-service dialog's builder under the name the wait-pay detail screen imports.
typealias ContactServiceDialogBuilder = app.centre.dialog.ContactServiceDialog.Builder
