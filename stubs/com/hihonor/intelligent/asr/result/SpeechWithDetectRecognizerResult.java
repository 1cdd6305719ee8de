package com.hihonor.intelligent.asr.result;

/**
 * Stand-in for the voice/intelligence cloud kit's result of recognition with language detection.
 */
public class SpeechWithDetectRecognizerResult extends SpeechRecognizerResult {
}
