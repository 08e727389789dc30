/*
 * Decodes an image asset into a BitmapDrawable built on the app context's resources, and closes
 * the stream on every path.
 */
package cn.uc.gamesdk.core.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import cn.uc.gamesdk.base.app.AppContextHolder;
import cn.uc.gamesdk.core.res.AssetReader;
import cn.uc.gamesdk.util.log.Logger;

/**
 * Loads drawables from image assets.
 */
public class DrawableLoader {
	/**
	 * The image at assetPath (e.g. "conf/logo.png"), or null when the asset is missing or is no
	 * image.
	 */
	public static Drawable getDrawable(String assetPath) {
		InputStream in = null;
		try {
			in = AssetReader.openAsset(assetPath);
			// decodeStream returns null for data it cannot decode, which is how an asset that is
			// no image gives null without an exception.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			return bitmap == null ? null : new BitmapDrawable(AppContextHolder.getContext().getResources(), bitmap);
		} catch (IOException e) {
			// A missing asset arrives here as the IOException from AssetReader; it is logged and
			// null is returned.
			Logger.logError(e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing left to read
				}
			}
		}
	}
}
