package com.hihonor.intelligent.interfaces;

/**
 * Large language model ability, as VoiceKit hands it out.
 */
public interface LlmAbility {
}
