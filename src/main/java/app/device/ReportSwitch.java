package app.device;

import android.app.Application;

import common.AppUtils;
import upload.UploadSwitch;

/**
 * Analytics are sent only to a configured upload server, and only while the user takes part in
 * the experience improvement programme (its switch is on); otherwise events stay cached on the
 * device.
 */
public final class ReportSwitch {
    private ReportSwitch() {
    }

    public static boolean isEnabled() {
        Application app = AppUtils.getApplication();
        return AppConfig.getUploadUrls().length > 0 && app != null && UploadSwitch.isOpen(app);
    }
}
