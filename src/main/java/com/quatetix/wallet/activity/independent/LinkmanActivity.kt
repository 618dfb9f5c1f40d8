/*
 * Shows a paginated list of saved contacts fetched from the server for the account of the first
 * wallet stored in the local Room database. Each onResume reloads that wallet, resets to page one
 * and refetches, and closes the screen when no wallet exists. Pull-to-refresh and load-more share
 * pageNo: page one replaces the adapter's list and later pages append to it. Deletes go to the
 * server first, and the row is removed only on success. In select mode, tapping a contact returns
 * its contract address to the caller as the activity result.
 */
package com.quatetix.wallet.activity.independent

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiUrls2
import app.common.toolbar.normal.NormalNavigationBar
import app.net.http.HttpUtils
import app.net.callback.WalletCallback
import app.net.observer.LoggingObserver
import app.util.ToastHelper
import app.wallet.R
import com.quatetix.common.entity.po.WalletEntity
import com.quatetix.common.entity.wallet.LinkManListRes
import com.quatetix.common.entity.wallet.LinkmanBean
import com.quatetix.common.room.AppDataBase
import com.quatetix.common.ui.BaseActivity
import com.quatetix.wallet.adapter.LinkmanAdapter
import com.quatetix.wallet.activity.NewLinkmanActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class LinkmanActivity : BaseActivity() {
    private var linkmanAdapter: LinkmanAdapter? = null
    /**
     * Adapter position of the row whose delete request is in flight; it is read only when the
     * server confirms the delete.
     */
    private var delPosition: Int = 0
    private var accountId: String? = null
    private var walletEntity: WalletEntity? = null
    lateinit var refresh: SmartRefreshLayout
    lateinit var rvRecylerView: RecyclerView
    /**
     * Page to request next; 1 means the adapter's contents are replaced, any higher value means
     * rows are appended.
     */
    private var pageNo = 1
    private val pageSize = 20
    /**
     * Defaults to true and is overwritten from the launching intent in initConfig, so bindData
     * sees the caller's choice only if initConfig has already run.
     */
    private var isSelect: Boolean = true

    /**
     * Uses the lateinit views assigned in initConfig; if they are read before that, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    override fun bindData() {

        linkmanAdapter = LinkmanAdapter(this)
        rvRecylerView.adapter = linkmanAdapter
        rvRecylerView.layoutManager = LinearLayoutManager(this)
        // Outside select mode no item click listener is installed here, so tapping a row neither
        // returns a result nor finishes the screen.
        if (isSelect) {
            linkmanAdapter?.setItemClickListener(object : LinkmanAdapter.OnItemClickListener {
                override fun onItemClick(bean: LinkmanBean) {
                    val intent = Intent()
                    // The caller receives the tapped contact's contractAddress under the "address"
                    // extra together with RESULT_OK.
                    intent.putExtra("address", bean.contractAddress)
                    setResult(Activity.RESULT_OK, intent)
                    finish()

                }

            })
        }
        linkmanAdapter?.setItemDeleteListener(object : LinkmanAdapter.OnItemDeleteListener {
            override fun onItemDelete(bean: LinkmanBean, position: Int) {
                delPosition = position
                deleteLinkMan(bean)
            }
        })
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is advanced before the request, and handleFailure steps it back
                // if the request fails.
                pageNo++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                getData()

            }

        })
    }

    private fun deleteLinkMan(bean: LinkmanBean) {
        val map = HashMap<String, String>()
        map["id"] = bean.id
        loadingDialog()
        HttpUtils.post(ApiUrls2.DELETE_WALLET_CONTRACT_URL)
            .upJson(JSONObject(map))
            .tag(LinkmanActivity::class.java.simpleName)
            .execute(object : WalletCallback<Any>() {
                override fun handleResult(res: Any?, s: String?) {
                    dismissDialog()
                    // Removal waits for server success, so a failed delete leaves the row in
                    // place.
                    linkmanAdapter?.removeItem(delPosition)
                    ToastHelper.showShort(s)

                }


                override fun handleFailure(s: String?) {
                    dismissDialog()
                    ToastHelper.showShort(s)
                }
            })
    }

    private fun getData() {
        val map = HashMap<String, String>()
        map["accountId"] = accountId ?: ""//钱包账户ID
        map["pageNo"] = pageNo.toString()
        map["pageSize"] = pageSize.toString()
        loadingDialog()
        HttpUtils.post(ApiUrls2.QUERY_WALLET_CONTRACT_URL)
            .upJson(JSONObject(map))
            .tag(LinkmanActivity::class.java.simpleName)
            .execute(object : WalletCallback<LinkManListRes>() {
                override fun handleResult(res: LinkManListRes?, s: String?) {
                    dismissDialog()
                    // A pull-to-refresh or onResume reload is page 1 and replaces the list; only
                    // load-more pages are appended.
                    if (pageNo == 1) {
                        linkmanAdapter?.replaceLinkmen(res?.contractInfoList)
                        refresh.finishRefresh()
                    } else {
                        linkmanAdapter?.addLinkmen(res?.contractInfoList)
                        refresh.finishLoadMore()
                    }

                }


                // The failure handler does not know which gesture started the request, so it
                // finishes both the refresh and the load-more indicators.
                override fun handleFailure(s: String?) {
                    dismissDialog()
                    ToastHelper.showShort(s)
                    refresh.finishRefresh()
                    refresh.finishLoadMore()
                    // Retries request the same page: if loading page 3 fails, pageNo drops back to
                    // 2, and the next load-more asks for page 3 again.
                    if (pageNo > 1) pageNo--

                }
            })

    }

    override fun injectListener() {
    }

    override fun initConfig() {
        NormalNavigationBar.Builder(this, findViewById<LinearLayout>(R.id.ll_root))
            .setTitleRes(R.string.linkman)
            .setTranslucent(true)
            .setNavigationIcon(R.drawable.ic_chevron_left_white)
            .setTextColor(Color.WHITE)
            .setTitleColor(ContextCompat.getColor(this, R.color.dark_blue))
            .setBackgroundRes(R.color.dark_blue)
            .build()
        rvRecylerView = findViewById(R.id.recyclerView)
        refresh = findViewById(R.id.smartRefreshLayout)
        // A missing extra counts as select mode.
        isSelect = intent.getBooleanExtra("isSelect", true)
    }

    override fun setContentId() = R.layout.activity_linkman

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add_icon, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every request here carries this tag, so responses still pending when the screen is
        // destroyed are cancelled instead of touching dead views.
        HttpUtils.getInstance().cancel(LinkmanActivity::class.java.simpleName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ic_add -> {
                // The new contact is not passed back as a result; the list picks it up because
                // onResume refetches page 1 on return.
                startActivity(Intent(applicationContext, NewLinkmanActivity::class.java))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        AppDataBase.getInstance().getWalletDao().all
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : LoggingObserver<List<WalletEntity>>(compositeDisposable) {
                override fun onNext(t: List<WalletEntity>?) {
                    // With a null or empty wallet list there is no account to query, so the screen
                    // closes.
                    if (t == null || t.isNullOrEmpty()) {
                        finish()
                    } else {
                        pageNo = 1
                        // Only the first wallet in the returned list is used, and its accountId
                        // scopes the contact query.
                        walletEntity = t[0]
                        accountId = walletEntity?.accountId
                        getData()
                    }
                }

            })
    }


}
