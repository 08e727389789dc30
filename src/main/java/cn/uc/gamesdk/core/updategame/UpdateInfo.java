/*
 * Immutable record of an offered update: its text, its size and whether it is forced, all fixed at
 * construction.
 */
package cn.uc.gamesdk.core.updategame;

/**
 * The update on offer.
 */
public class UpdateInfo {

	private final String description;
	private final long size;
	private final boolean forceUpdate;

	public UpdateInfo(String description, long size, boolean forceUpdate) {
		this.description = description;
		this.size = size;
		this.forceUpdate = forceUpdate;
	}

	public String getDescription() {
		return description;
	}

	public long getSize() {
		return size;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}
}
