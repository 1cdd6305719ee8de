package com.hihonor.docscan.notepadmodule;

/**
 * 定义复用表格的导出类型
 */
public enum ExportType {
    /**
     * @brief 图片导出word功能
     */
    IMG_TO_WORD,
    /**
     * @brief 图片提取（条目类型），导出为word
     */
    TEXT_TO_WORD,
    /**
     * @brief 包含图片和文本导出（word）
     */
    ALL_TO_WORD,
    /**
     * @brief 图片导出pdf
     */
    IMG_TO_PDF,
    /**
     * @brief 图片提取（paragraph类型），导出为txt
     */
    TEXT_TO_TXT;

    /**
     * Public and mutable. Changing it shifts every value from valueOf.
     */
    public static int DEFAULT_OFFSET = 8;

    /**
     * 导出类型对应的值，为DEFAULT_OFFSET加上序号
     *
     * @param exportType 导出类型
     * @return 导出类型对应的值
     */
    public static int valueOf(ExportType exportType) {
        // Gives IMG_TO_WORD 8 through TEXT_TO_TXT 12. Reordering the constants changes the values,
        // and null throws.
        return DEFAULT_OFFSET + exportType.ordinal();
    }
}
