package com.hihonor.intelligent.asr.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Body of the request that deletes the recognition data kept for a device: the endpoint alone.
 */
public class SpeechRecognizeDeleteRequest extends CommonRequest {
}
