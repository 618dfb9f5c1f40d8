package com.quatetix.common.widget.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Stand-in for the after-sales note dialog (missing): shows the product's after-sales text,
 * written from GoodsDetailActivity.
 */
class PropertyDialogFragment(private val content: String) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("售后说明")
            .setMessage(content)
            .setPositiveButton("确定", null)
            .create()

    fun show(manager: FragmentManager) = show(manager, "PropertyDialogFragment")
}
