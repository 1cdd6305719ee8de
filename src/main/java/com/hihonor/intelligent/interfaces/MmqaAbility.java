package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.mmqa.result.InferResult;
import com.hihonor.intelligent.mmqa.result.UploadResult;

/**
 * Multimodal question answering: upload a resource (an image), then ask about it. Both calls
 * return the request id that cancelRequest takes.
 */
public interface MmqaAbility {
    String upload(UploadRequest request, Bundle extra, EventListener<UploadResult> listener);

    /**
     * The answer arrives as a stream of InferResult chunks that ends with "[DONE]".
     */
    String infer(InferRequest request, Bundle extra, EventListener<InferResult> listener);

    /**
     * 0 when the request was cancelled, 1 for an empty id, 2 when no running request has the id.
     */
    int cancelRequest(String requestId);
}
