/*
 * Base for static API helpers, giving subclasses one shared IResource fetched once when the class
 * loads.
 */
package com.pelbevik.android.inf.impl;

import com.pelbevik.android.resource.IResource;
import com.pelbevik.android.resource.ResourceImpl;

public abstract class BaseImpl {
	
	protected static IResource resource;
	
	static{
		resource = ResourceImpl.getInstance();
	}
	
}
