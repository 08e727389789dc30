/*
 * Builds a login page's view tree in code and links its widgets to a shared per-page LoginState.
 * The constructor builds the tree (a vertical root with a title bar, a divider and a content
 * column holding a hidden top hint, two input widgets, an action row and a bottom row), routes
 * clicks to onClick and registers for view events. Subclasses change the tree by overriding the
 * create and build steps, and change styling by redeclaring annotations under the same names.
 * attach and detach bind and unbind widgets against the state for this page's key, and leaving the
 * window triggers detach. Commands are forwarded to the listener passed in.
 */
package cn.uc.gamesdk.ui.login;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.core.account.view.AccountPageView;
import cn.uc.gamesdk.lib.collection.CommandParams;
import cn.uc.gamesdk.lib.command.CommandHandler;
import cn.uc.gamesdk.lib.event.ViewEventListener;
import cn.uc.gamesdk.lib.uiconfig.ConfigListener;
import cn.uc.gamesdk.lib.uiconfig.model.ConfigData;
import cn.uc.gamesdk.lib.widget.input.InputWidget;
import cn.uc.gamesdk.stat.loginmodel.LoginPointModel;
import cn.uc.gamesdk.login.state.LoginState;
import cn.uc.gamesdk.login.res.StringResolver;
import cn.uc.gamesdk.login.view.style.LoginViewStyler;
import cn.uc.gamesdk.util.display.DensityUtils;
import cn.uc.gamesdk.util.layout.LayoutUtils;
import cn.uc.gamesdk.util.text.SpanBuilder;
import cn.uc.gamesdk.lib.uiconfig.annotations.ButtonConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.CheckBoxConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.EditTextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ImageViewConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.InputWidgetConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;

/**
 * The name values in these annotations are keys that subclasses reuse on their own ConfigOverride
 * fields, for example title, mainActionBtn and accountInput, to restyle or relabel the matching
 * view.
 */
@ViewConfig(name = "baseView", width = 320, height = LayoutParams.WRAP_CONTENT, bgNormalPath = "bg.9.png")
public class BaseLoginView extends AccountPageView implements OnClickListener, CommandHandler,
		ViewEventListener, ConfigListener {

	/**
	 * These sizes feed the annotations below, and onViewConfigured also converts PADDING from dip
	 * to pixels.
	 */
	private final static int TITLE_BAR_HEIGHT = 30;
	private final static int DIVIDER_HEIGHT = 1;
	private final static int PADDING = 10;
	private final static int ACTION_MARGIN_TOP = 15;
	private final static int BOTTOM_MARGIN = 15;

	@ViewConfig(name = "root", width = LayoutParams.MATCH_PARENT, height = LayoutParams.WRAP_CONTENT)
	protected LinearLayout rootLayout;

	@ViewConfig(name = "titleBar", width = LayoutParams.MATCH_PARENT, height = TITLE_BAR_HEIGHT, leftPadding = PADDING, rightPadding = PADDING, topMargin = 9)
	protected LinearLayout titleBar;

	@ImageViewConfig(name = "titleDivider", topMargin = 9, width = LayoutParams.MATCH_PARENT, height = DIVIDER_HEIGHT, bgColor = "#20ffffff")
	protected ImageView titleDivider;

	@ViewConfig(name = "contentLayout", width = LayoutParams.MATCH_PARENT, height = LayoutParams.WRAP_CONTENT, padding = PADDING, topMargin = 9)
	protected LinearLayout contentLayout;

	@ImageViewConfig(name = "logo", width = 50, height = LayoutParams.MATCH_PARENT, leftMargin = 6, src = "logo.png")
	protected ImageView logoView;

	@TextConfig(name = "title", width = LayoutParams.WRAP_CONTENT, height = LayoutParams.MATCH_PARENT, leftMargin = 8, gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL, textSize = 16, textColor = "#ffffff")
	protected TextView titleView;

	@TextConfig(name = "topHint", width = LayoutParams.MATCH_PARENT, height = LayoutParams.WRAP_CONTENT, bottomMargin = 5, textSize = 14, textColor = "#FF0000")
	protected TextView topHintView;

	@ViewConfig(name = "inputLayout", width = LayoutParams.MATCH_PARENT, height = LayoutParams.WRAP_CONTENT)
	protected LinearLayout inputLayout;

	@InputWidgetConfig(name = "accountInput", width = LayoutParams.MATCH_PARENT, height = 44, bgNormalPath = "", bgFocusPath = "", 
			checkBoxConfig = @CheckBoxConfig(visible = false), 
			inputEditTextConfig = @EditTextConfig(textColor = "#000000", height = LayoutParams.MATCH_PARENT, layoutWeight = 1, leftPadding = PADDING, textSize = 16, hintTextColor = "#b5b5b5"), 
			labelTextViewConfig = @TextConfig(visible = false), 
			rightLabelTextViewConfig = @TextConfig(visible = false),
			rightButtonConfig = @ButtonConfig(width = 40, height = 30, rightMargin = 5, textSize = 12, textColor = "#000000", textPressColor="#ffffff"))
	protected InputWidget accountInput;

	@InputWidgetConfig(name = "passwordInput", width = LayoutParams.MATCH_PARENT, height = 44, bgNormalPath = "", bgFocusPath = "", 
			checkBoxConfig = @CheckBoxConfig(visible = false), 
			inputEditTextConfig = @EditTextConfig(textColor = "#000000", height = LayoutParams.MATCH_PARENT, inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
					layoutWeight = 1, leftPadding = PADDING, textSize = 16, hintTextColor = "#b5b5b5"), 
			labelTextViewConfig = @TextConfig(visible = false), 
			rightLabelTextViewConfig = @TextConfig(visible = false),
			rightButtonConfig = @ButtonConfig(width = 66, height = 33, rightMargin = 5, textSize = 10, textColor = "#000000", gravity = Gravity.CENTER))
	protected InputWidget passwordInput;

	@ViewConfig(name = "actionLayout", width = LayoutParams.MATCH_PARENT, height = 44, topMargin = ACTION_MARGIN_TOP)
	protected LinearLayout actionLayout;

	@ButtonConfig(name = "mainActionBtn", width = 0, height = LayoutParams.MATCH_PARENT, layoutWeight = 1.0f, bgNormalPath = "btn_orange.9.png", bgFocusPath = "btn_orange_press.9.png", 
			textSize = 16, textColor = "#ffffff")
	protected Button mainActionButton;

	@ButtonConfig(name = "secondaryActionBtn", width = 0, height = LayoutParams.MATCH_PARENT, layoutWeight = 1.0f, bgNormalPath = "btn_black.9.png", bgFocusPath = "btn_black_press.9.png",
			textSize = 16, textColor = "#ffffff", rightMargin = 5)	
	protected Button secondaryActionButton;

	@ViewConfig(name = "bottomConfig", width = LayoutParams.MATCH_PARENT, height = LayoutParams.WRAP_CONTENT, topMargin = BOTTOM_MARGIN, bottomMargin = 0)
	protected FrameLayout bottomLayout;

	@TextConfig(name = "leftBottomArrow", width = LayoutParams.WRAP_CONTENT, height = TITLE_BAR_HEIGHT, leftPadding = PADDING, 
			rightPadding = PADDING, textColor = "#a0a0a0", textSize = 12, iconDirection = 0, 
			iconPadding = 5, icon = "arrow_left.png", bgNormalPath = "roundShape", bgFocusPath = "roundShape", textPressColor = "#ffffff")
	protected TextView leftBottomArrow;

	@TextConfig(name = "rightBottomArrow", width = LayoutParams.WRAP_CONTENT, height = TITLE_BAR_HEIGHT, leftPadding = PADDING, 
			rightPadding = PADDING, textColor = "#a0a0a0", textSize = 12, iconDirection = 2, 
			iconPadding = 5, icon = "arrow_right.png", bgNormalPath = "roundShape", bgFocusPath = "roundShape", textPressColor = "#ffffff")
	protected TextView rightBottomArrow;

	/**
	 * Receives every command this view forwards, from handleCommand here and from subclass onClick
	 * handlers, so it must be non-null.
	 */
	protected CommandHandler listener;

	/**
	 * Overridable create methods run inside this constructor, before any subclass constructor
	 * body, so subclass overrides can only use state set by the base.
	 */
	public BaseLoginView(Context context, CommandHandler listener) {
		super(context);

		this.listener = listener;

		// Views must exist before listeners are bound, because bindClickListeners and the null
		// checks below read the fields that buildViews assigns.
		buildViews(context);
		bindClickListeners();
		if (accountInput != null) {
			accountInput.setEventListener(this);
		}
		if (passwordInput != null) {
			passwordInput.setEventListener(this);
		}
	}

	@Override
	protected void buildViews(Context context) {
		// The order matters: createRootLayout must run first, because each later step adds its
		// views to rootLayout.
		createRootLayout(context);
		createTitleBar(context);
		createDivider(context);
		createContent(context);
	}

	protected void createRootLayout(Context context) {
		rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		addView(rootLayout);
	}

	protected void createTitleBar(Context context) {
		titleBar = new LinearLayout(context);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.addView(titleBar);
		logoView = new ImageView(context);
		titleBar.addView(logoView);
		titleView = new TextView(context);
		titleBar.addView(titleView);
	}

	protected void createDivider(Context context) {
		titleDivider = new ImageView(context);
		rootLayout.addView(titleDivider);
	}

	protected void createContent(Context context) {
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(contentLayout);
		
		// Order of these calls sets the top-to-bottom order inside contentLayout: hint, inputs,
		// actions, bottom row.
		createTopHint(context);
		createInputWidgets(context);
		buildActionButtons(context);
		createBottomArrows(context);
	}
	
	protected void createTopHint(Context context) {
		topHintView = new TextView(context);
		// Starts hidden; attach binds its visibility and text to the page state.
		topHintView.setVisibility(View.GONE);
		contentLayout.addView(topHintView);
	}

	protected void createInputWidgets(Context context) {
		accountInput = new InputWidget(context);
		passwordInput = new InputWidget(context);
		// The widgets are passed in account-then-password order, and the layout the styler returns
		// is kept as inputLayout.
		inputLayout = LoginViewStyler.createInputLayout(contentLayout, new View[] { accountInput,
				passwordInput });
	}

	protected void buildActionButtons(Context context) {
		actionLayout = new LinearLayout(context);
		actionLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(actionLayout);
		// The secondary button is added first, so it sits left of the main button; both are
		// annotated with width 0 and weight 1, so they split the row evenly.
		secondaryActionButton = new Button(context);
		actionLayout.addView(secondaryActionButton);
		mainActionButton = new Button(context);
		actionLayout.addView(mainActionButton);
	}

	protected void createBottomArrows(Context context) {
		bottomLayout = new FrameLayout(context);
		contentLayout.addView(bottomLayout);
		leftBottomArrow = new TextView(context);
		// Inside a FrameLayout the left and right gravities pin the two arrows to opposite edges
		// of the same row.
		FrameLayout.LayoutParams params = LayoutUtils.createFrameParams();
		params.gravity = Gravity.LEFT;
		leftBottomArrow.setLayoutParams(params);
		leftBottomArrow.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		bottomLayout.addView(leftBottomArrow);
		rightBottomArrow = new TextView(context);
		params = LayoutUtils.createFrameParams();
		params.gravity = Gravity.RIGHT;
		rightBottomArrow.setLayoutParams(params);
		rightBottomArrow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		bottomLayout.addView(rightBottomArrow);
	}

	/**
	 * Every target routes to this class's onClick, which does nothing here, so subclasses decide
	 * what each click means.
	 */
	private void bindClickListeners() {
		setClickListener(mainActionButton, this);
		setClickListener(secondaryActionButton, this);
		if (passwordInput != null) {
			setClickListener(passwordInput.rightButton, this);
		}
		if (accountInput != null) {
			setClickListener(accountInput.rightButton, this);
		}
		setClickListener(leftBottomArrow, this);
		setClickListener(rightBottomArrow, this);
	}

	protected void setClickListener(View view, OnClickListener listener) {
		// The null check lets subclasses skip building a view; for example, subclasses that leave
		// secondaryActionButton unset still reach this call.
		if (view != null) {
			view.setOnClickListener(listener);
		}
	}

	@Override
	public void attach() {
		// Rebinding is keyed on getPageKey, so every view with the same key shares one LoginState.
		LoginState pageState = getController();
		pageState.mainAction.bind(mainActionButton);
		pageState.secondaryAction.bind(secondaryActionButton);
		// The secondary action is bound to two views, the button and the right arrow.
		pageState.secondaryAction.bind(rightBottomArrow);
		if (accountInput != null) {
			pageState.accountButton.bind(accountInput.rightButton);
			pageState.account.bind(accountInput.editText);
		}
		
		if (passwordInput != null) {
			pageState.password.bind(passwordInput.editText);
			pageState.passwordOption.bind(passwordInput.editText);
		}
		// Both the hint's visibility and its text come from state, which is why createTopHint only
		// hides it.
		pageState.topHintVisibility.bind(topHintView);
		pageState.topHintText.bind(topHintView);
	}

	@Override
	public void detach() {
		// Mirrors attach step for step; anything bound in attach must be unbound here, or the
		// state keeps a reference to views that have left the window.
		LoginState pageState = getController();
		pageState.mainAction.unbind(mainActionButton);
		pageState.secondaryAction.unbind(secondaryActionButton);
		pageState.secondaryAction.unbind(rightBottomArrow);
		if (accountInput != null) {
			pageState.accountButton.unbind(accountInput.rightButton);
			pageState.account.unbind(accountInput.editText);
		}
		if (passwordInput != null) {
			pageState.password.unbind(passwordInput.editText);
			pageState.passwordOption.unbind(passwordInput.editText);
		}
		pageState.topHintVisibility.unbind(topHintView);
		pageState.topHintText.unbind(topHintView);
	}

	@Override
	public boolean handleCommand(int command, CommandParams param) {
		// The listener's result is ignored and false is always returned.
		listener.handleCommand(command, param);
		return false;
	}
	
	@Override
	public boolean interceptCommand(int command, CommandParams param) {
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Leaving the window drops all state bindings; they come back only through a new attach
		// call.
		detach();
	}

	@Override
	public void release() {
		super.release();
		// Releases the LoginState held for this page key, after which getController obtains it
		// again through LoginState.obtain.
		LoginState.release(getPageKey());
	}

	@Override
	public void onConfigured(ConfigData config) {
	}

	/**
	 * Copies the current field text into the state values, so the state matches the screen before
	 * the main action is sent.
	 */
	protected void commitInputs() {
		LoginState pageState = getController();
		if (accountInput != null && accountInput.editText != null) {
			pageState.account.setValue(accountInput.editText.getText().toString());
		}
		if (passwordInput != null && passwordInput.editText != null) {
			pageState.password.setValue(passwordInput.editText.getText().toString());
		}
	}

	/**
	 * Returns true when the view was styled and false when it is not one of the views below. For
	 * an input widget, a visible right button takes precedence: its label is styled only when the
	 * right button is hidden.
	 */
	protected boolean handleViewEvent(View view, String text) {
		boolean handled = true;
		if (view == titleView) {
			LoginViewStyler.styleTitle(titleView);
		} else if (view instanceof InputWidget) {
			InputWidget input = (InputWidget) view;
			if (input.rightButton.getVisibility() == View.VISIBLE) {
				LoginViewStyler.styleInputWithButton(input);
			} else if (input.labelView.getVisibility() == View.VISIBLE) {
				LoginViewStyler.styleText(input.labelView);
			}
		} else if (view == secondaryActionButton || view == mainActionButton
				|| view == leftBottomArrow || view == rightBottomArrow) {
			LoginViewStyler.styleText((TextView) view);
		} else {
			handled = false;
		}
		return handled;
	}

	protected LoginPointModel getCommandIds() {
		// Stats point ids are looked up per page key, as the state is.
		return LoginPointModel.getModel(getPageKey());
	}

	protected LoginState getController() {
		return LoginState.obtain(getPageKey());
	}

	@Override
	public void onViewConfigured(View view, ConfigData config) {
		// Text is read before any styling runs, and for views that are not TextViews it is null.
		String configString = view instanceof TextView ? ((TextView) view)
				.getText().toString() : null;
		if (view instanceof InputWidget) {
			// Input widgets get the general input style first, then handleViewEvent may add the
			// button or label style on top.
			LoginViewStyler.styleInput((InputWidget) view);
		}
		handleViewEvent(view, configString);
		if (view == leftBottomArrow || view == rightBottomArrow) {
			// The arrow padding is applied after handleViewEvent's styling: 6 dip and PADDING (10
			// dip), both converted to pixels.
			LayoutUtils.applyPadding((TextView) view, DensityUtils.dipToPx(6), DensityUtils.dipToPx(PADDING));
		}
	}

	protected void setSplitButtonText(String value) {
		// Does nothing when the value is null or no secondary button was built.
		if (value == null) {
			return;
		}
		if (secondaryActionButton == null) {
			return;
		}
		// The regex splits on a literal plus sign: "a+b" gives two keys, resolved to a 16-size
		// white part and a 10-size grey part. "a", "a+b+c" and "a+" (trailing empty strings are
		// dropped, so one part) all leave the button text unchanged.
		String[] texts = value.split("\\+");
		if (texts.length == 2) {
			String text0 = StringResolver.getInstance().getString(texts[0]);
			String text1 = StringResolver.getInstance().getString(texts[1]);
			SpannableString sText = SpanBuilder.of(text0)
					.color(Color.WHITE).textSize(16).append(text1)
					.color(Color.parseColor("#999999")).textSize(10).build();
			secondaryActionButton.setText(sText);
		}
	}

	@Override
	public void onClick(View v) {
	}
}
