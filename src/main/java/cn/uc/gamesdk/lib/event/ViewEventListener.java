/*
 * Single callback that receives a view together with the ConfigData applied to it.
 */
package cn.uc.gamesdk.lib.event;

import android.view.View;

import cn.uc.gamesdk.lib.uiconfig.model.ConfigData;

/**
 * Told about each view once its config is applied.
 */
public interface ViewEventListener {
	void onViewConfigured(View view, ConfigData config);
}
