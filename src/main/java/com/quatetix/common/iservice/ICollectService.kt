package com.quatetix.common.iservice

import android.os.Parcelable
import app.enums.CollectCartAction
import com.alibaba.android.arouter.facade.template.IProvider
import com.quatetix.common.ui.BaseActivity

/**
 * Adds goods or shops to the member's collection and cancels them (the provider at
 * /service/collect); a member who is not signed in is sent to sign in first.
 */
interface ICollectService : IProvider {

    fun addCollect(activity: BaseActivity, action: CollectCartAction, entities: ArrayList<out Parcelable>)

    fun cancelCollect(activity: BaseActivity, action: CollectCartAction, entities: ArrayList<String>, collectionType: Int)

}
