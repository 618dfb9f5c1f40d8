/*
 * Shows a paged list of contacts from the server for the first wallet of the stored member, and
 * lets the user delete them or, in select mode, pick one. Each onResume reads the wallets from the
 * Room database and resets to page 1 before getData is called. getData posts a signed request, and
 * its callback either replaces or extends the adapter depending on pageNo. The refresh and
 * load-more handlers and the failure rollback all share pageNo. bindData needs the views and
 * isSelect that initConfig assigns.
 */
package com.quatetix.wallet.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiUrls2
import app.net.callback.ResponseCallback
import app.net.observer.LoggingObserver
import app.util.MD5Utils
import app.util.PreferenceUtil
import app.util.RequestSigner
import app.util.ToastHelper
import app.common.toolbar.normal.NormalNavigationBar
import app.core.wallet.R
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.wallet.LinkManListRes
import com.quatetix.common.entity.wallet.LinkmanBean
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.ui.BaseActivity
import com.quatetix.wallet.adapter.LinkmanAdapter
import com.lzy.okgo.OkGo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_linkman.*

class LinkmanActivity : BaseActivity() {

    // Assigned in initConfig; any earlier access throws UninitializedPropertyAccessException.
    lateinit var rvRecylerView: RecyclerView
    lateinit var refresh: SmartRefreshLayout
    // One-based page index. Refresh and onResume reset it to 1, load-more increases it, and a
    // failed request takes it back one step.
    private var pageNo = 1
    private val pageSize = 20
    private var linkmanAdapter: LinkmanAdapter? = null
    // Overwritten in initConfig from the "isSelect" extra, and it stays true when the extra is
    // absent.
    private var isSelect: Boolean = true
    // Set by the delete listener and read later, when the delete response arrives, to find the row
    // to remove.
    private var delPosition: Int = 0
    // Taken from the first wallet, and sent as an empty string when it is null.
    private var accountId: String? = null
    private var walletEntity: WalletEntity? = null
    override fun bindData() {
        linkmanAdapter = LinkmanAdapter(this)
        rvRecylerView.adapter = linkmanAdapter
        rvRecylerView.layoutManager = LinearLayoutManager(this)
        // A pick listener is set only in select mode.
        if (isSelect) {
            linkmanAdapter?.setItemClickListener(object : LinkmanAdapter.OnItemClickListener {
                override fun onItemClick(bean: LinkmanBean) {
                    val intent = Intent()
                    // Returns the chosen contact's contractAddress to the caller under the key
                    // "address".
                    intent.putExtra("address", bean.contractAddress)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

            })
        }
        linkmanAdapter?.setItemDeleteListener(object : LinkmanAdapter.OnItemDeleteListener {
            override fun onItemDelete(bean: LinkmanBean, i: Int) {
                delPosition = i
                deleteLinkMan(bean)
            }

        })
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Increased before the request is sent, and handleFailure undoes this on error.
                pageNo++
                getData()
            }


            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                getData()
            }
        })

    }


    override fun injectListener() {

    }

    override fun setContentId(): Int {
        return R.layout.activity_linkman
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, ll_root)
            .setTitleRes(R.string.linkman)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue)
            .build()
        rvRecylerView = findViewById(R.id.recyclerView)
        refresh = findViewById(R.id.smartRefreshLayout)
        isSelect = intent.getBooleanExtra("isSelect", true)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add_icon, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels in-flight requests with this tag; getData and deleteLinkMan both use the same
        // tag.
        OkGo.getInstance().cancelTag(LinkmanActivity::class.java.simpleName)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.ic_add) {
            startActivity(Intent(applicationContext, NewLinkmanActivity::class.java))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Looks up wallets by the stored member number, using an empty string when none is saved.
        AppDataBase.getInstance().walletDao().getWalletsByMemberNo(PreferenceUtil.getString(this, "MEMBER_NO", ""))
            .subscribeOn(Schedulers.io()) //指定生产事件所在的线程
            .observeOn(AndroidSchedulers.mainThread()) //指定响应消费事件所在的线程
            .subscribe(object : LoggingObserver<List<WalletEntity>?>(compositeDisposable) {
                /**
                 * 没有钱包时关闭页面，否则按第一个钱包的账户加载联系人
                 */
                override fun onNext(list: List<WalletEntity>?) {
                    // Ends the subscription on the first list, so each resume triggers at most one
                    // load.
                    dispose()
                    if (list == null || list.isEmpty()) {
                        finish()
                    } else {
                        // Reloading from page 1 shows any contact added in NewLinkmanActivity when
                        // the user comes back.
                        pageNo = 1
                        walletEntity = list[0]
                        accountId = walletEntity?.accountId
                        getData()
                    }
                }
            })
    }

    private fun getData() {
        // The signature covers accountId, pageNo and pageSize. "sign" is added to the same map
        // only after signing, so it is not part of its own input.
        val signBean: MutableMap<String, String> = HashMap()
        signBean["accountId"] = accountId ?: ""
        signBean["pageNo"] = pageNo.toString()
        signBean["pageSize"] = pageSize.toString()
        val signParam = RequestSigner.sign(this, signBean)
        signBean["sign"] = MD5Utils.encrypt16(signParam)
        loadingDialog()
        OkGo.post<LinkManListRes?>(ApiUrls2.QUERY_TOKEN_CONTRACT_URL)
                .params(signBean)
                .tag(LinkmanActivity::class.java.simpleName)
                .execute(object : ResponseCallback<LinkManListRes?>() {
                    override fun handleResult(res: LinkManListRes?, s: String?) {
                        dismissDialog()
                        // Page 1 replaces the whole list and ends the refresh indicator. Any later
                        // page is appended and ends the load-more indicator.
                        if (pageNo == 1) {
                            linkmanAdapter?.replaceLinkmen(res?.contractInfoList)
                            refresh.finishRefresh()
                        } else {
                            linkmanAdapter?.addLinkmen(res?.contractInfoList)
                            refresh.finishLoadMore()
                        }
                    }

                    override fun handleFailure(s: String?) {
                        dismissDialog()
                        ToastHelper.showShort(s)
                        // Ends both indicators, since the failed call could have come from either
                        // gesture.
                        refresh.finishRefresh()
                        refresh.finishLoadMore()
                        // For example, if load-more moves from page 2 to 3 and fails, pageNo goes
                        // back to 2, so the next load-more asks for page 3 again; page 1 is never
                        // decreased.
                        if (pageNo > 1) pageNo--
                    }

                })
    }

    /**
     * 删除联系人
     */
    private fun deleteLinkMan(bean: LinkmanBean) {
        val params: MutableMap<String, String> = HashMap()
        // The contact's id is the only signed field.
        params["id"] = bean.id
        val signParam = RequestSigner.sign(this, params)
        params["sign"] = MD5Utils.encrypt16(signParam)
        loadingDialog()
        OkGo.post<Any?>(ApiUrls2.DELETE_TOKEN_CONTRACT_URL)
                .params(params)
                .tag(LinkmanActivity::class.java.simpleName)
                .execute(object : ResponseCallback<Any?>() {
                    override fun handleResult(res: Any?, s: String?) {
                        dismissDialog()
                        // Removes the row at the position recorded when delete was tapped; the
                        // list is not fetched again.
                        linkmanAdapter?.removeItem(delPosition)
                        ToastHelper.showShort(s)
                    }

                    override fun handleFailure(s: String?) {
                        dismissDialog()
                        ToastHelper.showShort(s)
                    }

                })
    }

}
