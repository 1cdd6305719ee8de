package com.hihonor.lens.comp;

/**
 * The default name is an empty string, so an implementation must override getCompName to report a
 * name.
 */
public interface Icomp {
    /**
     * getCompName
     *
     * @return return the name of comp
     */
    default String getCompName() {
        return "";
    }
}
