package com.hihonor.intelligent.asr.request;

/**
 * Recognition request whose language is detected by the service from the candidate languages.
 */
public class SpeechWithDetectRecognizerRequest extends SpeechRecognizerRequest {
}
