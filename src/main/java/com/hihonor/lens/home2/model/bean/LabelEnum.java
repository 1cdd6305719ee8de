package com.hihonor.lens.home2.model.bean;

/**
 * labelEnum
 */
public enum LabelEnum {
    /**
     * label
     */
    card, document, text, animal, plant, vehicle, architecture, goods, people, food, qrCode, barCode, other
}
