/*
 * Lists the actions a MenuItem can carry, from copy through search, plus UNKNOWN.
 */
package com.hihonor.magictext.views.menu;

public enum MenuAction {
    /**
     * ID_COPY
     */
    ID_COPY,
    /**
     * ID_SELECT_ALL
     */
    ID_SELECT_ALL,
    /**
     * ID_TRANSLATE
     */
    ID_TRANSLATE,
    /**
     * ID_SHARE
     */
    ID_SHARE,
    /**
     * ID_SEARCH
     */
    ID_SEARCH,
    /**
     * UNKNOWN
     */
    UNKNOWN;
}
