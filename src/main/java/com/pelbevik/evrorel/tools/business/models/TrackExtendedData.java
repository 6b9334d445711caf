/*
 * Holds a speed and accuracy pair parsed from one comma-separated entry, e.g. "1.5, 3.0" gives
 * speed 1.5 and accuracy 3.0.
 */
package com.pelbevik.evrorel.tools.business.models;

import androidx.annotation.Nullable;

public class TrackExtendedData {
    public float speed;
    public float accuracy;

    public TrackExtendedData(float speed, float accuracy) {
        this.speed = speed;
        this.accuracy = accuracy;
    }

    @Nullable
    public static TrackExtendedData fromExtendString(String node){
        // Text with no comma, nothing after it, or a non-numeric part yields null; fields after
        // the second are ignored.
        if(node.contains(",")){
            String[] nodes = node.trim().split(",");
            if(nodes.length > 1){
                try {
                    float speed = Float.valueOf(nodes[0].trim());
                    float accuracy = Float.valueOf(nodes[1].trim());
                    return new TrackExtendedData(speed,accuracy);
                }catch ( Exception e){
                    e.printStackTrace();
                }
            }
        }

        return null;
    }
}
