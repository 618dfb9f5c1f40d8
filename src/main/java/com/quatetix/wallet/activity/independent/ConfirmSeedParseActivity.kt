/*
 * Lets the user confirm a space-separated mnemonic by tapping shuffled words back into order, then
 * marks the account's wallet as backed up. initConfig reads the key, accountId and fromManage
 * extras and loads the first wallet for the account. bindData builds two lists from whatever key
 * holds when it runs, reading the clipboard if key is empty. The two adapters move words between
 * the pick list and the confirm list by toggling isSelect. The confirm button joins the chosen
 * words and compares them with key before saving the wallet.
 */
package com.quatetix.wallet.activity.independent

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.recycler.compat.CompatListAdapter
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.wallet.KeyWordBean
import app.base.util.click
import com.quatetix.common.room.AppDataBase
import app.net.observer.LoggingObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.ui.BaseActivity
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.widget.view.FlowLayoutManager
import com.quatetix.wallet.R
import app.wallet.adapter.SelectableKeyWordAdapter as AllKeyWordListAdapter
import app.wallet.adapter.KeyWordAdapter as ConfimKeyWordAdapter
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class ConfirmSeedParseActivity : BaseActivity() {

    /**
     * Set from the first wallet found for accountId; while it is null the confirm button does
     * nothing.
     */
    private var walletEntity: WalletEntity? = null

    /**
     * Mnemonic with words split on single spaces; the confirm check compares against this exact
     * string.
     */
    var key = ""

    var accountId = ""

    /**
     * Words in their original order, all pre-marked selected; the copy button loads these straight
     * into the confirm list.
     */
    private val confirmKeyWords = ArrayList<KeyWordBean>()

    /**
     * The same words, unselected and shuffled, backing the pick list.
     */
    private val shuffledKeyWords = ArrayList<KeyWordBean>()


    override fun setContentId(): Int {
        return R.layout.activity_confirm_seed_parse
    }

    var allKeyWordListAdapter: AllKeyWordListAdapter? = null

    var confimKeyWordAdapter: ConfimKeyWordAdapter? = null

    override fun bindData() {
        // Example: clipboard text "a b c" gives a confirm list [a, b, c] and a shuffled pick list
        // such as [c, a, b]. If the clipboard is empty too, "".split(" ") yields one empty word.
        if (TextUtils.isEmpty(key)) {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val primaryClip = clipboard.primaryClip

            if (primaryClip != null && primaryClip.itemCount > 0) {
                val addedText = primaryClip.getItemAt(0)
                key = addedText.text.toString()
            }

            // Two spaces in a row produce an empty word entry.
            key.split(" ").forEach {
                shuffledKeyWords.add(KeyWordBean(it, false))
                confirmKeyWords.add(KeyWordBean(it, true))
            }
            shuffledKeyWords.shuffle()
        } else {
            key.split(" ").forEach {
                shuffledKeyWords.add(KeyWordBean(it, false))
                confirmKeyWords.add(KeyWordBean(it, true))
            }
            shuffledKeyWords.shuffle()
        }

        allKeyWordListAdapter = AllKeyWordListAdapter()
        confimKeyWordAdapter = ConfimKeyWordAdapter()

        findViewById<RecyclerView>(R.id.rv_confim_key_word)!!.layoutManager = FlowLayoutManager()
        findViewById<RecyclerView>(R.id.rv_confim_key_word)!!.adapter = confimKeyWordAdapter

        findViewById<RecyclerView>(R.id.rv_all_key_word)!!.layoutManager = FlowLayoutManager()
        findViewById<RecyclerView>(R.id.rv_all_key_word)!!.adapter = allKeyWordListAdapter


        allKeyWordListAdapter!!.replaceItems(shuffledKeyWords)
        allKeyWordListAdapter!!.onItemClickListener=object :CompatListAdapter.CompatOnItemClickListener<KeyWordBean>{
            override fun onClick(position: Int, item: KeyWordBean?) {
                // A word already moved is ignored, so each pick-list entry reaches the confirm
                // list at most once.
                if (item!!.isSelect){return}
                item.isSelect = true
                allKeyWordListAdapter!!.notifyItemChanged(position)
                confimKeyWordAdapter!!.addItem(item)
            }
        }

        confimKeyWordAdapter!!.onItemClickListener=object :CompatListAdapter.CompatOnItemClickListener<KeyWordBean>{
            override fun onClick(position: Int, item: KeyWordBean?) {
                // Release only the first selected matching word in the full list
                val keyWordBeans = allKeyWordListAdapter!!.dataList
                // Matching is by text, not by object, so with duplicate words such as two "apple"
                // entries the earliest selected one in the pick list is freed, not necessarily the
                // instance that was tapped.
                for (index in 0 until keyWordBeans.size) {
                    if (item!!.word==keyWordBeans[index].word && keyWordBeans[index].isSelect){
                        keyWordBeans[index].isSelect=false
                        break
                    }
                }
                // Both lists are fully refreshed because the freed pick-list index is not tracked.
                confimKeyWordAdapter!!.dataList.removeAt(position)
                confimKeyWordAdapter!!.notifyDataSetChanged()
                allKeyWordListAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.backup_mnemonic)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white) //返回按钮
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue)
            .build()

        // Missing extras become empty strings; an empty key sends bindData to the clipboard path.
        key = intent.getStringExtra("key") ?: ""
        accountId = intent.getStringExtra("accountId") ?: ""
        fromManage=intent.getBooleanExtra("fromManage",false)
        // The wallet query runs on the io scheduler and delivers on the main thread; only the
        // first wallet in the result is kept.
        AppDataBase.getInstance()
                .walletDao
                .getWalletsByAccountId(accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoggingObserver<List<WalletEntity>?>(compositeDisposable) {
                    override fun onNext(walletEntities: List<WalletEntity>?) {
                        dispose()
                        if (walletEntities != null && walletEntities.isNotEmpty()) {
                            walletEntity = walletEntities[0]
                        }
                    }

                })
    }

    /**
     * True when opened with the fromManage extra; after a successful backup the screen then only
     * closes, without opening WalletMainActivity.
     */
    private var fromManage=false

    override fun injectListener() {

        findViewById<Button>(R.id.bt_copy).click {
            // Fills the confirm list in the correct order and marks every pick-list word selected,
            // so none of them can be added again.
            confimKeyWordAdapter!!.replaceItems(confirmKeyWords)
            for (i in 0 until allKeyWordListAdapter!!.dataList.size) {
                allKeyWordListAdapter!!.dataList[i].isSelect = true
            }
            confimKeyWordAdapter!!.notifyDataSetChanged()
            allKeyWordListAdapter!!.notifyDataSetChanged()
        }

        findViewById<Button>(R.id.bt_confirmSeedParse_confirm).click {
            // Without a loaded wallet the tap is ignored.
            if (walletEntity != null) {
                // The chosen words must rebuild the mnemonic in its original order
                val keyWords = confimKeyWordAdapter!!.dataList
                // Joins the chosen words with single spaces and no trailing space: [a, b, c] gives
                // "a b c" and matches key "a b c", while [b, a, c] fails and shows the toast.
                val key2Stringbuilder = java.lang.StringBuilder()
                for (i in keyWords.indices) {
                    key2Stringbuilder.append(keyWords[i].word)
                    if (i != keyWords.size - 1) {
                        key2Stringbuilder.append(" ")
                    }
                }
                if (key == key2Stringbuilder.toString()) {
                    if (walletEntity != null) {
                        walletEntity!!.backUp = true
                    }

                    // The wallet, now flagged backUp, is written through insertWallet.
                    // applySchedulers sets the threads, and the loading dialog shown on subscribe
                    // is dismissed in doFinally on success or error.
                    Observable.create(ObservableOnSubscribe<Int> { emitter ->
                        val walletDao = AppDataBase.getInstance().walletDao
                        walletDao.insertWallet(walletEntity!!)
                        emitter.onNext(1)
                        emitter.onComplete()
                    })
                            .compose(RxSchedulers.applySchedulers())
                            .doOnSubscribe { t: Disposable? -> loadingDialog() }
                            .doFinally { dismissDialog() }
                            .subscribe {
                                // Broadcasts the "BACK_SUCCESS" string on EventBus before leaving,
                                // then either closes this screen or opens WalletMainActivity,
                                // depending on fromManage.
                                EventBus.getDefault().post("BACK_SUCCESS")
                                if (fromManage){
                                    finish()
                                } else {
                                    val walletIntent=Intent(applicationContext,WalletMainActivity::class.java)
                                    startActivity(walletIntent)
                                    finish()
                                }
                            }
                } else {
                    // Shown when the joined words differ from key in order or content.
                    ToastHelper.showShort("助记词顺序不正确！")
                }
            }
        }
    }
}
