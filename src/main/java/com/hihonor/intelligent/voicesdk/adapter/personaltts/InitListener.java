package com.hihonor.intelligent.voicesdk.adapter.personaltts;

/**
 * Result of initialising the personal voice engine.
 */
public interface InitListener {
    void onSuccess();

    void onError(int errorCode, String errorMsg);
}
