package com.quatetix.jchatlib.holder;

import android.view.View;
import android.widget.ImageView;

import com.quatetix.common.entity.JMUIMessage;
import com.quatetix.system.R;

/** A picture message row: the picture through the list's image loader; a tap opens it. */
public class PhotoViewHolder extends ChatItemHolder {
    public final ImageView ivPhoto;

    public PhotoViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        ivPhoto = itemView.findViewById(R.id.iv_photo);
    }

    @Override
    public void onBind(JMUIMessage message) {
        bindCommon(message, ivPhoto);
        if (mImageLoader != null) mImageLoader.loadImage(ivPhoto, message.getMediaFilePath());
    }
}
