package com.hihonor.intelligent.callback;

/**
 * Stand-in for the voice/intelligence cloud kit's init callback: the auth code (0 on success) and
 * its description.
 */
public interface SdkInitCallBack {
    void result(int code, String message);
}
