/*
 * One no-argument method for each outcome of the update dialog, for the game to implement.
 */
package cn.uc.gamesdk.core.updategame;

/**
 * What the game does for each choice made in the update dialog.
 */
public interface UpdateCallback {
	void onPause();

	void onResume();

	void onQuit();

	void onHighSpeedUpdate();

	void onHighSpeedUnavailable();

	void onNormalUpdate();

	void onInstall();
}
