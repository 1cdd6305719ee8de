package api;

import com.hihonor.lensscan.bean.ScanResult;

import java.util.ArrayList;

/**
 * Gets the codes the service decoded in one frame; null when the frame gave none or failed.
 */
public interface ScanResultHandler {
    void onScanResult(ArrayList<ScanResult> results);
}
