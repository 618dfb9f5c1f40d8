// Stand-in for PictureSelector 2.x com.luck.picture.lib.listener.OnImageCompleteCallback (not
// served): loading state of an image an ImageEngine loads.
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {

    void onShowLoading();

    void onHideLoading();
}
