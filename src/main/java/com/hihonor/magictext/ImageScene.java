/*
 * Two-valued scene tag; MagicCvSession stores one as its edge text scene.
 */
package com.hihonor.magictext;

public enum ImageScene {
    EDGETEXT,
    OTHER
}
