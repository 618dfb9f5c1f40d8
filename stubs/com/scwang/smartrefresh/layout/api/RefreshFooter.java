// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.RefreshFooter (not
// served): the footer type passed to OnMultiPurposeListener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
