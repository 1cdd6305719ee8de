package toast;

import android.content.Context;

/**
 * ToastBuilder under the name some pages use.
 */
public class ToastHelper extends ToastBuilder {
    public ToastHelper(Context context) {
        super(context);
    }
}
