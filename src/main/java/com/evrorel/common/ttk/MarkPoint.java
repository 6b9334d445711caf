/*
 * Serializable record for a marked point on a track: its position, time, speed, labels and
 * attached files.
 */
package com.evrorel.common.ttk;

import java.io.Serializable;
import java.util.List;

public class MarkPoint implements Serializable{

    public long id;
    public long time;
    public String type;
    public double latitude;
    public double longitude;
    public float altitude;
    public float speed;
    public String title;
    public String subtitle;

    public List<MarkpointAttachement> attachements;

}
