// Stands in for SmartRefreshLayout 1.x's RefreshLayout (not served): the layout handed to the listeners.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike the library's interface, which declares finishRefresh, finishLoadMore and
 * more.
 */
public interface RefreshLayout {
}
