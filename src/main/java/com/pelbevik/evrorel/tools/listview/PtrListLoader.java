package com.pelbevik.evrorel.tools.listview;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.mvc.MVCUltraHelper;

/**
 * DATA only constrains the sources accepted by the setters.
 */
public class PtrListLoader<DATA> extends MVCUltraHelper<DATA> {

	public PtrListLoader(PtrClassicFrameLayout ptrFrameLayout, ILoadViewFactory.ILoadView emptyFactory, ILoadViewFactory.ILoadMoreView footerFactory) {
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
		super.setDataSource(taskLoader);
	}

	public void setDataSource(IDataSource<DATA> dataSource) {
		super.setDataSource(dataSource);
	}

	@SuppressWarnings("rawtypes")
	public void setDataSource(com.shizhefei.mvc.IAsyncDataSource dataSource) {
		super.setDataSource(dataSource);
	}

	/**
	 * Cancels the load in progress, for a list whose screen is going away.
	 */
	public void stopLoading() {
		destory();
	}
}
