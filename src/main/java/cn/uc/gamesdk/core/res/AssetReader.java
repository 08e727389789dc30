/*
 * Opens asset files through the Context in AppContextHolder, so setContext must have run before
 * openAsset is called.
 */
package cn.uc.gamesdk.core.res;

import java.io.IOException;
import java.io.InputStream;

import cn.uc.gamesdk.base.app.AppContextHolder;

/**
 * Reads files from the app context's assets.
 */
public class AssetReader {
	/**
	 * The caller closes the stream. A missing asset throws FileNotFoundException.
	 */
	public static InputStream openAsset(String path) throws IOException {
		return AppContextHolder.getContext().getAssets().open(path);
	}
}
