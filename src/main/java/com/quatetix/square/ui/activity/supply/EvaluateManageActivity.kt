/*
 * Shows an evaluation management screen: a two-tab pager of EvaluateManageFragment pages, plus a
 * grade summary fetched from EvaluationApi. The fetch starts in initConfig and posts the
 * configured businessId as the request body. A loading dialog shows from subscribe until the call
 * ends. On success the entity goes to fillData, which writes one rating bar, three progress bars
 * and their labels; a failure only shows a toast.
 */
package com.quatetix.square.ui.activity.supply

import android.view.View
import androidx.fragment.app.Fragment
import app.common.adapter.FragmentListPagerAdapter
import app.api.ApiCreate
import app.api.BaseConfig
import com.quatetix.common.entity.square.supply.EvaluateGradeEntity
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.ui.BaseActivity
import app.util.FormUtils as DataUtils
import app.util.ToastHelper
import com.quatetix.square.R
import app.supply.api.EvaluationApi
import app.evaluate.ui.EvaluateManageFragment
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.activity_evaluate_manage.*

class EvaluateManageActivity : BaseActivity(), View.OnClickListener {
    // Tab titles in page order: index 0 labels the page made by newInstance(0) and index 1 the
    // page made by newInstance(1), so both lists must keep the same length and order.
    private var mTabTitle = arrayOf("来自买家的评论", "已处理的评价")

    override fun setContentId(): Int = R.layout.activity_evaluate_manage

    override fun initConfig() {
        // status bar styling
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        head_title.text = "评价管理"
        getEvaluateGrade()
    }

    override fun bindData() {
        val items = ArrayList<Fragment>().apply {
            add(EvaluateManageFragment.newInstance(0))
            add(EvaluateManageFragment.newInstance(1))
        }
        val adapter = FragmentListPagerAdapter(supportFragmentManager, items)
        view_pager.adapter = adapter
        //缓存个数，预加载
        view_pager.offscreenPageLimit = 2
        tab_layout.setViewPager(view_pager, mTabTitle)
    }

    override fun injectListener() {
        back_layout.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_layout -> finish()
        }
    }

    // The request map carries only businessId, and doFinally closes the loading dialog after both
    // success and failure.
    private fun getEvaluateGrade() {
        val params = mutableMapOf<String, Any>()
        params["businessId"] = BaseConfig.businessId
        ApiCreate.createIicService(EvaluationApi::class.java)
            .getEvaluation(DataUtils.getRequestBody(params))
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .doOnSubscribe { loadingDialog() }
            .doFinally { dismissDialog() }
            .subscribe(object : ResponseDataObserver<EvaluateGradeEntity>(compositeDisposable) {
                override fun onData(entity: EvaluateGradeEntity) {
                    fillData(entity)
                }

                override fun onFailure(apiThrowable: ApiException) {
                    ToastHelper.showShort(apiThrowable.message!!)
                }
            })
    }

    private fun fillData(entity: EvaluateGradeEntity) {
        // The comprehensive score is parsed and halved for the rating bar, so "8.6" gives 4.3,
        // while the text label shows the unhalved string; a null or empty value gives 0 and "0.0".
        synthesize_grade_bar.setRate(
            if (entity.comprehensive.isNullOrEmpty()) 0F else entity.comprehensive!!.toDouble().toFloat() / 2
        )
        synthesize_grade_tv.text = if (entity.comprehensive.isNullOrEmpty())"0.0" else entity.comprehensive
        total_grand.text = "累计收到 ${entity.commentCount} 次评价"

        goods_describe_bar.progress = if (entity.describe.isNullOrEmpty()) 0 else entity.describe!!.toDouble().toInt()
        goods_describe_tv.text = if (entity.describe.isNullOrEmpty()) "0.0" else entity.describe!!

        seller_service_bar.progress = if (entity.service.isNullOrEmpty()) 0 else entity.service!!.toDouble().toInt()
        seller_service_tv.text = if (entity.service.isNullOrEmpty()) "0.0" else entity.service!!

        logistics_info_bar.progress = if (entity.logistics.isNullOrEmpty()) 0 else entity.logistics!!.toDouble().toInt()
        logistics_info_tv.text = if (entity.logistics.isNullOrEmpty()) "0.0" else entity.logistics!!
    }
}
