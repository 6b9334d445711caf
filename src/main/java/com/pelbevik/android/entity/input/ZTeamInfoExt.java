/*
 * Plain serializable bag of extra team flags, with no parsing or behaviour of its own.
 */
package com.pelbevik.android.entity.input;

import java.io.Serializable;

public class ZTeamInfoExt implements Serializable
{
   public long outingId;
   public byte type;
   public byte isAutoClean;
   public byte isAdvisory;
   /**
    * 0 非队员, 1 队员
    */
   public int role;
   public byte isShare;
}
