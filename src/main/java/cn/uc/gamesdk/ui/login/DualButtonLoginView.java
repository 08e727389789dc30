/*
 * Replaces the base login view's action area with two buttons in one horizontal row, the secondary
 * button left of the main one. Every view event goes to BaseLoginView first; for the secondary
 * button its text is then routed to setSplitButtonText.
 */
package cn.uc.gamesdk.ui.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.uc.gamesdk.lib.command.CommandHandler;
import cn.uc.gamesdk.lib.uiconfig.ConfigOverride;
import cn.uc.gamesdk.lib.uiconfig.annotations.ButtonConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;

@ViewConfig
public class DualButtonLoginView extends BaseLoginView {
	@ButtonConfig(name = "secondaryActionBtn", padding = 0, text = "onekey_login+phone_quick_login_hint")
	private ConfigOverride secondaryActionBtn;

	public DualButtonLoginView(Context context, CommandHandler callback) {
		super(context, callback);
	}

	@Override
	protected boolean handleViewEvent(View view, String text) {
		boolean result = super.handleViewEvent(view, text);
		// Reported as handled for the secondary button even if the base did not handle it.
		if (view == secondaryActionButton) {
			setSplitButtonText(text);
			result = true;
		}
		return result;
	}

	/**
	 * 构建登录/注册按钮区域
	 *
	 * @param context
	 */
	@Override
	protected void buildActionButtons(Context context) {
		actionLayout = new LinearLayout(context);
		actionLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(actionLayout);

		// 添加分开的按钮
		secondaryActionButton = new Button(context);
		actionLayout.addView(secondaryActionButton);
		mainActionButton = new Button(context);
		actionLayout.addView(mainActionButton);
	}
}
