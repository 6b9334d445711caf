/*
 * Serializable author of a track: a user id and a display name.
 */
package com.evrorel.common.ttk;

import java.io.Serializable;

public class TrackInfoAuthor implements Serializable {
    public long userid;
    public String name;
}
