/*
 * Holds one routing outcome: a RouteAction, the code text and the Intent to launch. All three can
 * be replaced through setters after construction.
 */
package com.hihonor.lens.comp.aolens;

import LensLogger.LogTagBuilder;

import android.content.Intent;

/**
 * 路由结果
 */
public class RouterResult {
    private static final String TAG = LogTagBuilder.build("Lens_DralaRo_", "RouterResult");

    private RouteAction routeAction;
    private String codeValue;
    private Intent routeIntent;

    public RouterResult(RouteAction routeAction, String codeValue, Intent routeIntent) {
        this.routeAction = routeAction;
        this.codeValue = codeValue;
        this.routeIntent = routeIntent;
    }

    /**
     * A result counts only when it exists and carries an Intent. For example, new
     * RouterResult(RouteAction.TEXT, "abc", null) returns false whatever its action is.
     */
    public static boolean checkResult(RouterResult result) {
        if (result == null) {
            return false;
        }
        return result.routeIntent != null;
    }

    public String getCodeValue() {
        // A null stored value reads back as the empty string, so callers never get null here,
        // although the field itself stays null.
        return codeValue == null ? "" : codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public RouteAction getRouteAction() {
        return routeAction;
    }

    public void setRouteAction(RouteAction routeAction) {
        this.routeAction = routeAction;
    }

    public Intent getRouteIntent() {
        return routeIntent;
    }

    public void setRouteIntent(Intent routeIntent) {
        this.routeIntent = routeIntent;
    }
}
