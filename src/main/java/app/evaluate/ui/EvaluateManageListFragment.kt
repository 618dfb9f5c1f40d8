/*
 * Shows a paged, refreshable list of buyer evaluations for the current business, filtered by a
 * reply-state type and a product-name search passed in through the fragment arguments. Each page
 * is fetched with getCommentPage: page 1 replaces the list or shows the empty state, and later
 * pages append to the list or end load-more. Tapping an item's reply control opens a bottom popup
 * with a text box. Sending posts the reply and, on success, removes that evaluation from the list.
 * Tapping an image or video opens a PictureSelector preview.
 */
package app.evaluate.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiCreate
import app.api.BaseConfig
import app.base.BaseViewModel
import app.base.SmartRefreshFragment
import app.base.recycler.Support
import app.common.helper.GlideImageEngine
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.square.R
import app.square.supply.adapter.EvaluateManageAdapter
import app.square.wrapper.supply.EvaluateManageWrapper
import app.supply.api.EvaluationApi
import app.ui.decoration.DividerDecoration
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import com.quatetix.common.entity.square.SimpleEntity
import com.quatetix.common.entity.square.supply.EvaluateManageEntity
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.PictureSelector
import java.util.Timer
import java.util.TimerTask

class EvaluateManageListFragment :
    SmartRefreshFragment<EvaluateManageWrapper.EvaluateManage, BaseViewModel>(enableLoadMore = true) {

    companion object {
        /**
         * The keys "TYPE" and "CONTENT" must match the ones read back in requestList, or the list
         * loads with the defaults.
         */
        fun newInstance(type: Int, searchContent: String): EvaluateManageListFragment {
            val fragment = EvaluateManageListFragment()
            val bundle = Bundle()
            bundle.putInt("TYPE", type)
            bundle.putString("CONTENT", searchContent)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * The popup widgets are cached across openings: the view and the PopupWindow are built once,
     * while the child lookups and listeners are redone on every showPopupcomment call.
     */
    private var mSendDiscussBtn: AppCompatButton? = null
    private var mPopupWindow: PopupWindow? = null
    private var mDiscussLayout: RelativeLayout? = null
    private var mInputComment: EditText? = null
    private var mPopupView: View? = null
    /**
     * Assigned only when the keyboard timer fires, so until the popup has first opened, every hide
     * call made through the safe call does nothing.
     */
    private var mInputManager: InputMethodManager? = null

    /**
     * 显示底部评论框
     */
    @SuppressLint("WrongConstant")
    private fun showPopupcomment(index: Int) {
        // The popup layout is inflated only on the first call and reused afterwards, so the typed
        // text can persist between openings.
        if (mPopupView == null) {
            mPopupView = LayoutInflater.from(context).inflate(R.layout.comment_popupwindow, null)
        }
        mDiscussLayout = mPopupView!!.findViewById(R.id.discuss_layout)
        mInputComment = mPopupView!!.findViewById(R.id.discuss_et)
        mSendDiscussBtn = mPopupView!!.findViewById(R.id.send_discuss_btn)

        // The keyboard is requested 200 ms later on the Timer's own thread, giving the popup time
        // to show and attach the EditText. If the fragment has been detached by then, the null
        // context makes the task return early.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() { //弹出键盘
                timer.cancel()
                mInputManager = (context ?: return).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                mInputManager!!.showSoftInput(mInputComment, 0)
            }
        }, 200)
        if (mPopupWindow == null) {
            mPopupWindow =
                PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false)
        }
        mPopupWindow!!.isTouchable = true
        mPopupWindow!!.isFocusable = true
        mPopupWindow!!.isOutsideTouchable = true
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A touch outside the popup dismisses it. Returning false lets every touch continue to the
        // popup's normal handling.
        mPopupWindow!!.setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (event!!.action == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow!!.dismiss()
                }
                return false
            }
        })
        mPopupWindow!!.softInputMode = PopupWindow.INPUT_METHOD_NEEDED
        mPopupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mPopupWindow!!.showAtLocation(mPopupView, Gravity.BOTTOM, 0, 0)
        mPopupWindow!!.update()
        //窗口被隐藏时触发
        mPopupWindow!!.setOnDismissListener { mInputManager?.hideSoftInputFromWindow(mInputComment!!.windowToken, 0) }
        //发表评论布局点击事件
        mDiscussLayout!!.setOnClickListener {
            mInputManager?.hideSoftInputFromWindow(mInputComment!!.windowToken, 0)
            mPopupWindow!!.dismiss()
        }
        //发表评论按钮点击事件
        mSendDiscussBtn!!.setOnClickListener {
            val reply = mInputComment!!.text.toString().trim()
            // Because the text is trimmed first, whitespace-only input counts as empty: a toast is
            // shown and the popup stays open.
            if (reply.isEmpty()) {
                ToastHelper.showShort("请输入评论内容")
                return@setOnClickListener
            }
            // The index is the clicked position at the time the popup was opened. The reply
            // request reads the list item at that same position and later removes that item.
            replyComment(index, reply)
            mInputManager?.hideSoftInputFromWindow(mInputComment!!.windowToken, 0)
            mPopupWindow!!.dismiss()
        }
    }

    /**
     * Without arguments, the request falls back to type 0 and an empty search string. Index is the
     * page number that the base class asks for.
     */
    override fun requestList(index: Int) {
        val type = arguments?.getInt("TYPE") ?: 0
        val searchContent = arguments?.getString("CONTENT") ?: ""
        getBuyersComments(type, index, searchContent)
    }

    override fun providerVMClass(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun onItemDecoration(context: Context): RecyclerView.ItemDecoration? {
        val decoration = DividerDecoration()
        decoration.setColor(ContextCompat.getColor(activity!!, R.color.main_bg))
        decoration.setDividerWidth(30)
        return decoration
    }

    override fun setAdapter(support: Support): EvaluateManageAdapter {
        return EvaluateManageAdapter(support)
    }

    override fun injectListener() {

    }

    /**
     * The request body is built from this map: isReply carries the type, and pages hold 10 items
     * with pageNo equal to index.
     */
    private fun getBuyersComments(type: Int, index: Int, searchContent: String) {
        val params = mutableMapOf<String, Any>()
        params["isReply"] = type
        params["businessId"] = BaseConfig.businessId
        params["productName"] = searchContent
        params["pageNo"] = index
        params["pageSize"] = 10
        val api = ApiCreate.createIicService(EvaluationApi::class.java)
        api.getCommentPage(DataUtils.getRequestBody(params))
            .compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<EvaluateManageEntity>(compositeDisposable()) {
                override fun onData(entity: EvaluateManageEntity) {
                    val results = entity.commentDTOList
                    // For example, index 1 with 7 results replaces the list, and index 1 with none
                    // shows the default empty view. Index 3 with 10 results appends them, while
                    // index 3 with none calls finishLoadMore.
                    if (index != 1) {
                        if (results.isNullOrEmpty()) {
                            finishLoadMore()
                        } else {
                            val data = results.map {
                                EvaluateManageWrapper.ListVisitable(it)
                            }
                            setData(data, false)
                        }
                    } else {
                        if (results.isNullOrEmpty()) {
                            emptyWithDefaults()
                        } else {
                            val data = results.map {
                                EvaluateManageWrapper.ListVisitable(it)
                            }
                            setData(data, true)
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    // decrementIndex is called before the error message is posted, which undoes
                    // the failed page.
                    decrementIndex()
                    postError(apiThrowable.message)
                }
            })
    }

    override fun bindLiveData() {

    }

    /**
     * The adapter is expected to set tag_first (and tag_second for images) on these views. The
     * casts to String throw if a tag is missing.
     */
    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        when (view.id) {
            R.id.reply_tv -> {
                showPopupcomment(position)
            }
            //视频查看
            R.id.rl_video -> {
                val url = view.getTag(R.id.tag_first) as String
                PictureSelector.create(this).externalPictureVideo(url)
            }
            //图片查看
            R.id.rounded_image_view -> {
                val currentImageUrl = view.getTag(R.id.tag_first) as String
                val imageString = view.getTag(R.id.tag_second) as String
                // tag_second holds a comma-separated URL list. For example, "a,b,c" with current
                // URL "b" opens the preview at position 1.
                onItemResult(currentImageUrl, imageString.split(","))
            }
        }
    }

    /**
     * 回复评价
     */
    private fun replyComment(index: Int, content: String) {
        // The item is read at the position that was tapped when the popup opened. Indexing throws
        // if the list has since shrunk below that position.
        val item = getList()[index]
        val evaluateEntity = item.entity()!!
        val params = mutableMapOf<String, Any>()
        params["commentId"] = evaluateEntity.id!!
        params["replyId"] = BaseConfig.userId
        // replyName is added only when the evaluation already has a non-empty one.
        if (evaluateEntity.replyName.isNullOrEmpty().not()) {
            params["replyName"] = evaluateEntity.replyName!!
        }
        params["replyContent"] = content
        val api = ApiCreate.createIicService(EvaluationApi::class.java)
        // The loading indicator is shown on subscribe and hidden in doFinally, so it clears on
        // both success and failure.
        api.addCommentReply(DataUtils.getRequestBody(params)).doOnSubscribe {
            showLoading()
        }.doFinally {
            hideLoading()
        }.compose(RxSchedulers.ApiSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<SimpleEntity>(compositeDisposable()) {
                override fun onData(entity: SimpleEntity) {
                    // The item is removed only when the server reports value true. Otherwise the
                    // list is left unchanged and no message is shown.
                    if (entity.value) {
                        // The item is found again by identity rather than by the old index, since
                        // a refresh or load-more may have changed the list in the meantime. If it
                        // is gone, pos is -1 and nothing is removed.
                        val pos = getList().indexOfFirst { it === item }
                        if (pos >= 0) {
                            getList().removeAt(pos)
                            adapter.notifyItemRemoved(pos)
                        }
                    }
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    // 图片预览
    fun onItemResult(currentImageUrl: String, imageString: List<String>) {
        // Every URL becomes an image/png LocalMedia entry. Position stays 0 when the current URL
        // is not in the list, and if the URL appears more than once, the last match wins.
        val imageList = arrayListOf<LocalMedia>()
        var position = 0
        imageString.forEachIndexed { index, image ->
            if (currentImageUrl == image) {
                position = index
            }
            imageList.add(
                LocalMedia(
                    image, 0, PictureConfig.TYPE_IMAGE, "image/png"
                )
            )
        }
        // The preview uses the app's PictureStyle theme and loads images through GlideImageEngine,
        // opening at the computed position.
        PictureSelector.create(this)
            .themeStyle(R.style.PictureStyle)
            .loadImageEngine(GlideImageEngine.getInstance())
            .openExternalPreview(position, imageList)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
