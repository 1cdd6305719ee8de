/*
 * Shows a label icon as the view background for one of two inputs: a multi-object result or a
 * detected QR-code object. Each setter stores its object and, when the object and its label type
 * are non-null, passes the label to getLabelDrawable, which maps the enum to an icon. For QR-code
 * labels the icon also depends on the route action of the stored qrCodeLabelPojo, so that field
 * must be set before the lookup. Both objects stay readable through getObjPojo and getQrCode.
 */
package com.hihonor.lens.vision.widget.labelmark;

import overlay.DetectedObject;
import overlay.MultiObjectInfo;

import labeltype.LabelType;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.hihonor.lens.comp.aolens.RouteAction;
import com.hihonor.lens.comp.aolens.RouterResult;
import com.hihonor.lens.home.R;

public class LabelMarkView extends AppCompatImageView {
    /**
     * Set by setObjPojo and independent of qrCodeLabelPojo, so setting one object does not clear
     * the other.
     */
    public MultiObjectInfo objPojo;
    public DetectedObject qrCodeLabelPojo;

    public LabelMarkView(@NonNull Context context) {
        super(context);
    }

    public LabelMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultiObjectInfo getObjPojo() {
        return objPojo;
    }

    public DetectedObject getQrCode() {
        return qrCodeLabelPojo;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setObjPojo(MultiObjectInfo multiObjectInfo) {
        this.objPojo = multiObjectInfo;
        // A null object or label returns before setBackground, so the icon from the previous call
        // stays on screen.
        if (multiObjectInfo == null || multiObjectInfo.getLabelMark() == null) {
            return;
        }
        this.setBackground(getLabelDrawable(multiObjectInfo.getLabelMark()));
    }

    public void setQrCodeLabelPojo(DetectedObject detectedObject) {
        // The field is assigned before getLabelDrawable runs, which lets the QR-code branch read
        // this object's route action.
        this.qrCodeLabelPojo = detectedObject;
        if (detectedObject == null || detectedObject.getLabelType() == null) {
            return;
        }
        this.setBackground(getLabelDrawable(detectedObject.getLabelType()));
    }

    @Nullable
    public final Drawable getLabelDrawable(@NonNull LabelType labelMark) {
        Drawable drawable = null;
        switch (labelMark) {
            case LABEL_ANIMAL:
                drawable =
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.svg_icon_label_mark_animal);
                break;
            case LABEL_BUILDING:
                drawable =
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.svg_icon_label_mark_building);
                break;
            case LABEL_FOOD:
                drawable =
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.svg_icon_label_mark_food);
                break;
            // Starts from the default QR icon and replaces it only when a stored QR object with a
            // router result is present. With no stored object, no router result or any other route
            // action, the default stays.
            case LABEL_QR_CODE:
                drawable =
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.svg_icon_label_mark_qrcode_default);
                if (qrCodeLabelPojo == null) {
                    break;
                }
                RouterResult routerResult = qrCodeLabelPojo.getRouterResult();
                if (routerResult == null) {
                    break;
                }
                // Four route actions share one icon, and the single action checked in the else
                // branch gets another. For example, PRODUCT yields the same icon as the other
                // three actions listed here.
                if (routerResult.getRouteAction() == RouteAction.ALIPAY
                        || routerResult.getRouteAction() == RouteAction.ALIPAY_BROWSER
                        || routerResult.getRouteAction() == RouteAction.ALIPAY_CIRCLE
                        || routerResult.getRouteAction() == RouteAction.PRODUCT) {
                    drawable =
                            ContextCompat.getDrawable(getContext(),
                                    R.drawable.svg_icon_label_mark_qrcode_alipay);
                    break;
                } else if (routerResult.getRouteAction() == RouteAction.WX_SCANNER) {
                    drawable =
                            ContextCompat.getDrawable(getContext(),
                                    R.drawable.svg_icon_label_mark_qrcode_weixin);
                }
                break;
            case LABEL_PLANT:
                drawable =
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.svg_icon_label_mark_plant);
                break;
            case LABEL_PORTRAIT:
                drawable =
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.svg_icon_label_mark_portrait);
                break;
            case LABEL_TRANSPORTATION:
                drawable =
                        ContextCompat.getDrawable(getContext(),
                                R.drawable.svg_icon_label_mark_transportation);
                break;
            // Any other label type returns null, which makes the setter remove the background.
            default:
                break;
        }
        return drawable;
    }
}
