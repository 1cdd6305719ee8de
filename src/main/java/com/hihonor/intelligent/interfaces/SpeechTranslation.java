package com.hihonor.intelligent.interfaces;

/**
 * Speech translation, as VoiceKit hands it out.
 */
public interface SpeechTranslation {
}
