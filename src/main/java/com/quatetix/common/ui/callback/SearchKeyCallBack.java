package com.quatetix.common.ui.callback;

/**
 * A screen with a search box that its list fragments read the current search text from.
 */
public interface SearchKeyCallBack {
    String getSearchKey();
}
