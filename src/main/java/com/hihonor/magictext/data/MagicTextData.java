/*
 * Holds the results of entity recognition and OCR for one image as a serializable pair of nested
 * objects, either of which may be absent. EntityData carries the validity flag, the list of
 * recognized entities, a supported-types string, a time-entity flag and a version. OcrData carries
 * the recognized Text with the source bitmap's size and three angles. The bitmap rotation is given
 * in degrees (0/90/180/270) but stored in origRotationAngle as a code from 1 to 4, with 0 meaning
 * invalid. saveBitmapDbAngle writes that code and matchOcrBitmapAngle compares against it.
 */
package com.hihonor.magictext.data;

import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 神奇文本数据
 *
 */
public class MagicTextData implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after the class is recompiled; changing it
     * makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -4170933697398141399L;

    private EntityData entityData;

    private OcrData ocrData;

    /**
     * MagicTextData
     *
     * @param entityData entityData
     * @param ocrData ocrData
     */
    public MagicTextData(EntityData entityData, OcrData ocrData) {
        this.entityData = entityData;
        this.ocrData = ocrData;
    }

    /**
     * Leaves both entityData and ocrData null, so callers of the getters must handle null until
     * the setters are called.
     */
    public MagicTextData() {
    }

    /**
     * getEntityData
     *
     * @return EntityData
     */
    public EntityData getEntityData() {
        return entityData;
    }

    /**
     * getOcrData
     *
     * @return OcrData
     */
    public OcrData getOcrData() {
        return ocrData;
    }

    /**
     * setEntityData
     *
     * @param entityData entityData
     */
    public void setEntityData(EntityData entityData) {
        this.entityData = entityData;
    }

    /**
     * setOcrData
     *
     * @param ocrData ocrData
     */
    public void setOcrData(OcrData ocrData) {
        this.ocrData = ocrData;
    }

    /**
     * 实体数据，实体识别的结果
     *
     */
    public static class EntityData implements Serializable {
        private boolean isValid; // 实体识别结果是否有效，有效：true，无效：false

        /**
         * A CopyOnWriteArrayList lets readers iterate while another thread adds entities: each
         * write copies the backing array, and iterators see a snapshot.
         */
        private CopyOnWriteArrayList<EntityInfo> entities; // 实体识别出的实体对应的原文信息

        private String supportTypes; // 该版本支持的神奇文本类型

        private boolean isContainTimeEntity; // 是否包含时间类型的实体

        private int version; // 数据结构版本号

        public EntityData(String supportTypes, boolean isValid, CopyOnWriteArrayList<EntityInfo> entities) {
            // Defaults to no time entity and version -1. The no-arg constructor leaves version at
            // 0 instead, so the two paths give different versions.
            this(supportTypes, isValid, entities, false, -1);
        }

        public EntityData(String supportTypes, boolean isValid, CopyOnWriteArrayList<EntityInfo> entities,
                boolean isContainTimeEntity, int version) {
            this.supportTypes = supportTypes;
            this.isValid = isValid;
            this.entities = entities;
            this.isContainTimeEntity = isContainTimeEntity;
            this.version = version;
        }

        public EntityData() {
        }

        /**
         * getEntities
         *
         * @return CopyOnWriteArrayList
         */
        public CopyOnWriteArrayList<EntityInfo> getEntities() {
            // Returns the stored list itself, so changes made through it are visible in this
            // object.
            return entities;
        }

        /**
         * getSupportTypes
         *
         * @return String
         */
        public String getSupportTypes() {
            return supportTypes;
        }

        /**
         * getVersion
         *
         * @return int
         */
        public int getVersion() {
            return version;
        }

        /**
         * 是否含有时间实体
         *
         * @return 包含时间实体返回true，未包含返回false
         */
        public boolean isContainTimeEntity() {
            return isContainTimeEntity;
        }

        /**
         * isValid
         *
         * @return 有效返回true,无效返回false
         */
        public boolean isValid() {
            return isValid;
        }

        /**
         * setContainTimeEntity
         *
         * @param containTimeEntity containTimeEntity
         */
        public void setContainTimeEntity(boolean containTimeEntity) {
            isContainTimeEntity = containTimeEntity;
        }

        /**
         * setEntities
         *
         * @param entities entities
         */
        public void setEntities(CopyOnWriteArrayList<EntityInfo> entities) {
            this.entities = entities;
        }

        /**
         * setSupportTypes
         *
         * @param supportTypes supportTypes
         */
        public void setSupportTypes(String supportTypes) {
            this.supportTypes = supportTypes;
        }

        /**
         * setValid
         *
         * @param valid valid
         */
        public void setValid(boolean valid) {
            isValid = valid;
        }

        /**
         * setVersion
         *
         * @param version version
         */
        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * OcrData
     *
     */
    public static class OcrData implements Serializable {
        /**
         * Degree values that describe realAngle, the rotation of the OCR data relative to the
         * original image.
         */
        public static final int OCR_REAL_ANGLE_0 = 0;

        public static final int OCR_REAL_ANGLE_90 = 90;

        public static final int OCR_REAL_ANGLE_180 = 180;

        public static final int OCR_REAL_ANGLE_270 = 270;

        /**
         * Stored codes for the bitmap rotation. 0 is also the int default of origRotationAngle, so
         * an OcrData that was never given an angle matches no bitmap angle.
         */
        public static final int BITMAP_DB_ANGLE_INVALID = 0;

        public static final int BITMAP_DB_ANGLE_0 = 1;

        public static final int BITMAP_DB_ANGLE_90 = 2;

        public static final int BITMAP_DB_ANGLE_180 = 3;

        public static final int BITMAP_DB_ANGLE_270 = 4;

        /**
         * Degree values that callers pass to saveBitmapDbAngle and matchOcrBitmapAngle; they are
         * translated to the 1 to 4 codes above.
         */
        public static final int BITMAP_ANGLE_0 = 0;

        public static final int BITMAP_ANGLE_90 = 90;

        public static final int BITMAP_ANGLE_180 = 180;

        public static final int BITMAP_ANGLE_270 = 270;

        private Text text; // 文字识别的结果集合，包含文本行信息的二维坐标

        private int origBitmapWidth; // 获取ocr数据的原图宽

        private int origBitmapHeight; // 获取ocr数据的原图高

        private int origRotationAngle; // 获取ocr数据的原图旋转角度

        private int realAngle; // ocr数据相对于原图的旋转角度

        private int expectAngle; // 经各种头条算法校准后的ocr数据相对于原图的期望旋转角度

        /**
         * origRotationAngle, realAngle and expectAngle stay 0 here; origRotationAngle therefore
         * starts as the invalid code.
         */
        public OcrData(Text text, int origBitmapWidth, int origBitmapHeight) {
            this.text = text;
            this.origBitmapWidth = origBitmapWidth;
            this.origBitmapHeight = origBitmapHeight;
        }

        public OcrData() {
        }

        /**
         * 用realAngle和算法给出的推荐角度计算bitmaptext相对于原图需要的期望角度
         *
         * @param recommendAngle 算法给出的推荐角度
         * @return expectAngle 期望的角度
         */
        public int calculateAndSetExpectAngle(int recommendAngle) {
            // Adding 360 minus realAngle undoes the OCR rotation before applying the recommended
            // one. Example: recommendAngle 90 and realAngle 270 give (90 + 90) % 360 = 180. For
            // recommendAngle 0 and realAngle 0 the modulo turns 360 back into 0. When both inputs
            // are non-negative and realAngle is at most 360, the result is in 0..359.
            this.expectAngle = (recommendAngle + (360 - this.realAngle)) % 360;
            return this.expectAngle;
        }

        /**
         * Stays 0 until calculateAndSetExpectAngle has run.
         */
        public int getExpectAngle() {
            return expectAngle;
        }

        /**
         * 获取图片的原始高
         *
         * @return 原始图片高
         */
        public int getOrigBitmapHeight() {
            return this.origBitmapHeight;
        }

        /**
         * 获取图片的原始宽
         *
         * @return 原始图片宽
         */
        public int getOrigBitmapWidth() {
            return this.origBitmapWidth;
        }

        /**
         * 获取图片的旋转角度
         *
         * @return int值，表示原始图片旋转角度
         */
        public int getOrigRotationAngle() {
            return this.origRotationAngle;
        }

        /**
         * 获取ocr数据对应的旋转角度
         *
         * @return int值，转回原始图片头条算法和最终角度
         */
        public int getRealAngle() {
            return this.realAngle;
        }

        /**
         * 获取OCR数据
         *
         * @return OCR数据
         */
        public Text getText() {
            return this.text;
        }

        /**
         * 判断查询到的ocr数据的准备角度是否和bitmap的角度相同
         *
         * @param bitmapAngle 目标bitmap的角度
         * @return boolean 相同返回true,不同返回false
         */
        public boolean matchOcrBitmapAngle(int bitmapAngle) {
            // Translates the degree value into its code and compares it with the stored code, e.g.
            // 90 matches only code 2. Any other degree value, such as 45, returns false, as does a
            // stored code of 0.
            if (bitmapAngle == BITMAP_ANGLE_0) {
                return this.origRotationAngle == BITMAP_DB_ANGLE_0;
            } else if (bitmapAngle == BITMAP_ANGLE_90) {
                return this.origRotationAngle == BITMAP_DB_ANGLE_90;
            } else if (bitmapAngle == BITMAP_ANGLE_180) {
                return this.origRotationAngle == BITMAP_DB_ANGLE_180;
            } else if (bitmapAngle == BITMAP_ANGLE_270) {
                return this.origRotationAngle == BITMAP_DB_ANGLE_270;
            }
            return false;
        }

        /**
         * SaveBitmapDbAngle
         *
         * @param angle angle
         */
        public void saveBitmapDbAngle(int angle) {
            // Uses separate checks rather than else-if; since the degree constants differ, at most
            // one branch runs. An angle outside 0/90/180/270 leaves origRotationAngle unchanged
            // instead of resetting it to the invalid code.
            if (angle == BITMAP_ANGLE_0) {
                this.origRotationAngle = BITMAP_DB_ANGLE_0;
            }
            if (angle == BITMAP_ANGLE_90) {
                this.origRotationAngle = BITMAP_DB_ANGLE_90;
            }
            if (angle == BITMAP_ANGLE_180) {
                this.origRotationAngle = BITMAP_DB_ANGLE_180;
            }
            if (angle == BITMAP_ANGLE_270) {
                this.origRotationAngle = BITMAP_DB_ANGLE_270;
            }
        }

        /**
         * 设置图片的原始高
         *
         * @param orgiBitmapHeight 原始图片高
         */
        public void setOrigBitmapHeight(int orgiBitmapHeight) {
            this.origBitmapHeight = orgiBitmapHeight;
        }

        /**
         * 设置图片的原始宽
         *
         * @param origBitmapWidth 图片宽
         */
        public void setOrigBitmapWidth(int origBitmapWidth) {
            this.origBitmapWidth = origBitmapWidth;
        }

        /**
         * 设置图片的旋转角度
         *
         * @param origRotationAngle 原始图片旋转角度
         */
        public void setOrigRotationAngle(int origRotationAngle) {
            // Stores the value as given, with no conversion. matchOcrBitmapAngle expects a code
            // from 1 to 4 here; storing degrees, e.g. 90, would make the comparison fail.
            this.origRotationAngle = origRotationAngle;
        }

        public void setRealAngle(int realAngle) {
            this.realAngle = realAngle;
        }

        public void setText(Text text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Omits the Text content and prints only the size and the three angles.
            return "OcrData{" + "origBitmapWidth=" + origBitmapWidth + ", origBitmapHeight=" + origBitmapHeight
                    + ", origRotationAngle=" + origRotationAngle + ", realAngle=" + realAngle + ", expectAngle="
                    + expectAngle + '}';
        }
    }
}
