/*
 * Decides whether the login button is enabled from the current username and password text, so it
 * can serve as the combiner in RxJava's combineLatest.
 */
package com.quatetix.centre.ui.login

import io.reactivex.functions.BiFunction

object CredentialValidator : BiFunction<CharSequence, CharSequence, Boolean> {
    override fun apply(username: CharSequence, password: CharSequence): Boolean {
        return isCredentialsValid(username, password)
    }

    private fun isCredentialsValid(username: CharSequence, password: CharSequence): Boolean {
        // Requires a non-empty username and a password of at least six characters: "a" with
        // "12345" gives false, and "a" with "123456" gives true.
        return username.toString().isNotEmpty() && password.length > 5
    }
}
