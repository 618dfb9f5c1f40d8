/*
 * Builds shared pieces of Android UI: cached LinearLayout margins, a three-column grid setup for a
 * RecyclerView, side icons on a TextView, and several dialogs. Most dialog methods create an
 * AlertDialog, show it, then swap in a custom layout from ResourceIds and wire its views to a
 * callback interface. The dialog itself goes to the callback, so the caller decides when to
 * dismiss it. The layout-param getters keep lazily built objects in this object's fields, so every
 * caller shares one instance of each kind. The last three methods are pass-through aliases.
 */
package app.square.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.square.ResourceIds
import app.square.widget.dialog.callback.OnDialogButtonListener as DialogListener
import app.square.widget.dialog.callback.OnInputConfirmListener as InputListener
import app.square.widget.dialog.callback.OnPayPasswordListener as PayDialogListener
import app.square.widget.dialog.callback.OnTextInputListener as SendPasDialog
import app.ui.decor.SpaceItemDecoration
import app.util.ToastHelper
import androidx.recyclerview.widget.DefaultItemAnimator
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.square.widget.dialog.paypassword.PayPasswordDialog
import com.quatetix.square.widget.dialog.paypassword.PayPasswordView
import com.quatetix.common.utils.DisplayUtils


object UIUtils {
    /**
     * Lazily filled by getParamsDivider with a 10dp top margin and never replaced afterwards, so
     * the density of the context passed on the first call fixes the margin for all later callers.
     */
    private  var paramsNoraml: LinearLayout.LayoutParams? = null
    /**
     * Lazily filled by getParamsNoraml with a 0.5dp top margin, under the same first-call rule as
     * paramsNoraml.
     */
    private var paramsDivider: LinearLayout.LayoutParams? = null
    /**
     * Returns the full-width, wrap-height params held in paramsNoraml. The same instance goes to
     * every caller, so changing its margins changes them for every view already using it.
     */
    fun getParamsDivider(context: Context)
            : LinearLayout.LayoutParams {
        // created once and reused
        if (paramsNoraml == null) {
            paramsNoraml = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            paramsNoraml!!.topMargin = DisplayUtils.dp2px(
                context,
                10f
            )
        }
        return paramsNoraml!!
    }

    /**
     * Returns the shared params held in paramsDivider, which put a thin gap of half a dp above the
     * view they are applied to.
     */
    fun getParamsNoraml(context: Context)
            : LinearLayout.LayoutParams  {

        if (paramsDivider == null) {
            paramsDivider = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            paramsDivider!!.topMargin = DisplayUtils.dp2px(
                context,
                0.5f
            )
        }
        return paramsDivider!!
    }

    /**
     * Sets up the given list as a three-column grid and returns the same RecyclerView for
     * chaining; with seven items the rows hold 3, 3 and 1. Calling it twice on one list adds a
     * second SpaceItemDecoration, because addItemDecoration appends rather than replaces.
     */
    fun initRecyclerView(context: Context, recyclerView: RecyclerView):RecyclerView{
        recyclerView.layoutManager = GridLayoutManager(context,3)
        val itemAnimator: RecyclerView.ItemAnimator? = DefaultItemAnimator()
        itemAnimator?.setAddDuration( 300)
        // A zero change duration makes item updates swap in place instead of cross-fading, while
        // additions still animate over 300 ms.
        itemAnimator?.setChangeDuration( 0)
        recyclerView.itemAnimator = itemAnimator
        recyclerView.addItemDecoration(SpaceItemDecoration(3, DisplayUtils.dp2px(
            context,
            10f
        )
        ))
        return  recyclerView
    }

    /**
     * Shows a two-button confirmation built on alert_dialog_red_layout. Neither button dismisses
     * the dialog; both hand it to the listener along with the clicked view.
     */
    fun showAlertDialogRed(context: Context, msg: String, leftStr: String, rightStr: String, listener: DialogListener) {
        val dialog: AlertDialog = AlertDialog.Builder(context).create()
        // show() must come before setContentView: AlertDialog installs its own content when first
        // shown, and that would replace a layout set earlier.
        dialog.show()
        dialog.window.setContentView(ResourceIds.LayoutRes.alert_dialog_red_layout)
        // A transparent window background removes the default dialog frame, so only the custom
        // layout's own background shows.
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val mContent = dialog.window.findViewById(ResourceIds.IdRes.content_tv) as AppCompatTextView
        mContent.text = msg
        val cancel = dialog.window.findViewById(ResourceIds.IdRes.cancel_tv) as AppCompatTextView

        cancel.text = leftStr
        cancel.setOnClickListener { v -> listener.onPositiveClick(v, dialog) }

        val succeed = dialog.window.findViewById(ResourceIds.IdRes.succeed_tv) as AppCompatTextView
        succeed.text = rightStr
        succeed.setOnClickListener { v -> listener.onNegativeClick(v, dialog) }
    }
    /**
     * Same flow as showAlertDialogRed, but it inflates alert_dialog_layout.
     */
    fun showAlertDialogBlue(context: Context, msg: String, leftStr: String, rightStr: String, listener: DialogListener) {
        val dialog: AlertDialog = AlertDialog.Builder(context).create()
        dialog.show()
        dialog.window.setContentView(ResourceIds.LayoutRes.alert_dialog_layout)
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val mContent = dialog.window.findViewById(ResourceIds.IdRes.content_tv) as AppCompatTextView
        mContent.text = msg
        val cancel = dialog.window.findViewById(ResourceIds.IdRes.cancel_tv) as AppCompatTextView
        cancel.text = leftStr
        cancel.setOnClickListener { v -> listener.onPositiveClick(v, dialog) }
        val succeed = dialog.window.findViewById(ResourceIds.IdRes.succeed_tv) as AppCompatTextView
        succeed.text = rightStr
        succeed.setOnClickListener { v -> listener.onNegativeClick(v, dialog) }
    }


    /**
     * Puts the drawable with the given resource id on one side of the TextView. The other three
     * sides are set to null, which removes any compound drawables already there.
     */
    fun setViewDrawable(context: Context, picture:Int,  position: String, view: TextView) {
        val down = context.getDrawable(picture)
        // setCompoundDrawables draws with the drawable's existing bounds, so without this call the
        // icon would have zero size; the bounds use the drawable's minimum width and height.
        down.setBounds(0, 0, down.minimumWidth, down.minimumHeight)
        // The match is case-sensitive: any other value, such as "Top" or "start", falls back to
        // the left side.
        when (position) {
            "bottom" -> view.setCompoundDrawables(null, null, null, down) // bottom
            "top" -> view.setCompoundDrawables(null, down, null, null) // top
            "left" -> view.setCompoundDrawables(down, null, null, null) // left
            "right" -> view.setCompoundDrawables(null, null, down, null) // right
            else -> view.setCompoundDrawables(down, null, null, null) // left
        }
    }


    /**
     * Wires the pay-password view: a completed entry goes to the listener together with the
     * dialog, cancel dismisses it, and the forgotten-password action navigates through ARouter to
     * the reset-password route.
     */
    fun payDialog(context: Context, listener: PayDialogListener){
        val dialog = PayPasswordDialog(context)
        dialog.payViewPass.setPayClickListener(object : PayPasswordView.Listener {
            override fun onPasswordComplete(passContent: String) {
                listener.onPasswordInput(dialog,passContent)
            }
            override fun onCancel(){ dialog.dismiss() }
            override fun onForgetPassword() {
                ARouter.getInstance().build("/centre/ResetPwdActivity").navigation()
            }
        })
    }
    /**
     * Shows a masked password entry on treaty_dialog_layout. The confirm button label falls back
     * to a default text when confirm is null.
     */
    fun sendPasDialog(context: Context, title: String, confirm: String?,listener: SendPasDialog){
        val dialog: AlertDialog = AlertDialog.Builder(context).create()
        dialog.show()
        dialog.window.let {
            // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field, which
            // would keep the keyboard away from the EditText added afterwards. Clearing the flag
            // and forcing soft input visible lets typing start at once.
            it.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        val window: Window = dialog.window
        window.setContentView(ResourceIds.LayoutRes.treaty_dialog_layout)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        (window.findViewById(ResourceIds.IdRes.cancel_image) as AppCompatImageView).setOnClickListener { dialog.dismiss() }
        (window.findViewById( ResourceIds.IdRes.goods_name) as AppCompatTextView).text = title
        val itemEdit = dialog.window.findViewById(ResourceIds.IdRes.inventory_edit) as AppCompatEditText
        itemEdit.hint = "请输入钱包密码"
        // Combining the text class with the password variation masks the characters as they are
        // typed.
        itemEdit.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        (window.findViewById(ResourceIds.IdRes.treaty_btn) as  AppCompatButton).text = confirm?:"发布"
        (window.findViewById(ResourceIds.IdRes.treaty_btn) as  AppCompatButton).setOnClickListener {
            val inputContent = itemEdit.text.toString()
            // An empty entry shows the prompt as a toast and leaves the dialog open. The text is
            // not trimmed, so a lone space counts as input and reaches the listener.
            if (inputContent.isEmpty()) {
                ToastHelper.showShort("请输入钱包密码")
                return@setOnClickListener
            }
            // The dialog stays open here; the listener receives it and decides whether to close
            // it, for example after checking the password.
            listener.onTextConfirm(dialog,inputContent)
        }
    }
    /**
     * Same structure as sendPasDialog, but on input_dialog_layout, with a caller-chosen hint and
     * its own default confirm label.
     */
    fun inputDialog(context: Context, title: String, hint: String?, confirm: String?,listener: InputListener){
        val dialog: AlertDialog = AlertDialog.Builder(context).create()
        dialog.show()
        dialog.window.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        val window: Window = dialog.window
        window.setContentView(ResourceIds.LayoutRes.input_dialog_layout)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        (window.findViewById(ResourceIds.IdRes.cancel_image) as AppCompatImageView).setOnClickListener { dialog.dismiss() }
        (window.findViewById( ResourceIds.IdRes.goods_name) as AppCompatTextView).text = title
        val itemEdit = dialog.window.findViewById(ResourceIds.IdRes.inventory_edit) as AppCompatEditText
        itemEdit.hint = hint?:"请输入内容"
        (window.findViewById(ResourceIds.IdRes.treaty_btn) as  AppCompatButton).text = confirm?:"确认"
        (window.findViewById(ResourceIds.IdRes.treaty_btn) as  AppCompatButton).setOnClickListener {
            val inputContent = itemEdit.text.toString()
            if (inputContent.isEmpty()) {
                // The toast reuses the caller's hint, or the default prompt when hint is null, so
                // one text both guides and warns.
                ToastHelper.showShort(hint?:"请输入内容")
                return@setOnClickListener
            }
            listener.onInputConfirm(dialog,inputContent)
        }
    }

    // The names the screens use for getParamsNoraml and the two alert dialogs
    fun getParamsNormal(context: Context): LinearLayout.LayoutParams = getParamsNoraml(context)

    fun showBlueAlertDialog(context: Context, msg: String, leftStr: String, rightStr: String, listener: DialogListener) =
        showAlertDialogBlue(context, msg, leftStr, rightStr, listener)

    fun showRedAlertDialog(context: Context, msg: String, leftStr: String, rightStr: String, listener: DialogListener) =
        showAlertDialogRed(context, msg, leftStr, rightStr, listener)
}
