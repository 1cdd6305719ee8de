/*
 * Holds the state of one scanned page image: its original, edited, warped and previous URIs, size,
 * selection flags and erase data. Rotation and filter type start at sentinel values (-1 and -2)
 * and are filled on first read, from the image URI or from the expand info that DrStorage stores
 * for currentUri. Expand info is cached after its first read and shared by later filter lookups.
 * rotate() resolves the current rotation, adds a step, saves the result through DrStorage and
 * updates the cached rotation and modification time. Items sort by the order they were checked,
 * and clone() gives a shallow copy.
 */
package com.hihonor.docscan.bean;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import erase.EraseBean;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.utils.DrStorage;

/**
 * MediaItem
 *
 */
public class MediaItem implements Cloneable, Comparable<MediaItem> {
    private static final long serialVersionUID = -7797726977557613349L;

    /**
     * Log tag used when cloning fails.
     */
    private static final String TAG = LogTagBuilder.build("ScanApp_DocScan_", "MediaItem");

    private int localMediaId;

    /**
     * Seconds since the epoch; rotate() sets it from the system clock divided by 1000.
     */
    private long dateModifiedInSec;

    /**
     * Rotation Angle, -1 until resolved
     */
    private int rotation = -1;

    /**
     * Correct offset
     */
    private int rectifyOffset;

    /**
     * Image width
     */
    private int width;

    /**
     * Image height
     */
    private int height;

    /**
     * Corrected image path（warp后的图片）
     */
    private Uri warpFileUri;

    /**
     * Corrected image path（原始图片）
     */
    private Uri originFileUri;

    /**
     * Original address
     */
    private Uri originUri = null;

    /**
     * Current address, edited
     */
    private Uri currentUri = null;

    /**
     *  旧的currentUri
     */
    private Uri oldCurrentUri = null;

    private Uri newRemoteUri = null;

    /**
     * Cache filled by the first getExpandInfo call using whatever currentUri held then; changing
     * currentUri later does not clear it, so only setExpandInfo replaces it.
     */
    private ExpandInfo expandInfo;

    private int index;

    /**
     * Whether this is the currently displayed item
     */
    private boolean isCurrentItem = false;

    private boolean isChecked;

    private long imgUpdateTime;

    /**
     * -2 until read from the expand info
     */
    private int filterType = -2;

    /**
     * Order in which the item was checked
     */
    private int indexChecked;

    private boolean isImportEdit;

    /**
     * Is the image being modified
     */
    private boolean isHandling;

    /**
     * Add image identification
     */
    private boolean isAdd = false;

    private boolean isPaperEdited = false;

    private boolean isPaperSuccess = false;

    /**
     * 是否是文档检测模式
     */
    private boolean isPaper = false;

    private String hash;

    private int cardIndex;

    /**
     * Elimination info
     */
    private EraseBean mEraseBean;

    public int getCardIndex() {
        return cardIndex;
    }

    public Uri getCurrentUri() {
        return currentUri;
    }

    public long getDateModifiedInSec() {
        return dateModifiedInSec;
    }

    public EraseBean getEraseBean() {
        return mEraseBean;
    }

    @NonNull
    public ExpandInfo getExpandInfo(Context context) {
        // Reads from storage only while the cache is empty, so repeated calls reuse one object.
        if (expandInfo == null) {
            expandInfo = DrStorage.readExpandInfo(context, currentUri);
        }
        return expandInfo;
    }

    /**
     *  getFilterType
     */
    public int getFilterType(Context context) {
        // A value of -2 means not yet read. If the stored filter type is null the field stays -2,
        // so each later call asks the cached expand info again. setFilterType(-2) forces the same
        // reread.
        if (filterType == -2) {
            // The boxed filter type is unboxed here; a missing value leaves it unread.
            Integer storedFilterType = getExpandInfo(context).getFilterType();
            if (storedFilterType != null) {
                filterType = storedFilterType;
            }
        }
        return filterType;
    }

    public String getHash() {
        return hash;
    }

    public int getHeight() {
        return height;
    }

    public long getImgUpdateTime() {
        return imgUpdateTime;
    }

    public int getIndex() {
        return index;
    }

    public int getIndexChecked() {
        return indexChecked;
    }

    public int getLocalMediaId() {
        return localMediaId;
    }

    public Uri getNewRemoteUri() {
        return newRemoteUri;
    }

    public Uri getOldCurrentUri() {
        return oldCurrentUri;
    }

    public Uri getOriginFileUri() {
        return originFileUri;
    }

    public Uri getOriginUri() {
        return originUri;
    }

    public int getRectifyOffset() {
        return rectifyOffset;
    }

    /**
     *  Picture rotation Angle
     */
    public int getRotation(Context context) {
        // Only -1 triggers a lookup, so a value set by rotate() or setRotation() is returned as
        // is. originUri is tried before currentUri, so an edited item reports the original image's
        // rotation. With both URIs null the result is 0 and is cached.
        if (rotation == -1) {
            if (originUri != null) {
                rotation = ExCommonUtil.getRotationByUri(context, originUri);
            } else {
                if (currentUri != null) {
                    rotation = ExCommonUtil.getRotationByUri(context, currentUri);
                } else {
                    rotation = 0;
                }
            }
        }
        return rotation;
    }

    public Uri getWarpFileUri() {
        return warpFileUri;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isCurrentItem() {
        return isCurrentItem;
    }

    public boolean isEdited() {
        // An item counts as edited only when both URIs are set and differ, so an item missing
        // either URI is never edited.
        if (currentUri != null && originUri != null) {
            return !currentUri.equals(originUri);
        } else {
            return false;
        }
    }

    public boolean isHandling() {
        return isHandling;
    }

    public boolean isImportEdit() {
        return isImportEdit;
    }

    public boolean isPaper() {
        return isPaper;
    }

    public boolean isPaperEdited() {
        return isPaperEdited;
    }

    public boolean isPaperSuccess() {
        return isPaperSuccess;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCurrentItem(boolean currentItem) {
        isCurrentItem = currentItem;
    }

    public void setCurrentUri(Uri currentUri) {
        this.currentUri = currentUri;
    }

    public void setDateModifiedInSec(long dateModifiedInSec) {
        this.dateModifiedInSec = dateModifiedInSec;
    }

    public void setEraseBean(EraseBean eraseBean) {
        mEraseBean = eraseBean;
    }

    public void setExpandInfo(ExpandInfo expandInfo) {
        this.expandInfo = expandInfo;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setHandling(boolean handling) {
        isHandling = handling;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgUpdateTime(long imgUpdateTime) {
        this.imgUpdateTime = imgUpdateTime;
    }

    public void setImportEdit(boolean importEdit) {
        isImportEdit = importEdit;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIndexChecked(int indexChecked) {
        this.indexChecked = indexChecked;
    }

    public void setLocalMediaId(int localMediaId) {
        this.localMediaId = localMediaId;
    }

    public void setNewRemoteUri(Uri newRemoteUri) {
        this.newRemoteUri = newRemoteUri;
    }

    public void setOldCurrentUri(Uri oldCurrentUri) {
        this.oldCurrentUri = oldCurrentUri;
    }

    public void setOriginFileUri(Uri originFileUri) {
        this.originFileUri = originFileUri;
    }

    public void setOriginUri(Uri originUri) {
        this.originUri = originUri;
    }

    public void setPaper(boolean paper) {
        isPaper = paper;
    }

    public void setPaperEdited(boolean paperEdited) {
        isPaperEdited = paperEdited;
    }

    public void setPaperSuccess(boolean paperSuccess) {
        isPaperSuccess = paperSuccess;
    }

    public void setRectifyOffset(int rectifyOffset) {
        this.rectifyOffset = rectifyOffset;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setWarpFileUri(Uri warpFileUri) {
        this.warpFileUri = warpFileUri;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Prints the cached rotation and filter type as they are, so an unresolved item shows -1
        // and -2 rather than looked-up values.
        return "MediaItem{"
                + "localMediaId=" + localMediaId
                + ", dateModifiedInSec=" + dateModifiedInSec
                + ", rotation=" + rotation + ", rectifyOffset=" + rectifyOffset
                + ", width=" + width + ", height=" + height
                + ", warpFileUri='" + warpFileUri
                + ", originFileUri='" + originFileUri
                + ", originUri=" + originUri + ", currentUri=" + currentUri
                + ", newRemoteUri=" + newRemoteUri + ", expandInfo=" + expandInfo
                + ", isCurrentItem=" + isCurrentItem + ", imgUpdateTime=" + imgUpdateTime
                + ", filterType=" + filterType + ", hash='" + hash + '}';
    }

    @Override
    @Nullable
    public MediaItem clone() {
        // Object.clone copies fields one by one, so the copy shares its Uri, ExpandInfo and
        // EraseBean objects with this item.
        Object obj = null;
        try {
            obj = super.clone();
            if (obj instanceof MediaItem) {
                return (MediaItem) obj;
            }
        } catch (CloneNotSupportedException e) {
            // The failure is only logged, and the method falls through to return null, so callers
            // must handle a null copy.
            Logger2.error(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    public int compareTo(MediaItem another) {
        // Sorts ascending by check order: an item checked 3rd compared with one checked 5th gives
        // 3 - 5 = -2, placing it first.
        return getIndexChecked() - another.getIndexChecked();
    }

    /**
     * item rotate operation: sync other params
     *
     * @param context context
     * @param rotationDegree degrees to add to the current rotation
     *
     * @return rotated result
     */
    public int rotate(Context context, int rotationDegree) {
        ContentValues valuesIn = new ContentValues();
        // normalize into [0, 360)
        int rotateResult = (getRotation(context) + rotationDegree) % 360;
        // Moves a negative remainder into range: -90 becomes 270. A positive sum such as 270 + 180
        // = 450 was already reduced to 90 above.
        rotateResult = rotateResult < 0 ? rotateResult + 360 : rotateResult;
        // Stores the new angle in the expand info for currentUri before the in-memory field
        // changes, so a later read of that info sees the same rotation.
        DrStorage.saveExpandInfo(context, getCurrentUri(), null, rotateResult, -1, -1);
        valuesIn.put(MediaStore.MediaColumns.SIZE, ExCommonUtil
                .getFileLength(context.getApplicationContext(), getCurrentUri()));
        // Updating the field keeps getRotation from looking the angle up again, which would return
        // the image's own rotation rather than the new one.
        setRotation(rotateResult);
        // Marks the item as changed now, in whole seconds, matching the unit of dateModifiedInSec.
        this.dateModifiedInSec = System.currentTimeMillis() / 1000;
        // The returned value is always in [0, 360).
        return rotateResult;
    }
}
