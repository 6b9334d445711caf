// Stand-in for CameraScan (com.king.camera.scan): the scanning switch of a scan screen. The
// camera is a device this build has no driver for, so no frames arrive to analyse.
package com.king.camera.scan;

public class CameraScan {
    private boolean analyzeImage = true;

    /** Whether arriving frames are analysed. */
    public CameraScan setAnalyzeImage(boolean analyze) {
        analyzeImage = analyze;
        return this;
    }

    public boolean isAnalyzeImage() {
        return analyzeImage;
    }
}
