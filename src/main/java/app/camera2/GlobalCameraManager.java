/*
 * Scans the device's cameras through the Android CameraManager, sorts each ID into static lists by
 * facing and by the lens kind its characteristics report, and caches each camera's characteristics
 * by ID. scanCameras drives this: for each ID it reads the characteristics, passes back-facing
 * ones to registerBackCamera and all others to registerFrontCamera, folds a CameraKeys flag into
 * isNewArch, then stores a CameraCharacteristicsCache. Classification takes the first match in an
 * else-if chain of checks, so the order of the chain decides which kind list a camera lands in;
 * some side lists (super macro, fold position, tele hardware) are filled in addition. The lists
 * and map are static and shared through the single instance. initialized opens after the scan loop
 * and isNewArchReady waits on it, while selectCurrentCamera and the getters read the first entry
 * of a list.
 */
package app.camera2;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.ConditionVariable;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlobalCameraManager {
    private static final String TAG = "GlobalCameraManager";

    /**
     * Filled only by registerBackCamera with back cameras that list physical camera IDs and are
     * not flagged by isExtendedLogicalCamera; getBackLogicalCameraId and selectCurrentCamera read
     * only index 0.
     */
    public static List<String> backLogicalCameraIds = new ArrayList<>(1);

    /**
     * Set through setCurrentCamera, normally from selectCurrentCamera; it keeps its previous value
     * (null at start) when selectCurrentCamera finds both back lists empty.
     */
    public static CameraCharacteristicsCache currentCamera;

    /**
     * Eager singleton returned by getInstance; the instance-level state (initialized, isNewArch)
     * lives here, while the ID lists and the map are static.
     */
    public static final GlobalCameraManager instance = new GlobalCameraManager();

    /**
     * Starts closed; scanCameras opens it after its loop, and once open it stays open, so
     * isNewArchReady returns at once on every later call.
     */
    public ConditionVariable initialized = new ConditionVariable(false);

    /**
     * Front logical camera ID list
     */
    public static List<String> frontLogicalCameraIds = new ArrayList<>(1);

    /**
     * Every back camera without physical IDs, or flagged extended logical, is added here before
     * sorting, so this also holds IDs that go on to a kind list or are logged as invalid.
     */
    public static List<String> backCameraIds = new ArrayList<>(1);

    /**
     * Front physical camera ID list
     */
    public static List<String> frontCameraIds = new ArrayList<>(1);

    /**
     * Back main camera ID list.
     */
    public static List<String> backMainCameraIds = new ArrayList<>(1);

    /**
     * Front main camera ID list
     */
    public static List<String> frontMainCameraIds = new ArrayList<>(1);

    public static List<String> backMonoCameraIds = new ArrayList<>(1);

    public static List<String> frontMonoCameraIds = new ArrayList<>(1);

    /**
     * wideangle lens ID list.
     */
    public static List<String> backWideCameraIds = new ArrayList<>(1);


    /**
     * wideangle lens ID list.
     */
    public static List<String> frontWideCameraIds = new ArrayList<>(1);

    /**
     * tele lens id list.
     */
    public static List<String> backTeleHwCameraIds = new ArrayList<>(1);

    /**
     * tele lens id list.
     */
    public static List<String> backTeleCameraIds = new ArrayList<>(1);

    /**
     * Filled only from back cameras; a wide camera with the macro flag sits here and in
     * backWideCameraIds at once.
     */
    public static List<String> superMacroCameraIds = new ArrayList<>(1);

    public static List<String> backTofCameraIds = new ArrayList<>(1);

    public static List<String> frontTofCameraIds = new ArrayList<>(1);

    public static List<String> frontSubCameraIds = new ArrayList<>(1);

    /**
     * front main camera ids whose position relative to the screen is 0
     */
    public static List<String> frontFoldCameraIds = new ArrayList<>(1);

    /**
     * front main camera ids whose position relative to the screen is 1
     */
    public static List<String> frontFoldAltCameraIds = new ArrayList<>(1);

    /**
     * One cache per scanned ID, keyed by the same ID strings that go into the lists; a repeated
     * put for an ID replaces the earlier entry.
     */
    public static Map<String, CameraCharacteristicsCache> cameraInfoById = new HashMap<>(3);

    /**
     * Becomes true once any scanned camera reports the CameraKeys flag as 1, and readNewArchFlag
     * never sets it back to false.
     */
    public boolean isNewArch = false;

    /**
     * A camera counts as physical when it lists no physical IDs, or when the extended-logical flag
     * is set even though it lists some. Those cameras all enter backCameraIds and then go to the
     * first matching kind list. Order matters: a mono camera that also reports tele is recorded
     * only as mono, and addBackTeleCamera both tests and records, so any check placed before it
     * keeps a camera out of backTeleHwCameraIds. Being static synchronized, it locks the class,
     * not the instance that scanCameras holds.
     */
    public static synchronized void registerBackCamera(CameraCharacteristics characteristics, String cameraId, Set<String> physicalCameraIds) {
        Log.i(TAG, "facing is back");

        if (physicalCameraIds.isEmpty() || isExtendedLogicalCamera(characteristics)) {
            backCameraIds.add(cameraId);
            if (isMonoCamera(characteristics)) {
                Log.i(TAG, "get camera id. back physical mono camera : " + cameraId);
                backMonoCameraIds.add(cameraId);
            } else if (isTeleLens(characteristics)) {
                Log.i(TAG, "get camera id. back tele physical camera : " + cameraId);
                backTeleCameraIds.add(cameraId);
            } else if (isWideAngle(characteristics)) {
                Log.i(TAG, "get camera id. back physical wide camera : " + cameraId);
                backWideCameraIds.add(cameraId);
                // Wide cameras are also checked for macro, so such a camera is recorded both as
                // wide and as super macro.
                if (isSuperMacro(characteristics)) {
                    Log.i(TAG, "get camera id. back physical super macro camera : " + cameraId);
                    superMacroCameraIds.add(cameraId);
                }
            } else if (addBackTeleCamera(characteristics, cameraId)) {
                Log.i(TAG, "get camera id. back physical tele camera : " + cameraId);
            } else if (isSuperMacro(characteristics)) {
                Log.i(TAG, "get camera id. back physical super macro camera : " + cameraId);
                superMacroCameraIds.add(cameraId);
            } else if (isTof(characteristics)) {
                Log.i(TAG, "get camera id. back physical tof camera : " + cameraId);
                backTofCameraIds.add(cameraId);
            } else if (isMainCamera(characteristics)) {
                Log.i(TAG, "get camera id. back main camera : " + cameraId);
                backMainCameraIds.add(cameraId);
            } else {
                Log.i(TAG, "get camera id. invalid " + cameraId);
            }
        } else {
            // Any other back camera with physical IDs is treated as logical and gets no kind
            // classification.
            Log.i(TAG, "get camera id. back logical camera : " + cameraId + ", physical camera ids : " + physicalCameraIds.toString());
            backLogicalCameraIds.add(cameraId);
            Log.i(TAG, "add logical camera id");
        }
    }

    /**
     * Same first-match scheme as registerBackCamera, but without the extended-logical exception:
     * any front camera that lists physical IDs goes to frontLogicalCameraIds. Main is tested
     * before sub, so a camera with both flags counts only as main.
     */
    public static synchronized void registerFrontCamera(CameraCharacteristics characteristics, String cameraId, Set<String> physicalCameraIds) {
        Log.i(TAG, "facing is front");
        if (physicalCameraIds.isEmpty()) {
            frontCameraIds.add(cameraId);
            if (isMonoCamera(characteristics)) {
                Log.i(TAG, "get camera id. front physical mono camera : " + cameraId);
                frontMonoCameraIds.add(cameraId);
            } else if (isWideAngle(characteristics)) {
                Log.i(TAG, "get camera id. front physical wide camera : " + cameraId);
                frontWideCameraIds.add(cameraId);
            } else if (addBackTeleCamera(characteristics, cameraId)) {
                Log.i(TAG, "get camera id. front physical tele camera : " + cameraId);
            } else if (isTof(characteristics)) {
                Log.i(TAG, "get camera id. front physical tof camera : " + cameraId);
                frontTofCameraIds.add(cameraId);
            } else if (isMainCamera(characteristics)) {
                Log.i(TAG, "get camera id. front main camera : " + cameraId);
                frontMainCameraIds.add(cameraId);
                // Only front main cameras are sorted by screen position.
                parseFrontFoldCameraId(characteristics, cameraId);
            } else if (isFrontSub(characteristics)) {
                Log.i(TAG, "get camera id. front sub camera : " + cameraId);
                frontSubCameraIds.add(cameraId);
            } else {
                Log.i(TAG, "get camera id. invalid " + cameraId);
            }
        } else {
            Log.i(TAG, "get camera id. front logical camera : " + cameraId + ", physical camera ids : " + physicalCameraIds.toString());
            frontLogicalCameraIds.add(cameraId);
        }
    }

    /**
     * A flag byte equal to 1 means true; null, any other value or a failed read gives false.
     * Besides IllegalArgumentException, this reader also absorbs any other exception from get.
     */
    public static boolean isFrontSub(CameraCharacteristics characteristics) {
        if (characteristics == null) {
            return false;
        }

        try {
            Byte result = characteristics.get(CameraKeys.frontSubSupported);
            if (result != null && result == (byte) 1) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "CameraManager isFrontSub get failed." + System.lineSeparator() + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "CameraManager isFrontSub get failed." + System.lineSeparator() + e.getMessage());
        }

        return false;
    }

    public static boolean isMainCamera(CameraCharacteristics characteristics) {
        if (characteristics == null) {
            return false;
        }

        try {
            Byte result = characteristics.get(CameraKeys.mainModeSupported);
            if (result != null && result == (byte) 1) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "CameraManager isTof get failed." + System.lineSeparator() + e.getMessage());
        }

        return false;
    }

    /**
     * A true result lets registerBackCamera treat a camera that lists physical IDs as physical; a
     * missing key or unreadable value gives false, which keeps the camera logical.
     */
    public static boolean isExtendedLogicalCamera(CameraCharacteristics characteristics) {
        if (characteristics == null) {
            return false;
        }

        try {
            Byte result = characteristics.get(CameraKeys.extendedLogicalCameraSupported);
            if (result != null && result == (byte) 1) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "CameraManager isExtendedLogicalCamera  get failed." + System.lineSeparator() + e.getMessage());
        }

        return false;
    }

    /**
     * Tested before addBackTeleCamera in registerBackCamera, so a back camera with teleSupport 1
     * lands in backTeleCameraIds and never in backTeleHwCameraIds.
     */
    public static boolean isTeleLens(CameraCharacteristics characteristics) {
        if (characteristics == null) {
            return false;
        }

        try {
            Byte result = characteristics.get(CameraKeys.teleSupport);
            if (result != null && result == (byte) 1) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "CameraManager isTeleLens get failed." + System.lineSeparator() + e.getMessage());
        }

        return false;
    }

    /**
     * The position is read as a plain Object, so a value of another type is ignored without a log;
     * 0 and 1 choose a list and any other integer only logs. A null characteristics or ID does
     * nothing.
     */
    public static void parseFrontFoldCameraId(CameraCharacteristics characteristics, String frontCameraId) {
        if (characteristics != null && frontCameraId != null) {
            try {
                Object relationship = characteristics.get(CameraKeys.cameraPosition);
                if (relationship instanceof Integer) {
                    if ((Integer) relationship == 0) {
                        frontFoldCameraIds.add(frontCameraId);
                    } else if ((Integer) relationship == 1) {
                        frontFoldAltCameraIds.add(frontCameraId);
                    } else {
                        Log.i(TAG, "parseFrontCameraIdOfFold else");
                    }
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "parseFrontCameraIdOfFold failed." + System.lineSeparator() + e.getMessage());
            }

        }
    }

    public static boolean isTof(CameraCharacteristics characteristics) {
        if (characteristics == null) {
            return false;
        }

        try {
            Byte result = characteristics.get(CameraKeys.tofSupported);
            if (result != null && result == (byte) 1) {
                return true;
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "CameraManager isTof get failed." + System.lineSeparator() + e.getMessage());
        }

        return false;
    }

    /**
     * Tests and records in one step: returns true only when the ID was added to
     * backTeleHwCameraIds, which holds back cameras only. Mode 1 is inserted at the head of the
     * list, shifting existing entries back, and mode 2 at index 1, or at the end if the list is empty.
     */
    public static boolean addBackTeleCamera(CameraCharacteristics cameraCharacteristics, String cameraId) {
        if (cameraCharacteristics != null) {
            if (backTeleHwCameraIds != null) {
                try {
                    Integer facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    // Facing is checked first, so only back cameras are ever recorded, whichever
                    // register method calls this.
                    if (facing == null || facing != CameraMetadata.LENS_FACING_BACK) {
                        return false;
                    }
                    Byte isTeleSupported = cameraCharacteristics.get(CameraKeys.teleModeSupported);
                    if (isTeleSupported == null) {
                        return false;
                    }

                    // mode 1 is stored at index 0, mode 2 at index 1 (or 0 if the list is empty)
                    if (isTeleSupported == (byte) 1) {
                        Log.i(TAG, "backtele 0, cameraId=" + cameraId);
                        backTeleHwCameraIds.add(0, cameraId);
                        return true;
                    } else if (isTeleSupported == (byte) 2) {
                        Log.i(TAG, "backtele 1, cameraId=" + cameraId);
                        // Example: with an empty list, mode 2 ID "4" goes to index min(1, 0) = 0,
                        // giving [4]; a later mode 1 ID "3" goes to the head, giving [3, 4]. In
                        // the reverse order, [3] followed by insertion at index 1 also gives [3,
                        // 4].
                        backTeleHwCameraIds.add(Math.min(1, backTeleHwCameraIds.size()), cameraId);
                        return true;
                    } else {
                        Log.i(TAG, "backtele 2, cameraId=" + cameraId);
                        return false;
                    }
                } catch (IllegalArgumentException e) {
                    // A failed read leaves the list unchanged and falls through to return false.
                    Log.e(TAG, "CameraManager isTeleLens get failed." + System.lineSeparator() + e.getMessage());
                }
            }
        }
        return false;
    }

    public static GlobalCameraManager getInstance() {
        return instance;
    }

    public static boolean isWideAngle(CameraCharacteristics cameraCharacteristics) {
        if (cameraCharacteristics == null) {
            return false;
        } else {
            try {
                Byte result = cameraCharacteristics.get(CameraKeys.wideModeSupported);
                return result != null && result == (byte) 1;
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "CameraManager isWideAngle get failed." + System.lineSeparator() + e.getMessage());
                return false;
            }
        }
    }

    public static void setCurrentCamera(CameraCharacteristicsCache characteristicsCache) {
        currentCamera = characteristicsCache;
    }

    /**
     * Uses the standard capability list rather than a CameraKeys flag and has no try block; a null
     * array, or one without MONOCHROME, gives false.
     */
    public static boolean isMonoCamera(CameraCharacteristics cameraCharacteristics) {
        if (cameraCharacteristics == null) {
            return false;
        }
        int[] capabilities = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        if (capabilities == null) {
            return false;
        }
        for (int mode : capabilities) {
            if (mode == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MONOCHROME) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the other flag readers, it checks the value's type before unboxing, so a non-Byte
     * value gives false instead of throwing.
     */
    public static boolean isSuperMacro(CameraCharacteristics cameraCharacteristics) {
        boolean supported = false;
        if (cameraCharacteristics == null) {
            return false;
        }
        try {
            Object result = cameraCharacteristics.get(CameraKeys.macroModeSupported);
            if (result == null) {
                return supported;
            }
            if (result instanceof Byte && (Byte) result == (byte) 1) {
                supported = true;
            }

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "CameraManager isSuperMacro get failed." + System.getProperty("line.separator") + e.getMessage());
        }
        return supported;
    }

    /**
     * Null-safe emptiness test used before the index-0 reads below.
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    /**
     * Falls back to the ID string "0" when no back logical camera was registered.
     */
    public String getBackLogicalCameraId() {
        return backLogicalCameraIds.size() != 0 ? backLogicalCameraIds.get(0) : "0";
    }

    /**
     * Returns an empty string when no back main camera was recorded, whereas getBackWideCameraId
     * returns null in the same case, so callers must handle both forms.
     */
    public String getBackMainCameraId() {
        if (!isListEmpty(backMainCameraIds)) {
            return backMainCameraIds.get(0);
        }
        return "";
    }

    /**
     * True when the cached characteristics list any physical camera ID, the same test that routes
     * a camera toward the logical lists during registration; null characteristics or a null set
     * give false.
     */
    public boolean isPhysicalCameraInfo(CameraCharacteristicsCache characteristicsCache) {
        if (characteristicsCache == null) {
            return false;
        } else {
            CameraCharacteristics cameraCharacteristics = characteristicsCache.getCharacteristics();
            return hasPhysicalCameraIds(cameraCharacteristics);
        }
    }

    /**
     * Prefers the first back logical camera unless PlatformUtils.isSupportedChipPlatform() returns
     * true, then falls back to the first entry of backCameraIds. Both lookups go through
     * cameraInfoById, so they resolve only after scanCameras has cached the ID; an ID not in the
     * map sets currentCamera to null. When both lists are empty, the previous currentCamera is
     * returned unchanged.
     */
    public synchronized CameraCharacteristicsCache selectCurrentCamera() {
        if (!isListEmpty(backLogicalCameraIds) && !PlatformUtils.isSupportedChipPlatform()) {
            setCurrentCamera(cameraInfoById.get(backLogicalCameraIds.get(0)));
        } else if (!isListEmpty(backCameraIds)) {
            setCurrentCamera(cameraInfoById.get(backCameraIds.get(0)));
        } else {
            Log.i(TAG, "empty collection ");
        }
        return currentCamera;
    }

    /**
     * Returns null for an ID that was never scanned or whose characteristics could not be read.
     */
    public synchronized CameraCharacteristicsCache getCameraInfo(String cameraId) {
        return cameraInfoById.get(cameraId);
    }

    public boolean hasPhysicalCameraIds(CameraCharacteristics characteristics) {
        if (characteristics == null) {
            return false;
        }
        Set<String> physicalCameraIds = characteristics.getPhysicalCameraIds();
        return physicalCameraIds != null && !physicalCameraIds.isEmpty();
    }

    /**
     * Acts as an OR over all scanned cameras: once any camera reports 1, the early return skips
     * every later read, while a 0 or missing value leaves false in place so a later camera can
     * still turn it on. Example: flags 0, 1, 0 on three cameras end with isNewArch true.
     */
    public final void readNewArchFlag(CameraCharacteristics cameraCharacteristics) {
        if (isNewArch) {
            // already set.
            return ;
        }
        if (cameraCharacteristics == null) {
            Log.w(TAG, "initIsNewArch cameraCharacteristics is null");
            return ;
        }
        Byte isNewArchValue = null;
        try {
            isNewArchValue = cameraCharacteristics.get(CameraKeys.honorSitSupported);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "can't get honor_sit_supported");
        }
        if (isNewArchValue == null) {
            Log.w(TAG, "initIsNewArch isNewArchValue is null");
        } else {
            isNewArch = (isNewArchValue.intValue() == 1);
            Log.i(TAG, "initIsNewArch isNewArch = " + isNewArch);
        }
    }

    /**
     * Must run before the getters and selectCurrentCamera, since they only read what this fills.
     * An ID whose characteristics throw is skipped; back-facing cameras go to registerBackCamera
     * and every other facing value to registerFrontCamera. Nothing clears the lists first, so
     * another call appends the same IDs again while cameraInfoById entries are replaced.
     */
    public synchronized void scanCameras(Context context) {
        CameraManager cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        String[] cameraIds = null;
        if (cameraManager != null) {
            try {
                cameraIds = cameraManager.getCameraIdList();
                Log.d(TAG, Arrays.toString(cameraIds));
            } catch (CameraAccessException e) {
                Log.e(TAG, "CameraManager getCameraIdList failed." + System.lineSeparator() + e.getMessage());
            }
        } else {
            Log.e(TAG, "CameraManager getCameraIdList failed, cameraManager is null.");
        }
        CameraCharacteristics characteristics;
        if (cameraIds != null && cameraIds.length > 0) {
            String[] array = cameraIds;
            int length = cameraIds.length;
            for (int i = 0; i < length; i = i + 1) {
                String cameraId = array[i];
                try {
                    characteristics = cameraManager.getCameraCharacteristics(cameraId);
                } catch (CameraAccessException | IllegalArgumentException e) {
                    Log.e(TAG, "CameraManager getCameraCharacteristics failed." + System.lineSeparator() + e.getMessage());
                    continue;
                }
                Set<String> physicalCameraIds = characteristics.getPhysicalCameraIds();
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing == null) {
                    return ;
                }

                Log.i(TAG, "silentCameraCharacteristics value = " + cameraId);
                if (lensFacing == CameraMetadata.LENS_FACING_BACK) {
                    registerBackCamera(characteristics, cameraId, physicalCameraIds);
                } else {
                    registerFrontCamera(characteristics, cameraId, physicalCameraIds);
                }
                // Called after registration for every scanned camera, so each one gets a chance to
                // turn the flag on.
                readNewArchFlag(characteristics);

                CameraCharacteristicsCache cacheInfo = new CameraCharacteristicsCache(characteristics);
                Log.i(TAG, "silentCameraCharacteristics is " + cacheInfo);
                cameraInfoById.put(cameraId, cacheInfo);
            }
        }
        // Reached even when no IDs were found or the camera service was missing, so waiters are
        // released with empty lists and isNewArch unchanged.
        initialized.open();
    }

    /**
     * Returns null rather than an empty string when no back wide camera was recorded.
     */
    @Nullable
    public String getBackWideCameraId() {
        if(!isListEmpty(backWideCameraIds)){
            return backWideCameraIds.get(0);
        }else{
            return null;
        }
    }

    /**
     * ConditionVariable.block() has no timeout here, so a call made before scanCameras opens
     * initialized waits until it does; after that it just returns the flag.
     */
    public boolean isNewArchReady() {
        initialized.block();
        return isNewArch;
    }
}
