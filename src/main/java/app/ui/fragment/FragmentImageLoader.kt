/*
 * Extends Support with the same image loader and item callback, adding only a public
 * fragmentManager property for code holding this loader.
 */
package app.ui.fragment

import app.base.recycler.ItemEventListener
import app.base.recycler.Support
import androidx.fragment.app.FragmentManager
import com.quatetix.common.picengine.glide.SimpleImageLoad

class FragmentImageLoader(imageLoad: SimpleImageLoad<String>,
                               callback: ItemEventListener,val fragmentManager:FragmentManager) : Support(imageLoad, callback) {

}
