/*
 * Registers component implementation classes under their interface and creates instances by
 * reflection on lookup. getFirstComp instantiates the first registered class, and getTargetComp
 * instantiates the one whose simple name matches. Interfaces listed in SINGLE_INSTANCE_LIST keep
 * one cached instance each in SINGLE_INSTANCE_MAP, while every other interface gets a new instance
 * on each call. release clears both the cache and the registrations, so register has to run again
 * before any lookup can succeed.
 */
package com.hihonor.lens.comp;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.lens.comp.app.IAppComp;
import com.hihonor.lens.comp.docscan.IDocScanComp;
import com.hihonor.lens.comp.docscan.IDocScanDetect;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.home.IVisionPluginSupportComp;
import com.hihonor.lens.comp.imagesegment.IimageSegmentComp;
import com.hihonor.lens.comp.lens.IscanCodeSafetyCheck;
import com.hihonor.lens.comp.magictext.IMagicUtilComp;
import com.hihonor.lens.comp.magictext.IbrainSupport;
import com.hihonor.lens.comp.magictext.IocrDetector;
import com.hihonor.lens.comp.magictext.IocrResultParser;
import com.hihonor.lens.comp.translate.ITranslateResComp;
import com.hihonor.lens.comp.translate.ItranslateComp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CompManager {
    private static final String TAG =
            LogTagBuilder.buildTag("HonorLens_MagicText_", "CompManager");
    /**
     * Only interfaces in this set have their instances cached. An interface not listed here gets a
     * fresh instance from newInstance on every lookup.
     */
    private static final Set<Class> SINGLE_INSTANCE_LIST = new HashSet<Class>() {
        private static final long serialVersionUID = -35320697556026052L;

        {
            // MagicText 客户端用到的组件
            add(IocrResultParser.class);
            add(IbrainSupport.class);
            add(IocrDetector.class);

            // docscan 客户端用到的组件
            add(IDocScanDetect.class);
            add(IDocScanComp.class);

            add(IHomeComp.class);
            add(IVisionPluginSupportComp.class);
            add(IAppComp.class);

            // lens 客户端用到的组件
            add(IscanCodeSafetyCheck.class);

            // imagesegment 客户端用到的组件
            add(IimageSegmentComp.class);

            add(IMagicUtilComp.class);
            add(ITranslateResComp.class);
            add(ItranslateComp.class);
        }
    };

    /**
     * Interface to implementation classes, in registration order; getFirstComp depends on that
     * order. This is a plain HashMap, unlike the instance cache.
     */
    private static final HashMap<Class, List<Class>> REGISTER_IMPLEMENT_MAP = new HashMap<>();

    /**
     * Holds one instance per cached interface. ConcurrentHashMap stores no null values, so a null
     * from get after containsKey only happens if the entry is removed in between, for example by
     * release.
     */
    private static final ConcurrentHashMap<Class, ? super Icomp> SINGLE_INSTANCE_MAP =
            new ConcurrentHashMap<>();

    private CompManager() {
    }

    /**
     * 获取指定功能的组件接口实现类实例
     *
     * @param clazz 组件接口实例
     * @param <T>   T
     * @return 具体的组件实例
     */
    public static <T extends Icomp> Optional<T> getFirstComp(@NonNull Class<T> clazz) {
        if (clazz == null) {
            throw new IllegalArgumentException("Provider Interface comp clazz cannot be null!");
        }
        Icomp icompInstance;
        // A cache hit returns at once without looking at the registrations, so implementations
        // registered later are ignored until the cache is cleared.
        if (SINGLE_INSTANCE_LIST.contains(clazz)) {
            if (SINGLE_INSTANCE_MAP.containsKey(clazz)) {
                icompInstance = (Icomp) SINGLE_INSTANCE_MAP.get(clazz);
                Logger2.debug(TAG, "Provider Interface cache comp ["
                        + clazz.getSimpleName() + ":" + (icompInstance != null ? icompInstance.hashCode() : 0)
                        + "]");

                // 缓存中的单例实例可能为 null
                return Optional.ofNullable((T) icompInstance);
            }
        }

        List<Class> classList = REGISTER_IMPLEMENT_MAP.get(clazz);
        if (classList != null && classList.size() > 0) {
            // 默认获取第一个实现组件接口
            Class implClass = classList.get(0);
            try {
                // Requires an accessible no-argument constructor. Access and instantiation
                // failures are logged and the method falls through to an empty Optional.
                icompInstance = (Icomp) implClass.newInstance();
                if (SINGLE_INSTANCE_LIST.contains(clazz)) {
                    // putIfAbsent keeps the instance that was cached first. If another thread
                    // stored one meanwhile, that instance is returned and the fresh one is
                    // dropped, so every caller shares a single instance.
                    Object existing = SINGLE_INSTANCE_MAP.putIfAbsent(clazz, icompInstance);
                    if (existing != null) {
                        icompInstance = (Icomp) existing;
                    }
                }
                return Optional.of((T) icompInstance);
            } catch (IllegalAccessException e) {
                Logger2.error(TAG, e.getMessage());
            } catch (InstantiationException e) {
                Logger2.error(TAG, e.getMessage());
            }
        }
        Logger2.warn(TAG, "Provider Interface comp ["
                + clazz.getSimpleName() + "] non-existent.");
        return Optional.empty();
    }

    /**
     * 获取指定功能的指定组件接口实例
     *
     * @param clazz          指定接口
     * @param targetCompName 指定接口后，具体组件的类名
     * @param <T>            T
     * @return 具体的组件对象
     */
    public static <T extends Icomp> Optional<T> getTargetComp(@NonNull Class<T> clazz,
            @NonNull String targetCompName) {
        if (clazz == null || TextUtils.isEmpty(targetCompName)) {
            throw new IllegalArgumentException("Provider Interface comp clazz or implClazzName cannot be null!");
        }

        Icomp icompInstance;
        if (SINGLE_INSTANCE_LIST.contains(clazz)) {
            if (SINGLE_INSTANCE_MAP.containsKey(clazz)) {
                icompInstance = (Icomp) SINGLE_INSTANCE_MAP.get(clazz);
                // The cached instance is reused only when its getCompName equals the target.
                // Otherwise the method builds a new instance from the registrations.
                if (icompInstance != null && TextUtils.equals(icompInstance.getCompName(), targetCompName)) {
                    Logger2.debug(TAG, "Provider Interface cache comp ["
                            + clazz.getSimpleName() + ":" + icompInstance.hashCode() + "]");
                    return Optional.ofNullable((T) icompInstance);
                }
            }
        }

        List<Class> implList = REGISTER_IMPLEMENT_MAP.get(clazz);
        if (implList != null) {
            int listCount = implList.size();
            for (int i = 0; i < listCount; i++) {
                Class implClass = implList.get(i);
                try {
                    // Matching here uses the class simple name, while the cache check above uses
                    // getCompName, so the two must agree for the cache to be hit.
                    if (TextUtils.equals(implClass.getSimpleName(), targetCompName)) {
                        icompInstance = (Icomp) implClass.newInstance();
                        if (SINGLE_INSTANCE_LIST.contains(clazz)) {
                            // put replaces any cached instance for this interface. After this,
                            // getFirstComp returns this targeted implementation even if it was not
                            // registered first.
                            SINGLE_INSTANCE_MAP.put(clazz, icompInstance);
                        }
                        return Optional.of((T) icompInstance);
                    }
                } catch (IllegalAccessException e) {
                    Logger2.error(TAG, e.getMessage());
                } catch (InstantiationException e) {
                    Logger2.error(TAG, e.getMessage());
                }
            }
        }
        Logger2.warn(TAG, "Provider Interface comp ["
                + clazz.getSimpleName() + "] non-existent.");
        return Optional.empty();
    }

    /**
     * 注册接口实例
     *
     * @param interfaceClass 接口
     * @param implementClass 实现类
     */
    public static void register(Class interfaceClass, Class implementClass) {
        // Registering the same class twice leaves the list unchanged and keeps the position from
        // its first registration.
        if (REGISTER_IMPLEMENT_MAP.containsKey(interfaceClass)) {
            List<Class> implementClassList = REGISTER_IMPLEMENT_MAP.get(interfaceClass);
            if (!implementClassList.contains(implementClass)) {
                implementClassList.add(implementClass);
            } else {
                Logger2.debug(TAG, "already register implementClazz:" + implementClass);
            }
        } else {
            List<Class> implementClassList = new ArrayList<>();
            implementClassList.add(implementClass);
            REGISTER_IMPLEMENT_MAP.put(interfaceClass, implementClassList);
        }
    }

    /**
     * release
     */
    public static void release() {
        Logger2.debug(TAG, "Provider Interface clear [" + SINGLE_INSTANCE_MAP.size() + "] comp.");
        // Cached instances are only dropped, not closed or released, and callers that still hold
        // them keep using them. Clearing the registrations makes every lookup return empty until
        // register is called again.
        SINGLE_INSTANCE_MAP.clear();
        REGISTER_IMPLEMENT_MAP.clear();
    }
}
