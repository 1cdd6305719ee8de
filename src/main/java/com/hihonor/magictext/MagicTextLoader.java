/*
 * Reaches an engine class that lives in another installed package purely through reflection, so
 * the host needs no compile-time dependency on it. loadMagicTextEngine first checks that the
 * package is a system package, then builds a PathClassLoader over its APK and creates the engine
 * through its public no-argument constructor. Each public invoke wrapper takes that returned
 * Object, looks up one declared method by name and exact parameter types, and calls it through
 * invokeMethod. Missing methods, access errors and exceptions thrown inside the engine are logged
 * and turned into a neutral default (false, "", Optional.empty() or nothing), so callers never see
 * a checked exception. Many wrappers also take a session id string, which the createSession
 * wrappers return.
 */
package com.hihonor.magictext;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magictext.data.MagicTextContent;
import com.hihonor.magictext.utils.MagicTextLog;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * 动态加载魔法文本
 *
 */
public final class MagicTextLoader {
    /**
     * Log tag passed to every MagicTextLog warning in this class.
     */
    private static final String TAG = "MagicTextLoader";
    /**
     * Package name handed to loadClass; it must resolve to an installed system package, or loading
     * yields null.
     */
    private static final String CLASSNAME_MAGIC_TEXT_PKG = "com.hihonor.lens";
    /**
     * Fully qualified engine class loaded from that package's APK and instantiated with its public
     * no-argument constructor.
     */
    private static final String CLASSNAME_MAGIC_TEXT_ENGINE = "com.hihonor.magictext.MagicTextEngine";

    /**
     * The method-name constants below are matched by getDeclaredMethod together with exact
     * parameter types, so a name or signature that differs from the engine's declaration makes the
     * wrapper log NoSuchMethodException and return its default.
     */
    private static final String METHODE_MAGIC_TEXT_ENGINE_DETECT = "detect";
    private static final String METHOD_MAGIC_TEXT_ENGINE_INIT = "init";
    private static final String METHOD_MAGIC_TEXT_ENGINE_DETECTWITHUI = "detectWithUi";
    private static final String METHOD_MAGIC_TEXT_ENGINE_RELEASE = "release";
    private static final String METHOD_MAGIC_TEXT_ENGINE_SET_IMPORTANTFORACCESSIBILITY =
            "setImportantForAccessibility";
    private static final String METHOD_MAGIC_TEXT_ENGINE_CLEARMASK = "clearMask";
    /**
     * Shared by both createSession wrappers; the parameter list given at lookup (ViewGroup alone,
     * or ViewGroup plus two booleans) selects which engine overload is called.
     */
    private static final String METHOD_MAGIC_TEXT_ENGINE_CREATESESSION = "createSession";
    private static final String METHOD_MAGIC_TEXT_ENGINE_DESTROYSESSION = "destroySession";
    private static final String METHOD_MAGIC_TEXT_ENGINE_CHECKMEDIASPEC = "checkMediaSpec";
    private static final String METHOD_MAGIC_TEXT_ENGINE_ISSUPPORTYPE = "isSupportedMediaType";
    private static final String METHOD_MAGIC_TEXT_ENGINE_ISSUPPORTSIZE = "isSupportedMediaSize";
    private static final String METHOD_MAGIC_TEXT_ENGINE_SETMASKOVERLAYSTATUS =
            "setMaskOverlayStatus";
    private static final String METHOD_MAGIC_TEXT_ENGINE_UPDATEMASKVIEWRECT = "updateMaskViewRect";
    private static final String METHOD_MAGIC_TEXT_ENGINE_ONDOUBLECLICK = "onDoubleClick";
    private static final String METHOD_MAGIC_TEXT_ENGINE_REPORT = "report";
    private static final String METHOD_MAGIC_TEXT_SETOCRRESULT_FUCTION = "setOcrResultFunction";

    private static final String METHOD_MAGIC_TEXT_IS_NEED_INTERRUPT = "isNeedInterruption";
    private static final String METHOD_MAGIC_TEXT_IN_TEXTAREA = "inTextArea";
    private static final String METHOD_MAGIC_TEXT_HANDLE_ONTOUCHEVENT = "handleOnTouchEvent";
    private static final String METHOD_MAGIC_TEXT_BUSSINESSENABLE_FUNCTION =
            "setBussinessEnableFunction";
    private static final String METHOD_MAGIC_TEXT_PUT_EXTRAINFO = "putExtraInfo";

    private static final String METHOD_MAGIC_TEXT_SETMASKVIEWBACKGROUND = "setMaskViewBackground";

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private MagicTextLoader() {
    }

    /**
     * Creates an instance through the public no-argument constructor; a missing constructor, an
     * abstract class, an access error or an exception thrown by the constructor is logged and
     * yields null.
     */
    private static Object getConstructor(Class<?> clazz) {
        Object instance;
        try {
            instance = clazz.getConstructor().newInstance();
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException
                | InvocationTargetException e) {
            instance = null;
            MagicTextLog.w(TAG, e.getMessage());
        }
        return instance;
    }

    /**
     * Arguments must match the constructor's parameter types after unboxing; access and
     * instantiation failures, including exceptions the constructor throws, are logged and give
     * null.
     */
    private static Object getConstructorInstanceWithArgs(Constructor<?> constructor,
            Object... args) {
        Object instance;
        try {
            instance = constructor.newInstance(args);
        } catch (IllegalAccessException | InstantiationException
                | InvocationTargetException e) {
            instance = null;
            MagicTextLog.w(TAG, e.getMessage());
        }
        return instance;
    }

    /**
     * getConstructorWithArgs
     *
     * @param clazz      clazz
     * @param objectType objectType
     * @return ConstructorWithArgs
     */
    private static Constructor<?> getConstructorWithArgs(Class<?> clazz, Class<?>... objectType) {
        // Finds only a public constructor whose parameter types equal objectType exactly; when
        // none exists the warning is logged and null is returned, so a caller must check the
        // result before handing it to getConstructorInstanceWithArgs.
        Constructor<?> constructor;
        try {
            constructor = clazz.getConstructor(objectType);
        } catch (NoSuchMethodException e) {
            constructor = null;
            MagicTextLog.w(TAG, e.getMessage());
        }
        return constructor;
    }

    /**
     * 获得反射方法
     *
     * @param cls      cls
     * @param funcName funcName
     * @param args     args
     * @return 反射方法
     * @throws NoSuchMethodException 抛出异常
     * @throws SecurityException     安全抛出异常
     */

    private static Method getMethod(Class<?> cls, String funcName, Class<?>... args)
            throws NoSuchMethodException, SecurityException {
        // getDeclaredMethod sees methods of any visibility declared on cls itself but not
        // inherited ones, so the engine's runtime class must declare each called method directly;
        // invokeMethod then lifts the access check for non-public ones.
        return cls.getDeclaredMethod(funcName, args);
    }

    /**
     * @param engineObject instance
     * @param function     function
     */
    public static void invokeEnableFunction(Object engineObject, Function<?, ?> function) {
        // engineObject must be non-null in this and every other wrapper, because getClass on null
        // throws NullPointerException, which is not among the caught exceptions. The engine method
        // must declare a java.util.function.Function parameter exactly.
        try {
            Class clazz = engineObject.getClass();
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_BUSSINESSENABLE_FUNCTION,
                    Function.class);
            invokeMethod(method, engineObject, function);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
    }

    /**
     * @param engineObject instance
     * @param sessionId    sessionId
     * @param width        width
     * @param height       height
     * @param bitMapEnable bitMapEnable
     * @return Result
     */
    public static boolean invokeEngineCheckMediaSpec(@NonNull Object engineObject,
            String sessionId, int width, int height, boolean bitMapEnable) {
        try {
            Class clazz = engineObject.getClass();
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_CHECKMEDIASPEC, String.class,
                    int.class, int.class, boolean.class);
            // The cast unboxes the returned Boolean; width, height and bitMapEnable are boxed for
            // the varargs call and unboxed again by Method.invoke to fit the int and boolean
            // parameters.
            return (boolean) invokeMethod(method, engineObject, sessionId, width, height,
                    bitMapEnable);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
        // Reached only after a caught failure, so a missing or failing engine method reads as
        // "spec not met".
        return false;
    }

    /**
     * @param engineObject instance
     * @param sessionId    sessionId
     */
    public static void invokeEngineClearMask(@NonNull Object engineObject,
            @NonNull String sessionId) {
        try {
            Class clazz = engineObject.getClass();
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_CLEARMASK, String.class);
            invokeMethod(method, engineObject, sessionId);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }

    }

    /**
     * invokeEngineCreateSession
     *
     * @param engineObject
     */
    public static String invokeEngineCreateSession(@NonNull Object engineObject,
            @NonNull ViewGroup targetParentView) {
        try {
            Class clazz = engineObject.getClass();
            // Matches only a createSession declared with a single ViewGroup parameter; the
            // overload further down looks up the variant with two extra booleans.
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_CREATESESSION,
                    ViewGroup.class);
            return (String) invokeMethod(method, engineObject, targetParentView);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }

        // An empty id signals that no session was created because the lookup or the engine call
        // failed.
        return "";
    }

    /**
     * 销毁session
     *
     * @param engineObject object
     * @param sessionId    sessionId
     */
    public static void invokeEngineDestroySession(@NonNull Object engineObject,
            @NonNull String sessionId) {
        try {
            Class clazz = engineObject.getClass();
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_DESTROYSESSION, String.class);
            invokeMethod(method, engineObject, sessionId);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
    }


    /**
     * invokeEngineDetect
     *
     * @param engineObject engineObject
     * @param bitmap
     * @param context
     */
    public static Optional<MagicTextContent> invokeEngineDetect(@NonNull Object engineObject,
            Bitmap bitmap, @NonNull Context context, int detectType) {
        try {
            Class clazz = engineObject.getClass();
            Method method =
                    getMethod(clazz, METHODE_MAGIC_TEXT_ENGINE_DETECT, Bitmap.class, Context.class,
                            int.class);
            // The cast to Optional<MagicTextContent> is unchecked, so a mismatched element type is
            // not detected here but only when the caller reads the content.
            return (Optional<MagicTextContent>) invokeMethod(method, engineObject, bitmap, context,
                    detectType);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
        // Returned after any caught failure, so callers handle a failed detection like an absent
        // result.
        return Optional.empty();
    }

    /**
     * @param engineObject instance
     * @param sessionId    session id
     * @param bitmap       bitmap
     * @param screenPosInfo  屏幕坐标
     */
    public static void invokeEngineDetectWithUI(@NonNull Object engineObject,
            @NonNull String sessionId, @NonNull Bitmap bitmap, String screenPosInfo,
            int uiDetectType,
            @Nullable Function<?, ?> onTapOnTargetView,
            @Nullable Consumer<?> performActionFunction, boolean isUseOriginBitMap) {
        try {
            Class clazz = engineObject.getClass();
            // All seven parameter types must line up exactly with the engine's detectWithUi
            // declaration; the nullable callbacks are passed through as null arguments, which
            // invoke accepts for reference parameters.
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_DETECTWITHUI, String.class,
                    Bitmap.class, String.class, int.class, Function.class, Consumer.class,
                    boolean.class);
            invokeMethod(method, engineObject, sessionId, bitmap, screenPosInfo, uiDetectType,
                    onTapOnTargetView, performActionFunction, isUseOriginBitMap);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
    }

    /**
     * 关联手势事件
     *
     * @param engineObject        魔法文本实例
     * @param textMagicIconSessionId session ID
     * @param event               事件
     */
    public static void invokeEngineHandleOnTouchEvent(Object engineObject,
            String textMagicIconSessionId, MotionEvent event) {
        try {
            Class clazz = engineObject.getClass();
            // The engine method returns nothing here, so the caller cannot learn from this call
            // whether the engine used the event.
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_HANDLE_ONTOUCHEVENT, String.class,
                    MotionEvent.class);
            invokeMethod(method, engineObject, textMagicIconSessionId, event);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
    }

    /**
     * 判断事件是否位于文本区域
     *
     * @param engineObject        魔法文本实例
     * @param textMagicIconSessionId session ID
     * @param event               事件
     */
    public static boolean invokeEngineInTextArea(Object engineObject,
            String textMagicIconSessionId, MotionEvent event) {
        try {
            Class clazz = engineObject.getClass();
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_IN_TEXTAREA, String.class,
                    MotionEvent.class);
            // Returns false when the lookup or the call fails, so the event is then treated as
            // outside any text area.
            return (boolean) invokeMethod(method, engineObject, textMagicIconSessionId, event);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * @param engineObject instance
     * @param context      context
     * @param sessionId    sessionId
     */
    public static void invokeEngineInit(@NonNull Object engineObject, @NonNull Context context,
            @NonNull String sessionId) {
        try {
            Class<?> clazz = engineObject.getClass();
            // Hands the Context and session id to the engine; failure is quiet, so a missing init
            // method only shows up as a log warning.
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_INIT, Context.class,
                    String.class);
            invokeMethod(method, engineObject, context, sessionId);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
    }

    /**
     * @param engineObject instance
     * @param width        宽
     * @param height       高
     * @param isSupport    是否支持性能
     * @return Result
     */
    public static boolean invokeEngineIsSupportedMediaSize(@NonNull Object engineObject, int width,
            int height, boolean isSupport) {
        try {
            Class clazz = engineObject.getClass();
            // As with checkMediaSpec, failure answers false, so the size is treated as
            // unsupported.
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_ISSUPPORTSIZE, int.class,
                    int.class, boolean.class);
            return (boolean) invokeMethod(method, engineObject, width, height, isSupport);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * @param engineObject instance
     * @param type         类型
     * @param isSupport    是否支持性能
     * @return Result
     */
    public static boolean invokeEngineIsSupportedMediaType(@NonNull Object engineObject,
            String type, boolean isSupport) {
        try {
            Class clazz = engineObject.getClass();
            // Same false-on-failure rule: an unreachable engine reports every media type as
            // unsupported.
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_ISSUPPORTYPE, String.class,
                    boolean.class);
            return (boolean) invokeMethod(method, engineObject, type, isSupport);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
        return false;
    }

    /**
     * @param engineObject instance
     */
    public static void invokeEngineRelease(@NonNull Object engineObject) {
        try {
            Class clazz = engineObject.getClass();
            // Looked up with an empty parameter list, so only a no-argument release matches.
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_RELEASE);
            invokeMethod(method, engineObject);
        } catch (NoSuchMethodException | SecurityException | InvocationTargetException
                | IllegalAccessException e) {
            // Unlike the other wrappers, a SecurityException from the lookup is also caught here
            // and logged rather than thrown.
            MagicTextLog.w(TAG, e.getMessage());
        }
    }

    /**
     * @param engineObject instance
     * @param type         类型
     * @param map          mapPOJO
     */
    public static void invokeEngineReport(@NonNull Object engineObject, @NonNull int type,
            @NonNull LinkedHashMap<String, Object> map) {
        try {
            Class clazz = engineObject.getClass();
            // The engine parameter must be declared as LinkedHashMap itself; a declaration typed
            // as Map would not match this lookup and would fail with NoSuchMethodException.
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_REPORT, int.class,
                    LinkedHashMap.class);
            invokeMethod(method, engineObject, type, map);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }

    }

    /**
     * 设置可发现服务
     *
     * @param engineObject instance
     * @param sessionId    sessionId
     * @param mode         mode
     */
    public static void invokeEngineSetImportantForAccessibility(@NonNull Object engineObject,
            @NonNull String sessionId, int mode) {
        try {
            Class clazz = engineObject.getClass();
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_SET_IMPORTANTFORACCESSIBILITY,
                    String.class, int.class);
            invokeMethod(method, engineObject, sessionId, mode);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
    }

    /**
     * invokeEngineSetMaskOverlayStatus
     *
     * @param engineObject instance
     * @param sessionId    sessionId
     * @param mode         mode
     */
    public static void invokeEngineSetMaskOverlayStatus(@NonNull Object engineObject,
            @NonNull String sessionId, int mode) {
        try {
            Class clazz = engineObject.getClass();
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_SETMASKOVERLAYSTATUS,
                    String.class, int.class);
            invokeMethod(method, engineObject, sessionId, mode);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
    }

    /**
     * 刷新maskView背景色
     *
     * @param engineObject instance
     * @param bitmap       bitmap
     */
    public static void invokeEngineSetMaskViewBackground(@NonNull Object engineObject,
            Bitmap bitmap) {
        try {
            Class clazz = engineObject.getClass();
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_SETMASKVIEWBACKGROUND,
                    Bitmap.class);
            invokeMethod(method, engineObject, bitmap);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
    }

    /**
     * 设置ocrResult
     *
     * @param engineObject instance
     * @param consumer     consumer
     */
    public static void invokeEngineSetOcrResultFunction(@NonNull Object engineObject,
            Consumer<String> consumer) {
        try {
            Class clazz = engineObject.getClass();
            // Generic type arguments are erased at run time, so the lookup needs only
            // Consumer.class regardless of the String element type.
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_SETOCRRESULT_FUCTION,
                    Consumer.class);
            invokeMethod(method, engineObject, consumer);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
    }

    /**
     * invokeEngineUpdateMaskViewRect
     *
     * @param engineObject   instance
     * @param sessionId      sessionId
     * @param spaceRect    windowSpaceRect
     * @param originBitmapRect originBitmapRect
     */
    public static void invokeEngineUpdateMaskViewRect(@NonNull Object engineObject,
            @NonNull String sessionId, Rect spaceRect, Rect originBitmapRect) {
        try {
            Class clazz = engineObject.getClass();
            // Both rectangles have type Rect, so swapping spaceRect and originBitmapRect would
            // still match the signature; their order here must follow the engine's declaration.
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_UPDATEMASKVIEWRECT,
                    String.class, Rect.class, Rect.class);
            invokeMethod(method, engineObject, sessionId, spaceRect, originBitmapRect);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
    }

    /**
     * to check whether the event needs interruption
     *
     * @param engineObject
     * @param textMagicIconSessionId session ID
     * @param event               event
     */
    public static boolean invokeIsNeedInterruption(Object engineObject,
            String textMagicIconSessionId, MotionEvent event) {
        try {
            Class clazz = engineObject.getClass();
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_IS_NEED_INTERRUPT, String.class,
                    MotionEvent.class);
            Object result = invokeMethod(method, engineObject, textMagicIconSessionId, event);
            // instanceof rejects a null or non-Boolean result, so only a real Boolean can produce
            // true; everything else falls through to false.
            if (result instanceof Boolean) {
                return (boolean) result;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // The message lists the three caught types instead of the exception's own message, so
            // the log does not show which one occurred.
            MagicTextLog.w(TAG, "NoSuchMethodException " + "、IllegalAccessException"
                    + "、InvocationTargetException");
        }
        return false;
    }

    /**
     * invoke method
     *
     * @param method         以上拟定的所有发方法（查找相应的魔法文本引擎方法名称）
     * @param engineObject instance
     * @param args           args
     * @return 结果
     * @throws InvocationTargetException 抛出异常
     * @throws IllegalAccessException    非法访问异常
     */
    private static Object invokeMethod(Method method, Object engineObject, Object... args)
            throws InvocationTargetException, IllegalAccessException {
        // setAccessible(true) lets the call reach private or package-private engine methods found
        // by getDeclaredMethod; without it invoke would throw IllegalAccessException for them.
        method.setAccessible(true);
        // Method.invoke unboxes wrapper arguments for primitive parameters, boxes a primitive
        // return value, and wraps any exception thrown by the engine method in
        // InvocationTargetException, which every caller catches; an argument count or type
        // mismatch throws IllegalArgumentException, which none of the wrappers catch.
        return method.invoke(engineObject, args);
    }

    /**
     * Attaches a key and a value of any type for the given session id; the engine must declare the
     * last parameter as Object for this lookup to match.
     */
    public static void invokePutExtraInfo(Object engineObject, String textMagicIconSessionId,
            String key, Object value) {
        try {
            Class clazz = engineObject.getClass();
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_PUT_EXTRAINFO, String.class,
                    String.class, Object.class);
            invokeMethod(method, engineObject, textMagicIconSessionId, key, value);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
    }

    /**
     * 加载引擎类
     *
     * @param context     上下文
     * @param packageName 包名
     * @param className   类名
     * @return Class
     */
    private static Class<?> loadClass(Context context, String packageName, String className) {
        Class<?> clazz;
        try {
            // Flags 0 asks only for basic ApplicationInfo; an uninstalled package throws
            // NameNotFoundException, which is logged and turned into null below.
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(packageName, 0);
            // Only a package flagged FLAG_SYSTEM is loaded; for any other package the method
            // returns null before any of its code is touched.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                MagicTextLog.w(TAG, "engine package is not a system package");
                return null;
            }
            // CreatePackageContext为需要加载的apk别名
            String strPackageDir =
                    context.createPackageContext(packageName,
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY)
                            .getPackageCodePath();

            // The host's own loader becomes the parent, so with parent-first delegation classes
            // the host can see are resolved through it before the engine APK is searched.
            ClassLoader localClassLoader = context.getClassLoader();
            // A new PathClassLoader is built on every call, so repeated loads produce separate
            // Class objects and engine instances; nothing is cached.
            clazz = new PathClassLoader(strPackageDir, localClassLoader).loadClass(className);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            clazz = null;
            MagicTextLog.w(TAG, e.getMessage());
        }
        return clazz;
    }

    /**
     * @param context
     * @return
     */
    public static Object loadMagicTextEngine(@NonNull Context context) {
        // Locking on the class object serializes concurrent loads, but each call still returns a
        // fresh engine, or null when the package check, the class load or construction fails.
        synchronized (MagicTextLoader.class) {
            Object iMagicTextEngine = null;
            Class<?> magicTextEngineClass =
                    loadClass(context, CLASSNAME_MAGIC_TEXT_PKG, CLASSNAME_MAGIC_TEXT_ENGINE);
            if (magicTextEngineClass != null) {
                iMagicTextEngine = getConstructor(magicTextEngineClass);
            }
            return iMagicTextEngine;
        }
    }

    /**
     * @param engineObject instance
     * @param targetParentView
     * @param hasEntityLine
     * @param hasEntityEffect
     * @return Result
     */
    public static String invokeEngineCreateSession(@NonNull Object engineObject,
            @NonNull ViewGroup targetParentView,
            boolean hasEntityLine, boolean hasEntityEffect) {
        try {
            Class clazz = engineObject.getClass();
            // Selects the overload taking ViewGroup, boolean, boolean; the two flags are boxed
            // here and unboxed by invoke.
            Method method = getMethod(clazz, METHOD_MAGIC_TEXT_ENGINE_CREATESESSION, ViewGroup.class,
                    boolean.class, boolean.class);
            return (String) invokeMethod(method, engineObject, targetParentView, hasEntityLine, hasEntityEffect);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            MagicTextLog.w(TAG, e.getMessage());
        }
        // An empty string again marks that no session was created.
        return "";
    }
}
