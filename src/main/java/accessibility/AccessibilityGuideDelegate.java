package accessibility;

import visibility.VisibilityAware;

import android.view.View;

/**
 * The same focus handling for the consent page's guide pager and its buttons.
 */
public class AccessibilityGuideDelegate extends AccessibilityDelegate {
    public AccessibilityGuideDelegate(View pager, VisibilityAware content) {
        super(pager, content);
    }
}
