/*
 * Callback for a view to react once its whole config tree has been applied.
 */
package cn.uc.gamesdk.lib.uiconfig;

import cn.uc.gamesdk.lib.uiconfig.model.ConfigData;

/**
 * A view told when ViewConfigurator has configured it and all its entries.
 */
public interface ConfigListener {
	void onConfigured(ConfigData config);
}
