/*
 * Serializable holder for one final content string; getTag returns the same constant TAG for every
 * instance.
 */
package app.base.model;

import java.io.Serializable;

public class SearchMessage implements Serializable {
    public final static String TAG = "FEEDBACK_SEARCH_MESSAGE";
    final public String content;

    public SearchMessage(String content) {

        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return TAG;
    }
}
