package nlu;

import nlu.sdk.ServiceConnectCallback;

/**
 * Connection callback of {@link NluClient#connect}: the NLU SDK's connection callback under the
 * name the app's callers use. Status 0 means connected.
 */
public interface LensServiceProvider extends ServiceConnectCallback {
}
