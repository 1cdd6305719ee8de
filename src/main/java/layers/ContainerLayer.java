/*
 * A layer that owns a ContentGroup and an optional ContainerTransform, and passes key-path
 * resolution, drawing and bounds to that group. The constructor creates the group with empty
 * contents and creates the transform only when getTransformModel returns non-null. Dynamic
 * properties fall back to the enclosing LayerGroup when the layer has none of its own. Callbacks
 * for five transform properties go to the transform after the base class has stored them.
 */
package layers;

import model.ModePageWrapper;
import model.LayerData;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import animation.ContainerTransform;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import content.ContentGroup;
import effects.PaintEffect;
import keypath.PropertyPath;
import value.LottieValueCallback;

import java.util.Collections;
import java.util.List;

public class ContainerLayer extends BaseLayer {
    /**
     * Created with empty contents, so key-path resolution and drawing run only through whatever
     * the group itself holds.
     */
    public final ContentGroup contentGroup;
    /**
     * Null when no transform model existed at construction; each use checks for null first.
     */
    @Nullable
    public ContainerTransform transform;
    /**
     * Enclosing group, whose mode wrapper serves as the fallback in getModeWrapper.
     */
    public final LayerGroup composition;

    public ContainerLayer(LottieDrawable lottieDrawable, WordChars layerModel, LayerGroup composition, com.airbnb.lottie.VHMAI_2 layerConfig) {
        super(lottieDrawable, layerModel);
        this.composition = composition;
        LayerData shapeGroup = new LayerData("__container", layerModel.getName(), false);
        this.contentGroup = new ContentGroup(lottieDrawable, this, shapeGroup, layerConfig);
        this.contentGroup.setContents(Collections.emptyList(), Collections.emptyList());
        // The transform receives this layer in both of its first two arguments.
        if (this.getTransformModel() != null) {
            this.transform = new ContainerTransform(this, this, this.getTransformModel());
        }

    }

    @Override
    public void resolveKeyPath(PropertyPath keyPath, int depth, List<PropertyPath> accumulator, PropertyPath currentPartialKeyPath) {
        this.contentGroup.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }

    @Override
    @Nullable
    public ModePageWrapper getModeWrapper() {
        // Prefers this layer's own wrapper and falls back to the composition's only when that is
        // null.
        ModePageWrapper dynamicProperties = super.getModeWrapper();
        return dynamicProperties != null ? dynamicProperties : this.composition.getModeWrapper();
    }

    @Override
    @CallSuper
    public <T> void setValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // The base class always stores the callback first, even when no transform exists.
        super.setValueCallback(property, callback);
        // Properties are matched by identity, and the raw cast hands the typed callback on
        // unchanged; without a transform no branch runs.
        if (property == LottieProperty.PCUZ && this.transform != null) {
            this.transform.setPositionCallback((LottieValueCallback)callback);
        } else if (property == LottieProperty.INNE && this.transform != null) {
            this.transform.setOpacityCallback((LottieValueCallback)callback);
        } else if (property == LottieProperty.IGGBI && this.transform != null) {
            this.transform.setRotationCallback((LottieValueCallback)callback);
        } else if (property == LottieProperty.VKALLAWG && this.transform != null) {
            this.transform.setScaleCallback((LottieValueCallback)callback);
        } else if (property == LottieProperty.DWXSMX && this.transform != null) {
            this.transform.setSkewCallback((LottieValueCallback)callback);
        }

    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha, @Nullable PaintEffect paintEffect) {
        PaintEffect effect = paintEffect;
        if (this.transform != null) {
            // The transform's result replaces the incoming paint effect; without a transform the
            // parent's effect passes through unchanged.
            effect = this.transform.applyTransform(parentMatrix, parentAlpha);
        }

        this.contentGroup.drawLayer(canvas, parentMatrix, parentAlpha, effect);
    }

    @Override
    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.computeBounds(outBounds, parentMatrix, applyParents);
        // The base bounds are computed first, then the group adds its bounds using this layer's
        // transformMatrix rather than parentMatrix.
        this.contentGroup.computeBounds(outBounds, this.transformMatrix, applyParents);
    }
}
