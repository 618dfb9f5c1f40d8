/*
 * Loads a member message's detail and a page of the notice list through AuroraApi. Each request
 * method starts a new call and at once returns a LiveData field of the view model, which the
 * call's result fills later. Both calls are tied to compositeDisposable().
 */
package com.quatetix.common.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiCreate
import app.api2.AuroraApi
import app.base.BaseViewModel
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import com.quatetix.common.entity.NewsDetailEntity
import com.quatetix.common.entity.NewsListEntity
import com.quatetix.common.entity.req.NewsListReq
import com.quatetix.common.entity.req.ReadNewsReq

/**
 * The member's messages: reading one marks it read and returns its detail.
 */
class CentreNewsViewModel : BaseViewModel() {

    /**
     * One instance serves every detail request, so an observer added once also sees the results of
     * later reads.
     */
    private val newsDetail = MutableLiveData<NewsDetailEntity>()

    val newsError = MutableLiveData<String>()

    /**
     * Each call subscribes anew and returns newsDetail before the reply arrives; its value stays
     * unchanged until onData runs.
     */
    fun requestNewsDetail(req: ReadNewsReq): MutableLiveData<NewsDetailEntity> {
        ApiCreate.createIicService(AuroraApi::class.java).readMessage(req)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<NewsDetailEntity>(compositeDisposable()) {
                override fun onData(data: NewsDetailEntity) {
                    // Assigning value rather than posting it requires this callback to run on the
                    // main thread, as LiveData demands.
                    newsDetail.value = data
                }

                override fun onFailure(e: ApiException) {
                    // Detail failures go to newsError, which the screen observes, not to
                    // postError.
                    newsError.value = e.message
                }
            })
        return newsDetail
    }

    /**
     * Like newsDetail, one instance is shared by every page request, so each page replaces the
     * last value.
     */
    private val newsList = MutableLiveData<NewsListEntity>()

    /** A page of the notices (SystemNoticeFragment); a failure goes to error. */
    fun requestNewsList(req: NewsListReq): MutableLiveData<NewsListEntity> {
        ApiCreate.createIicService(AuroraApi::class.java).getMessageListByType(req)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(object : ResponseDataObserver<NewsListEntity>(compositeDisposable()) {
                override fun onData(data: NewsListEntity) {
                    newsList.value = data
                }

                override fun onFailure(e: ApiException) {
                    // List failures use the base model's postError, unlike the detail failures
                    // above.
                    postError(e.message)
                }
            })
        return newsList
    }

}
