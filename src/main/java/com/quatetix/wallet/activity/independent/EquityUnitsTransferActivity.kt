/*
 * Lets the user send equity certificate points or contribution value from one wallet to another
 * address. initConfig reads the launch extras, loads the wallet for accountId from the Room
 * database and then calls canTransfer. canTransfer asks the server whether the current point type
 * may be transferred and gates and colours the next button through the canTransfer flag. Picking
 * another type from tv_name reloads that type's balance and repeats the check. The next button
 * opens a password popup, and a non-empty password leads to call, which posts the transfer JSON
 * and closes the screen with RESULT_OK on success; the recipient comes from typing, the contact
 * list or a scan.
 */
package com.quatetix.wallet.activity.independent

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.api.ApiUrls2
import app.net.callback.ResponseCallback
import app.net.callback.WalletCallback
import app.base.util.onLockClick as setClickListener
import app.net.observer.LoggingObserver
import app.util.MD5Utils
import app.util.PreferenceUtil
import app.util.RequestSigner
import app.util.ToastHelper
import app.core.common.util.WindowUtils
import app.common.toolbar.normal.NormalNavigationBar
import app.wallet.WalletResources
import app.wallet.popup.PasswordPopup
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.entity.AccountTypeEnum
import com.quatetix.common.entity.po.ContractEntity
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.ui.BaseActivity
import com.quatetix.wallet.custom.ConfimDialog
import com.lzy.okgo.OkGo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.HashMap
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * 权益凭证积分转账
 */
class EquityUnitsTransferActivity : BaseActivity() {

    /**
     * Point type label shown in the toolbar title and tv_name; changeType replaces it.
     */
    var title: String? = null

    /**
     * Sending wallet address from the intent; used as fromAddress and operationPerson, and
     * compared with the recipient text to block transfers to oneself.
     */
    var address: String? = null

    /**
     * Recipient that is prefilled into et_address when the screen opens.
     */
    var toAddress: String? = null

    /**
     * Balance text for the selected type; shown as it is, or as 0.00 after changeType when no
     * contract row is found.
     */
    var money: String? = null

    /**
     * Account code that selects the point type, with 00000 active, 00001 inactive and 00002
     * contribution as set in changeType; it picks both the status check and the account type sent
     * in call.
     */
    var numbers: String? = null

    /**
     * Type string that checkType sends to the status endpoint.
     */
    var type: String? = null

    var name: String? = null

    var accountId: String? = null

    /**
     * First wallet found for accountId; null until the query in initConfig returns, so requests
     * made before then send an empty accountId.
     */
    private var walletEntity: WalletEntity? = null

    /**
     * Request codes that tell onActivityResult whether a result came from the contact list or the
     * scanner.
     */
    private val GET_CONTACT = 10001

    private val GET_CODE = 10002

    /**
     * Gate for the next button; starts true and is then set by whichever status check answered
     * last.
     */
    private var canTransfer = true

    /**
     * Shows the password popup centred on the given view and dims the window to half opacity until
     * it is dismissed; an empty password only shows a toast, and any other password starts the
     * transfer.
     */
    private fun showInputPopup(view: View) {
        val passwordPopup = PasswordPopup(this, resources.displayMetrics)
        passwordPopup.showAtLocation(view, Gravity.CENTER, 0, 0)
        WindowUtils.setWindowAlpha(this, 0.5F)
        passwordPopup.setOnDismissListener {
            WindowUtils.setWindowAlpha(this, 1.0F)
        }
        passwordPopup.setListener(object : PasswordPopup.ConfirmListener {
            override fun onConfirm(password: String?) {
                showKeyboard(false)
                if (TextUtils.isEmpty(password)) {
                    ToastHelper.showShort("密码不能为空")
                } else {
                    call(password!!)
                }
            }
        })
    }

    /**
     * Switches the point type by dialog index, reads that type's contract balance for the current
     * wallet off the main thread, then reruns the transfer check. Example: which = 1 sets inactive
     * and 00001, queries the contract for accountId plus 00001, shows its balance or 0.00, and
     * canTransfer then calls checkType with type inactive. An index outside 0..2 keeps the
     * previous values but still reloads.
     */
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
        AppDataBase.getInstance().contractDao.getContractByAccountAndNumbers(walletEntity?.accountId
                ?: "", numbers
                ?: "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : LoggingObserver<ContractEntity?>(compositeDisposable) {
            override fun onNext(contractEntity: ContractEntity?) {
                dispose()
                money = contractEntity?.balance
                findViewById<TextView>(WalletResources.IdRes.tv_remain).text = money
                        ?: "0.00"
                findViewById<TextView>(WalletResources.IdRes.tv_name).text = title
                canTransfer()
            }
        })
    }

    /**
     * Asks the wallet status endpoint whether credentials transfers are allowed for this account
     * and member; used for 00000 and any unknown code. Success enables the next button with the
     * brown background, while failure disables and greys it and shows the server message.
     */
    private fun checkCredentials() {
        val params = HashMap<String, String>()
        params["accountId"] = walletEntity?.accountId ?: ""
        params["memberNo"] = PreferenceUtil.getString(this, "MEMBER_NO", "")
        params["type"] = "credentials"
        // The signature is computed over the map before the sign key is added, so it covers only
        // the other parameters; the RequestSigner.sign output is hashed with MD5Utils.encrypt16.
        val sign = MD5Utils.encrypt16(RequestSigner.sign(this@EquityUnitsTransferActivity, params))
        params["sign"] = sign
        // Both callbacks below dismiss this loading dialog.
        loadingDialog()
        OkGo.post<Any>(ApiUrls2.WALLET_STATUS_URL)
                .params(params)
                .tag(this::class.java.simpleName)
                .execute(object : ResponseCallback<Any?>() {
                    override fun handleResult(data: Any?, msg: String?) {
                        dismissDialog()
                        canTransfer = true
                        findViewById<Button>(WalletResources.IdRes.bt_next).setBackgroundResource(WalletResources.DrawableRes.shape_wallet_brown_bt)
                    }

                    override fun handleFailure(msg: String?) {
                        dismissDialog()
                        canTransfer = false
                        findViewById<Button>(WalletResources.IdRes.bt_next).setBackgroundResource(WalletResources.DrawableRes.shape_wallet_brown_gray)
                        val builder = ConfimDialog.Builder(this@EquityUnitsTransferActivity)
                        builder.setMessage(msg)
                        builder.setPositiveButton("确定", ConfirmDismissListener)
                        builder.create().show()
                    }
                })
    }

    /**
     * Same request and outcomes as checkCredentials, but it sends the current type, so it covers
     * the inactive and contribution codes.
     */
    private fun checkType() {
        val params = HashMap<String, String>()
        params["accountId"] = walletEntity?.accountId ?: ""
        params["memberNo"] = PreferenceUtil.getString(this, "MEMBER_NO", "")
        params["type"] = type ?: ""
        val sign = MD5Utils.encrypt16(RequestSigner.sign(this@EquityUnitsTransferActivity, params))
        params["sign"] = sign
        loadingDialog()
        OkGo.post<Any>(ApiUrls2.WALLET_STATUS_URL)
                .params(params)
                .tag(this::class.java.simpleName)
                .execute(object : ResponseCallback<Any?>() {
                    override fun handleResult(data: Any?, msg: String?) {
                        dismissDialog()
                        canTransfer = true
                        findViewById<Button>(WalletResources.IdRes.bt_next).setBackgroundResource(WalletResources.DrawableRes.shape_wallet_brown_bt)
                    }

                    override fun handleFailure(msg: String?) {
                        dismissDialog()
                        canTransfer = false
                        findViewById<Button>(WalletResources.IdRes.bt_next).setBackgroundResource(WalletResources.DrawableRes.shape_wallet_brown_gray)
                        val builder = ConfimDialog.Builder(this@EquityUnitsTransferActivity)
                        builder.setMessage(msg)
                        builder.setPositiveButton("确定", TransferDismissListener)
                        builder.create().show()
                    }
                })
    }

    /**
     * Routes to the status check for the current numbers: 00001 and 00002 use checkType, and
     * anything else, null included, uses checkCredentials. It runs after every balance load, so
     * each type change refreshes the button state.
     */
    fun canTransfer() {
        if (numbers == "00001" || numbers == "00002") {
            checkType()
        } else {
            checkCredentials()
        }
    }

    override fun setContentId(): Int = WalletResources.LayoutRes.activity_equity_units_transfer

    /**
     * Reads all launch extras, sets the initial recipient and the toolbar, then loads the wallet.
     * A null or empty result closes the screen; otherwise the first wallet fills the header and
     * the first status check runs.
     */
    override fun initConfig() {
        title = intent.getStringExtra("title")
        money = intent.getStringExtra("money")
        address = intent.getStringExtra("address")
        numbers = intent.getStringExtra("numbers")
        name = intent.getStringExtra("name")
        type = intent.getStringExtra("type")
        toAddress = intent.getStringExtra("toAddress")
        accountId = intent.getStringExtra("accountId")
        findViewById<EditText>(WalletResources.IdRes.et_address).setText(toAddress ?: "")
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(WalletResources.IdRes.ll_root))
                .setTitle("${title}转账")
                .setTranslucent(true)
                .setNavigationIcon(WalletResources.DrawableRes.ic_chevron_left_white)
                .setTextColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(this, WalletResources.ColorRes.dark_blue))
                .setBackgroundRes(WalletResources.ColorRes.dark_blue)
                .build()
        AppDataBase.getInstance().walletDao.getWalletsByAccountId(accountId
                ?: "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : LoggingObserver<List<WalletEntity>?>(compositeDisposable) {
            override fun onNext(walletEntityList: List<WalletEntity>?) {
                dispose()
                if (walletEntityList.isNullOrEmpty()) {
                    finish()
                } else {
                    // Only the first wallet for the account is used.
                    walletEntity = walletEntityList[0]
                    findViewById<TextView>(WalletResources.IdRes.tv_remain).text = money
                    findViewById<TextView>(WalletResources.IdRes.tv_wallet_name).text = walletEntity?.name
                    findViewById<TextView>(WalletResources.IdRes.tv_address).text = address
                    findViewById<TextView>(WalletResources.IdRes.tv_name).text = title
                    canTransfer()
                }
            }
        })
    }

    override fun bindData() {
    }

    override fun injectListener() {
        // Numeric keyboard with a decimal point; the watcher below enforces the format.
        findViewById<EditText>(WalletResources.IdRes.et_money).inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        findViewById<EditText>(WalletResources.IdRes.et_money).addTextChangedListener(object : TextWatcher {
            private var selectionStart = 0
            private var selectionEnd = 0
            private var changedText: CharSequence? = null

            // When non-empty text fails RequestSigner.isDecimal, it removes the selection plus the
            // character before it and writes the result back. Example: if 12.345 with the cursor
            // at 6 is rejected, delete(5, 6) leaves 12.34. Writing the text back runs this watcher
            // again on the shortened value.
            override fun afterTextChanged(editable: Editable?) {
                selectionStart = findViewById<EditText>(WalletResources.IdRes.et_money).selectionStart
                selectionEnd = findViewById<EditText>(WalletResources.IdRes.et_money).selectionEnd
                if (!RequestSigner.isDecimal(findViewById<EditText>(WalletResources.IdRes.et_money).text.toString())) {
                    if (findViewById<EditText>(WalletResources.IdRes.et_money).text.toString().isNotEmpty()) {
                        ToastHelper.showShort("您输入的数字保留在小数点后两位")
                        editable?.delete(selectionStart - 1, selectionEnd)
                        findViewById<EditText>(WalletResources.IdRes.et_money).setText(editable)
                    }
                }
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                changedText = charSequence
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Offers the three point types with none preselected; the chosen index goes to changeType
        // in the same order.
        findViewById<TextView>(WalletResources.IdRes.tv_name).setClickListener {
            val items = arrayOf("可用权益凭证积分", "待激活权益凭证积分", "个人贡献值")
            AlertDialog.Builder(this@EquityUnitsTransferActivity).setSingleChoiceItems(items, -1, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    changeType(which)
                    dialog.dismiss()
                }
            }).create().show()
        }
        // The contact list returns its choice through onActivityResult under GET_CONTACT.
        findViewById<LinearLayout>(WalletResources.IdRes.ll_select_person).setClickListener {
            startActivityForResult(Intent(applicationContext, LinkmanActivity::class.java), GET_CONTACT)
        }
        // Taps are ignored while the last status check has failed.
        findViewById<Button>(WalletResources.IdRes.bt_next).setClickListener {
            if (canTransfer) showInputPopup(findViewById<Button>(WalletResources.IdRes.bt_next))
        }
    }

    /**
     * Fills the recipient from the contact's address extra or the scanner's PARAMS extra. A
     * cancelled contact pick changes nothing, while any non-OK scan result shows a failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GET_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {
                findViewById<EditText>(WalletResources.IdRes.et_address).setText(data?.getStringExtra("address"))
            }
        } else if (requestCode == GET_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                findViewById<EditText>(WalletResources.IdRes.et_address).setText(data?.getStringExtra("PARAMS"))
            } else {
                ToastHelper.showShort("扫码失败")
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(WalletResources.MenuRes.menu_ic_scan, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any status or transfer request still running for this screen, since all of them
        // are tagged with the class name.
        OkGo.getInstance().cancelTag(this::class.java.simpleName)
    }

    /**
     * The scan item opens the scanner through ARouter with GET_CODE, so its result arrives in
     * onActivityResult.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == WalletResources.IdRes.ic_scan) {
            ARouter.getInstance().build("/system/ScanCodeActivity").navigation(this, GET_CODE)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds and posts the transfer; when the recipient text equals the sending address, it only
     * shows a toast and sends nothing.
     */
    private fun call(password: String) {
        if (address == findViewById<EditText>(WalletResources.IdRes.et_address).text.toString()) {
            ToastHelper.showShort("不能自己给自己转账")
        } else {
            // The same account type is used for both sides of the transfer; an unknown code sends
            // 0.
            val accountTypeValue = when (numbers) {
                "00000" -> {
                    AccountTypeEnum.VALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values
                }
                "00001" -> {
                    AccountTypeEnum.INVALID_EQUITY_CERTIFICATE_ACCOUNT_WALLET.values
                }
                "00002" -> {
                    AccountTypeEnum.CONTRIBUTION_ACCOUNT_WALLET.values
                }
                else -> 0
            }
            // One millisecond timestamp serves as both fromSourceId and toSourceId, and fromAmount
            // and toAmount take the same text, so the debit and credit match.
            val sourceId = Date().time
            val params = HashMap<String, String>()
            params["fromAddress"] = address ?: ""
            params["walletPassword"] = password
            params["fromAccountType"] = accountTypeValue.toString()
            params["fromAccountExtraIdentify"] = ""
            params["fromSourceType"] = "1001"
            params["fromSourceDesc"] = "钱包客户端转账付款"
            params["fromSourceId"] = sourceId.toString()
            params["fromAmount"] = findViewById<EditText>(WalletResources.IdRes.et_money).text.toString()
            params["toAddress"] = findViewById<EditText>(WalletResources.IdRes.et_address).text.toString()
            params["toAccountType"] = accountTypeValue.toString()
            params["toAccountExtraIdentify"] = ""
            params["operationPerson"] = address ?: ""
            params["toAmount"] = findViewById<EditText>(WalletResources.IdRes.et_money).text.toString()
            params["toSourceType"] = "1002"
            params["toSourceDesc"] = "钱包客户端转账收款"
            params["toSourceId"] = sourceId.toString()
            // txNo is a random UUID without dashes, 32 hex characters.
            params["txNo"] = getUUID()
            params["remark"] = findViewById<EditText>(WalletResources.IdRes.et_remark).text.toString()
            val jsonArray = JSONArray()
            jsonArray.put("USER_TRANSFER_OUT")
            // The string map becomes the JSON body, and limitOperateList is added as an array
            // holding USER_TRANSFER_OUT.
            val jsonObject = JSONObject(params)
            jsonObject.putOpt("limitOperateList", jsonArray)
            loadingDialog()
            OkGo.post<Any>(ApiUrls2.ACCOUNT_TRANSFER_URL)
                    .upJson(jsonObject)
                    .tag(this::class.java.simpleName)
                    .execute(object : WalletCallback<Any?>() {
                        // On success the server message is toasted and RESULT_OK goes back to the
                        // caller before the screen closes.
                        override fun handleResult(t: Any?, errorMessage: String?) {
                            ToastHelper.showShort(errorMessage)
                            setResult(Activity.RESULT_OK)
                            finish()
                        }

                        // On failure the screen stays open and shows the server message, or a
                        // default transfer-failed text when the message is null.
                        override fun handleFailure(errorMessage: String?) {
                            dismissDialog()
                            val builder = ConfimDialog.Builder(this@EquityUnitsTransferActivity)
                            builder.setMessage(errorMessage ?: "转账失败")
                            builder.setPositiveButton("确定", TransferFailDismissListener)
                            builder.create().show()
                        }
                    })
        }
    }

    /**
     * Returns a random UUID with its four dashes removed, so 36 characters become 32.
     */
    fun getUUID(): String {
        var uuid = UUID.randomUUID().toString()
        uuid = uuid.replace("-", "")
        return uuid
    }

}
