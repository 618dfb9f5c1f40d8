/*
 * Holds the image loader, list callback, current position and check state that view holders share.
 * Two maps track checks by id: setSingleState empties its map before each write, so one id is kept
 * at a time, while setMultiState keeps every id it is given. An id that was never stored reads as
 * false in both maps.
 */
package app.base.recycler

import android.view.View
import androidx.collection.ArrayMap
import com.quatetix.common.picengine.glide.SimpleImageLoad

open class Support(val imageLoad: SimpleImageLoad<String>,
    @get:JvmName("callBackOf") val callBack: ListCallback = Support.DefaultListCallback()) {

    // The holders call the callback in its getter form.
    fun getCallBack(): ListCallback = callBack
    @JvmField var currentPosition: Int = 0

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }


    // Holds at most one selected id at a time
    private val checkState = ArrayMap<String, Boolean>(1)

    fun singleState(id: String): Boolean {
        return if (checkState.containsKey(id)) checkState[id]!! else false
    }

    // The single choice lists read it as checkState(id).
    fun checkState(id: String): Boolean = singleState(id)

    fun setSingleState(id: String, value: Boolean) {
        checkState.clear()
        checkState[id] = (value)
    }

    fun clearSingleState() {
        checkState.clear()
    }

    private val checkMultiState = ArrayMap<String, Boolean>(20)

    fun state(id: String): Boolean {
        return if (checkMultiState.containsKey(id)) checkMultiState[id]!! else false
    }

    fun setMultiState(id: String, value: Boolean) {
        checkMultiState[id] = value
    }

    fun clearState() {
        checkMultiState.clear()
    }


    /**
     * Used when no callback is passed; reload and itemClick do nothing.
     */
    private class DefaultListCallback : ListCallback {
        override fun reload() {
        }

        override fun itemClick(view: View, position: Int) {
        }

    }
}
