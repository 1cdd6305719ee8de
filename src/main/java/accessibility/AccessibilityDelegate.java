package accessibility;

import visibility.VisibilityAware;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility delegate of the guide pager and the views around it: while a screen reader has
 * its focus on one of them the guide stops turning pages, and it turns again when the focus
 * leaves.
 */
public class AccessibilityDelegate extends View.AccessibilityDelegate {
    public final View pager;

    public final VisibilityAware content;

    public AccessibilityDelegate(View pager, VisibilityAware content) {
        this.pager = pager;
        this.content = content;
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        onFocusEvent(eventType);
        super.sendAccessibilityEvent(host, eventType);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        onFocusEvent(event.getEventType());
        return super.onRequestSendAccessibilityEvent(host, child, event);
    }

    /**
     * Pauses on TYPE_VIEW_ACCESSIBILITY_FOCUSED and resumes on
     * TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED; other events change nothing.
     */
    public void onFocusEvent(int eventType) {
        if (content == null) {
            return;
        }
        if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            content.setPaused(true);
        } else if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED) {
            content.setPaused(false);
        }
    }
}
