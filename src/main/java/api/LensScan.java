package api;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;

import com.hihonor.lensscan.bean.ImageParams;

import java.util.ArrayList;

/**
 * Client side of the code-scan service: binds the service, sends it frames or pictures and hands
 * the decoded codes back.
 */
public interface LensScan {
    void initialize(Context context, String pkgName, ArrayList<String> barcodeFormats, ResultCallback callBack,
            ScanResultHandler scanResultHandler);

    void scanImage(Image image, ImageParams imageParams);

    void scanBitmap(Bitmap bitmap, ImageParams imageParams);

    void closeScanEngine();
}
