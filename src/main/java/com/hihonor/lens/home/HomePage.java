/*
 * Defines the contract each capture mode page implements, plus static metadata describing the
 * modes. Its hooks cover page creation, attach and detach, activation, state saving and restoring,
 * and new intents. canEnterMode and canExitMode let a page refuse a switch, and by default they
 * allow it. The view helpers move a view between parents by removing it from its old parent first.
 * ModeDescriptor records a mode's keys, feature codes and route, plus the vision-kit API class
 * names whose reported availability decides whether the mode is offered.
 */
package com.hihonor.lens.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import modepage.ModePageService;

import java.lang.reflect.Method;
import java.util.function.Function;

/**
 * 各模式页面基类
 */
public interface HomePage {
    void onCreatePage(ModePageInfo info);

    /**
     * 模式页被激活的回调
     */
    void onPageActive(boolean analysisEnable);

    /**
     * 判断当前模式是否可以被切换
     *
     * @param callBack callBack
     * @return true 可以被切换，反之
     */
    default boolean canExitMode(@NonNull Function<Boolean, Boolean> callBack) {
        // The default ignores the callback and allows the switch at once.
        return true;
    }

    /**
     * 判断当前模式是否可以被进入
     *
     * @param callBack callBack
     * @return true 可以进入，反之
     */
    default boolean canEnterMode(Function<Boolean, Boolean> callBack) {
        return true;
    }

    /**
     * 模式页 detach 的回调
     */
    default void onDetachPage() {
    }

    /**
     * 模式页 attach 的回调
     */
    default void onAttachPage(FragmentActivity activity, ModePageService service) {
    }

    /**
     * 保存状态
     */
    default void onSaveInstanceState(Bundle bundle) {
    }

    /**
     * 恢复状态
     */
    default void onRestoreInstanceState(@NonNull Bundle bundle) {
    }

    /**
     * 兼容onNewIntent
     */
    default void onNewIntent(Intent intent) {
    }

    /**
     * 将 View 添加到父布局
     *
     * @param view 子View
     * @param parent View的父类
     */
    default void attachViewToParent(View view, ViewGroup parent) {
        if (view == null) {
            return;
        }

        // Android's addView throws if the child already has a parent, so the view is removed
        // first. A null parent then leaves the view detached.
        if (view.getParent() != null) {
            detachViewFromParent(view);
        }

        if (parent != null) {
            parent.addView(view);
        }
    }

    /**
     * 将 View 添加到父布局，并添加对应的LayoutParams
     *
     * @param view 子View
     * @param parent View的父类
     * @param params 对应的LayoutParams
     */
    default void attachViewToParent(View view, ViewGroup parent, ViewGroup.LayoutParams params) {
        if (view == null) {
            return;
        }

        if (view.getParent() != null) {
            detachViewFromParent(view);
        }

        if (parent != null) {
            // Same flow as the two-argument form, but params are applied when the view is added to
            // the new parent.
            parent.addView(view, params);
        }
    }

    /**
     * 将 View从父布局删除
     *
     * @param view 需要删除的View
     */
    default void detachViewFromParent(View view) {
        // Only a ViewGroup parent can remove a child; a view with no parent, or with another kind
        // of ViewParent, is left as it is.
        if (view == null || !(view.getParent() instanceof ViewGroup)) {
            return;
        }

        ((ViewGroup) view.getParent()).removeView(view);
    }

    /**
     * 是否是用于自动模式的页面
     */
    default boolean isAutoMode() {
        return false;
    }

    /**
     * Describes one mode: page class name, mode key, feature codes, route path and optional
     * vision-kit API names.
     */
    class ModeDescriptor {
        public String pageName;
        public String modeKey;
        public int[] featureCodes;
        public String routePath;
        public String[] apiNames;

        public ModeDescriptor(String pageName, String modeKey, int[] featureCodes, String routePath) {
            // Leaves apiNames null, so isAvailable always reports this descriptor as unavailable.
            this(pageName, modeKey, featureCodes, routePath, null);
        }

        public ModeDescriptor(String pageName, String modeKey, int[] featureCodes,
                              String routePath, String[] apiNames) {
            this.pageName = pageName;
            this.modeKey = modeKey;
            this.featureCodes = featureCodes;
            this.routePath = routePath;
            this.apiNames = apiNames;
        }

        public boolean isAvailable(Context context) {
            // A null array means unavailable, while an empty array skips the loop and returns
            // true.
            if (apiNames == null) {
                return false;
            }

            for (String apiName : apiNames) {
                // Each name is resolved by reflection to a class in the visionkit api package, and
                // its static getAvailability(Context) is invoked with a null receiver.
                String className = "com.hihonor.mcs.intelligence.visionkit.api." + apiName;
                Class clazz;
                try {
                    clazz = Class.forName(className);
                    Method method = clazz.getDeclaredMethod("getAvailability", Context.class);
                    method.setAccessible(true);
                    Object ret = method.invoke(null, context);
                    // Every API must report SUPPORT, and the first one that fails returns false.
                    // For example, VisionMode needs both PreloadCodeDetector and
                    // ImageSegmentSolution to report SUPPORT.
                    if (ret == null || !ret.toString().equals("SUPPORT")) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            return true;
        }

        /**
         * Per-mode constants, implicitly public static final. ModePageInfo passes modeIds as
         * featureCodes and servicePackages as apiNames when it builds descriptors.
         */
        public interface VisionMode {
            int[] modeIds = {0};
            String[] servicePackages = {
                    "PreloadCodeDetector", "ImageSegmentSolution"
            };
        }

        public interface ImageExtractMode {
            int[] modeIds = {0x021401};
            String[] servicePackages = {
                    "ImageSegmentSolution"
            };
        }

        public interface ShoppingMode {
            int[] modeIds = {0};
        }

        public interface TextExtractMode {
            int[] modeIds = {0};
        }

        public interface CodeScanMode {
            int[] modeIds = {0x020C66};
            String[] servicePackages = {
                    "PreloadCodeDetector"
            };
        }

        public interface TranslateMode {
            int[] modeIds = {0};
        }

        public interface IdentifyMode {
            int[] modeIds = {0};
        }

        public interface CardScanMode {
            int[] modeIds = {0x020C15};
            String[] servicePackages = {
                    "DocScanner"
            };
        }

        public interface DocScanMode {
            int[] modeIds = {0x020C15};
            String[] servicePackages = {
                    "DocScanner"
            };
        }

        public interface PaperEraseMode {
            int[] modeIds = {0x020C15};
            String[] servicePackages = {
                    "DocScanner"
            };
        }

        /**
         * table_extract 的兼容入口：
         * 将 /table_extract 转换为 mode_type 为 1 的 /doc_scan。
         */
        public interface DocScanUris {
            int[] modeIds = {0x020C15};
            String[] servicePackages = {
                    "DocScanner"
            };
            /**
             * True only for the path /doc_scan with mode_type equal to 1; a null uri, any other
             * path or any other value gives false.
             */
            static boolean isDocScanUri(Uri uri) {
                boolean result = false;
                if (uri != null) {
                    String path = uri.getEncodedPath();
                    String modeTypeParam = uri.getQueryParameter("mode_type");
                    result = TextUtils.equals("/doc_scan", path)
                            && TextUtils.equals(modeTypeParam, "1");
                }
                return result;
            }
            /**
             * Keeps the existing query and appends mode_type=1. For example, path /table_extract
             * with query a=b becomes path /doc_scan with query a=b&mode_type=1, which isDocScanUri
             * accepts. Any other path, and null, come back unchanged.
             */
            static Uri toDocScanUri(Uri inputUri) {
                if (inputUri != null
                        && TextUtils.equals("/table_extract", inputUri.getEncodedPath())) {
                    Uri.Builder uriBuilder = inputUri.buildUpon();
                    uriBuilder.encodedPath("/doc_scan");
                    uriBuilder.appendQueryParameter("mode_type", "1");
                    inputUri = uriBuilder.build();
                }
                return inputUri;
            }
        }
    }
}
