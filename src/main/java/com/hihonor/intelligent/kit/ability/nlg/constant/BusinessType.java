/*
 * Maps each supported business to a numeric code and a tag string, and turns a code back into its
 * constant, falling back to NOT_SUPPORT_BUSINESS_TYPE for unknown codes.
 */
package com.hihonor.intelligent.kit.ability.nlg.constant;

public enum BusinessType {

    CALL(0,"agi-call"),
    NOTES(1,"agi-note"),
    NOT_SUPPORT_BUSINESS_TYPE(2,"not_support_business");

    public int getBusinessCode() {
        return businessCode;
    }

    public String getBusinessTag() {
        return businessTag;
    }

    /**
     * 业务类型号
     */
    private int businessCode;

    /**
     * 业务类型tag
     */
    private String businessTag;

    BusinessType(int businessCode, String businessTag) {
        this.businessCode = businessCode;
        this.businessTag = businessTag;
    }

    /**
     * 通过业务类型code -> 换取对应的业务类型枚举
     *
     * @param businessCode 业务类型code
     * @return 若存在对应枚举，则返回该枚举 | 默认返回：不支持的业务类型
     */
    public static BusinessType getBusinessTagByCode(int businessCode) {
        // Scans every constant in declaration order: code 1 returns NOTES, while code 7 matches
        // nothing and falls through to NOT_SUPPORT_BUSINESS_TYPE.
        BusinessType[] businessTypes = BusinessType.values();
        for (BusinessType businessType : businessTypes) {
            if (businessCode == businessType.getBusinessCode()) {
                return businessType;
            }
        }
        return NOT_SUPPORT_BUSINESS_TYPE;
    }
}
