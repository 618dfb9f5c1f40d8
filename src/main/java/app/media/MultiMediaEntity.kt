/*
 * Holds a caller-chosen index together with the string list returned by a multi-file upload.
 */
package app.media

data class MultiMediaEntity(var index:Int, var path:List<String>)
