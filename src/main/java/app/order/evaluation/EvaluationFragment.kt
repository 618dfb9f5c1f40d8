/*
 * Shows a paged list of reviews loaded through HomeApi.getEvaluateList, using the ID and STATE
 * arguments that newInstance packs into the fragment. requestList gets a page index, with page 1
 * as the first page. Each non-empty response is wrapped into EvaluationWrapper.EvaluateItem rows
 * and passed to setData. An empty page either ends load-more or shows the empty state, and a
 * failure posts an error. Taps on a row's picture, audio or video child views come back through
 * onItemAction, which opens a preview or player for that row's entity.
 */
package app.order.evaluation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quatetix.centre.R
import app.api.ApiCreate
import app.api2.HomeApi
import com.quatetix.common.entity.home.EvaluateListEntity
import com.quatetix.common.entity.req.EvaluateListReq
import app.common.helper.GlideImageEngine
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.picengine.glide.SimpleImageLoad
import app.base.recycler.ChildCallback
import app.base.recycler.ImageSupport
import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import com.quatetix.common.ui.PictureVideoPlay2Activity
import app.base.SmartRefreshFragment
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.PictureSelector

class EvaluationFragment :
    SmartRefreshFragment<EvaluationWrapper.EvaluateVisitable, EvaluateViewModel>(1, false, false, false, 0),
    ItemEventListener, ChildCallback {


    /**
     * Set in onCreate from the STATE argument. Bundle.getInt yields 0 when the key is absent, and
     * requestList treats 0 as no filter, so a missing STATE lists reviews of every status. It is
     * null only when there are no arguments at all.
     */
    var stateFilter: Int? = null

    /**
     * Paging starts at 1, which matches requestList's check that index 1 is the first page.
     */
    init {
        setPage(1)
    }

    companion object {
        /**
         * ID becomes the request token in requestList, or an empty string if absent, and STATE
         * becomes stateFilter.
         */
        fun newInstance(flag: Int, id: String, state: Int): EvaluationFragment {
            val args = Bundle()
            args.putInt("FLAG", flag)
            args.putString("ID", id)
            args.putInt("STATE", state)
            val fragment = EvaluationFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取状态
        stateFilter = getArguments()?.getInt("STATE")
    }

    override fun providerVMClass(): Class<EvaluateViewModel> {
        return EvaluateViewModel::class.java
    }

    /**
     * The fragment is the lifecycle owner, so errors are only delivered while it is active; they
     * go through the same postError used for request failures.
     */
    override fun bindLiveData() {
        viewModel.error.observe(this) {
            postError(it)
        }

    }

    override fun reload() {
        adapter.reload()
        resolveViewModelClass()
    }

    override fun requestList(index: Int) {
        //评价列表
      val token = arguments?.getString("ID") ?: ""

        //状态为0时不按状态筛选
        if (stateFilter == 0) {
           // Once cleared, stateFilter stays null, so every later page is also requested without a
           // status filter.
           stateFilter = null

        }

        // The same token and the current filter are sent with every page index.
        val req = EvaluateListReq(token, stateFilter, index)
        ApiCreate
            .createIicService(HomeApi::class.java)
            .getEvaluateList(req)

            .compose(RxSchedulers.ApiSchedulers.io())
            .subscribe(object : ResponseDataObserver<EvaluateListEntity>(requireCompositeDisposable()) {
                override fun onData(t: EvaluateListEntity) {
                    val list = t.list
                    // For later pages, an empty result only stops load-more, and the rows already
                    // shown stay in place.
                    if (index != 1) {
                        if (list.isNullOrEmpty()) {
                            finishLoadMore()
                        } else {
                            val size = list.size
                            val arrayList = ArrayList<EvaluationWrapper.EvaluateVisitable>(size)
                            for (item in list) {
                                arrayList.add(EvaluationWrapper.EvaluateItem(item))
                            }
                            setData(arrayList, false)
                        }
                    } else {
                        // For page 1, an empty result shows the default empty state. Otherwise
                        // rows go to setData with true, while later pages pass false.
                        if (list.isNullOrEmpty())
                            emptyWithDefaults()
                        else {
                            val size = list.size
                            val arrayList = ArrayList<EvaluationWrapper.EvaluateVisitable>(size)
                            for (item in list) {
                                arrayList.add(EvaluationWrapper.EvaluateItem(item))
                            }
                            setData(arrayList, true)
                        }

                    }
                }

                // Failures on any page, including page 1, take this path.
                override fun onFailure(apiThrowable: ApiException) {
                    postError(apiThrowable.message)
                    decrementIndex()
                }

            })
    }

    /**
     * Builds its own ImageSupport with a Glide-backed SimpleImageLoad bound to this fragment, and
     * passes the fragment twice, once as the ItemEventListener and once as the ChildCallback it
     * implements.
     */
    override fun setAdapter(support: Support): EvaluateAdapter {
        return EvaluateAdapter(
            ImageSupport(
                SimpleImageLoad(this),
                this,
                this
            )
        )
    }

    override fun initLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun onItemDecoration(context: Context): Nothing? {
        return null
    }

    override fun injectListener() {

    }

    /**
     * position picks the row and childPosition the tapped child inside it. If the row has no
     * entity, nothing happens.
     */
    override fun onItemAction(view: View, position: Int, childPosition: Int) {
        val entity = adapter.items[position].entity()
        entity?.let {
            val medias = ArrayList<LocalMedia>()
            when (view.id) {
                R.id.iv_show_pic -> {
                    // images is a comma-separated list. For example, "a.png, b.png" splits into
                    // "a.png" and " b.png", and every space is then removed to give "b.png".
                    val split = entity.images!!.split(",")
                    split.forEach {
                        val media = LocalMedia(
                            it.replace(" ", ""),
                            0,
                            PictureConfig.TYPE_IMAGE,
                            "image/png"
                        )
                        medias.add(media)
                    }

                    // childPosition selects the starting image. Tapping the second thumbnail,
                    // childPosition 1, opens the preview on b.png.
                    PictureSelector.create(requireActivity())
                        .themeStyle(R.style.PictureStyle)
                        .loadImageEngine(GlideImageEngine.instance)
                        .openExternalPreview(childPosition, medias)
                }
                R.id.iv_show_pic_audio -> {
                    PictureSelector.create(requireActivity()).externalPictureAudio(entity.videos)
                }
                // The video address and its cover image are handed to the player as VIDEO_URI and
                // VIDEO_IMAGE extras.
                R.id.iv_show_pic_video -> {
                    val bundle = Bundle().apply {
                        putString("VIDEO_URI", entity.videos)
                        putString("VIDEO_IMAGE", entity.videoImage)
                    }
                    launchActivity(
                        PictureVideoPlay2Activity::class.java, bundle
                    )
                }
            }
        }
    }

    override fun itemClick(view: View, position: Int) {

    }

}
