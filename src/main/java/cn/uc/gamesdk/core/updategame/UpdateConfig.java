/*
 * Single shared holder of the update dialog settings; customContent starts null and high-speed
 * support starts false until the game sets them.
 */
package cn.uc.gamesdk.core.updategame;

/**
 * Settings of the update dialog, set by the game.
 */
public class UpdateConfig {

	private static final UpdateConfig instance = new UpdateConfig();

	private String customContent;
	private boolean highSpeedUpdateSupported;

	public static UpdateConfig getInstance() {
		return instance;
	}

	/**
	 * A text that replaces the update description; ##SIZE## stands for the update's size.
	 */
	public String getCustomContent() {
		return customContent;
	}

	/**
	 * The ##SIZE## marker is stored as given; nothing in this class replaces it.
	 */
	public void setCustomContent(String customContent) {
		this.customContent = customContent;
	}

	public boolean isHighSpeedUpdateSupported() {
		return highSpeedUpdateSupported;
	}

	public void setHighSpeedUpdateSupported(boolean supported) {
		this.highSpeedUpdateSupported = supported;
	}
}
