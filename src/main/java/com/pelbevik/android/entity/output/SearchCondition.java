/*
 * Holds a single keyword used as a search condition.
 */
package com.pelbevik.android.entity.output;

public class SearchCondition {

	public String keyword;
}
