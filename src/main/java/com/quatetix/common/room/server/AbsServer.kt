/*
 * Base for IntentServices that each run one database write per Intent. The send methods pack an
 * operation code and an optional payload into extras and start the given service class.
 * onHandleIntent runs on the IntentService worker thread, unpacks those extras and calls one of
 * the four abstract operations.
 */
package com.quatetix.common.room.server

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import java.io.Serializable

abstract class AbsServer<T>(var name: String) : IntentService(name) {

    /**
     * Bound to the main looper, so work posted here runs on the UI thread rather than on the
     * worker thread.
     */
    open var mHandler: Handler = Handler(Looper.getMainLooper())

    // TYPE tells how PARAMS was stored (0 Serializable, otherwise Parcelable); DAO_TYPE selects the operation
    override fun onHandleIntent(intent: Intent?) {
        intent?.let {
            val type = it.getIntExtra("TYPE", 0)
            val daoType = it.getIntExtra("DAO_TYPE", -1)
            // An unknown TYPE falls into the Parcelable branch. An unknown DAO_TYPE, including the
            // default -1, matches no case and does nothing.
            when (type) {
                0 -> {
                    // The cast to T is unchecked because T is erased, so a wrong payload type only
                    // fails when the subclass method receives it.
                    val params = it.getSerializableExtra("PARAMS") as T
                    when (daoType) {
                        0 -> {
                            insertDb(params)
                        }
                        1 -> {
                            deleteDb(params)
                        }
                        2 -> {
                            updateDb(params)
                        }
                        3 -> {
                            deleteDb()
                        }
                    }
                }
                else -> {
                    val params = it.getParcelableExtra<Parcelable>("PARAMS") as T
                    when (daoType) {
                        0 -> {
                            insertDb(params)
                        }
                        1 -> {
                            deleteDb(params)
                        }
                        2 -> {
                            updateDb(params)
                        }
                        3 -> {
                            deleteDb()
                        }
                    }
                }
            }
        }
    }

    fun sendParcelableService(packageContext: Context, clazz: Class<out IntentService>, daoType: Int, params: T): AbsServer<T> {
        val intent = Intent(packageContext, clazz)
        intent.putExtra("TYPE", 1)
        intent.putExtra("DAO_TYPE", daoType)
        // Throws ClassCastException before the service starts if params is not Parcelable.
        intent.putExtra("PARAMS", params as Parcelable)
        packageContext.startService(intent)
        return this
    }

    fun sendService(packageContext: Context, clazz: Class<out IntentService>, daoType: Int, params: T): AbsServer<T> {
        val intent = Intent(packageContext, clazz)
        intent.putExtra("TYPE", 0)
        intent.putExtra("DAO_TYPE", daoType)
        // Throws ClassCastException before the service starts if params is not Serializable.
        intent.putExtra("PARAMS", params as Serializable)
        packageContext.startService(intent)
        return this
    }

    fun sendService(packageContext: Context, clazz: Class<out IntentService>, daoType: Int): AbsServer<T> {
        val intent = Intent(packageContext, clazz)
        // No TYPE or PARAMS extra is put, so onHandleIntent reads TYPE 0 and a null payload. This
        // form suits daoType 3, which calls deleteDb() and ignores the payload.
        intent.putExtra("DAO_TYPE", daoType)
        packageContext.startService(intent)
        return this
    }

    abstract fun insertDb(params: T)

    abstract fun deleteDb(params: T)

    abstract fun updateDb(params: T)

    abstract fun deleteDb()

}
