/*
 * Saves one LoginEntity as a JSON row in the userDao of AppDataBase and reads it back as a list,
 * for the UserService tag. Both the insert and update paths turn the entity into JSON with Moshi
 * and write a UserEntity built from memberNo and that JSON. Both delete overloads clear the whole
 * table. Queries load rows on an IO thread, map them through UserListMapper and deliver the result
 * on the Android main thread.
 */
package com.quatetix.common.room.server

import app.net.observer.LoggingObserver
import com.quatetix.common.entity.LoginEntity
import com.quatetix.common.entity.po.UserEntity
import com.quatetix.common.room.AppDataBase
import com.squareup.moshi.Moshi
import io.reactivex.FlowableSubscriber
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class UserService : AbsServer<LoginEntity>(TAG) {

    companion object {
        const val TAG = "UserService"
    }

    /**
     * params is not used, so this removes every row, the same as the no-argument deleteDb.
     */
    override fun deleteDb(params: LoginEntity) {
        AppDataBase.getInstance().userDao.deleteAll()
    }

    override fun insertDb(params: LoginEntity) {
        val json = Moshi.Builder().build().adapter(LoginEntity::class.java).toJson(params)
        AppDataBase.getInstance().userDao.insert(UserEntity(params.memberNo, json))
    }

    /**
     * Update calls the same dao insert as insertDb, with freshly serialized JSON.
     */
    override fun updateDb(params: LoginEntity) {
        val json = Moshi.Builder().build().adapter(LoginEntity::class.java).toJson(params)
        AppDataBase.getInstance().userDao.insert(UserEntity(params.memberNo, json))
    }

    override fun deleteDb() {
        AppDataBase.getInstance().userDao.deleteAll()
    }

    /**
     * The query runs on Schedulers.io() and its result reaches the subscriber on the main thread.
     * A number with no rows yields an empty list, not an error.
     */
    fun queryUser(number: String, subscribe: FlowableSubscriber<List<LoginEntity>>) {
        AppDataBase.getInstance().userDao.queryByNumber(number)
                .map(UserListMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscribe)
    }

    // A LoggingObserver is both forms: the Flowable one is taken
    fun queryUser(number: String, subscribe: LoggingObserver<List<LoginEntity>>) {
        // Without the cast, overload resolution would pick this same method again and it would
        // recurse.
        queryUser(number, subscribe as FlowableSubscriber<List<LoginEntity>>)
    }

    // The callers that pass an Observer (of a List or a MutableList, the same list at run time)
    @Suppress("UNCHECKED_CAST")
    fun queryUser(number: String, subscribe: Observer<out List<LoginEntity>?>) {
        // toObservable lets a plain Observer subscribe to the Flowable chain. The unchecked cast
        // only changes the declared element type.
        AppDataBase.getInstance().userDao.queryByNumber(number)
                .map(UserListMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
                .subscribe(subscribe as Observer<List<LoginEntity>>)
    }


    // Turns the stored rows into the login entity parsed from the first row's JSON
    private object UserListMapper : Function<List<UserEntity>, List<LoginEntity>> {
        override fun apply(t: List<UserEntity>): List<LoginEntity> {
            return convert(t)
        }

        /**
         * Only row 0 is read. For example, two rows for one number give a one-element list parsed
         * from the first row's JSON. A null parse result fails the !! check, and the exception
         * goes to the subscriber's onError through map.
         */
        private fun convert(it: List<UserEntity>): List<LoginEntity> {
            return if (it.isEmpty()) {
                emptyList()
            } else {
                val jsonValue = it[0].jsonValue
                val fromJson = Moshi.Builder().build()
                        .adapter(LoginEntity::class.java)
                        .fromJson(jsonValue ?: "")!!
                listOf(fromJson)
            }
        }
    }


}
