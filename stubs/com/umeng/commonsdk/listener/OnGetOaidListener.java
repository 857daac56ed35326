// Stand-in for the analytics SDK: answer to an OAID request.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
