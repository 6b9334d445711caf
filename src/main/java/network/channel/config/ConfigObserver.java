/*
 * Config source contract: register, unregister, read values by keys, and react to named updates.
 */
package network.channel.config;

public interface ConfigObserver {
	void register();
	void unRegister();
	String getConfig(String... keys);
	void onConfigUpdate(String configName);
}
