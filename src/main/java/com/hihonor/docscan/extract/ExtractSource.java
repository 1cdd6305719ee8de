package com.hihonor.docscan.extract;

import com.hihonor.docscan.bean.MediaItem;

import java.util.Optional;

/**
 *
 * 提取资源
 *
 */
public interface ExtractSource {
    /**
     * 提取结束
     * @param mediaItem 图片
     */
    void extractedItem(MediaItem mediaItem);

    /**
     * 找到符合条件图片
     * @param extractorUnit 提取单元接口
     * @param currentFindMode 当前查找模式
     * @param possibleForward 下一个模式
     * @return 返回查找结果
     */
    Optional<MediaItem> findNeededItem(ExtractorUnit extractorUnit, int currentFindMode,
            boolean possibleForward);
}
