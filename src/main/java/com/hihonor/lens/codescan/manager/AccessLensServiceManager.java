/*
 * Filters caller package names against an allow-list read once from the string array resource
 * access_lens_service_pkg_list. The list is loaded into a set when the single shared instance is
 * first created. isAllowedPackage and filterPackages then only read that set.
 */
package com.hihonor.lens.codescan.manager;

import logging.LensLogger;
import LensLogger.LogTagBuilder;

import android.content.Context;

import com.hihonor.lens.codescan.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 允许访问镜头服务的app管理类。
 */
public class AccessLensServiceManager {
    public static final String logTag =
        LogTagBuilder.build("HonorLens_DocScan_", "AccessLensServiceManager");
    public static volatile AccessLensServiceManager instance;
    public Set<String> packageNames = new HashSet<>();

    public AccessLensServiceManager(Context context) {
        // Duplicate entries in the resource collapse into one set member. Matching is exact and
        // case-sensitive string equality.
        packageNames = new HashSet<>(Arrays.asList(context
            .getResources()
            .getStringArray(R.array.access_lens_service_pkg_list)));
    }

    /**
     * Double-checked lazy creation on the volatile field. Only the context from the first call is
     * used, and any later context argument is ignored.
     */
    public static AccessLensServiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AccessLensServiceManager.class) {
                if (instance == null) {
                    instance = new AccessLensServiceManager(context);
                }
            }
        }
        return instance;
    }

    public final boolean isAllowedPackage(String pkgName) {
        return packageNames.contains(pkgName);
    }

    /**
     * 过滤掉未被允许访问镜头服务的app。
     *
     * @param pkgs 包名列表。
     * @param pid  调用方id，仅用于日志。
     * @return 过滤后的包名列表。
     */
    public List<String> filterPackages(List<String> pkgs, int pid) {
        LensLogger.info(logTag, String.format(Locale.ROOT,
            "pkg Names: %s for id: %d",  pkgs, pid));
        // Keeps the input order and drops disallowed names. For example, [a, b, a] with only a
        // allowed yields [a, a].
        return pkgs.stream().filter(this::isAllowedPackage).collect(Collectors.toList());
    }
}
