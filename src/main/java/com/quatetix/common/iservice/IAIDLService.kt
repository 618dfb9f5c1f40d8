/*
 * ARouter provider contract with one method that takes a member number string.
 */
package com.quatetix.common.iservice

import com.alibaba.android.arouter.facade.template.IProvider

interface IAIDLService : IProvider {

    fun send(memberNo: String)
}
