package com.quatetix.common.rxJava

// Ends a stream when the QUIT event comes: the take-until transformer under CategoryMoreView's name.
typealias QuitTransformer<T> = app.net.observer.TakeUntilTransformer<T>
