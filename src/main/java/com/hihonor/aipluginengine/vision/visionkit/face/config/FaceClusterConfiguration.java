/*
 * Collects face groups for one clustering request and tracks the running face total across them,
 * limited to MAX_FACE_INFO_SIZE. addFaceInfoGroup validates each group and either stores it by
 * group id or merges its faces into the group already held under that id. The group with id -1 is
 * also kept in mUnclusteredGroup, and isValid reads it. clearGroups releases the held groups and
 * resets the total, and fromBundle builds an instance carrying only the base request fields.
 */
package com.hihonor.aipluginengine.vision.visionkit.face.config;

import android.os.Bundle;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.face.FaceInfoGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 人脸聚类配置
 *
 */
public class FaceClusterConfiguration extends VisionConfiguration {
    /**
     * 执行人脸聚类成功
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * 参数错误
     */
    public static final int CODE_PARAMETER_ERROR = -1;

    /**
     * 人脸数量过多
     */
    public static final int CODE_SIZE_TOO_LARGE = -2;

    /**
     * 可添加的人脸总数上限
     */
    public static final int MAX_FACE_INFO_SIZE = 9000;
    private static final String TAG = "FaceClusterConfig";

    /**
     * Groups are keyed by their group id, so adding a second group with a known id merges into or
     * replaces the stored entry rather than creating a new one.
     */
    private final Map<Integer, FaceInfoGroup> mFaceInfoGroups = new HashMap<>();
    private FaceInfoGroup mUnclusteredGroup;
    /**
     * Sum of getFaceInfoSize over every accepted call, checked against MAX_FACE_INFO_SIZE before
     * each add.
     */
    private int mFaceInfoSize = 0;

    private FaceClusterConfiguration(Builder builder) {
        super(builder);
    }

    /**
     * Creates a configuration from the given bundle.
     *
     * @param param Bundle
     * @return new instance of FaceClusterConfiguration
     */
    public static FaceClusterConfiguration fromBundle(Bundle param) {
        // With no bundle, the builder defaults apply. With a bundle, missing int keys read as 0
        // and missing string keys as null.
        if (param == null) {
            return new Builder().build();
        }
        return new Builder().setAppType(param.getInt("app_type"))
                .setProcessMode(param.getInt("process_mode")).setClientPkgName(
                        param.getString("client_pkg_name"))
                .setClientState(param.getInt("client_state")).setClientVersion(
                        param.getString("client_version")).build();
    }

    /**
     * add FaceInfoGroup.
     *
     * @param group FaceInfoGroup
     * @return CODE_SUCCESS, CODE_PARAMETER_ERROR or CODE_SIZE_TOO_LARGE
     */
    public int addFaceInfoGroup(FaceInfoGroup group) {
        if (group == null) {
            RunLog.w(TAG, "addFaceInfoGroup group is null.");
            return CODE_PARAMETER_ERROR;
        }
        // The limit is inclusive: with 8500 faces held, a group of 500 reaches exactly 9000 and is
        // accepted, while a group of 600 gives 9100 and returns CODE_SIZE_TOO_LARGE with nothing
        // stored or counted.
        if (mFaceInfoSize + group.getFaceInfoSize() > MAX_FACE_INFO_SIZE) {
            RunLog.w(TAG, "addFaceInfoGroup total face size too large.");
            return CODE_SIZE_TOO_LARGE;
        }
        final int groupId = group.getGroupId();
        FaceInfoGroup val = mFaceInfoGroups.get(groupId);
        // A new id, or a stored group whose face list is null, takes the incoming group object
        // itself. Otherwise the incoming faces are appended to the stored group's list, and the
        // incoming object is not kept.
        if (val == null || val.getFaceInfos() == null ) {
            mFaceInfoGroups.put(groupId, group);
        } else if (group.getFaceInfos() != null) {
            val.getFaceInfos().addAll(group.getFaceInfos());
        }
        // The total grows by the incoming group's size on every accepted call, including a merge,
        // and even when the incoming list was null and nothing was appended.
        mFaceInfoSize += group.getFaceInfoSize();
        // group id -1 holds the faces that are not clustered yet
        if (groupId == -1) {
            // Reads the entry back from the map so that, after a merge, it points at the stored
            // group holding the combined faces rather than at the incoming object.
            mUnclusteredGroup = mFaceInfoGroups.get(groupId);
        }
        return CODE_SUCCESS;
    }

    /**
     * Each group is released before the map is cleared, because clearing drops the only references
     * this class holds to them.
     */
    public void clearGroups() {
        for (FaceInfoGroup val : mFaceInfoGroups.values()) {
            val.release();
        }
        mFaceInfoGroups.clear();
        if (mUnclusteredGroup != null) {
            mUnclusteredGroup.release();
        }
        mFaceInfoSize = 0;
    }

    /**
     * Returns the live map, so changes made by the caller bypass the size limit and the face
     * total.
     */
    public Map<Integer, FaceInfoGroup> getFaceGroups() {
        return mFaceInfoGroups;
    }

    public int getFaceInfoSize() {
        return mFaceInfoSize;
    }

    @Override
    public Bundle getParam() {
        return super.getParam();
    }

    /**
     * 检验是否存在未聚类的人脸
     */
    public boolean isValid() {
        // False until a group with id -1 has been added, and also false when that group holds no
        // faces.
        return mUnclusteredGroup != null && mUnclusteredGroup.getFaceInfoSize() > 0;
    }

    public static class Builder extends VisionConfiguration.Builder<Builder> {
        public Builder() {
            super();
            // Cluster requests start with process mode 0 unless setProcessMode is called later.
            mProcessMode = 0;
        }

        @Override
        public Builder self() {
            return this;
        }

        public FaceClusterConfiguration build() {
            return new FaceClusterConfiguration(this);
        }

    }
}
