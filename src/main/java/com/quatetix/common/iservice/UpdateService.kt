/*
 * ARouter provider contract exposing one argument-free check call that returns nothing.
 */
package com.quatetix.common.iservice

import com.alibaba.android.arouter.facade.template.IProvider

interface UpdateService : IProvider {

    fun check();
}
