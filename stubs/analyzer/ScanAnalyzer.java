// Stand-in for CameraScan's frame analyser type (com.king.camera.scan.analyze.Analyzer), under the
// name the scan screen imports: what a scan screen hands camera frames to. The camera is a device
// this build has no driver for, so no frames arrive.
package analyzer;

public interface ScanAnalyzer<T> {
}
