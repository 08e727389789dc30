package cn.uc.gamesdk.ui.login;

import android.content.Context;

import cn.uc.gamesdk.lib.callback.ViewCallback;
import cn.uc.gamesdk.lib.uiconfig.UiConfigElement;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;

/**
 * Dual-button login view that also hides the rightBottomArrow element.
 */
@ViewConfig
public class DualButtonArrowLoginView extends DualButtonLoginView {
	@TextConfig(name = "rightBottomArrow",visible=false)
	private UiConfigElement rightBottomArrow3;

	public DualButtonArrowLoginView(Context context, ViewCallback callback) {
		super(context, callback);
	}
}
