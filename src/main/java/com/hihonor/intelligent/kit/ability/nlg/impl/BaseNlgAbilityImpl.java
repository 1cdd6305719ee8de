/*
 * Cancels a request by taking its id out of the shared RequestManager and calling cancel on what
 * was stored there. Only okhttp EventSource and Call objects can be cancelled. An empty id is
 * rejected before the registry is touched.
 */
package com.hihonor.intelligent.kit.ability.nlg.impl;

import com.hihonor.intelligent.kit.ability.nlg.constant.CloudConstants;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.IBaseNlgAbility;
import com.hihonor.intelligent.kit.utils.BaseUtils;
import com.hihonor.intelligent.kit.utils.RequestManager;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;

import okhttp3.Call;
import okhttp3.sse.EventSource;

/**
 * Cancels running text generation requests, which RequestManager holds by id: 0 when cancelled,
 * 1 for an empty id or a request of unknown kind, 2 when no running request has the id.
 */
public class BaseNlgAbilityImpl implements IBaseNlgAbility {
    private static final String TAG = "BaseNlgAbilityImpl";

    @Override
    public int cancelRequestById(String requestId) {
        if (BaseUtils.isEmpty(requestId)) {
            LogUtil.warning(TAG, "requestId isEmpty");
            return CloudConstants.CANCEL_REQUEST_RESULT_PARAM_ERROR;
        }
        // remove, rather than a read, takes the entry out in one atomic step of the
        // ConcurrentHashMap. A second cancel of the same id, even a concurrent one, gets null and
        // reports the request finished.
        Object request = RequestManager.getInstance().remove(requestId);
        if (request == null) {
            LogUtil.info(TAG, "request finished");
            return CloudConstants.CANCEL_REQUEST_RESULT_FINISHED;
        }
        if (request instanceof EventSource) {
            ((EventSource) request).cancel();
            return CloudConstants.CANCEL_REQUEST_RESULT_SUCCESS;
        }
        if (request instanceof Call) {
            ((Call) request).cancel();
            return CloudConstants.CANCEL_REQUEST_RESULT_SUCCESS;
        }
        // The entry has already left the registry at this point, so a later cancel with this id
        // reports it finished.
        LogUtil.info(TAG, "unknown type");
        return CloudConstants.CANCEL_REQUEST_RESULT_PARAM_ERROR;
    }
}
