package com.quatetix.common.rxJava

import app.net.observer.RxSchedulers

/** Stands for the missing io-to-main transformer of the sign-in screens: RxSchedulers' one. */
typealias ApiSchedulers<T> = RxSchedulers.ApiSchedulers<T>
