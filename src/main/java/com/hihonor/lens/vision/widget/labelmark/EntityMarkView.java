/*
 * Shows an entity-category icon as the view's background and keeps a Path covering the entity's
 * on-screen rectangles. It also holds a marker for whether the start or the end of the entity is
 * being touched. setEntityInfo drives both parts: it picks the drawable through getEntityDrawable
 * and rebuilds entityPath from each position rect. Callers read the info, the path and the touch
 * marker back through the getters. The touch setters only switch the marker between its three
 * values.
 */
package com.hihonor.lens.vision.widget.labelmark;

import SYLELIA.RectUtil;
import SYLELIA.ScreenUtil;

import labeltype.EntityLabelType;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.hihonor.lens.home.R;
import com.hihonor.magictext.entity.EntityInfo;

public class EntityMarkView extends AppCompatImageView {
    public EntityInfo entityInfo;
    // -1: none, 0: start, 1: end
    public int touchPlace = -1;
    public Path entityPath = new Path();

    /**
     * Initialised after the superclass constructor has run, so getContext() is already set. It
     * holds what ScreenUtil.dpToPx returns for 2 dp and is the margin passed with every rect when
     * the path is built.
     */
    public final int strokePx = ScreenUtil.dpToPx(getContext(), 2.0F);

    public EntityMarkView(@NonNull Context context) {
        this(context, null);
    }

    public EntityMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntityMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchOnStart() {
        touchPlace = 0;
    }

    public void clearTouchPlace() {
        touchPlace = -1;
    }

    public void setTouchOnEnd() {
        touchPlace = 1;
    }

    public EntityInfo getEntityInfo() {
        return entityInfo;
    }

    public Path getEntityRectPath() {
        return entityPath;
    }

    public int getTouchPlace() {
        return touchPlace;
    }

    /**
     * Draws only what AppCompatImageView draws; entityPath is not painted here.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setEntityInfo(EntityInfo entityInfo) {
        this.entityInfo = entityInfo;
        // The background is set before the null checks, so a null info or an unmapped category
        // clears the background through setBackground(null).
        this.setBackground(getEntityDrawable(entityInfo));
        // Returning here skips the reset, so entityPath keeps the shapes from the previous info.
        if (entityInfo == null || entityInfo.getPositionInfos() == null) {
            return;
        }
        // Reset first so each call rebuilds the path instead of adding to the previous entity's
        // rectangles; with an empty position list the path ends up empty.
        entityPath.reset();
        for (EntityInfo.Position eachRectPos : entityInfo.getPositionInfos()) {
            entityPath.addPath(RectUtil.buildInflatedPath(eachRectPos.getRect(), strokePx));
        }
    }

    @Nullable
    public final Drawable getEntityDrawable(EntityInfo obj) {
        Drawable drawable = null;
        if (obj != null) {
            // getLabelByCategory turns the category into an enum value; a null result, or a type
            // the switch does not list, leaves the drawable null.
            EntityLabelType labelType =
                    EntityLabelType.getLabelByCategory(obj.getEntityCategory());
            if (labelType != null) {
                switch (labelType) {
                    case ENTITY_TYPE_FLIGHT:
                        drawable = ContextCompat.getDrawable(
                                getContext(), R.drawable.ic_pre_flight);
                        break;
                    case ENTITY_TYPE_CARD_ID:
                        drawable = ContextCompat.getDrawable(
                                getContext(), R.drawable.ic_pre_cards);
                        break;
                    case ENTITY_TYPE_EMAIL:
                        drawable = ContextCompat.getDrawable(
                                getContext(), R.drawable.ic_pre_email);
                        break;
                    case ENTITY_TYPE_EXPRESS_DELIVERY:
                        drawable = ContextCompat.getDrawable(
                                getContext(), R.drawable.ic_pre_delivery);
                        break;
                    case ENTITY_TYPE_LOCATION:
                        drawable = ContextCompat.getDrawable(
                                getContext(), R.drawable.ic_pre_location);
                        break;
                    case ENTITY_TYPE_PHONE:
                        drawable = ContextCompat.getDrawable(
                                getContext(), R.drawable.ic_pre_phone_call);
                        break;
                    case ENTITY_TYPE_URL:
                        drawable = ContextCompat.getDrawable(
                                getContext(), R.drawable.ic_pre_discover);
                        break;
                    default:
                        break;
                }
            }
        }
        return drawable;
    }
}
