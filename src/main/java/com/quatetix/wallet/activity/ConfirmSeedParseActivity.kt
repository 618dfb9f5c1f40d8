/*
 * Checks that the user can rebuild a mnemonic phrase in the right order before a wallet is marked
 * as backed up. The phrase comes from the "key" extra, read in initConfig; if key is still empty
 * when bindData runs, the clipboard's first item is used. bindData splits it on spaces into a
 * shuffled pick list and an in-order answer list. Tapping a pick chip selects it and appends it to
 * the answer list, and tapping an answer removes it and frees its chip. The confirm button saves
 * the wallet loaded in initConfig only when the joined answer equals key exactly.
 */
package com.quatetix.wallet.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.wallet.KeyWordBean
import app.base.util.onLockedClick
import app.ui.recycler.compat.CompatListAdapter
import com.quatetix.common.room.AppDataBase
import app.net.observer.LoggingObserver
import app.net.observer.RxSchedulers
import app.common.toolbar.normal.NormalNavigationBar
import com.quatetix.common.ui.BaseActivity
import app.util.ToastHelper
import com.quatetix.common.widget.view.FlowLayoutManager
import com.quatetix.wallet.R
import app.wallet.adapter.SelectableKeyWordAdapter as AllKeyWordListAdapter
import app.wallet.adapter.KeyWordAdapter as ConfimKeyWordAdapter
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_confirm_seed_parse.*
import org.greenrobot.eventbus.EventBus

class ConfirmSeedParseActivity : BaseActivity() {
    var allKeyWordListAdapter: AllKeyWordListAdapter? = null
    var confimKeyWordAdapter: ConfimKeyWordAdapter? = null
    private var walletEntity: WalletEntity? = null
    private var fromManage = false
    var key: String = ""
    var accountId: String = ""
    /**
     * Holds the phrase words in their original order with isSelect already true. These objects are
     * separate from the ones in allKeyWordBeans, even when the word is the same.
     */
    private val confirmKeyWordBeans = ArrayList<KeyWordBean>()
    private val allKeyWordBeans = ArrayList<KeyWordBean>()

    override fun setContentId() = R.layout.activity_confirm_seed_parse

    override fun bindData() {
        if (TextUtils.isEmpty(key)) {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val primaryClip: ClipData? = clipboard.primaryClip
            if (primaryClip != null && primaryClip.itemCount > 0) {
                val itemAt = primaryClip.getItemAt(0)
                key = itemAt.text.toString()
            }
            // Splits on single spaces, so "apple river stone" gives three words. Each word becomes
            // one chip in both lists, and a repeated word becomes two separate chips.
            val ss = key.split(" ").toTypedArray()
            for (i in ss.indices) {
                allKeyWordBeans.add(KeyWordBean(ss[i], false))
                confirmKeyWordBeans.add(KeyWordBean(ss[i], true))
            }
            // Only the pick list is shuffled, so the chips do not reveal the order.
            // confirmKeyWordBeans stays ordered for the copy button.
            allKeyWordBeans.shuffle()
        } else {
            val ss = key.split(" ").toTypedArray()
            for (i in ss.indices) {
                allKeyWordBeans.add(KeyWordBean(ss[i], false))
                confirmKeyWordBeans.add(KeyWordBean(ss[i], true))
            }
            allKeyWordBeans.shuffle()
        }

        allKeyWordListAdapter = AllKeyWordListAdapter()
        confimKeyWordAdapter = ConfimKeyWordAdapter()

        rv_confim_key_word.layoutManager = FlowLayoutManager()
        rv_confim_key_word.adapter = confimKeyWordAdapter

        rv_all_key_word.layoutManager = FlowLayoutManager()
        rv_all_key_word.adapter = allKeyWordListAdapter

        allKeyWordListAdapter!!.replaceItems(allKeyWordBeans)

        //数据列表选择监听
        allKeyWordListAdapter!!.setOnItemClickListener(object : CompatListAdapter.CompatOnItemClickListener<KeyWordBean>{
            override fun onClick(position: Int, data: KeyWordBean?) {
                // A chip that is already selected is ignored, so each chip can be placed at most
                // once until its answer is removed.
                if(data!!.isSelect) return

                data.isSelect = true
                allKeyWordListAdapter!!.notifyItemChanged(position)
                // The same object is added to the answer list, so the answer click listener can
                // find this chip again by reference.
                confimKeyWordAdapter!!.addItem(data)
            }
        })

        //输入框列表点击监听
        confimKeyWordAdapter!!.setOnItemClickListener(object : CompatListAdapter.CompatOnItemClickListener<KeyWordBean>{
            override fun onClick(position: Int, data: KeyWordBean?) {
                val list = allKeyWordListAdapter!!.dataList
                // The exact chip that was picked is unselected. Answers filled by the copy button
                // are separate objects, so for those the first selected chip with the same word is used.
                var match = list.indexOfFirst { it === data }
                // Example: after copy, tapping the answer "river" finds no object with the same
                // reference, so it clears the first selected chip whose word is "river".
                if (match < 0) match = list.indexOfFirst { it.isSelect && it.word == data!!.word }
                if (match >= 0) {
                    list[match].isSelect = false
                }
                //删除当前文本
                confimKeyWordAdapter!!.dataList.removeAt(position)
                confimKeyWordAdapter!!.notifyDataSetChanged()
                allKeyWordListAdapter!!.notifyDataSetChanged()
            }
        })
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitleRes(R.string.backup_mnemonic)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue)
            .build()

        key = intent.getStringExtra("key") ?: ""
        accountId = intent.getStringExtra("accountId") ?: ""
        fromManage = intent.getBooleanExtra("fromManage", false)

        // Only the first wallet returned for the account is kept. The observer disposes itself on
        // the first emission, so later database changes do not replace walletEntity.
        AppDataBase.getInstance().walletDao.getWalletsByAccountId(accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LoggingObserver<List<WalletEntity>?>(compositeDisposable) {
                    override fun onNext(list: List<WalletEntity>?) {
                        dispose()
                        if (list != null && list.isNotEmpty()) {
                            walletEntity = list[0]
                        }
                    }
                })
    }

    override fun injectListener() {

        //复制按钮监听：按正确顺序填入全部助记词
        bt_copy.onLockedClick {
            // Replaces whatever the user has picked with the whole phrase in order. Every pick
            // chip is then marked as selected, so no more words can be added.
            confimKeyWordAdapter!!.replaceItems(confirmKeyWordBeans)
            for (index in allKeyWordListAdapter!!.dataList.indices) {
                allKeyWordListAdapter!!.dataList[index].isSelect = true
            }
            confimKeyWordAdapter!!.notifyDataSetChanged()
            allKeyWordListAdapter!!.notifyDataSetChanged()
        }

        //确定按钮监听
        bt_confirmSeedParse_confirm.onLockedClick {
            // Until the wallet query has produced a wallet, this tap does nothing, with no
            // message.
            if (walletEntity != null) {
                val list: MutableList<KeyWordBean> = confimKeyWordAdapter!!.dataList
                val builder = StringBuilder()
                // Joins the answer words with single spaces; for example, [apple, river, stone]
                // gives "apple river stone". This must equal key character for character, so a
                // partial answer or a wrong order fails.
                for (i in list.indices) {
                    builder.append(list[i].word)
                    if (i != list.size - 1) {
                        builder.append(" ")
                    }
                }
                if (key == builder.toString()) {
                    // The flag is set on the object held in memory before the insert runs, and it
                    // stays set even if the insert fails.
                    walletEntity?.backUp = true
                    // The insert runs on the scheduler given by RxSchedulers.ApiSchedulers.io().
                    // The loading dialog is shown on subscribe and dismissed in doFinally, whether
                    // the insert succeeds or fails.
                    Observable.create(ObservableOnSubscribe<Int> { e ->
                        //这里插入账户
                        AppDataBase.getInstance().walletDao.insertWallet(walletEntity!!)
                        e.onNext(1)
                        e.onComplete()
                    }).compose(RxSchedulers.ApiSchedulers.io()).doOnSubscribe { loadingDialog() }.doFinally { dismissDialog() }.subscribe(Consumer {
                        // The success event is posted before the screen closes, whichever way it
                        // is left.
                        EventBus.getDefault().post("BACK_SUCCESS")
                        // When fromManage is set, the screen just closes. Otherwise
                        // WalletMainActivity is started first and then this screen finishes.
                        if (fromManage) {
                            finish()
                        } else {
                            val intent = Intent(applicationContext, WalletMainActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    })
                } else {
                    // Shown for any mismatch, including an answer that is incomplete rather than
                    // out of order.
                    ToastHelper.showShort("助记词顺序不正确！")
                }
            }
        }

    }

}
