/*
 * Describes one file or folder to clone by its relative path. A folder maps to a zip path under
 * the pack directory, and CloneItemCache uses that path as the folder's key.
 */
package com.hihonor.lens.clone.data;

import java.io.File;

/**
 * 数据迁移文件item，负责定义文件迁移
 *
 */
public class FileItemBean extends ItemBean {
    /**
     * 相对路径
     */
    private String relativePath;

    /**
     * 是否文件夹
     */
    private boolean isDir;

    public FileItemBean(String relativePath, boolean isDir) {
        this.relativePath = relativePath;
        this.isDir = isDir;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public boolean isDir() {
        return isDir;
    }

    /**
     * 获取目录打包后的路径，非目录返回空串
     *
     * @return String
     */
    public String getPackPath() {
        if (this.isDir) {
            // With '/' as the separator, 'a/b' becomes 'clone_pack/a_b.zip'.
            return CloneConstant.PACK_FILE_DIR + File.separator + relativePath.replace(File.separator, "_")
                + CloneConstant.PACK_SUFFIX;
        }
        return "";
    }
}
