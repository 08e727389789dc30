/*
 * Single shared holder of a stat info string, which is null until setStatInfo is called.
 */
package cn.uc.gamesdk.core.manager;

/**
 * Holds the stat info sent with the high-speed update event.
 */
public class CoreContext {

	private static final CoreContext instance = new CoreContext();

	private String statInfo;

	public static CoreContext getInstance() {
		return instance;
	}

	public String getStatInfo() {
		return statInfo;
	}

	public void setStatInfo(String statInfo) {
		this.statInfo = statInfo;
	}
}
