/*
 * Account login page built on the base layout. It has a single main button, and its bottom row
 * holds a third-party login switcher on the left and a link on the right. Key and touch listeners
 * on the two text fields clear the password and submit on Enter. handleCommand turns a result code
 * into a stats report before forwarding, and attach and detach also register the switcher's type
 * views with the page state.
 */
package cn.uc.gamesdk.ui.login;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.lib.collection.CommandParams;
import cn.uc.gamesdk.lib.command.CommandHandler;
import cn.uc.gamesdk.lib.stat.StatsReporter;
import cn.uc.gamesdk.lib.uiconfig.ConfigOverride;
import cn.uc.gamesdk.stat.loginmodel.LoginPointModel;
import cn.uc.gamesdk.login.view.switcher.LoginTypeSwitcher;
import cn.uc.gamesdk.util.layout.LayoutUtils;
import cn.uc.gamesdk.lib.uiconfig.annotations.ButtonConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.CheckBoxConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.EditTextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.InputWidgetConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;

@ViewConfig(name = "ucLoginNew")
public class UcLoginView extends BaseLoginView {
	@TextConfig(name = "title", text = "uc_login")
	private ConfigOverride ucLoginTitle;

	@TextConfig(name = "rightBottomArrow", text = "quick_reg")
	private ConfigOverride quickRegLink;

	@ButtonConfig(name = "mainActionBtn", text = "login")
	private ConfigOverride loginButton;

	/**
	 * Created in createBottomArrows during the base constructor. It has no initializer, so nothing
	 * resets it after the super constructor returns.
	 */
	@ViewConfig(name = "thirdParty", width = LayoutParams.WRAP_CONTENT, height = 27, leftMargin = 5)
	protected LoginTypeSwitcher thirdPartyLogin;

	
	@InputWidgetConfig(name = "accountInput", checkBoxConfig = @CheckBoxConfig(visible = false), inputEditTextConfig = @EditTextConfig(hint = "uc_login_hints"), labelTextViewConfig = @TextConfig(visible = false), rightLabelTextViewConfig = @TextConfig(visible = false), rightButtonConfig = @ButtonConfig(bgNormalPath = "input_icon_Arrow.9.png"))
	private ConfigOverride ucAccountInput;


	@InputWidgetConfig(name = "passwordInput", checkBoxConfig = @CheckBoxConfig(visible = false), inputEditTextConfig = @EditTextConfig(hint = "input_password"), labelTextViewConfig = @TextConfig(visible = false), rightLabelTextViewConfig = @TextConfig(visible = false), rightButtonConfig = @ButtonConfig(text = "forget_password", width = 90, bgFocusPath="btn_white_press.9.png", bgNormalPath="btn_white.9.png"))
	private ConfigOverride ucPasswordInput;

	public UcLoginView(Context context, CommandHandler listener) {
		super(context, listener);

		bindInputListeners();
	}

	@Override
	protected void buildActionButtons(Context context) {
		// Only the main button is built, so secondaryActionButton stays null and its click and
		// state bindings are skipped or get a null view.
		actionLayout = new LinearLayout(context);
		contentLayout.addView(actionLayout);
		mainActionButton = new Button(context);
		actionLayout.addView(mainActionButton);
	}
	
	@Override
	public boolean handleCommand(int command, CommandParams param) {
		// the login result code is kept under key 5013
		int resultCode = param.get(5013, Integer.valueOf(-1)).intValue();
		LoginPointModel points = getCommandIds();
		int pointId = -1;
		switch (resultCode) {
		case 3:
			pointId = points.pointSuccess;
			break;

		case 301:
			pointId = points.pointRetry;
			break;

		case 302:
			pointId = points.pointFailure;
			break;
		case 303:
			pointId = points.pointCancel;
			break;
		}
		if (pointId != -1) {
			StatsReporter.report(pointId);
		}
		return super.handleCommand(command, param);
	}

	/**
	 * Runs after the super constructor, so both input widgets and mainActionButton already exist.
	 */
	private void bindInputListeners() {
		accountInput.editText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the first press of a key counts: auto-repeat events and key-up events are
				// ignored. Returning false lets the field still handle the key.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0
						&& event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
					// Any delete in the account field clears the stored password text.
					passwordInput.editText.setText("");
				}
				return false;
			}
		});

		passwordInput.editText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					// Enter in the password field submits through the same path as tapping the
					// main button.
					mainActionButton.performClick();
				}
				return false;
			}
		});

		// Routes password field clicks to onClick, which sends command 98.
		passwordInput.editText.setOnClickListener(this);
		passwordInput.editText.setOnTouchListener(new OnTouchListener() {
			// Acts on the first touch event of a gesture only: it clears the password and, while
			// the field is unfocused, fires onClick, since a focused field clicks itself on
			// release and an unfocused one takes focus instead. Returning false leaves focus and
			// cursor handling to the EditText.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					passwordInput.editText.setText("");
					if (!v.isFocused()) {
						v.performClick();
					}
				}
				return false;
			}
		});

	}

	@Override
	protected void createBottomArrows(Context context) {
		bottomLayout = new FrameLayout(context);
		contentLayout.addView(bottomLayout);

		// Switcher is put on the left and expanded at build time.
		thirdPartyLogin = new LoginTypeSwitcher(context, this, 0);
		thirdPartyLogin.setSwitchEnabled(true);
		thirdPartyLogin.expand();
		FrameLayout.LayoutParams switcherLp = LayoutUtils.createFrameParams();
		switcherLp.gravity = Gravity.LEFT;
		thirdPartyLogin.setLayoutParams(switcherLp);

		bottomLayout.addView(thirdPartyLogin);

		// No left arrow is built, so leftBottomArrow stays null and setClickListener skips it.
		rightBottomArrow = new TextView(context);
		FrameLayout.LayoutParams params = LayoutUtils.createFrameParams();
		params.gravity = Gravity.RIGHT;
		rightBottomArrow.setLayoutParams(params);
		rightBottomArrow.setGravity(Gravity.CENTER);
		bottomLayout.addView(rightBottomArrow);
	}

	@Override
	public void onClick(View v) {
		CommandParams param = CommandParams.obtain();
		LoginPointModel points = getCommandIds();
		int command = -1;
		int pointId = 0;
		if (v == mainActionButton) {
			commitInputs();
			command = 25;
			// The main action puts 0 under key 5013, the same key handleCommand reads its result
			// code from.
			param.put(5013, Integer.valueOf(0));
		} else if (v == secondaryActionButton) {
			command = 97;
			pointId = points.pointSwitch;
		} else if (v == rightBottomArrow) {
			command = 12;
			pointId = points.pointHelp;
		} else if (v == passwordInput.rightButton) {// 忘记密码
			command = 41;
			pointId = points.pointBack;
		} else if (v == accountInput.rightButton) {
			command = 96;
		} else if (v == passwordInput.editText) {
			command = 98;
		}

		if (command != -1) {
			listener.handleCommand(command, param);
		}
		// Recycled after the listener call and before reporting, on every path, including when no
		// command was chosen.
		param.recycle();
		if (pointId != 0) {
			// 上报
			StatsReporter.report(pointId);
		}

	}

	@Override
	public void attach() {
		super.attach();
		// Runs after the base bindings. detach unregisters against the same controller, in the
		// same order.
		thirdPartyLogin.registerTypeViews(getController());
	}

	@Override
	public void detach() {
		super.detach();
		thirdPartyLogin.unregisterTypeViews(getController());
	}
}
