/*
 * Describes one recognized entity: its type, category, corrected and original text, optional
 * capsule, street-level and district strings, and a list of positions. Each position locates a
 * span by line id, word indices, direction and corner points. Entities are ordered by the first
 * rect point of their first position, comparing y and then x.
 */
package com.hihonor.magictext.entity;

import android.graphics.Point;

import java.util.List;
import java.util.Vector;

public class EntityInfo implements Comparable<EntityInfo> {
    private static final int INITIAL_CAPACITY = 1;
    private String entityCategory;
    private String mEntityType;
    private String correctedText;
    private String originalText;
    private String userCorrectedText;
    private String capsuleInfo;
    /**
     * Null until addPositionInfo is first called, so getPositionInfos can return null. The Vector
     * starts with capacity 1 and grows as positions are added.
     */
    private Vector<Position> entityPositions;
    private String streetLocationLevel;
    private String districtInfo;

    public EntityInfo(String entityType, String category, String textInfo, String originalTextInfo) {
        this.entityCategory = category;
        mEntityType = entityType;
        this.correctedText = textInfo;
        this.originalText = originalTextInfo;
    }

    public void addPositionInfo(Position entityPosition) {
        if (entityPositions == null) {
            entityPositions = new Vector<>(INITIAL_CAPACITY);
        }
        entityPositions.add(entityPosition);
    }

    public String getCapsuleInfo() {
        return capsuleInfo;
    }

    public String getDistrictInfo() {
        return districtInfo;
    }

    public String getEntityCategory() {
        return entityCategory;
    }

    public String getEntityType() {
        return mEntityType;
    }

    public String getOriginalTextInfo() {
        return originalText;
    }

    public Vector<Position> getPositionInfos() {
        return entityPositions;
    }

    public String getStreetLocationLevel() {
        return streetLocationLevel;
    }

    public String getTextInfo() {
        return correctedText;
    }

    public String getUserCorrectedText() {
        return userCorrectedText;
    }

    public void setCapsuleInfo(String capsuleInfo) {
        this.capsuleInfo = capsuleInfo;
    }

    public void setDistrictInfo(String districtInfo) {
        this.districtInfo = districtInfo;
    }

    public void setStreetLocationLevel(String streetLocationLevel) {
        this.streetLocationLevel = streetLocationLevel;
    }

    public void setUserCorrectedText(String userCorrectedText) {
        this.userCorrectedText = userCorrectedText;
    }

    @Override
    public int compareTo(EntityInfo o) {
        // The other entity compares as equal when it is null or has no positions. This entity must
        // have at least one position whose rect has a first point, or the lookup below fails.
        if (o == null || o.getPositionInfos() == null || o.getPositionInfos().size() <= 0) {
            return 0;
        }
        // Rows are compared first and columns break ties. For example, with this at (10,50) and
        // the other at (30,50), the y values are equal and 10 < 30, so the result is -1. Against
        // (0,40), 50 > 40 gives 1.
        Point thatPoint = o.getPositionInfos().firstElement().getRect().get(0);
        Point thisPoint = this.getPositionInfos().firstElement().getRect().get(0);
        if (thisPoint.y < thatPoint.y) {
            return -1;
        } else if (thisPoint.y > thatPoint.y) {
            return 1;
        } else if (thisPoint.x < thatPoint.x) {
            return -1;
        } else if (thisPoint.x > thatPoint.x) {
            return 1;
        }
        return 0;
    }

    /**
     * One located span of an entity. The direction constants encode rotations of 0, 90, 180 and
     * 270 degrees as 0 to 3.
     */
    public static class Position {
        public static final int DIRECTION_0 = 0;
        public static final int DIRECTION_90 = 1;
        public static final int DIRECTION_180 = 2;
        public static final int DIRECTION_270 = 3;

        private int linedId;
        private int startWordIndex;
        private int endWordIndex;
        private int startIndexInLine;
        private int endIndexInLine;

        private int direction;
        private Point leftBottomPoint;
        private Point rightBottomPoint;
        private List<Point> rect;

        /**
         * The corner points stay null and the in-line indices stay 0 until addPositionPoints and
         * the setters are called.
         */
        public Position(int lineId, int startWordIndex, int endWordIndex, int direction) {
            linedId = lineId;
            this.startWordIndex = startWordIndex;
            this.endWordIndex = endWordIndex;
            this.direction = direction;
        }

        /**
         * Stores the given references as they are. The first point of rect is what
         * EntityInfo.compareTo sorts on, so rect must not be empty when entities are compared.
         */
        public void addPositionPoints(Point leftBottom, Point rightBottom,
                List<Point> rect) {
            leftBottomPoint = leftBottom;
            rightBottomPoint = rightBottom;
            this.rect = rect;
        }

        public int getDirection() {
            return direction;
        }

        public int getEndIndexInLine() {
            return endIndexInLine;
        }

        public int getEndWordIndex() {
            return endWordIndex;
        }

        public Point getLeftBottomPoint() {
            return leftBottomPoint;
        }

        public int getLinedId() {
            return linedId;
        }

        public List<Point> getRect() {
            return rect;
        }

        public Point getRightBottomPoint() {
            return rightBottomPoint;
        }

        public int getStartIndexInLine() {
            return startIndexInLine;
        }

        public int getStartWordIndex() {
            return startWordIndex;
        }

        public void setEndIndexInLine(int index) {
            endIndexInLine = index;
        }

        public void setStartIndexInLine(int index) {
            startIndexInLine = index;
        }
    }
}
