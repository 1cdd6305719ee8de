package com.hihonor.intelligent.interfaces;

/**
 * Speech synthesis, as VoiceKit's deprecated factory hands it out.
 */
public interface SpeechSynthesizer {
}
