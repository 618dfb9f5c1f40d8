/*
 * Lists message states, with a going, succeeded and failed stage for sending and for receiving,
 * after CREATED.
 */
package com.quatetix.common.entity

/**
 * Reordering these constants changes their ordinal values, which breaks anything stored or
 * compared by ordinal.
 */
enum class MessageStatus {
    CREATED, SEND_GOING, SEND_SUCCEED, SEND_FAILED, RECEIVE_GOING, RECEIVE_SUCCEED, RECEIVE_FAILED
}
