/*
 * Shows the login methods a user can switch to as a row of icons, built from LoginTypeProvider's
 * channels plus one extra entry chosen by the dialog's login type. The constructor only builds an
 * empty view tree. applyConfig must run next to read sizes and the isSwitch flag, set visibility
 * and add the icons. In switch mode a clickable header toggles the icon row against a tip text;
 * otherwise a caption and the row are both shown. Each icon carries its LoginTypeItem as tag, and
 * the click listener and the register calls read the item code from it.
 */
package cn.uc.gamesdk.login.view.switcher;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.login.account.LoginSwitchConfig;
import cn.uc.gamesdk.login.res.StringResolver;
import cn.uc.gamesdk.login.state.LoginState;
import cn.uc.gamesdk.account.channel.LoginTypeProvider;
import cn.uc.gamesdk.account.channel.ThirdPartyChannel;
import cn.uc.gamesdk.util.display.DensityUtils;
import cn.uc.gamesdk.base.ui.DrawableFactory;
import cn.uc.gamesdk.util.layout.LayoutUtils;
import cn.uc.gamesdk.lib.command.CommandHandler;
import cn.uc.gamesdk.lib.collection.FeatureSwitches;
import cn.uc.gamesdk.lib.collection.CommandParams;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;
import cn.uc.gamesdk.lib.uiconfig.UiConfigurable;
import cn.uc.gamesdk.lib.uiconfig.model.ConfigData;
import cn.uc.gamesdk.login.view.drawable.RoundDrawableFactory;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 此类提供三方登录方式切换显示
 */
@ViewConfig
public class LoginTypeSwitcher extends LinearLayout implements UiConfigurable {

	/**
	 * 图标部分的默认尺寸
	 */
	private static final int defaultIconWidth = 27;
	private static final int defaultIconHeight = 27;
	private static final int defaultIconMargin = 16;

	/**
	 * 切换图标部分的默认尺寸
	 */
	private static final int defaultSwitchIconWidth = 4;
	private static final int defaultSwitchIconHeight = 8;
	private static final int defaultSwitchIconMargin = 8;

	private DrawableFactory drawableFactory;
	private CommandHandler callback;

	/**
	 * 登录对话框类型
	 */
	private int loginType;

	/**
	 * 是否展开显示登录方式
	 */
	private boolean expanded = false;

	/**
	 * 是否可以切换至其余登录方式
	 */
	private boolean switchEnabled = false;

	@TextConfig(width = LayoutParams.WRAP_CONTENT, height = LayoutParams.WRAP_CONTENT, name = "switchTipConfig", text = "change_login_type", textColor = "#a0a0a0", textPressColor = "#ff8900", textSize = 12)
	/**
	 * 返回其他融合登录方式的提示文字
	 */
	private TextView switchTipView;

	private ImageView arrowIcon;
	private LinearLayout typeList;
	private LinearLayout headerLayout;

	@TextConfig(width = LayoutParams.WRAP_CONTENT, height = LayoutParams.WRAP_CONTENT, name = "captionConfig", text = "other_login_types", textColor = "#a0a0a0", textPressColor = "#ffffff", textSize = 12)
	private TextView captionView;

	public LoginTypeSwitcher(Context context, CommandHandler callback, int loginType) {
		super(context);
		this.callback = callback;
		this.loginType = loginType;
		// Captured once, so a later RoundDrawableFactory.setInstance does not change this view's
		// icons.
		drawableFactory = RoundDrawableFactory.getInstance();
		initViews(context);
	}

	/**
	 * 构建三方登录方式项
	 */
	private Collection<LoginTypeItem> buildTypeItems(Collection<ThirdPartyChannel> channels) {
		ArrayList<LoginTypeItem> items = new ArrayList<LoginTypeItem>();
		for (ThirdPartyChannel channel : channels) {
			int code = channel.getChannelCode();
			// The channel's platform name keys its icon, such as "qq.png".
			String iconName = channel.getPlatform() + ".png";
			items.add(new LoginTypeItem(code, iconName));
		}

		// Type 0 puts a phone entry (code 3) first, enabled if either the smsCodeSwitch feature or
		// the config allows it; type 3 puts a UC entry (code 0) first; other types show only
		// channels. E.g. type 0 with channels [qq] gives [phone, qq].
		if (loginType == 0) {
			boolean configEnabled = LoginSwitchConfig.getInstance().isPhoneLoginEnabled();
			boolean enabled = FeatureSwitches.isEnabled("smsCodeSwitch") || configEnabled;
			String iconName = enabled ? "phone.png" : "phone_none.png";
			items.add(0, new LoginTypeItem(3, iconName, enabled));
		} else if (loginType == 3) {
			items.add(0, new LoginTypeItem(0, "uc.png"));
		}
		return items;
	}

	/**
	 * 添加融合登录方式的选项
	 */
	private void addTypeIcons(int iconWidth, int iconHeight, int iconMargin) {
		Collection<LoginTypeItem> items = buildTypeItems(LoginTypeProvider.getInstance().getChannels());

		Context context = this.getContext();
		for (LoginTypeItem item : items) {
			ImageView typeIcon = new ImageView(context);
			typeIcon.setImageDrawable(drawableFactory.getDrawable(item.iconName));

			LinearLayout.LayoutParams lp = LayoutUtils.createLinearParams(iconWidth, iconHeight);
			lp.rightMargin = iconMargin;
			// Every child of typeList needs this tag: registerTypeViews, unregisterTypeViews and
			// typeClickListener cast it to LoginTypeItem.
			typeIcon.setTag(item);
			typeIcon.setEnabled(item.enabled);
			typeIcon.setOnClickListener(typeClickListener);
			typeList.addView(typeIcon, lp);
		}
	}

	private void initViews(Context context) {
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);

		headerLayout = new LinearLayout(context);
		headerLayout.setGravity(Gravity.CENTER_VERTICAL);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		// headerClickListener is a field initializer, which runs before the constructor body calls
		// initViews, so it is already set here.
		headerLayout.setOnClickListener(headerClickListener);
		addView(headerLayout, LayoutUtils.createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		// 标题文字
		switchTipView = new TextView(context);
		switchTipView.setSingleLine();
		// The tip and arrow are not clickable, so taps on them fall through to headerLayout's
		// listener.
		switchTipView.setClickable(false);
		headerLayout.addView(switchTipView);

		// 箭头图标
		arrowIcon = new ImageView(context);
		arrowIcon.setClickable(false);
		LinearLayout.LayoutParams lp = LayoutUtils.createLinearParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		headerLayout.addView(arrowIcon, lp);

		captionView = new TextView(context);
		addView(captionView);

		// 三方登录类型列表
		typeList = new LinearLayout(context);
		typeList.setOrientation(LinearLayout.HORIZONTAL);
		addView(typeList);
		((MarginLayoutParams)LayoutUtils.getLayoutParams(typeList)).leftMargin = DensityUtils.dipToPx(5);
	}

	/**
	 * 判断是否显示切换控件
	 */
	private void updateVisibility(boolean enabled) {
		// Switch mode shows the header, hides the caption and shows the row only while expanded,
		// with the tip hidden then. Otherwise the header is gone and the caption and row are both
		// shown.
		if (enabled) {
			headerLayout.setVisibility(View.VISIBLE);
			if (expanded) {
				typeList.setVisibility(View.VISIBLE);
				switchTipView.setVisibility(View.GONE);
			} else {
				typeList.setVisibility(View.GONE);
				switchTipView.setVisibility(View.VISIBLE);
			}
			captionView.setVisibility(View.GONE);
		} else {
			headerLayout.setVisibility(View.GONE);
			captionView.setVisibility(View.VISIBLE);
			typeList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据当前展开状态改变箭头图标方向
	 */
	private void updateArrowIcon() {
		// Left arrow while expanded, right while collapsed; each key pair gives the normal and
		// pressed images.
		if (expanded) {
			arrowIcon.setImageDrawable(drawableFactory.getDrawable(new String[] { "triangle_left.png", "triangle_left_press.png" }));
		} else {
			arrowIcon.setImageDrawable(drawableFactory.getDrawable(new String[] { "triangle_right.png", "triangle_right_press.png" }));
		}
	}

	/**
	 * 收起三方登录方式的选项
	 */
	public void collapse() {
		// expand and collapse change only the tip, row, arrow and flag; the header and caption
		// keep what updateVisibility set.
		switchTipView.setVisibility(View.VISIBLE);
		typeList.setVisibility(View.GONE);
		expanded = false;
		updateArrowIcon();
	}

	/**
	 * 重设文字控件的显示文字
	 */
	@Override
	public void configureView(View view, ConfigData config) {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// Passes the view's current text through StringResolver, so the configured text value
			// is looked up and replaced by the result.
			tv.setText(StringResolver.getInstance().getString(tv.getText().toString()));
		}
	}

	/**
	 * 注册三方登录方式视图
	 */
	public void registerTypeViews(LoginState loginState) {
		for (int i = 0; i < typeList.getChildCount(); i++) {
			View view = typeList.getChildAt(i);
			// Each icon is registered under its item code; unregisterTypeViews walks the same
			// children to remove these pairs.
			loginState.handler.register(((LoginTypeItem) view.getTag()).code, view);
		}
	}

	@Override
	public void applyConfig(ConfigData config) {
		int iconWidth = defaultIconWidth;
		int iconHeight = defaultIconHeight;
		int iconMargin = defaultIconMargin;

		int switchIconWidth = defaultSwitchIconWidth;
		int switchIconHeight = defaultSwitchIconHeight;
		int switchIconMargin = defaultSwitchIconMargin;

		// Without properties the defaults stay and switchEnabled keeps its setSwitchEnabled value;
		// isSwitch is read with that value as fallback.
		if (config.properties != null) {
			switchEnabled = ConfigData.getValue("isSwitch", config, switchEnabled);

			iconWidth = ConfigData.getValue("iconWidth", config, iconWidth);
			iconHeight = ConfigData.getValue("iconHeight", config, iconHeight);
			iconMargin = ConfigData.getValue("iconMargin", config, iconMargin);

			switchIconWidth = ConfigData.getValue("switchIconWidth", config, switchIconWidth);
			switchIconHeight = ConfigData.getValue("switchIconHeight", config, switchIconHeight);
			switchIconMargin = ConfigData.getValue("switchIconMargin", config, switchIconMargin);
		}

		iconWidth = DensityUtils.dipToPx(iconWidth);
		iconHeight = DensityUtils.dipToPx(iconHeight);
		iconMargin = DensityUtils.dipToPx(iconMargin);

		switchIconWidth = DensityUtils.dipToPx(switchIconWidth);
		switchIconHeight = DensityUtils.dipToPx(switchIconHeight);
		switchIconMargin = DensityUtils.dipToPx(switchIconMargin);

		// Visibility is set before icons are added; each call appends another full set of icons to
		// typeList.
		updateVisibility(switchEnabled);

		addTypeIcons(iconWidth, iconHeight, iconMargin);

		if (switchEnabled) {
			LayoutParams lp = (LayoutParams) LayoutUtils.getLayoutParams(arrowIcon);
			// Width is the icon width plus the margin on both sides, matching the horizontal
			// padding below; with defaults that is the converted 4 dp plus twice the converted 8
			// dp. Top and bottom padding copy this switcher's padding.
			lp.width = switchIconWidth + 2 * switchIconMargin;
			arrowIcon.setPadding(switchIconMargin, getPaddingTop(), switchIconMargin, getPaddingBottom());
			updateArrowIcon();

		}
	}

	public void setTipText(String tip) {
		// Chooses the label by mode: after applyConfig in non-switch mode the header is GONE and
		// the caption gets the text; before applyConfig the header is still visible, so the tip
		// view gets it.
		if (headerLayout.getVisibility() == View.GONE) {
			captionView.setText(tip);
		} else {
			switchTipView.setText(tip);
		}
	}

	/**
	 * 是否需要开启登录切换按钮
	 */
	public void setSwitchEnabled(boolean switchEnabled) {
		// Only stored; it takes effect at the next applyConfig, where an isSwitch property can
		// override it.
		this.switchEnabled = switchEnabled;
	}

	/**
	 * 展开其他登录方式
	 */
	public void expand() {
		switchTipView.setVisibility(View.GONE);
		typeList.setVisibility(View.VISIBLE);
		expanded = true;
		updateArrowIcon();
	}

	/**
	 * 移除三方登录方式视图的注册
	 */
	public void unregisterTypeViews(LoginState loginState) {
		for (int i = 0; i < typeList.getChildCount(); i++) {
			View view = typeList.getChildAt(i);
			loginState.handler.unregister(((LoginTypeItem) view.getTag()).code, view);
		}
	}

	private View.OnClickListener headerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (expanded) {
				collapse();
			} else {
				expand();
			}
		}
	};

	private View.OnClickListener typeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// CommandParams comes from a pool, hence the recycle below; the payload is the tapped
			// item's code.
			CommandParams param = CommandParams.obtain();
			param.put(5013, Integer.valueOf(((LoginTypeItem) v.getTag()).code));
			// The map is recycled right after handleCommand, so the callback must not keep a reference
			// to it.
			callback.handleCommand(48, param);
			param.recycle();
		}
	};
}
