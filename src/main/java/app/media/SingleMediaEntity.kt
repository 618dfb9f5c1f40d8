/*
 * Pairs a caller-chosen index with the string returned by one file upload.
 */
package app.media

data class SingleMediaEntity(var index:Int, var path:String)
