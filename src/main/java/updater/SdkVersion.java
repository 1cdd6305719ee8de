/*
 * Holds the SDK's version code, which is sent to both content providers.
 */
package updater;

public final class SdkVersion {

    public static final Integer VERSION_CODE = 160018303;
}
