package com.hihonor.aipluginengine.vision.common;

/**
 * Whether the vision engine supports a feature
 *
 */
public enum FeatureAbility {
    SUPPORT(0),
    UN_SUPPORT(1),
    QUERY_ABILITY_FAILED(2);

    private final int type;

    FeatureAbility(int type) {
        this.type = type;
    }

    /**
     * get type
     *
     * @return type value
     */
    public int getType() {
        return type;
    }
}
