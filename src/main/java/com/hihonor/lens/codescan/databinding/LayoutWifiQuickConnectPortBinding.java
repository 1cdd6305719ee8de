/*
 * Typed view binding for the layout_wifi_quick_connect_port layout, which holds a connect button,
 * a wifi icon and several text views. inflate loads the layout and hands its root to bind. bind
 * checks the seven required children one at a time, in a fixed order, and stops at the first one
 * that is absent. If all are present, the constructor stores them in public final fields, and
 * getRoot returns the ConstraintLayout root.
 */
package com.hihonor.lens.codescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.ImageView;
import com.hihonor.lens.codescan.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public final class LayoutWifiQuickConnectPortBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HwButton btnConnect;

    @NonNull
    public final ImageView iconWifi;

    @NonNull
    public final HwTextView tvWifiName;

    @NonNull
    public final HwTextView tvWifiNameTitle;

    @NonNull
    public final HwTextView tvWifiSecurity;

    @NonNull
    public final HwTextView tvWifiSecurityTitle;

    @NonNull
    public final HwTextView txWifiSsid;

    public LayoutWifiQuickConnectPortBinding(@NonNull ConstraintLayout rootView,
            @NonNull HwButton btnConnect, @NonNull ImageView iconWifi, @NonNull HwTextView tvWifiName,
            @NonNull HwTextView tvWifiNameTitle, @NonNull HwTextView tvWifiSecurity,
            @NonNull HwTextView tvWifiSecurityTitle, @NonNull HwTextView txWifiSsid) {
        this.rootView = rootView;
        this.btnConnect = btnConnect;
        this.iconWifi = iconWifi;
        this.tvWifiName = tvWifiName;
        this.tvWifiNameTitle = tvWifiNameTitle;
        this.tvWifiSecurity = tvWifiSecurity;
        this.tvWifiSecurityTitle = tvWifiSecurityTitle;
        this.txWifiSsid = txWifiSsid;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutWifiQuickConnectPortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWifiQuickConnectPortBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, so the result is always the inflated
        // layout root. When attachToParent is true, the root is added to parent by hand, so parent
        // must not be null in that case.
        View root = inflater.inflate(R.layout.layout_wifi_quick_connect_port, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWifiQuickConnectPortBinding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress so that a failed lookup can report exactly which
        // view was missing.
        int id;
        missingId:
        {
            // Lookups run in the order btn_connect, icon_wifi, tv_wifi_name, tv_wifi_name_title,
            // tv_wifi_security, tv_wifi_security_title, tx_wifi_ssid. If several views are absent,
            // only the earliest one in this order is reported.
            id = R.id.btn_connect;
            HwButton btnConnect = ViewBindings.findChildViewById(rootView, id);
            if (btnConnect == null) {
                break missingId;
            }

            id = R.id.icon_wifi;
            ImageView iconWifi = ViewBindings.findChildViewById(rootView, id);
            if (iconWifi == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name;
            HwTextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiName == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name_title;
            HwTextView tvWifiNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiNameTitle == null) {
                break missingId;
            }

            id = R.id.tv_wifi_security;
            HwTextView tvWifiSecurity = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiSecurity == null) {
                break missingId;
            }

            id = R.id.tv_wifi_security_title;
            HwTextView tvWifiSecurityTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiSecurityTitle == null) {
                break missingId;
            }

            id = R.id.tx_wifi_ssid;
            HwTextView txWifiSsid = ViewBindings.findChildViewById(rootView, id);
            if (txWifiSsid == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. The unchecked cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new LayoutWifiQuickConnectPortBinding((ConstraintLayout) rootView, btnConnect,
                iconWifi, tvWifiName, tvWifiNameTitle, tvWifiSecurity, tvWifiSecurityTitle,
                txWifiSsid);
        }
        // Turns the stored numeric id into its resource name, for example the name of tx_wifi_ssid
        // when only that view is missing, and raises it as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
