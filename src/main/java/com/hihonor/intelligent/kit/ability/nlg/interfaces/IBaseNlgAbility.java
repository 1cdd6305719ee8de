package com.hihonor.intelligent.kit.ability.nlg.interfaces;

/**
 * What the cloud and device text generation abilities share: cancelling a request by its id.
 */
public interface IBaseNlgAbility {
    int cancelRequestById(String requestId);
}
