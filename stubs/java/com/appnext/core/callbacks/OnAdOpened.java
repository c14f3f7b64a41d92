package com.appnext.core.callbacks;

/**
 * Stand-in for an AppNext ad callback (see com.appnext.base.Appnext).
 */
public interface OnAdOpened {

    void adOpened();
}
