package app.lib.chat.utils.imagepicker.bean;

import java.io.Serializable;

/**
 * A picked image: its file on this device.
 */
public class ImageItem implements Serializable {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
