package com.hihonor.intelligent.interfaces;

/**
 * Deletion of the translation data kept for the device, as VoiceKit hands it out.
 */
public interface DeleteTranslation {
}
