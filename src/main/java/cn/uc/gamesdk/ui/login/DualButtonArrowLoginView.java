/*
 * A DualButtonLoginView with no code of its own; its annotated ConfigOverride field only passes a
 * rightBottomArrow setting with visible false to the config annotations.
 */
package cn.uc.gamesdk.ui.login;

import android.content.Context;

import cn.uc.gamesdk.lib.command.CommandHandler;
import cn.uc.gamesdk.lib.uiconfig.ConfigOverride;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;

@ViewConfig
public class DualButtonArrowLoginView extends DualButtonLoginView {
	@TextConfig(name = "rightBottomArrow",visible=false)
	private ConfigOverride rightBottomArrowConfig;

	public DualButtonArrowLoginView(Context context, CommandHandler callback) {
		super(context, callback);
	}
}
