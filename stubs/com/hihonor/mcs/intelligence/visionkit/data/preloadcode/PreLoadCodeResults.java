package com.hihonor.mcs.intelligence.visionkit.data.preloadcode;

import java.util.ArrayList;

/**
 * Stand-in for the vision kit's list of codes found in one image (on-device vision engine SDK, not
 * served by any registry).
 */
public class PreLoadCodeResults {
    private ArrayList<PreLoadCodeInfo> preloadCodeInfoArrayList = new ArrayList<>();

    public ArrayList<PreLoadCodeInfo> getPreloadCodeInfoArrayList() {
        return preloadCodeInfoArrayList;
    }

    public void setPreloadCodeInfoArrayList(ArrayList<PreLoadCodeInfo> list) {
        this.preloadCodeInfoArrayList = list == null ? new ArrayList<>() : list;
    }
}
