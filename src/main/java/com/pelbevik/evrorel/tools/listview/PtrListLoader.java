package com.pelbevik.evrorel.tools.listview;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import lib.loader.core.DataSource;
import lib.loader.core.ListLoader;
import lib.loader.core.LoadViewFactory;

/**
 * DATA only constrains the sources accepted by the setters. ListLoader itself is used raw.
 */
public class PtrListLoader<DATA> extends ListLoader {

	public PtrListLoader(PtrClassicFrameLayout ptrFrameLayout, LoadViewFactory.LoadView emptyFactory, LoadViewFactory.LoadMoreView footerFactory) {
		super(ptrFrameLayout, emptyFactory, footerFactory);
	}

	public PtrListLoader(PtrClassicFrameLayout ptrFrameLayout) {
		super(ptrFrameLayout);
	}

	/**
	 * All three setters pass their argument to setSource. They differ only in the accepted source
	 * type.
	 */
	public void setTaskLoader(com.shizhefei.task.IAsyncTask<DATA> taskLoader) {
		setSource(taskLoader);
	}

	public void setDataSource(DataSource<DATA> dataSource) {
		setSource(dataSource);
	}

	public void setDataSource(com.shizhefei.mvc.IAsyncDataSource<DATA> dataSource) {
		setSource(dataSource);
	}
}
