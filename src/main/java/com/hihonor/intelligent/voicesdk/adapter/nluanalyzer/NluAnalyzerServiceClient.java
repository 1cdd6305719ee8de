/*
 * Wraps two NLU backends behind one API and chooses between them once, in the constructor, by
 * checking whether the voice engine has the "centralcontrolnlu" plugin. Every public method then
 * branches on that fixed choice and forwards its arguments to the chosen backend, returning that
 * backend's result unchanged. Callers must call init before expecting connection results, because
 * init stores the connect callback that both backends report through. destroy and releaseResources
 * act only while that callback is stored, and destroy clears it, so calls to either after destroy
 * only log a warning.
 */
package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

import nlu.sdk.NluClient;

import android.content.Context;

import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;
import recognition.callback.RecognizerListener;

public class NluAnalyzerServiceClient {
    private static final String TAG = "CCNluClientAdapter";

    /**
     * Final and set once, so the backend choice never changes for this instance; the constructor
     * assigns exactly one of the two client fields below, and the other stays null.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * Plugin-engine backend, non-null only when the flag is false.
     */
    private com.hihonor.aipluginengine.nlu.analyzer.NluAnalyzerServiceClient aiplugineNluAnalyzerServiceClient;

    /**
     * Voice-engine backend, non-null only when the flag is true.
     */
    private NluClient voiceEngineNluAnalyzerServiceClient;

    /**
     * Set by init and cleared by destroy; destroy and releaseResources read it as an "initialized
     * and not yet destroyed" marker.
     */
    private NluAnalyzerServiceConnectCallback nluServiceConnectCallback;

    public NluAnalyzerServiceClient(Context context) {
        isVoiceEngineAvailable = PluginUtils.checkPluginInVoiceEngine(context, "centralcontrolnlu");
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            voiceEngineNluAnalyzerServiceClient = new NluClient();
        } else {
            aiplugineNluAnalyzerServiceClient = new com.hihonor.aipluginengine.nlu.analyzer.NluAnalyzerServiceClient();
        }
    }

    /**
     * Entry point for ServiceConnectCallbackAdapter on the plugin-engine path. It reads the field
     * at call time, so a result arriving after destroy finds null here and throws
     * NullPointerException.
     */
    void notifyServiceConnect(int resultCode, String serviceName) {
        this.nluServiceConnectCallback.onServiceConnect(resultCode, serviceName);
    }

    /**
     * The null checks here and in the other forwarding methods fall back to "", false or an early
     * return. Because the constructor always assigns the selected backend, the backend's own
     * result is what normally comes back.
     */
    public String analyzeAssistant(String json) {
        LogUtil.info(TAG, "analyzeAssistant");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.analyzeAssistant(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.analyzeAssistant(json);
        }
    }

    /**
     * Same dispatch as analyzeAssistant: the flag picks the backend, and the JSON string is passed
     * through untouched.
     */
    public String analyzeDialog(String json) {
        LogUtil.info(TAG, "start analyzeDialog");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.analyzeDialog(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.analyzeDialog(json);
        }
    }

    public String analyzeGalleryIntention(String json) {
        LogUtil.info(TAG, "analyzeGalleryIntention start.");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.analyzeGalleryIntention(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.analyzeGalleryIntention(json);
        }
    }

    /**
     * Returns early with a warning if init never stored a callback or destroy already ran. This
     * makes a second destroy harmless.
     */
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        LogUtil.info(TAG, "start releaseModelResources");

        // The two backends name their teardown differently: release() on the voice engine and
        // destroy() on the plugin engine.
        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineNluAnalyzerServiceClient.release();
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aiplugineNluAnalyzerServiceClient.destroy();
        }

        // The callback is cleared only after the backend was torn down, so the guard above turns
        // later destroy and releaseResources calls into no-ops. If the backend check returned
        // early, the callback stays set.
        nluServiceConnectCallback = null;
    }

    public String getNormalizedExtendEntity(String json) {
        LogUtil.info(TAG, "getNormalizedExtendEntity start:");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.getNormalizedExtendEntity(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.getNormalizedExtendEntity(json);
        }
    }

    public String getSmoothText(String json) {
        LogUtil.info(TAG, "getSmoothText start:");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.getSmoothText(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.getSmoothText(json);
        }
    }

    /**
     * Maps to isServiceReady on the voice engine and to hasConnected on the plugin engine. It
     * reports false, not an exception, when the selected backend is missing.
     */
    public boolean hasConnected() {
        LogUtil.info(TAG, "hasConnected called");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return false;
            }
            return voiceEngineNluAnalyzerServiceClient.isServiceReady();
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return false;
            }
            return aiplugineNluAnalyzerServiceClient.hasConnected();
        }
    }

    /**
     * Returns false without storing anything if either argument is null. Otherwise the result is
     * the backend's own success flag from its connect call.
     */
    public boolean init(Context context, NluAnalyzerServiceConnectCallback serviceConnectCallback) {
        LogUtil.info(TAG, "init nlu analyzer sdk");
        if (context == null || serviceConnectCallback == null) {
            LogUtil.error(TAG, "context and serviceConnectCallback should not be null.");
            return false;
        }
        // Stored before branching, because both the lambda below and notifyServiceConnect read
        // this field when the backend reports a connection. Calling init again replaces the
        // callback that later results reach.
        this.nluServiceConnectCallback = serviceConnectCallback;

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return false;
            }
            // The lambda reads the field, not the serviceConnectCallback parameter, at the moment
            // the result arrives. A later init or destroy therefore changes where, or whether, the
            // result goes.
            return voiceEngineNluAnalyzerServiceClient.initialize(context, (resultCode, serviceName) ->
                    nluServiceConnectCallback.onServiceConnect(resultCode, serviceName));
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return false;
            }
            // The plugin engine expects its own callback interface, so the adapter holds this
            // client and routes each result through notifyServiceConnect.
            return aiplugineNluAnalyzerServiceClient.init(context, new ServiceConnectCallbackAdapter(this));
        }
    }

    /**
     * Unlike init(Context, callback), this takes no arguments and maps to the voice engine's
     * no-argument init() or to the plugin engine's initAssistant. It returns the backend's string
     * result.
     */
    public String initAssistant() {
        LogUtil.info(TAG, "initAssistant");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.init();
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.initAssistant();
        }
    }

    public String normalizeChinese(String json) {
        LogUtil.info(TAG, "start normalizeChinese");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.normalizeChinese(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.normalizeChinese(json);
        }
    }

    public String participleContact(String json) {
        LogUtil.info(TAG, "participleContact");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.participleContact(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.participleContact(json);
        }
    }

    /**
     * Returns nothing, so a missing backend is visible only in the error log.
     */
    public void preStartService(String json) {
        LogUtil.info(TAG, "preStartService");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineNluAnalyzerServiceClient.preStartService(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aiplugineNluAnalyzerServiceClient.preStartService(json);
        }
    }

    /**
     * Guarded by the same callback check as destroy but does not clear it, so it can run any
     * number of times between init and destroy.
     */
    public void releaseResources(String json) {
        LogUtil.info(TAG, "releaseResources");
        if (nluServiceConnectCallback == null) {
            LogUtil.warning(TAG, "nlu service is already destroyed.");
            return;
        }
        LogUtil.info(TAG, "start releaseResources");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            voiceEngineNluAnalyzerServiceClient.releaseResources(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return;
            }
            aiplugineNluAnalyzerServiceClient.releaseResources(json);
        }
    }

    /**
     * Maps to stopBigModel on the voice engine and to stopBigModelInfer on the plugin engine.
     */
    public String stopBigModelInfer() {
        LogUtil.info(TAG, "stopBigModelInfer");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.stopBigModel();
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.stopBigModelInfer();
        }
    }

    public String timeInferring(String json) {
        LogUtil.info(TAG, "timeInferring start:");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return voiceEngineNluAnalyzerServiceClient.timeInferring(json);
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            return aiplugineNluAnalyzerServiceClient.timeInferring(json);
        }
    }

    /**
     * Streaming overload: wraps the caller's callback in a backend-specific listener that forwards
     * onStart, onPartialResult, onEnd and onError unchanged. The returned string is the backend's
     * immediate return value. The callback is not checked, so a null callback throws once the
     * backend delivers any event.
     */
    public String analyzeAssistant(String json, NluAnalyzerCallback callback) {
        LogUtil.info(TAG, "analyzeAssistant with callback");

        if (isVoiceEngineAvailable) {
            if (voiceEngineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            // The voice engine's asynchronous call takes a RecognizerListener, so the four events
            // are relayed from that interface.
            return voiceEngineNluAnalyzerServiceClient.analyzeAssistantAsync(json, new RecognizerListener() {
                @Override
                public void onEnd() {
                    callback.onEnd();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }

                @Override
                public void onPartialResult(String result) {
                    callback.onPartialResult(result);
                }

                @Override
                public void onStart() {
                    callback.onStart();
                }
            });
        } else {
            if (aiplugineNluAnalyzerServiceClient == null) {
                LogUtil.error(TAG, "client not inited");
                return "";
            }
            // Fully qualified because the unqualified name NluAnalyzerCallback in this file refers
            // to the same-package type used for the callback parameter.
            return aiplugineNluAnalyzerServiceClient.analyzeAssistant(json, new com.hihonor.aipluginengine.nlu.analyzer.callback.NluAnalyzerCallback() {

                @Override
                public void onEnd() {
                    callback.onEnd();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }

                @Override
                public void onPartialResult(String partialResult) {
                    callback.onPartialResult(partialResult);
                }

                @Override
                public void onStart() {
                    callback.onStart();
                }
            });
        }
    }
}
