/*
 * The contract for passing received communication data on for processing.
 */
package com.pelbevik.android.comm;

import com.pelbevik.android.resource.AbstractCommData;

public interface ICommLayer {

	public void report(AbstractCommData data);

}
