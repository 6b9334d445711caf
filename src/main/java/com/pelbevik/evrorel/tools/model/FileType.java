/*
 * Integer codes for kinds of stored files, such as pictures, audio and tracks.
 */
package com.pelbevik.evrorel.tools.model;

public @interface FileType {

    int PICTURE = 0;
    int AUDIO = 1;
    int VIDEO = 2;
    int TRACK = 3;
    int TTK = 6;
    int COMMON = -1;
}
