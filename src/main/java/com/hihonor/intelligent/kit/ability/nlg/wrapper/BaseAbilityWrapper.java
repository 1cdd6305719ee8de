package com.hihonor.intelligent.kit.ability.nlg.wrapper;

/**
 * Base of the ability wrappers VoiceKit hands out: each can cancel its requests by id.
 */
public abstract class BaseAbilityWrapper {
    /**
     * Returns 0 when cancelled, 1 for a bad id, 2 when the request had finished.
     */
    public abstract int cancelRequest(String requestId);
}
