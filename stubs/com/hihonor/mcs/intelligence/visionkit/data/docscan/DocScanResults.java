package com.hihonor.mcs.intelligence.visionkit.data.docscan;

/**
 * Stand-in for the vision kit's document detection result (on-device vision engine SDK, not
 * served by any registry): the corners and the detection status (0 ready, 1 stable, 2 changed,
 * 3 stable but small).
 */
public class DocScanResults {
    private final DocScanCoords docScanCoords;

    private final int[] docScanStatus;

    public DocScanResults(DocScanCoords docScanCoords, int status) {
        this.docScanCoords = docScanCoords;
        this.docScanStatus = new int[] {status};
    }

    public DocScanCoords getDocScanCoords() {
        return docScanCoords;
    }

    public int[] getDocScanStatus() {
        return docScanStatus.clone();
    }
}
