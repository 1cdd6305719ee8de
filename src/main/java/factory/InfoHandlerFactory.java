package factory;

import infohandler.InfoHandler;

import android.content.Context;
import android.graphics.Rect;

import com.hihonor.lens.codescan.qrcode.entities.CodeScanInfo;

/**
 * Creates the handler of a scanned link ("URI") or text ("TEXT").
 */
public final class InfoHandlerFactory {
    private InfoHandlerFactory() {
    }

    /**
     * Links and text are both looked up in the routing rules, so the mode page id only names the
     * kind.
     *
     * @param rect where the code is on screen; not needed to find its app
     * @param prompt text shown with the result; not needed to find its app
     */
    public static InfoHandler create(Context context, String modePageId, CodeScanInfo codeScanInfo, Rect rect,
            String prompt) {
        return new InfoHandler(context, codeScanInfo);
    }
}
