package app.lib.chat.utils.imagepicker;

/**
 * The picker's settings, shared by the screen that asks and the picker screen.
 */
public final class ImagePicker {
    private static final ImagePicker instance = new ImagePicker();
    private int selectLimit = 9;

    public static ImagePicker getInstance() {
        return instance;
    }

    /** How many images the next pick may return. */
    public void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }
}
