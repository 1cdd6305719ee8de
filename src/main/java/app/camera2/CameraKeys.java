/*
 * Declares vendor-specific CameraCharacteristics keys, each pairing a metadata name with the value
 * type that get must decode it as. GlobalCameraManager reads several of the byte flags and treats
 * only the value 1 as set, catching IllegalArgumentException around each read.
 */
package app.camera2;

import android.hardware.camera2.CameraCharacteristics.Key;

public final class CameraKeys {
    public static final Key<int[]> zoomCapability = new Key<>("com.hihonor.device.capabilities.zoomCapability", int[].class);

    /**
     * Declared as Key<Integer> with int.class so get returns a boxed Integer;
     * parseFrontFoldCameraId treats 0 and 1 as two distinct screen positions.
     */
    public static final Key<Integer> cameraPosition = new Key<>("com.hihonor.device.capabilities.cameraPostionRelativeToScreen", int.class);

    public static final Key<Byte> frontSubSupported = new Key<>("com.hihonor.device.capabilities.frontSubSupported", byte.class);

    /**
     * readNewArchFlag sets isNewArch from this flag when any scanned camera reports 1.
     */
    public static final Key<Byte> honorSitSupported = new Key<>("com.hihonor.device.capabilities.honor_sit_supported", byte.class);

    public static final Key<Byte> wideModeSupported = new Key<>("com.hihonor.device.capabilities.wideModeSupported", byte.class);

    public static final Key<Byte> teleSupport = new Key<>("com.hihonor.device.capabilities.teleSupport", byte.class);

    /**
     * Unlike the plain flags, addBackTeleCamera distinguishes the values 1 and 2 to pick a slot in
     * backTeleHwCameraIds.
     */
    public static final Key<Byte> teleModeSupported = new Key<>("com.hihonor.device.capabilities.teleModeSupported", byte.class);

    public static final Key<Byte> tofSupported = new Key<>("com.hihonor.device.capabilities.tofSupported", byte.class);

    public static final Key<Byte> mainModeSupported = new Key<>("com.hihonor.device.capabilities.mainModeSupported", byte.class);

    public static final Key<Byte> macroModeSupported = new Key<>("com.hihonor.device.capabilities.macroModeSupported", byte.class);

    /**
     * When set on a back camera, registerBackCamera classifies it as physical even if it lists
     * physical camera IDs.
     */
    public static final Key<Byte> extendedLogicalCameraSupported =
            new Key<>("com.hihonor.device.capabilities.extendedLogicalCameraSupported", byte.class);

    public static final Key<Byte> needHotplug = new Key<>("com.hihonor.device.capabilities.needHotplug", byte.class);

    public static final Key<Byte> fullZoomCapabilitySupported =
            new Key<>("com.hihonor.device.capabilities.fullZoomCapabilitySupported", byte.class);

    public static final Key<byte[]> opticalZoomThreshold =
            new Key<>("com.hihonor.device.capabilities.opticalZoomThreshold", byte[].class);

    public static final Key<int[]> hwStreamConfigurations =
            new Key<>("com.hihonor.device.capabilities.hwStreamConfigurations", int[].class);

    public static final Key<Byte> lowCapabilityPlatform =
            new Key<>("com.hihonor.device.capabilities.lowCapabilityPlatform", byte.class);

    public static final Key<int[]> interpolationPictureSizes =
            new Key<>("com.hihonor.device.capabilities.interpolationPictureSizes", int[].class);

    public static final Key<float[]> zoomBarHiddenValue =
            new Key<>("com.hihonor.device.capabilities.zoomBarHiddenValue", float[].class);

    public static final Key<Byte> uiRoundingModeUW =
            new Key<>("com.hihonor.device.capabilities.uiRoundingModeUW", byte.class);
}
