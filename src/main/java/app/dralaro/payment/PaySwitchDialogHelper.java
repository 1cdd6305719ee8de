package app.dralaro.payment;

import callback.PaySwitchDialogListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.aolens.R;

/**
 * The "default payment app" dialog: the user picks the app whose scanner opens for payment codes
 * that cannot be decoded here. The choice is kept in preferences.
 */
public class PaySwitchDialogHelper {
    /**
     * Payment app: Alipay.
     */
    public static final int PAY_APP_ALIPAY = 0;

    /**
     * Payment app: WeChat.
     */
    public static final int PAY_APP_WX = 1;

    private static final String PREFS_NAME = "ao_payment";

    private static final String KEY_PAY_APP = "default_pay_app";

    /**
     * @return the chosen payment app, {@link #PAY_APP_ALIPAY} until the user chose one
     */
    public static int getDefaultPayApp(Context context) {
        return prefs(context).getInt(KEY_PAY_APP, PAY_APP_ALIPAY);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @param showCircle true when opened from the camera, false from the settings; the dialog is the
     *     same in both
     * @param listener told when the dialog closes
     */
    public void showDialog(Context context, boolean showCircle, PaySwitchDialogListener listener) {
        String[] apps = {context.getString(R.string.settings_app_alipay), context.getString(R.string.settings_app_wx)};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.ao_settings_more_payment_app_dialog_title)
                .setSingleChoiceItems(apps, getDefaultPayApp(context), (choice, which) -> {
                    prefs(context).edit().putInt(KEY_PAY_APP, which).apply();
                    choice.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, (choice, which) -> choice.dismiss())
                .create();
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDialogDismiss();
            }
        });
        dialog.show();
    }
}
