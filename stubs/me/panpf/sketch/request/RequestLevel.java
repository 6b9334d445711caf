// Stand-in for Sketch's RequestLevel (me.panpf.sketch.request): how far a request may go to get
// an image: NET downloads, LOCAL uses local files and the disk cache only, MEMORY nothing new.
package me.panpf.sketch.request;

public enum RequestLevel {
    NET, LOCAL, MEMORY
}
