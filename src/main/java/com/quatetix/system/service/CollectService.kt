/*
 * The TYPE extra picks the path. COLLECT_ADD reads a parcelable list of CollectionPropertyReq and
 * adds it. Any other value reads a list of id strings plus SOURCE_TYPE and removes them. Both
 * paths wrap their list with BaseConfig.storeName and broadcast SHOW_DIALOG when subscribed. Each
 * ends with one REFRESH_COLLECT whose TYPE extra is 1 after a successful add, 0 after a successful
 * remove, and -1 after a false result or an error, so receivers tell outcomes apart by that value.
 */
package com.quatetix.system.service

import android.app.IntentService
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quatetix.common.entity.req.AddCollectReq
import com.quatetix.common.entity.req.CancelCollectReq
import com.quatetix.common.entity.req.CollectionPropertyReq

import app.api.BaseConfig
import app.api2.AuroraApi as CollectionApi
import app.enums.CollectCartAction
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.util.ToastHelper

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Adds items to or removes them from the favourites in the background and broadcasts the result.
 */
class CollectService : IntentService("CollectService")
{
    override fun onHandleIntent(intent: Intent?)
    {
        if (intent != null)
        {
            // A missing TYPE reads as 0, which takes the remove branch unless COLLECT_ADD's code
            // is 0.
            val type = intent.getIntExtra("TYPE", 0)
            if (type == CollectCartAction.COLLECT_ADD.code)
            {
                val params = intent.getParcelableArrayListExtra<CollectionPropertyReq>("PARAMS")
                add(params)
            }
            else
            {
                // For removal PARAMS holds plain string ids, not parcelables, so the sender must
                // put a different extra type for each action under the same key.
                val params = intent.getStringArrayListExtra("PARAMS")
                // SOURCE_TYPE defaults to 1 when absent and is passed through as the cancel
                // request's type.
                val req_type = intent.getIntExtra("SOURCE_TYPE", 1)
                remove(req_type,params)
            }
        }
    }

    /**
     * Sends one cancel request covering every id under the current store name. The Boolean reply
     * then chooses the REFRESH_COLLECT TYPE: 0 when true, -1 when false.
     */
    private fun remove(type: Int, ids: ArrayList<String>)
    {
        app.api.ApiCreate.createIicService(CollectionApi::class.java)
            .cancelCollection(CancelCollectReq(BaseConfig.storeName,
                ids,type))
            .doOnSubscribe(Consumer<Disposable> {  LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                Intent("SHOW_DIALOG")
            ) })
            .compose(app.net.observer.RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<Boolean>()
            {
                override fun onData(data: Boolean)
                {
                    // A false result is reported the same way as a failure, so a SHOW_DIALOG
                    // receiver always hears a REFRESH_COLLECT for this call.
                    if (data)
                    {
                        val intent = Intent("REFRESH_COLLECT");
                        intent.putExtra("TYPE", 0)
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                            intent
                        )
                        ToastHelper.showShort("取消收藏成功")
                    }
                    else
                    {
                        val intent = Intent("REFRESH_COLLECT");
                        intent.putExtra("TYPE", -1)
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                            intent
                        )
                        ToastHelper.showShort("取消收藏失败")
                    }
                }

                // An error reply is handled like a false result, with TYPE -1. The toast shows the
                // exception's message, or the fixed failure text when the message is null.
                override fun onFailure(apiThrowable: ApiException)
                {
                    val intent = Intent("REFRESH_COLLECT");
                    intent.putExtra("TYPE", -1)
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                        intent
                    )
                    ToastHelper.showShort(apiThrowable.message?:"取消收藏失败")
                }
            })
    }

    /**
     * Sends the whole list in a single AddCollectReq, so one Boolean reply decides the outcome for
     * all items together.
     */
    fun add(req: List<CollectionPropertyReq>)
    {
        app.api.ApiCreate.createIicService(CollectionApi::class.java)
            .addCollection(AddCollectReq(app.api.BaseConfig.storeName, req))
            .doOnSubscribe(Consumer<Disposable> {  LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                Intent("SHOW_DIALOG")
            ) })
            .compose(app.net.observer.RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<Boolean>()
            {
                override fun onData(data: Boolean)
                {
                    if (data)
                    {
                        ToastHelper.showShort("移入收藏夹成功")
                        val intent = Intent("REFRESH_COLLECT");
                        // A successful add uses TYPE 1, distinct from 0 for a successful remove,
                        // so one receiver can handle both actions.
                        intent.putExtra("TYPE", 1)
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                            intent
                        )
                    }
                    else
                    {
                        ToastHelper.showShort("移入收藏夹失败")
                        val intent = Intent("REFRESH_COLLECT");
                        intent.putExtra("TYPE", -1)
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                            intent
                        )
                    }
                }

                // Same failure signal as a false reply: the exception's message or fixed text as a
                // toast, then TYPE -1.
                override fun onFailure(apiThrowable: ApiException)
                {
                    ToastHelper.showShort(apiThrowable.message?:"移入收藏夹失败")
                    val intent = Intent("REFRESH_COLLECT");
                    intent.putExtra("TYPE", -1)
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                        intent
                    )
                }
            })
    }

}
