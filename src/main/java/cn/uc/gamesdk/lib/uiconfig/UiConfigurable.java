package cn.uc.gamesdk.lib.uiconfig;

import android.view.View;

import cn.uc.gamesdk.lib.uiconfig.model.ConfigData;

/**
 * A view that takes its own config after ViewConfigurator has applied it.
 */
public interface UiConfigurable {
	/**
	 * Called with the view's entry once its own entries are configured.
	 */
	void applyConfig(ConfigData config);

	/**
	 * Called for each view of this one's entries once its config is applied.
	 */
	void configureView(View view, ConfigData config);
}
