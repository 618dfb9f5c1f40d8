package com.quatetix.system.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.api.BaseConfig
import com.quatetix.system.IPicInterface

/**
 * Stand-in for the member number service (missing): bound by GoodsDetailActivity, it answers the
 * member number of the signed-in user.
 */
class AIDLPicService : Service() {
    override fun onBind(intent: Intent?): IBinder = object : IPicInterface.Stub() {
        override fun getContent(): String = BaseConfig.storeName
    }
}
