/*
 * Groups one current LocalMedia, which may be null, with mutable selected and pending lists.
 */
package app.media

import com.luck.picture.lib.entity.LocalMedia

class MediaGroup(var currentMedia: LocalMedia? = null) {

    var selectedMedia = ArrayList<LocalMedia>()
    var pendingMedia = ArrayList<LocalMedia>()

}
