/*
 * Forwards each (current, images) call unchanged to pictureSupport's pictureCallback.onItemResult.
 */
package app.goods.detail

class CorrelationImageResultHandler(private val pictureSupport: PictureSupport) : (String, Array<String>) -> Unit {
    override fun invoke(current: String, images: Array<String>) {
        pictureSupport.pictureCallback.onItemResult(current, images)
    }
}
