/*
 * Holds one mutable Boolean flag, eye, with data-class value equality.
 */
package app.login

data class LoginParamsHelper(var eye: Boolean)
