/*
 * Shared names for cloning: pack folder and suffix, the three data-type keys used as JSON keys and
 * type selectors, the extra-params key and the content URI prefix.
 */
package com.hihonor.lens.clone.data;

/**
 * 数据迁移相关常量
 *
 */
public class CloneConstant {
    // files clone相关
    public static final String PACK_FILE_DIR = "clone_pack";

    public static final String PACK_SUFFIX = ".zip";

    public static final String SHARED_PREFS = "shared_prefs";

    public static final String DATABASES = "databases";

    public static final String FILES = "files";

    public static final String EXTRA_PARAMS_DATA = "extra_params_data";

    public static final String SEARCH_SERVER_PROVIDER = "com."
        + "hihonor.searchservice.server.clone.SearchCloneProvider";

    /**
     * First segment of every URI that CloneItemCache builds with "/" between parts.
     */
    public static final String URI_PREFIX = "content://com.hihonor.lens.clone.CloneProvider";
}
