/*
 * Single shared readiness flag: a plain unsynchronized field that is false until setReady(true) is
 * called.
 */
package cn.uc.gamesdk.core.manager;

/**
 * Tells whether the high-speed update core is ready.
 */
public class CoreManager {

	private static final CoreManager instance = new CoreManager();

	private boolean ready;

	public static CoreManager getInstance() {
		return instance;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}
}
