package com.hihonor.aipluginengine.vision.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Xml;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * module vision plugin meta-data util class which has some common methods.
 */
public class PluginMetaDataUtil {
    private static final String TAG = "PluginMetaDataUtil";

    private static final String CHIP_ALGO_XML_PATH = "/odm/etc/camera/featureConfig/"
        + "offlineAlgo/offlinealgo_feature.xml";

    private static final String AI_PLUGIN_ENGINE_PACKAGE_NAME = "com.hihonor.aipluginengine";

    private PluginMetaDataUtil() {
    }

    /**
     * compare two version name string, like "1.2.3" vs "0.9.8"
     *
     * @param newVersion  new version string
     * @param oldVersion  old version string
     * @return true if new version is larger than old version, otherwise false
     */
    public static boolean compareVersion(String newVersion, String oldVersion) {
        // A null on either side counts as "not newer", so an unknown version never wins.
        if (newVersion == null || oldVersion == null) {
            return false;
        }

        String[] newVersionList = newVersion.split("\\.");
        String[] oldVersionList = oldVersion.split("\\.");

        // The segments both strings share are compared first. For example "1.2.3" vs "1.2" finds
        // 1 and 2 equal, then the extra non-zero 3 gives true.
        for (int i = 0; i < Math.min(newVersionList.length, oldVersionList.length); i++) {
            try {
                int newOne = Integer.parseInt(newVersionList[i]);
                int oldOne = Integer.parseInt(oldVersionList[i]);
                if (newOne > oldOne) {
                    return true;
                }
                if (newOne < oldOne) {
                    return false;
                }
            } catch (NumberFormatException exception) {
                RunLog.e(TAG, "compare version: number format exception.");
            }
        }
        for (int i = oldVersionList.length; i < newVersionList.length; i++) {
            try {
                if (Integer.parseInt(newVersionList[i]) > 0) {
                    return true;
                }
            } catch (NumberFormatException exception) {
                RunLog.e(TAG, "compare version: number format exception.");
            }
        }
        // Reached when every compared segment is equal, so equal versions and
        // longer versions whose extra segments are all zero both give false.
        return false;
    }

    /**
     * get all special feature plugin names
     *
     * @param context context object
     * @return plugin names array
     */
    public static String[] getAllPluginNames(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getPluginNames: context is null.");
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            RunLog.e(TAG, "getMetaData: packageManager is null.");
            return null;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(AI_PLUGIN_ENGINE_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException exception) {
            RunLog.e(TAG, "getPluginNames: NameNotFoundException.");
        }

        // Null covers both a failed lookup and a package that reports no split names, so callers
        // cannot tell these apart.
        return packageInfo != null ? packageInfo.splitNames : null;
    }

    /**
     * get the engine version name
     *
     * @return engine version name
     */
    public static String getEngineVersion(Context context, String pluginName) {
        // metaData can be null here, and it is handed to EngineInfo as is.
        Bundle metaData = PluginMetaDataUtil.getMetaData(context);
        EngineInfo engineInfo = new EngineInfo(metaData, pluginName);
        return engineInfo.getVersionName();
    }

    /**
     * get the module vision plugin meta-data.
     *
     * @return meta-data bundle object
     */
    public static Bundle getMetaData(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getMetaData: context is null.");
            return null;
        }

        PackageManager packageManager = context.getPackageManager();

        Bundle bundle = null;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                AI_PLUGIN_ENGINE_PACKAGE_NAME, PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                RunLog.e(TAG, "getMetaData: applicationInfo is null.");
                return null;
            }
            // Android leaves metaData null when the manifest declares no meta-data, so a found
            // package can still yield null.
            bundle = applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            RunLog.e(TAG, "getMetaData: NameNotFoundException.");
            return null;
        }

        return bundle;
    }

    /**
     * get the list of supported chip algorithms
     * @return algorithms list
     */
    public static List<String> getSupportedChipAlgoList() {
        List<String> supportAlgoList = new ArrayList<>();
        String algoName;
        // A missing file throws FileNotFoundException, an IOException that the catch below
        // handles, and the method returns an empty list.
        File file = new File(CHIP_ALGO_XML_PATH);

        // get the list of algorithms from chip xml file
        try (FileInputStream inputStream = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "utf-8");
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        // Only Pipeline start tags count. A null or empty Name is skipped, and
                        // duplicate names are kept in file order.
                        if ("Pipeline".equals(parser.getName())) {
                            algoName = parser.getAttributeValue(null, "Name");
                            if (algoName != null && !algoName.equals("")) {
                                    supportAlgoList.add(algoName);
                            }
                            RunLog.i(TAG, "algoName: " + algoName);
                        }
                        break;
                    default:
                        break;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException | IOException exception) {
            RunLog.e(TAG, "get chip algo exception.");
        }
        // Never returns null. After a parse error, the names read before the error are still
        // returned.
        if (supportAlgoList.size() == 0) {
            RunLog.e(TAG, "chip algo num is 0:");
        }
        return supportAlgoList;
    }

    /**
     * check if the srcArrays contains the targetElement.
     *
     * @param srcArrays            src arrays
     * @param targetElement        target string element
     * @return true contains; false not contains
     */
    public static boolean isContains(String[] srcArrays, String targetElement) {
        // Null elements in the array are tolerated because equals is called on the target, not on
        // the element.
        if (srcArrays == null || targetElement == null) {
            return false;
        }
        for (String srcElement : srcArrays) {
            if (targetElement.equals(srcElement)) {
                return true;
            }
        }
        return false;
    }
}
