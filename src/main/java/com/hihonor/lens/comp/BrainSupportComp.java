/*
 * Queries a brain service through BrainClient for magic-text data. Each request opens a new client
 * with the application context and waits for connect to call back. It then fires executeTrigger
 * with an action string and the shared business name, and disconnects on result or timeout.
 * getSupportEntities stores its answer in the SupportEntityType singleton and skips the service
 * once that holds entities. getRecommendServices sends one entity type and hands the raw result
 * map to the caller, while a timeout reaches no callback.
 */
package com.hihonor.lens.comp;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.brain.BrainCallback;
import com.hihonor.brain.BrainClient;
import com.hihonor.lens.comp.magictext.IbrainCallback;
import com.hihonor.lens.comp.magictext.IbrainSupport;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.entity.SupportEntityType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BrainSupportComp implements IbrainSupport {

    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_",
            BrainSupportComp.class.getSimpleName());

    /**
     * Business name sent with every trigger from this class.
     */
    private static final String BUSINESS = "CopyRecommendAssembler";
    /**
     * Trigger action for the supported entity list, whose answer is read back under
     * SUPPORT_ENTITIES_KEY.
     */
    private static final String SUPPORT_ENTITIES = "com.hihonor.magictext.GET_SUPPORT_ENTITIES";
    private static final String SUPPORT_ENTITIES_KEY = "supportEntities";
    /**
     * Trigger action for ranked services, sent with the entity type under ENTITY_TYPE_KEY.
     */
    private static final String SERVICE_LIST = "com.hihonor.magictext.GET_RANKED_SERVICE_LIST";
    private static final String ENTITY_TYPE_KEY = "entityTypeList";
    private static final String SERVICES_LIST_KEY = "rankedServices";
    public static final String KEY_SERVICE_LIST = "serviceList";
    public static final String KEY_DEFAULT_SERVICES_LIST = "defaultServiceList";
    public static final String KEY_ALGORITHM_SERVICESLIST = "algorithmServiceList";
    /**
     * Passed as the timeout argument of every executeTrigger call here.
     */
    private static final long BRAIN_TIME_OUT = -1;

    @Override
    public void getSupportEntities(Context context) {
        // With no callback, this call only fills the SupportEntityType cache.
        getSupportEntities(context, null);
    }

    @Override
    public void getSupportEntities(Context context, IbrainCallback<Set<String>> callback) {
        // 只有还未获取到实体类型才去请求 brain 服务
        if (!TextUtils.isEmpty(SupportEntityType.getInstance().getSupportNluEntities())) {
            // 回调
            if (callback != null) {
                callback.onResult(SupportEntityType.getInstance().getSupportTypes());
            }
            return;
        }

        // The application context is used so the client does not hold on to a caller's activity.
        final BrainClient client = new BrainClient(context.getApplicationContext());
        client.connect(() -> {
            final long startTime = System.currentTimeMillis();
            client.executeTrigger(SUPPORT_ENTITIES, BUSINESS, Collections.emptyMap(),
                    new BrainCallback() {
                        @Override
                        public void onResult(Map result) throws RemoteException {
                            // Disconnects before checking the result. A null or empty answer
                            // therefore still releases the client, but it leaves the cache empty
                            // and skips the callback, so the next call queries again.
                            client.disconnect();
                            if (result == null || result.isEmpty()) {
                                Logger2.log(TAG, "service result is null");
                                return;
                            }
                            // The value under this key is passed on as given and is null when the
                            // key is absent.
                            List supportEntities = (List) result.get(SUPPORT_ENTITIES_KEY);
                            SupportEntityType.getInstance().onSupportEntitiesResult(
                                    supportEntities);
                            // 回调
                            if (callback != null) {
                                callback.onResult(SupportEntityType.getInstance().getSupportTypes());
                            }
                            // Cost counts from just before the trigger was fired, so connect time
                            // is excluded.
                            long cost = System.currentTimeMillis() - startTime;
                            Logger2.log(TAG, "brain entity service [getSupportEntities], cost"
                                    + " time : "
                                    + cost + " ms");
                        }

                        @Override
                        public void onTimeout() {
                            Logger2.log(TAG, "trigger brain service timeout");
                            client.disconnect();
                        }
                    }, BRAIN_TIME_OUT);
        });
    }

    @Override
    public void getRecommendServices(Context context, String entityType, IbrainCallback callback) {
        final BrainClient client = new BrainClient(context.getApplicationContext());
        client.connect(() -> {
            Map<String, Object> contextMap = new HashMap<>();
            // The service takes a list of types, and this sends a one-element list.
            contextMap.put(ENTITY_TYPE_KEY, Collections.singletonList(entityType));
            final long startTime = System.currentTimeMillis();
            client.executeTrigger(SERVICE_LIST, BUSINESS, contextMap, new BrainCallback() {
                @Override
                public void onResult(Map result) throws RemoteException {
                    // Unlike getSupportEntities, the callback also receives a null or empty map,
                    // and it is called before disconnect.
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    client.disconnect();
                    long cost = System.currentTimeMillis() - startTime;
                    Logger2.log(TAG, "brain entity service [getRecommendServices], cost time : "
                            + cost + " ms");
                }

                @Override
                public void onTimeout() {
                    Logger2.log(TAG, "trigger brain service timeout");
                    client.disconnect();
                }
            }, BRAIN_TIME_OUT);
        });
    }

    @Override
    public void getRecommendServices(Context context, EntityInfo entityInfo,
                                     IbrainCallback callback) {
        // A null entity or an empty type returns without contacting the service or calling
        // callback.
        if (entityInfo == null || TextUtils.isEmpty(entityInfo.getEntityType())) {
            return;
        }
        getRecommendServices(context, entityInfo.getEntityType(), callback);
    }
}
