/*
 * Immutable pair of network usability flags from before and after a change. For example, false
 * then true means the network became usable.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 网络的可用状态改变
 */
public class EventNetworkUseableChanged {
	/**上一个网络状态是否可用状态*/
	public final boolean lastNetworkUseable;
	/**当前网络状态是否可用状态*/
	public final boolean currentNetworkUseable;

	/**
	 * @param lastNetworkUseable 上一个网络状态是否可用状态
	 * @param currentNetworkUseable 当前网络状态是否可用状态
	 */
	public EventNetworkUseableChanged(boolean lastNetworkUseable, boolean currentNetworkUseable) {
		super();
		this.lastNetworkUseable = lastNetworkUseable;
		this.currentNetworkUseable = currentNetworkUseable;
	}

}
