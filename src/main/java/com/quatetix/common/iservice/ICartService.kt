/*
 * ARouter provider contract for adding and removing cart entries from a BaseActivity, each with a
 * CollectCartAction type. Adding takes a LocalCartReq, while removing accepts any object.
 */
package com.quatetix.common.iservice

import androidx.annotation.NonNull
import com.alibaba.android.arouter.facade.template.IProvider
import app.enums.CollectCartAction
import com.quatetix.common.entity.req.LocalCartReq
import com.quatetix.common.ui.BaseActivity

interface ICartService : IProvider{

    fun addCart(@NonNull activity: BaseActivity, type: CollectCartAction, req: LocalCartReq);

    fun removeCart(@NonNull activity: BaseActivity, type: CollectCartAction, req: Any)

}
