/*
 * Shows a message list whose source depends on the category code passed to postCategory. The two
 * chat codes list the JMessage single conversations held on the device, with paging off. Any other
 * code pages server messages of that type. The base list fragment calls requestList with a page
 * index: server page 1 replaces the rows, later pages append, and a failed request steps the index
 * back. Events are registered in bindLiveData and unregistered in onDestroy, and row clicks open a
 * chat screen or a web screen.
 */
package centre.news

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiCreate
import app.api2.AuroraApi
import app.base.BaseListFragment
import app.base.recycler.AbsWrapper
import app.base.recycler.AbsBaseAdapter
import app.base.recycler.Support
import app.common.ChatApplication
import app.common.viewmodel.collect.NewsCentreViewModel
import app.config.AppResources
import app.im.content.NewsAdapter
import app.im.content.SystemNoticeWrapper
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.android.api.enums.ConversationType
import cn.jpush.im.android.api.event.MessageEvent
import cn.jpush.im.android.api.model.Conversation
import cn.jpush.im.android.api.model.Message
import cn.jpush.im.android.api.model.UserInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.quatetix.common.decoration.GreyMiddleDividerItemDecoration
import com.quatetix.common.entity.NewsListEntity
import com.quatetix.common.entity.req.NewsListReq
import java.util.ArrayList
import kotlinx.android.synthetic.main.layout_smart_refresh.*

class NewsFragment :
    BaseListFragment<SystemNoticeWrapper.SystemNoticeVisitable, NewsCentreViewModel>(1) {

    // Set by requestList for the chat categories and read by onItemClick. It is not cleared when a
    // server category loads afterwards.
    var conversationList: List<Conversation>? = null


    // Starts at -1 and is set when a server message row is clicked.
    private var clickedPosition = -1
    // Category code. It picks the chat or server branch in requestList and onEvent, and is sent as
    // the server request type.
    private var roleCode = ""

    // Paging starts at 1 before any category has been chosen.
    init {
        setPage(1)
    }

    // A null category becomes an empty code. The page and index are reset before index 1 is
    // requested, so the new category's rows replace the old ones instead of being appended.
    fun postCategory(it: String?) {
        roleCode = it ?: ""
        setPage(1)
        resetIndex()
        requestList(1)
    }

    @SuppressLint("CheckResult")
    fun initData() {
    }

    override fun onReload() {
        super.onReload()
        // Sets value true on reLoad after the base reload.
        mViewModel.postReload(true)
    }

    override fun requestList(index: Int) {
        println("--------------->$roleCode")
        // Chat categories list the local single conversations instead of server messages
        if (roleCode == "htxx" || roleCode == "dpxx") {
            // Local conversations arrive in one batch, so loading more is turned off.
            noLoadMore()
            // A null list from the client stays null here and leads to the empty state below.
            conversationList = JMessageClient.getConversationList()?.filter { it?.type == ConversationType.single }
            if (conversationList.isNullOrEmpty()) {
                emptyWithDefaults()
            } else {
                // conversationList holds only single conversations, so each row's position
                // indexes it.
                var newList = ArrayList<SystemNoticeWrapper.NoticeVisitable>(conversationList!!.size)
                conversationList?.forEach {
                    if (it?.type == ConversationType.single)
                        newList.add(SystemNoticeWrapper.NoticeVisitable(it))
                }
                // Passes true, as the server branch does for page 1.
                setData(newList, true)
            }
        } else {
            // Server categories page on; a chat category shown before turned loading more off.
            smartRefreshLayout?.setEnableLoadMore(true)
            // Asks for the current category's messages at the given page. The observer is built on
            // requireCompositeDisposable(), which holds the subscription.
            ApiCreate.createIicService(AuroraApi::class.java)
                .getMessageListByType(NewsListReq(type = roleCode, currentPage = index))
                .compose(RxSchedulers.transformer())
                .subscribe(object : ResponseDataObserver<NewsListEntity>(requireCompositeDisposable()) {
                    override fun onData(t: NewsListEntity) {
                        t.list.let {
                            // Page 1 with no items shows the empty state, and a later page with no
                            // items only ends loading more. For example, if index 3 returns 20
                            // items, they are appended through setData(newData, false).
                            when (index) {
                                1 -> if (it.isNullOrEmpty()) {
                                    emptyWithDefaults()
                                } else {
                                    val newData = ArrayList<SystemNoticeWrapper.NewNormalVisitable>(it.size)
                                    it.forEach { bean ->
                                        newData.add(SystemNoticeWrapper.NewNormalVisitable(bean))
                                    }
                                    setData(newData, true)
                                }
                                else -> if (it.isNullOrEmpty()) {
                                    finishLoadMore()
                                } else {
                                    val newData = ArrayList<SystemNoticeWrapper.NewNormalVisitable>(it.size)
                                    it.forEach { bean ->
                                        newData.add(SystemNoticeWrapper.NewNormalVisitable(bean))
                                    }
                                    setData(newData, false)
                                }
                            }
                        }
                    }

                    // Posts the error message, then steps the index back so that the failed page
                    // can be requested again.
                    override fun onFailure(apiThrowable: ApiException) {
                        postError(apiThrowable.message)
                        decrementIndex()
                    }
                })
        }
    }

    override fun injectListener() {}

    override fun bindLiveData() {
        // Registers this fragment as a JMessage event receiver, which is how onEvent is reached.
        // It is paired with the unregister in onDestroy.
        JMessageClient.registerEventReceiver(this)
    }

    override fun providerVMClass(): Class<NewsCentreViewModel> = NewsCentreViewModel::class.java

    override fun onDestroy() {
        // Unregisters before the base teardown, so the client holds no receiver for a destroyed
        // fragment.
        JMessageClient.unRegisterEventReceiver(this)
        super.onDestroy()
    }

    //接收消息事件
    fun onEvent(event: MessageEvent) {
        val msg: Message = event.getMessage()
        // 这里处理新消息事件，根据需要更新 UI 等操作
        val userInfo: UserInfo = msg.getTargetInfo() as? UserInfo ?: return
        // The chat list is reloaded only while a chat category is showing and a single
        // conversation with the target's user name and app key exists.
        var conversationExist = JMessageClient.getSingleConversation(userInfo.userName, userInfo.appKey)
        if (conversationExist != null) {
            if (roleCode == "htxx" || roleCode == "dpxx") {
                requestList(1)
                return
            }
        }
    }

    override fun createItemDecoration(context: Context) =
        GreyMiddleDividerItemDecoration(context)

    override fun createLayoutManager() = LinearLayoutManager(requireContext())


    override fun createAdapter(support: Support): AbsBaseAdapter<SystemNoticeWrapper.SystemNoticeVisitable, AbsWrapper.BaseViewHolder> =
        NewsAdapter(support)

    // The clicked view's id selects the row kind. Chat rows index conversationList by position,
    // and other rows read the adapter item's entity.
    override fun onItemClick(v: View, position: Int) {


        when (v.id) {
            AppResources.ViewIds.cl_chat -> {
                conversationList?.let {
                    // The unread count is cleared and the row redrawn before the chat screen
                    // opens.
                    it[position].resetUnreadCount()
                    adapter.notifyItemChanged(position)

                    // The cast relies on conversationList holding only single conversations, whose
                    // target is a UserInfo.
                    val userInfo: UserInfo = it[position].targetInfo as UserInfo
                    val targetId: String = userInfo.userName
                    val appKey: String = userInfo.appKey

                    val chat = ARouter.getInstance().build("/jchat/ChatActivity")
                    val bundle = Bundle()
                    // The chat screen receives the user name under both the name key and the group
                    // key, and the app key under the room key.
                    bundle.putString(ChatApplication.CHARNAME, targetId)
                    bundle.putString(ChatApplication.CHAT_TYPE_GROUP, targetId)
                    bundle.putString(ChatApplication.CHAT_TYPE_ROOM, appKey)
                    chat.with(bundle).navigation()
                }

            }
            AppResources.ViewIds.cl_logistics -> {
            }
            else -> {
                // Rows whose entity is null do nothing on click.
                val model = adapter.items[position]
                model.entity()?.let {
                    clickedPosition = position

                    // Opens the web screen in system-notice mode, passing the message's subtype,
                    // id, read flag and content as rich text.
                    val postCard = ARouter.getInstance().build("/system/WebActivity")
                        .withString("TITLE", "系统通知")
                        .withString("SOURCE_TYPE", it.messageSubType)
                        .withString("ID", it.id)
                        .withBoolean("TYPE", true)
                        .withInt("IS_READ", it.isRead!!)
                        .withString("WEB_RICH_TEXT", it.content)

                    postCard.navigation()

                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
