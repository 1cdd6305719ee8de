package nlu;

import nlu.sdk.ServiceConnectCallback;

import android.content.Context;

/**
 * App-side NLU client: the NLU SDK client ({@link nlu.sdk.NluClient}, which binds the system NLU
 * service) with the calls the app makes. Entity recognition takes the OCR text with its line
 * ranges and the entity module list, and answers {"code":0,"entity":{"phoneNum":[{"oriText",
 * "normalValue","charOffset","type"}],...}}. Information extraction takes {"text","dstType"} and
 * answers {"code":0,"data":{dstType:[...]}}.
 */
public class NluClient extends nlu.sdk.NluClient {
    /**
     * Service method of entity recognition.
     */
    public static final String METHOD_EXTRACT_ENTITY = "EXTRACT_ENTITY";

    /**
     * Service method of information extraction by destination type (time, location ...).
     */
    public static final String METHOD_EXTRACT_INFORMATION = "EXTRACT_INFORMATION";

    /**
     * Binds the NLU service; the provider hears the connection result.
     *
     * @param context  context
     * @param provider connection callback
     * @return whether binding started
     */
    public boolean connect(Context context, LensServiceProvider provider) {
        return initialize(context, provider);
    }

    /**
     * Binds the NLU service; the callback hears the connection result.
     *
     * @param context  context
     * @param callback connection callback
     * @return whether binding started
     */
    public boolean init(Context context, ServiceConnectCallback callback) {
        return initialize(context, callback);
    }

    /**
     * Whether init or connect was called and the service is bound.
     *
     * @return ready state
     */
    public boolean isInitialized() {
        return isServiceReady();
    }

    /**
     * Whether the service is bound and calls can be made.
     *
     * @return ready state
     */
    public boolean isReady() {
        return isServiceReady();
    }

    /**
     * Recognizes entities in the OCR text.
     *
     * @param request JSON request
     * @return JSON result, "" when the service is not there
     */
    public String process(String request) {
        return executeService(METHOD_EXTRACT_ENTITY, request, null);
    }

    /**
     * Extracts the information of the request's dstType.
     *
     * @param request JSON {"text","dstType"}
     * @return JSON result, "" when the service is not there
     */
    public String extractInformation(String request) {
        return executeService(METHOD_EXTRACT_INFORMATION, request, null);
    }

    /**
     * Extracts time information, the request's dstType being "time".
     *
     * @param request JSON {"text","dstType"}
     * @return JSON result
     */
    public String parseTime(String request) {
        return extractInformation(request);
    }

    /**
     * Extracts the information of the request's dstType.
     *
     * @param request JSON {"text","dstType"}
     * @return JSON result
     */
    public String analyze(String request) {
        return extractInformation(request);
    }
}
