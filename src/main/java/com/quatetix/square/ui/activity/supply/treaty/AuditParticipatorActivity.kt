/*
 * Shows one participant's submitted record for review and lets the reviewer either reject it with
 * a written reason or approve it. bindData fetches the record by the "id" intent extra, and
 * fullAuditData draws the message, image tiles and times. The record is kept in
 * mAuditDetailsEntity, and both action buttons wait until it is set. Each decision posts
 * updateContractDealRecord with the record's id and dealId, using taskStatus 2 for rejection and 3
 * for approval. A true server value returns RESULT_OK with the launching intent and closes the
 * screen.
 */
package com.quatetix.square.ui.activity.supply.treaty

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.api.ApiCreate
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.supply.AuditDetailsEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.ui.BaseActivity
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.square.R
import app.supply.api.ContractDealApi2
import app.square.util.UIUtils
import app.square.widget.dialog.callback.OnDialogButtonListener
import com.bumptech.glide.Glide
import com.quatetix.common.utils.DisplayUtils
import com.luck.picture.lib.tools.ScreenUtils

class AuditParticipatorActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set only when the detail request succeeds; onClick checks isInitialized, so taps before the
     * load finishes, or after a failed load, do nothing.
     */
    private lateinit var mAuditDetailsEntity: AuditDetailsEntity

    /**
     * Closes the dialog it was built with; the rejection dialog's cancel button uses it.
     */
    class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Clearing the flow layout first means that rendering again replaces the image tiles instead
     * of adding a second set.
     */
    private fun fullAuditData(entity: AuditDetailsEntity) {
        findViewById<AppCompatTextView>(R.id.describe_tv).text = entity.message
        findViewById<com.nex3z.flowlayout.FlowLayout>(R.id.flow_layout).removeAllViews()
        // All tiles share one size: a third of the screen width minus 13.5 dp, and 100 dp tall. On
        // a 1080 px screen at density 3, that is 360 px minus about 40 px, so three tiles fit per
        // row with room for spacing.
        val params = LinearLayout.LayoutParams(
                ScreenUtils.getScreenWidth(this@AuditParticipatorActivity) / 3 - DisplayUtils.dp2px(this@AuditParticipatorActivity, 13.5f),
                DisplayUtils.dp2px(this@AuditParticipatorActivity, 100f))
        // recordImage is a comma-separated list of image addresses, and a null or empty value adds
        // no tiles. "a,b" gives two tiles, and each piece of the split gets its own tile,
        // including any empty piece.
        entity.recordImage?.run {
            if (isNotEmpty()) {
                val split = split(",")
                split.forEach {
                    // The tile is inflated with no parent, so its size comes only from the params
                    // passed to addView below.
                    val imgLayout = View.inflate(this@AuditParticipatorActivity, R.layout.pure_rounded_image_layout, null)
                    Glide.with(this@AuditParticipatorActivity)
                            .load(it)
                            .placeholder(R.drawable.ic_default_aurora)
                            .error(R.drawable.ic_default_aurora)
                            .fallback(R.drawable.ic_default_aurora)
                            .into(imgLayout.findViewById<AppCompatImageView>(R.id.rounded_image_view))
                    findViewById<com.nex3z.flowlayout.FlowLayout>(R.id.flow_layout).addView(imgLayout, params)

                }
            }
        }
        // A null or empty time leaves the text view blank.
        findViewById<AppCompatTextView>(R.id.get_time).text = if (!entity.beginTime.isNullOrEmpty()) entity.beginTime else null
        findViewById<AppCompatTextView>(R.id.audit_time).text = if (!entity.submitTime.isNullOrEmpty()) entity.submitTime else null
    }

    /**
     * The intent must carry a string "id" extra; without it the !! throws before any request is
     * made.
     */
    private fun getAuditDetails() {
        val data = mutableMapOf<String, Any>()
        data["id"] = intent.getStringExtra("id")!!
        ApiCreate.createIicService(ContractDealApi2::class.java)
                .getContractDealRecordById(DataUtils.getRequestBody(data))
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe { loadingDialog() }
                .doFinally { dismissDialog() }
                .subscribe(object : ResponseDataObserver<AuditDetailsEntity>(compositeDisposable) {
                    // The loading dialog is closed here and again by doFinally.
                    override fun onFailure(apiThrowable: ApiException) {
                        ToastHelper.showShort(apiThrowable.message!!)
                        dismissDialog()
                    }

                    // The record is stored before rendering, and storing it is what enables the
                    // pass and reject buttons.
                    override fun onData(t: AuditDetailsEntity) {
                        mAuditDetailsEntity = t
                        fullAuditData(t)
                    }
                })

    }

    /**
     * The only data load; the screen is filled by the callback of this request.
     */
    override fun bindData() {
        getAuditDetails()
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
                .setTitle(getString(R.string.review_apply))
                .setTranslucent(true)
                .setShadowVisible(true)
                .setTitleCentered(true)
                .setNavigationIcon(R.drawable.ic_left_black)
                .setTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .setTitleColor(ContextCompat.getColor(this, R.color.white))
                .setBackgroundRes(R.color.white)
                .build()
    }

    /**
     * Both buttons share the onClick below, which tells them apart by view id.
     */
    override fun injectListener() {
        findViewById<AppCompatButton>(R.id.no_pass_btn).setOnClickListener(this)
        findViewById<AppCompatButton>(R.id.pass_btn).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ignores taps until the record has loaded, because both paths read its id and dealId.
        if (!::mAuditDetailsEntity.isInitialized) return
        when (v.id) {
            R.id.no_pass_btn -> {
                // show() comes first so the dialog window exists; setting its content afterwards
                // replaces the default alert layout.
                AlertDialog.Builder(this).create().apply {
                    show()
                    // Inside run, findViewById looks in the dialog window, not the activity.
                    // Clearing FLAG_ALT_FOCUSABLE_IM lets the reason field raise the soft
                    // keyboard.
                    window!!.run {
                        clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                        setContentView(R.layout.no_pass_dialog_layout)
                        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        (findViewById<AppCompatButton>(R.id.cancel_btn)).setOnClickListener(DismissClickListener(this@apply))
                        findViewById<AppCompatButton>(R.id.confirm_btn).setOnClickListener {
                            // TextUtils.isEmpty checks only length, so a reason made only of
                            // spaces is accepted.
                            val reason = (findViewById<AppCompatEditText>(R.id.refusal_reasons)).text.toString()
                            if (!TextUtils.isEmpty(reason)) {
                                val data = mutableMapOf<String, Any>()
                                data["id"] = mAuditDetailsEntity.id
                                data["dealId"] = mAuditDetailsEntity.dealId
                                // Status 2 marks a rejection and is the only request that sends
                                // verifyReason.
                                data["taskStatus"] = 2
                                data["verifyReason"] = reason
                                ApiCreate.createIicService(ContractDealApi2::class.java)
                                        .updateContractDealRecord(DataUtils.getRequestBody(data))
                                        .compose(RxSchedulers.applySchedulers())
                                        .doOnSubscribe { loadingDialog() }
                                        .doFinally { dismissDialog() }
                                        .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                                            override fun onFailure(apiThrowable: ApiException) {
                                                ToastHelper.showShort(apiThrowable.message!!)
                                                dismissDialog()
                                            }

                                            // On a false value nothing happens: the dialog and the
                                            // screen both stay open.
                                            override fun onData(t: SimpleEntity) {
                                                if (t.value) {
                                                    // The same intent that started this screen is
                                                    // returned as the result data.
                                                    setResult(Activity.RESULT_OK, intent)
                                                    finish()
                                                }
                                            }
                                        })
                            } else {
                                // The dialog stays open so the reviewer can type a reason and
                                // confirm again.
                                ToastHelper.showShort(getString(R.string.fill_reason))

                            }
                        }
                    }
                }
            }
            R.id.pass_btn -> {
                // The approval request is sent from the negative callback; the positive callback
                // only closes the dialog.
                UIUtils.showBlueAlertDialog(this, getString(R.string.review_hint), getString(R.string.cancel), getString(R.string.confirm), object : OnDialogButtonListener {

                    override fun onPositiveClick(v: View, dialog: AlertDialog) {
                        dialog.dismiss()
                    }

                    override fun onNegativeClick(v: View, dialog: AlertDialog) {
                        val data = mutableMapOf<String, Any>()
                        data["id"] = mAuditDetailsEntity.id
                        data["dealId"] = mAuditDetailsEntity.dealId
                        // Status 3 marks approval, and no reason is sent. This code does not close
                        // the dialog itself.
                        data["taskStatus"] = 3
                        ApiCreate.createIicService(ContractDealApi2::class.java)
                                .updateContractDealRecord(DataUtils.getRequestBody(data))
                                .compose(RxSchedulers.applySchedulers())
                                .doOnSubscribe { loadingDialog() }
                                .doFinally { dismissDialog() }
                                .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable) {
                                    override fun onFailure(apiThrowable: ApiException) {
                                        ToastHelper.showShort(apiThrowable.message!!)
                                        dismissDialog()
                                    }

                                    override fun onData(t: SimpleEntity) {
                                        // Same outcome as a rejection: only a true value sets
                                        // RESULT_OK and finishes.
                                        if (t.value) {
                                            setResult(Activity.RESULT_OK, intent)
                                            finish()
                                        }
                                    }
                                })
                    }
                })
            }
        }
    }

    override fun setContentId(): Int = R.layout.activity_audit_participator
}
