/*
 * Lists the cloud summary templates, each pairing an integer code with a template id string. One
 * template is for call summaries, and the rest cover note tasks such as abstracts, reports,
 * keywords and formatting.
 */
package com.hihonor.intelligent.kit.ability.nlg.constant;

/**
 * 模板枚举类
 *
 */
public enum CloudTemplateIdCollection {
    /**
     * 根据整个会话摘要
     */
    CALL_SUMMARY_NORMAL(0, "call-summary-normal"),
    /**
     * 提取笔记摘要
     */
    NOTE_ABSTRACT_DETAIL(1, "note-abstract-detail"),
    /**
     * 提取笔记摘要(简洁版)
     */
    NOTE_ABSTRACT_SIMPLE(2, "note-abstract-simple"),
    /**
     * 总结规范版日报
     */
    NOTE_SUMMAY_REGULAR_REPORT(3, "note-summary-regular-report"),
    /**
     * 提取笔记关键字
     */
    NOTE_KEY_WORDS(4, "note-key-words"),
    /**
     * 优化笔记格式
     */
    NOTE_FORMAT(5, "note-format"),
    /**
     * 优化笔记格式(无摘要)
     */
    NOTE_FORMAT_NO_SUMMARY(6, "note-format-no-summary");

    /**
     * Codes run from 0 to 6 in declaration order but are stored apart from the ordinal, so
     * reordering the constants leaves each code unchanged.
     */
    private int templateIdCode;

    private String templateIdValue;

    CloudTemplateIdCollection(int templateIdCode, String templateIdValue) {
        this.templateIdCode = templateIdCode;
        this.templateIdValue = templateIdValue;
    }

    public int getTemplateIdCode() {
        return templateIdCode;
    }

    public String getTemplateIdValue() {
        return templateIdValue;
    }
}
