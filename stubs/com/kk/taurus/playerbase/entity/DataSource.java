// Stand-in for PlayerBase's DataSource (com.kk.taurus.playerbase.entity): what a player plays,
// here a url or path.
package com.kk.taurus.playerbase.entity;

import java.io.Serializable;

public class DataSource implements Serializable {
    private String data;

    public DataSource() {
    }

    public DataSource(String data) {
        this.data = data;
    }

    /** The url or path to play. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
