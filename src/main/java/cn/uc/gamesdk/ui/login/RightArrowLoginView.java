/*
 * Adds no behaviour: layout and events come from BaseLoginView, and the annotated field only
 * carries the rightBottomArrow override to the config annotations.
 */
package cn.uc.gamesdk.ui.login;

import android.content.Context;

import cn.uc.gamesdk.lib.command.CommandHandler;
import cn.uc.gamesdk.lib.uiconfig.ConfigOverride;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;

/**
 * 标准单按钮样式，隐藏右下角箭头
 */
@ViewConfig
public class RightArrowLoginView extends BaseLoginView {
	@TextConfig(name = "rightBottomArrow",visible=false)
	private ConfigOverride rightBottomArrowConfig;

	public RightArrowLoginView(Context context, CommandHandler callback) {
		super(context, callback);
	}
}
