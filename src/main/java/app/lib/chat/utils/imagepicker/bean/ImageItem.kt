/*
 * Stores a picked image's path. ImageGridAdapter reads path as a Java field.
 */
package app.lib.chat.utils.imagepicker.bean

import java.io.Serializable

data class ImageItem(
    @JvmField val path: String?
) : Serializable
