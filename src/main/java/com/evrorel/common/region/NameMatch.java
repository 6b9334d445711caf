/*
 * Three-way result of testing a query string against one region's name, used to rank name lookups.
 */
package com.evrorel.common.region;

public enum  NameMatch {
    FullMatch,   //全名相同
    PartMatch,    //前缀相同
    NotMatch,
}
