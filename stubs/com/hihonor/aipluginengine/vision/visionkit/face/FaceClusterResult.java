package com.hihonor.aipluginengine.vision.visionkit.face;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AI plugin engine SDK's face clustering result (not served by any registry):
 * the group of each face, and each group's type.
 */
public class FaceClusterResult {
    private Map<Integer, Integer> group = new HashMap<>();

    private Map<Integer, Integer> groupType = new HashMap<>();

    private int faceGroupId;

    /**
     * Reads the result the engine returns: "face_ids" with the matching "group_ids" and
     * "group_types", and "face_group_id".
     *
     * @param bundle engine result
     */
    public void getFromBundle(Bundle bundle) {
        int[] faceIds = bundle.getIntArray("face_ids");
        int[] groupIds = bundle.getIntArray("group_ids");
        int[] types = bundle.getIntArray("group_types");
        group = new HashMap<>();
        groupType = new HashMap<>();
        if (faceIds != null && groupIds != null) {
            for (int i = 0; i < Math.min(faceIds.length, groupIds.length); i++) {
                group.put(faceIds[i], groupIds[i]);
                if (types != null && i < types.length) {
                    groupType.put(groupIds[i], types[i]);
                }
            }
        }
        faceGroupId = bundle.getInt("face_group_id");
    }

    public Map<Integer, Integer> getGroupAll() {
        return group;
    }

    public void setGroup(Map<Integer, Integer> group) {
        this.group = group;
    }

    public Map<Integer, Integer> getGroupType() {
        return groupType;
    }

    public void setGroupType(Map<Integer, Integer> groupType) {
        this.groupType = groupType;
    }

    public int getFaceGroupId() {
        return faceGroupId;
    }

    public void setFaceGroupId(int faceGroupId) {
        this.faceGroupId = faceGroupId;
    }
}
