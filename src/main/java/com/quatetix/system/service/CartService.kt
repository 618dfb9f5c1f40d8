/*
 * Adds a product to the cart in the background through the shop API and reports progress with
 * local broadcasts. onHandleIntent reads the TYPE extra and the parcelable PARAMS, then hands the
 * request to add only for the cart-add action. add broadcasts SHOW_DIALOG when the request is
 * subscribed. On either outcome it shows a toast and broadcasts REFRESH_CART, so a listener can
 * close its dialog and reload the cart.
 */
package com.quatetix.system.service

import android.app.IntentService
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.quatetix.common.entity.req.LocalCartReq
import com.quatetix.common.entity.shopcart.res.CartNumEntity

import app.api.ApiCreate
import app.api2.ShopService
import app.enums.CollectCartAction
import app.net.observer.ApiException
import app.net.observer.ResponseDataObserver
import app.net.observer.RxSchedulers
import app.util.ToastHelper

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * @function 本地
 */

class CartService : IntentService("CartService")
{

    override fun onHandleIntent(intent: Intent?)
    {
        if (intent != null)
        {
            val type = intent.getIntExtra("TYPE", 0)
            val params = intent.getParcelableExtra<LocalCartReq>("PARAMS")
            // Any TYPE other than CART_ADD's code, including a missing extra read as 0, does
            // nothing.
            if (type == CollectCartAction.CART_ADD.code)
                add(params)
        }
    }

    fun add(req: LocalCartReq)
    {
        // SHOW_DIALOG fires at subscription, before any result, and the schedulers transformer
        // picks the threads for the call and its callbacks.
        ApiCreate.createIicService(ShopService::class.java)
            .addLocalCartProduct(req)
            .doOnSubscribe(Consumer<Disposable> { LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("SHOW_DIALOG")) })
            .compose(RxSchedulers.ApiSchedulers.transformer())
            .subscribe(object : ResponseDataObserver<CartNumEntity>()
            {
                override fun onData(cartNumEntity: CartNumEntity)
                {
                    println("addCart--------->$cartNumEntity")
                    ToastHelper.showShort("加入购物车成功")
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_CART"))
                }

                override fun onFailure(apiThrowable: ApiException)
                {
                    ToastHelper.showShort(apiThrowable.localizedMessage)
                    // REFRESH_CART is sent on failure too, so a receiver that showed a dialog
                    // after SHOW_DIALOG always gets a closing signal.
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent("REFRESH_CART"))
                }
            })
    }

}
