// Stand-in for Sketch's CancelCause (me.panpf.sketch.request): why a request stopped: a newer
// request for the view, or the request level forbade downloading (PAUSE_DOWNLOAD) or loading
// (PAUSE_LOAD).
package me.panpf.sketch.request;

public enum CancelCause {
    BE_REPLACED, PAUSE_DOWNLOAD, PAUSE_LOAD
}
