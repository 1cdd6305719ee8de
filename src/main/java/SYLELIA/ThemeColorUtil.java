package SYLELIA;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * theme color util
 */
public class ThemeColorUtil {

    /**
     * 获取主题色的值
     *
     * @param context   上下文
     * @param themeAttr themeattr
     * @return 颜色值
     */
    public static int getThemeColor(Context context, int themeAttr) {
        if (context == null) {
            return 0;
        }
        int[] attr = {themeAttr};
        TypedArray ta = context.getTheme().obtainStyledAttributes(attr);
        // An attribute that does not resolve to a color gives 0.
        int colorAccent = ta.getColor(0, 0);
        // The TypedArray must be recycled after use; the color is read before this.
        ta.recycle();
        return colorAccent;
    }
}
