/*
 * Serializable description of one file attached to a mark point.
 */
package com.evrorel.common.ttk;

import java.io.Serializable;

public class MarkpointAttachement implements Serializable {

    public long fileid;
    public String file;
    public String metatype;
    public long filesize;

    public MarkpointAttachement(){

    }
}
