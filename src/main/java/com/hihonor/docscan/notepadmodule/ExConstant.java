/*
 * Shared string keys, request and result codes, provider authorities and provider method names
 * used between the scan side and the notepad side. ExCommonUtil passes the AUTHORITY_, METHOD_ and
 * ARG_ values to ContentResolver.call. It reads the replies through KEY_DOC_RESULT,
 * KEY_URI_PREFIX, KEY_URI_FILE_NAME_S and KEY_SPLIT_SYMBOL.
 */
package com.hihonor.docscan.notepadmodule;

/**
 * 桌面笔记侧变量统一
 *
 */
public class ExConstant {
    /** 常量，用来保存桌面笔记侧传递图片给扫描侧的key */
    public static final String KEY_SCAN_URI_LIST = "key_scan_uri_list";

    /** 常量，用来保存桌面笔记侧获取图片的key。注意事项：value为string类型 */
    public static final String KEY_DOC_RESULT = "key_doc_result";

    /** 常量，用来保存扫描侧带回的高精度的扫描文件名的key */
    public static final String KEY_FILE_NAME = "doc_title";

    /** 常量，桌面笔记侧的key，确定扫描出来的图片是否为卡模式。注意事项：true or false */
    public static final String KEY_IS_CARD = "isCard";

    /** 常量，桌面笔记侧的key，判断是否是生成带水印的图片。注意事项：true or false */
    public static final String KEY_IS_WATERMARK = "waterMarkContent";

    /** 常量，桌面笔记侧图片的uri链接 */
    public static final String KEY_SOURCE_TYPE = "source_type";

    /** 常量，从桌面笔记侧传过来的packageName，key */
    public static final String KEY_PKG_FOR_NOTE = "calling_package";

    /** 常量，从桌面小欧长按分享过来的加密key */
    public static final String KEY_SHARE_SOURCE = "share_source";

    /** 重新进入笔记预览页面的标识Action */
    public static final String PATH_NOTEPAD_PREVIEW_ADD_PREVIEW = "is_add_new";

    /** 从桌面笔记侧进入扫描侧,并收到直接调用单页保存接口 */
    public static final String KEY_SCAN_MODE = "scanMode";

    /** 桌面笔记侧streamscan扫描返回结果 */
    public static final String KEY_SUPPORT_MODE_LIST = "supportModeList";

    /** 桌面笔记传回的可扫描数量 */
    public static final String KEY_COUNT_OF_SCANABLE = "key_count_of_scanable";

    /** 桌面笔记侧文档扫描的key */
    public static final String KEY_DOC_SCAN = "DOC_SCAN";

    /** 桌面笔记侧名片扫描的key */
    public static final String KEY_CARD_SCAN = "CARD_SCAN";

    /** 返回码常量，用来确定是否是从桌面笔记侧返回的结果码 */
    public static final int CODE_NOTEPAD_PREVIEW_DETECT = 2022;

    /** 返回码常量，用来确定是否是从桌面笔记侧进入预览页面返回的结果码 */
    public static final int RESUTL_CODE_PREVIEW_TO_NOTEPAD = 2023;

    /** 返回码常量，用来确定是否是从桌面笔记侧再次进入扫描侧进行扫描的请求码 */
    public static final int CODE_NOTEPAD_DETECT_PREVIEW = 3033;

    /** 返回码常量，用来确定是否是从Lens challenge进入预览页面返回的结果码 */
    public static final int CODE_LENSHOME_DETECT_PREVIEW = 4022;

    /** 返回码常量，用来确定是否是从Lens challenge进入名片预览页面返回的结果码 */
    public static final int CODE_LENSHOME_CARD_PREVIEW = 4044;

    /** 常量，扫描侧文档扫描的key */
    public static final String DOC_SCAN = "DocScan";

    /** 常量，用来保存扫描侧表格提取的key */
    public static final String TABLE_EX = "TableExtract";

    /** 常量，用来保存扫描侧卡片保存的key */
    public static final String CARD_SCAN = "CardCollectScan";

    /**
     * 笔记传回的证件照文件夹名称
     */
    public static final String KEY_CARD_INDEX_BUNDLE = "key_card_index_bundle";
    /**
     * 回传给笔记的扫描文件返回值
     */
    public static final String KEY_URI_PREFIX = "key_uri_prefix";

    /**
     * Key of one string holding several file names; parseUriFromNotepad splits it and appends each
     * piece to the KEY_URI_PREFIX value.
     */
    public static final String KEY_URI_FILE_NAME_S = "key_uri_file_name_s";

    /**
     * Key of the separator for the names above; its value is used as a regular expression when
     * splitting, so characters with regex meaning match by regex rules.
     */
    public static final String KEY_SPLIT_SYMBOL = "key_split_symbol";
    public static final String KEY_URI_NUM = "key_uri_num";

    /**
     * 回传给笔记的扫描文本的返回值
     */
    public static final String REMOTE_URI_PREFIX = "remote_uri_prefix";
    public static final String TXT_URI_PREFIX = "txt_uri_prefix";
    public static final String TXT_FILE_NAME = "txt_file_name";

    /**
     * 单页预览界面退出，进入多页预览界面，返回码
     */
    public static final int RESULT_OK_DIRECT_EXIT = 1133;
    public static final int RESULT_OK_NOTEPAD_ONLYFILE = 1144;

    /**
     * 提供者authority
     */
    public static final String AUTHORITY_FILE_PROVIDER_OF_NOTEPAD = "com.hihonor.notepad.scan.provider";
    /**
     * Second authority, used with taskId by the cross-device variants of the granted-URI request
     * and the text write in ExCommonUtil.
     */
    public static final String AUTHORITY_FILE_PROVIDER_OF_CROSS_DEVICE_SHARE =
            "com.hihonor.crossdeviceserviceshare.provider.HonorLens";

    /**
     * 跨端提供者方法名
     */
    public static final String METHOD_GET_GRANTED_URI = "methodGetGrantedUri";
    /**
     * Sent as method and arg of ContentResolver.call, with the requested count in the extras
     * Bundle; the reply is decoded by parseUriFromNotepad.
     */
    public static final String ARG_GET_GRANTED_URI = "argGetGrantedUri";
    /**
     * Method pair that asks a provider for a text target URI, returned under KEY_DOC_RESULT and
     * then written through DrStorage.
     */
    public static final String METHOD_TEXT_EXTRACTION_URI = "getContentUri";
    public static final String ARG_TEXT_EXTRACTION_URI = "getContentUriArg";

    /**
     * 进入方法
     */
    public static final int ENTER_FROM_HOME = 1001;
    public static final int ENTER_FROM_WORD = 1002;
    public static final int ENTER_FROM_PDF = 1003;

    /**
     * 维护单个图像的变化
     */
    public static final int STATUS_DEFAULT = 0;
    /**
     * Status values run 0 to 3 upward from STATUS_DEFAULT, so each is distinct from the others.
     */
    public static final int STATUS_ADD = 1;
    public static final int STATUS_MODIFIED = 2;
    public static final int STATUS_DELETE = 3;

    /**
     * 导出方式
     */
    public static final int EXPORT_IMG_TO_OFFICE = 1122;
}
