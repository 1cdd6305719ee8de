package com.hihonor.magictext;

import android.view.MotionEvent;

import java.util.LinkedHashMap;

/**
 * magic text agent listener
 */
public interface MagicTextAgentListener {
    /**
     * set Important For Accessibility
     *
     * @param sessionId sessionId
     * @param important whether important
     */
    void setImportantForAccessibility(String sessionId, int important);

    /**
     * destroySession
     *
     * @param sessionId sessionId
     */
    void destroySession(String sessionId);

    /**
     * handleOnTouchEvent
     *
     * @param sessionId sessionId
     * @param touchEvent touchEvent
     */
    void handleOnTouchEvent(String sessionId, MotionEvent touchEvent);

    /**
     * inTextArea
     *
     * @param sessionId sessionId
     * @param ev ev
     * @return boolean inTextArea
     */
    boolean inTextArea(String sessionId, MotionEvent ev);

    /**
     * isNeedInterruption
     *
     * @param sessionId sessionId
     * @param event event
     * @return boolean isNeedInterruption
     */
    boolean isNeedInterruption(String sessionId, MotionEvent event);

    /**
     * report
     *
     * @param state   report state
     * @param ceData report data
     */
    void report(int state, LinkedHashMap<String, Object> ceData);
}
