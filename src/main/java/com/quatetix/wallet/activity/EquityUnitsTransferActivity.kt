/*
 * Screen for sending one of three point balances from the member's first stored wallet to a
 * destination address. initConfig reads the intent extras, loads the wallets for the stored member
 * number on an IO thread, fills the labels from the first wallet, then calls canTransfer.
 * canTransfer sends a signed status request chosen by the numbers code, and the result sets
 * transferReady and the next button's background. Picking another balance type from the name label
 * reruns the contract lookup and the status check. The address field is filled from the intent,
 * the contact picker or the scan screen, and pending network calls are tagged with the class's
 * simple name and cancelled in onDestroy.
 */
package com.quatetix.wallet.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import app.api.ApiUrls2
import app.net.callback.ResponseCallback
import com.quatetix.common.entity.po.ContractEntity
import com.quatetix.common.entity.po.WalletEntity
import app.base.util.setSafeClick
import app.net.observer.LoggingObserver
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.ui.BaseActivity
import app.util.MD5Utils
import app.util.PreferenceUtil
import app.util.RequestSigner
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.wallet.R
import com.quatetix.wallet.custom.ConfimDialog
import com.lzy.okgo.OkGo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_equity_units_transfer.*

class EquityUnitsTransferActivity : BaseActivity() {

    // These start as intent extras; changeType later overwrites title, numbers and type, and the
    // contract lookup overwrites money.
    var title: String? = null
    var address: String? = null
    var toAddress: String? = null
    var money: String? = null
    var numbers: String? = null
    var type: String? = null
    var name: String? = null

    // The first wallet returned for the member; its accountId keys the contract lookup and both
    // status requests, and an empty string is sent while it is null.
    private var walletEntity: WalletEntity? = null
    // Set to true by a successful status request and to false by a failed one, in step with the
    // next button's background.
    private var transferReady = false

    // These two codes let onActivityResult tell a contact-picker result from a scan result.
    private val contactRequestCode = 10001
    private val scanRequestCode = 10002

    override fun setContentId(): Int = R.layout.activity_equity_units_transfer

    override fun initConfig() {
        title = intent.getStringExtra("title")
        money = intent.getStringExtra("money")
        address = intent.getStringExtra("address")
        numbers = intent.getStringExtra("numbers")
        name = intent.getStringExtra("name")
        type = intent.getStringExtra("type")

        toAddress = intent.getStringExtra("toAddress")
        // Uses empty text when the extra is absent.
        et_address.setText(toAddress ?: "")

        // The bar is built only once here, so a later changeType updates tv_name but not this
        // title.
        NormalNavigationBar.Builder(this, ll_root)
            .setTitle("${title}转账")
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue)
            .build()

        AppDataBase.getInstance().walletDao
            .getWalletsByMemberNo(PreferenceUtil.getString(this, "MEMBER_NO", ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoggingObserver<List<WalletEntity>>(compositeDisposable()) {
                // dispose() is called on the first emission, before the list is handled.
                override fun onNext(list: List<WalletEntity>?) {
                    dispose()
                    when {
                        // With no wallets for the member the screen closes; otherwise only the
                        // first wallet in the DAO's order is used.
                        list.isNullOrEmpty() -> finish()

                        else -> {
                            walletEntity = list[0]
                            tv_remain.text = money
                            tv_wallet_name.text = walletEntity?.name
                            tv_address.text = address
                            tv_name.text = title
                            canTransfer()
                        }
                    }
                }

            })
    }

    override fun injectListener() {
        tv_name.setSafeClick {
            // The positions of these labels are the indices changeType expects: 0, 1 and 2.
            val ss: Array<String> = arrayOf(
                "可用权益凭证积分",
                "待激活权益凭证积分",
                "个人贡献值"
            )
            AlertDialog.Builder(this)
                .setSingleChoiceItems(ss, -1) { di, i ->
                    changeType(i)
                    di.dismiss()
                }.create()
                .show()
        }

        ll_select_person.setSafeClick {
            startActivityForResult(
                Intent(applicationContext, LinkmanActivity::class.java),
                contactRequestCode
            )
        }
    }

    // For example, index 1 sets numbers to "00001" and type to "inactive", so canTransfer then
    // calls requestType. An index outside 0..2 changes nothing here but still reruns the lookup
    // below.
    private fun changeType(which: Int) {
        when (which) {
            0 -> {
                type = "active"
                numbers = "00000"
                title = "可用权益凭证积分"
            }
            1 -> {
                type = "inactive"
                numbers = "00001"
                title = "待激活权益凭证积分"
            }
            2 -> {
                type = "contribution"
                numbers = "00002"
                title = "个人贡献值"
            }
        }
        // Fetches the contract for the current wallet and numbers code; money becomes its balance,
        // and "0.00" is shown when the entity or its balance is null.
        AppDataBase.getInstance().contractDao
            .getContractByAccountAndNumbers(walletEntity?.accountId ?: "", numbers ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoggingObserver<ContractEntity>(compositeDisposable()) {
                override fun onNext(entity: ContractEntity?) {
                    dispose()
                    money = entity?.balance
                    tv_remain.text = money ?: "0.00"
                    tv_name.text = title
                    canTransfer()
                }

            })
    }

    // Status check for every numbers code other than "00001" and "00002", sent with the fixed type
    // "credentials".
    private fun requestCredentials() {
        val map = hashMapOf<String, String>()
        map["accountId"] = walletEntity?.accountId ?: ""
        map["memberNo"] = PreferenceUtil.getString(this, "MEMBER_NO", "")
        map["type"] = "credentials"
        // When RequestSigner.sign is called, the map holds only accountId, memberNo and type,
        // because the sign entry is added after it.
        map["sign"] = MD5Utils.encrypt16(RequestSigner.sign(this, map))

        // Both callbacks dismiss this loading dialog.
        loadingDialog()
        OkGo.post<String>(ApiUrls2.WALLET_STATUS_URL)
            .params(map)
            .tag(EquityUnitsTransferActivity::class.java.simpleName)
            .execute(object : ResponseCallback<Any?>() {
                override fun handleResult(result: Any?, successMsg: String?) {
                    dismissDialog()
                    transferReady = true
                    bt_next.setBackgroundResource(R.drawable.shape_wallet_brown_bt)
                }

                // On failure the button turns grey and the server's message appears in a dialog
                // with one button.
                override fun handleFailure(errorMsg: String?) {
                    dismissDialog()
                    transferReady = false
                    bt_next.setBackgroundResource(R.drawable.shape_wallet_brown_gray)
                    ConfimDialog.Builder(this@EquityUnitsTransferActivity).run {
                        setMessage(errorMsg)
                        setPositiveButton("确定", DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                        build().show()
                    }
                }

            })
    }

    // Same request as requestCredentials, but it sends the current type field, such as "inactive"
    // or "contribution".
    private fun requestType() {
        val map = hashMapOf<String, String>()
        map["accountId"] = walletEntity?.accountId ?: ""
        map["memberNo"] = PreferenceUtil.getString(this, "MEMBER_NO", "")
        map["type"] = type ?: ""
        map["sign"] = MD5Utils.encrypt16(RequestSigner.sign(this, map))

        loadingDialog()
        OkGo.post<String>(ApiUrls2.WALLET_STATUS_URL)
            .params(map)
            .tag(EquityUnitsTransferActivity::class.java.simpleName)
            .execute(object : ResponseCallback<Any?>() {
                override fun handleResult(result: Any?, successMsg: String?) {
                    dismissDialog()
                    transferReady = true
                    bt_next.setBackgroundResource(R.drawable.shape_wallet_brown_bt)
                }

                override fun handleFailure(errorMsg: String?) {
                    dismissDialog()
                    transferReady = false
                    bt_next.setBackgroundResource(R.drawable.shape_wallet_brown_gray)
                    ConfimDialog.Builder(this@EquityUnitsTransferActivity).run {
                        setMessage(errorMsg)
                        setPositiveButton("确定", DialogInterface.OnClickListener { di, _ -> di.dismiss() })
                        build().show()
                    }
                }

            })
    }

    // Chooses the status request by numbers code: "00001" or "00002" goes to requestType, and
    // anything else, including "00000" or null, goes to requestCredentials.
    fun canTransfer() {
        when (numbers) {
            "00001",
            "00002" -> requestType()

            else -> requestCredentials()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            contactRequestCode -> {
                // The contact picker returns the address under "address"; a result other than OK
                // leaves the field as it was.
                if (resultCode === Activity.RESULT_OK) {
                    et_address.setText(data?.getStringExtra("address"))
                }
            }

            scanRequestCode -> {
                // The scan screen returns its text under "PARAMS"; any result other than OK,
                // cancel included, shows a failure toast.
                if (resultCode === Activity.RESULT_OK) {
                    et_address.setText(data?.getStringExtra("PARAMS"))
                } else {
                    ToastHelper.showShort("扫码失败")
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_ic_scan, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling by the shared tag stops both status requests from calling back into this
        // screen after it is destroyed.
        OkGo.getInstance().cancelTag(EquityUnitsTransferActivity::class.java.simpleName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.ic_scan) {
            // Opened through the ARouter path with scanRequestCode, so its result comes back to
            // onActivityResult.
            ARouter.getInstance().build("/system/ScanCodeActivity").navigation(
                this,
                scanRequestCode
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindData() {

    }


}
