package com.hihonor.magictext.views;

/**
 * An enumeration of icon statuses
 */
public enum IconStatus {
    //Hidden
    HIDE("hide"),
    //Light on
    LIGHT_ON("light on"),
    //Light off
    LIGHT_OFF("light Off");

    /**
     * Used only by toString. For example, LIGHT_ON prints IconStatus{statusName='light on'}, while
     * name() still gives LIGHT_ON.
     */
    private String statusName;

    IconStatus(String statusName) {
        this.statusName = statusName;
    }

    @Override
    public String toString() {
        return "IconStatus{" +
                "statusName='" + statusName + '\'' +
                '}';
    }
}
