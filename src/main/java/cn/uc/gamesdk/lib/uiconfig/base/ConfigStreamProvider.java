package cn.uc.gamesdk.lib.uiconfig.base;

import java.io.InputStream;

/**
 * Opens widget config files by name.
 */
public interface ConfigStreamProvider {
	/**
	 * The file's content, or null when there is none. The caller closes it.
	 */
	InputStream openStream(String name);
}
