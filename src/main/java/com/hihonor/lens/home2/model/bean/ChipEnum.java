/*
 * Lists the chip kinds, each bound at construction to the BusinessType that getBusiness returns.
 * The schedule chip and the select-all chip both map to BusinessType.NON, so that value alone
 * cannot tell them apart.
 */
package com.hihonor.lens.home2.model.bean;

import analytics.BusinessType;

/**
 * 芯片枚举
 */
public enum ChipEnum {
    /**
     * 识物
     */
    CHIP_OBJECT_VQA(BusinessType.IDENTIFY_OBJECT),

    /**
     * 购物
     */
    CHIP_OBJECT_SHOP(BusinessType.SHOPPING),

    /**
     * 文档扫描
     */
    CHIP_DOCUMENT_SCAN(BusinessType.DOC_SCAN),

    /**
     * 翻译
     */
    CHIP_TEXT_TRANSLATE(BusinessType.TRANSLATE),

    /**
     * 提取日程
     */
    CHIP_TEXT_SCHEDULE(BusinessType.NON),

    /**
     * 全选
     */
    CHIP_TEXT_SELECTALL(BusinessType.NON),

    /**
     * 文本提取
     */
    CHIP_TEXT_EXTRACT(BusinessType.TEXT_EXTRACT),

    /**
     * 扫码
     */
    CHIP_CODE_SCAN(BusinessType.CODE_SCAN);

    /**
     * Package-private and not final; the constructor sets it once for each constant.
     */
    BusinessType business;

    ChipEnum(BusinessType business) {
        this.business = business;
    }

    public BusinessType getBusiness() {
        return business;
    }
}
