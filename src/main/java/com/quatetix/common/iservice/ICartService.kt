package com.quatetix.common.iservice

import androidx.annotation.NonNull
import com.alibaba.android.arouter.facade.template.IProvider
import com.quatetix.common.annotation.ServerContactType
import com.quatetix.common.entity.req.LocalCartReq
import com.quatetix.common.ui.BaseActivity

interface ICartService : IProvider{

    /**
     * Both calls take the calling activity and a contact type; removal accepts a request of any
     * type.
     */
    fun addCart(@NonNull activity: BaseActivity, type: ServerContactType, req: LocalCartReq);

    fun removeCart(@NonNull activity: BaseActivity, type: ServerContactType, req: Any)

}
