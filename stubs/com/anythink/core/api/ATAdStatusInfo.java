// Stand-in for the ad SDK: whether a placement holds a ready ad. Loads finish at once here, so
// none is ever loading.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isReady() {
        return topAdInfo != null;
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
