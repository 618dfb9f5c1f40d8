package com.quatetix.common.iservice

import c.b.h0
import com.alibaba.android.arouter.facade.template.IProvider
import app.enums.CollectCartAction
import com.quatetix.common.entity.req.LocalCartReq
import com.quatetix.common.ui.BaseActivity

interface ICartService : IProvider{

    /**
     * Both calls take the calling activity and a contact type; removal accepts a request of any
     * type.
     */
    fun addCart(@h0 activity: BaseActivity, type: CollectCartAction, req: LocalCartReq);

    fun removeCart(@h0 activity: BaseActivity, type: CollectCartAction, req: Any)

}
