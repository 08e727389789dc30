/*
 * Registration page built on the base login layout, with the two inputs reused for other purposes.
 * The first input holds the new password, and its checkbox switches masking. The second input
 * holds a captcha, and its right button shows the captcha image and requests a new one. attach
 * moves the password binding from the second input to the first and binds the captcha fields.
 * Clicks become numeric commands sent to the listener, and some also send a stats report.
 */
package cn.uc.gamesdk.ui.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import cn.uc.gamesdk.core.widget.drawable.DrawableLoader;
import cn.uc.gamesdk.lib.collection.CommandParams;
import cn.uc.gamesdk.lib.command.CommandHandler;
import cn.uc.gamesdk.lib.stat.ReportSender;
import cn.uc.gamesdk.lib.stat.StatEvent;
import cn.uc.gamesdk.lib.stat.StatsReporter;
import cn.uc.gamesdk.lib.uiconfig.ConfigOverride;
import cn.uc.gamesdk.login.state.LoginState;
import cn.uc.gamesdk.stat.loginmodel.LoginPointModel;
import cn.uc.gamesdk.lib.uiconfig.annotations.ButtonConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.CheckBoxConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.EditTextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.InputWidgetConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;

@ViewConfig
public class QuickRegisterView extends BaseLoginView implements
		OnCheckedChangeListener {
	@TextConfig(name = "title", text = "quick_reg")
	private ConfigOverride quickRegTitle;

	@TextConfig(name = "rightBottomArrow", text = "registe_license", leftPadding = 0, rightPadding = 0, bgNormalPath="", bgFocusPath="", icon="")
	private ConfigOverride registerLicenseArrow;

	@ButtonConfig(name = "mainActionBtn", text = "login")
	private ConfigOverride loginButton;

	@TextConfig(name = "leftBottomArrow", text = "return_login", leftPadding = 0, rightPadding = 0, bgNormalPath="", bgFocusPath="")
	private ConfigOverride returnLoginArrow;

	/**
	 * Despite its field name, this override targets accountInput, the field that receives the
	 * password on this page.
	 */
	@InputWidgetConfig(name = "accountInput", checkBoxConfig = @CheckBoxConfig(height = 22, width = 40, bgNormalPath="switch_on.png", bgFocusPath="switch_off.png"), inputEditTextConfig = @EditTextConfig(inputType = InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS, hint = "register_input_psd_hint"), labelTextViewConfig = @TextConfig(visible = false), rightLabelTextViewConfig = @TextConfig(visible = false), rightButtonConfig = @ButtonConfig(visible = false))
	private ConfigOverride passwordInputConfig;

	@InputWidgetConfig(name = "passwordInput", checkBoxConfig = @CheckBoxConfig(visible = false), inputEditTextConfig = @EditTextConfig(hint = "register_input_captcha_hint", inputType = InputType.TYPE_CLASS_TEXT), labelTextViewConfig = @TextConfig(visible = false), rightLabelTextViewConfig = @TextConfig(visible = false), rightButtonConfig = @ButtonConfig(height = 30, width=90, bgColor="#00000000"))
	private ConfigOverride captchaInput;

	public QuickRegisterView(Context context, CommandHandler listener) {
		super(context, listener);

		// accountInput and its checkBox already exist here, because the base constructor built
		// them.
		accountInput.checkBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void attach() {
		super.attach();
		LoginState pageState = getController();
		// This binding runs before the null check below, unlike the other passwordInput bindings.
		pageState.captchaInput.bind(passwordInput);

		// here the second input holds the captcha and the first one the password
		if (passwordInput != null) {
			pageState.captchaImage.bind(passwordInput.rightButton);
			// super.attach bound the password to the second input, so it is unbound there before
			// being bound to the first.
			pageState.password.unbind(passwordInput.editText);
			// Set to true after the base bound passwordOption to the second input's text field.
			pageState.passwordOption.setValue(true);
			pageState.captcha.bind(passwordInput.editText);
		}

		if (accountInput != null) {
			pageState.password.bind(accountInput.editText);
		}
	}

	@Override
	public void detach() {
		// The base unbinds the original bindings, including the password binding to the second
		// input that attach already removed; the lines below undo only what this class added.
		super.detach();
		LoginState pageState = getController();
		pageState.captchaInput.unbind(passwordInput);
		
		if (passwordInput != null) {
			pageState.captchaImage.unbind(passwordInput.rightButton);
			pageState.captcha.unbind(passwordInput.editText);
		}

		if (accountInput != null) {
			pageState.password.unbind(accountInput.editText);
		}
	}

	private void showCaptchaLoading() {
		// Replaces the captcha button's background with a loading image when a new captcha is
		// requested.
		Drawable drawable = DrawableLoader.getDrawable("conf/loading_circle.png");
		passwordInput.rightButton.setBackgroundDrawable(drawable);
	}

	/**
	 * Unlike the base version, no account value is set: the first field goes to password and the
	 * second to captcha.
	 */
	@Override
	protected void commitInputs() {
		LoginState pageState = getController();
		if (accountInput != null && accountInput.editText != null) {
			pageState.password.setValue(accountInput.editText.getText().toString());
		}
		if (passwordInput != null && passwordInput.editText != null) {
			pageState.captcha.setValue(passwordInput.editText.getText().toString());
		}
	}

	@Override
	protected void buildActionButtons(Context context) {
		// Only the main button is built, so secondaryActionButton stays null. Orientation is not
		// set, so LinearLayout's default horizontal orientation applies.
		actionLayout = new LinearLayout(context);
		contentLayout.addView(actionLayout);
		mainActionButton = new Button(context);
		actionLayout.addView(mainActionButton);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked masks the text with PasswordTransformationMethod, and unchecked shows it plainly
		// with HideReturnsTransformationMethod.
		TransformationMethod method = isChecked ? PasswordTransformationMethod
				.getInstance() : HideReturnsTransformationMethod.getInstance();
		accountInput.editText.setTransformationMethod(method);

		int pointId = getCommandIds().pointShowPassword;
		// The last value is 0 when the checkbox is checked and 1 when it is unchecked.
		ReportSender.send(new StatEvent(pointId, 3, isChecked ? 0 : 1)); // 统计上报
	}

	@Override
	public void onClick(View v) {
		// The params object is obtained here and recycled below whether or not a command was sent,
		// so the listener must not keep it after handleCommand returns.
		CommandParams param = CommandParams.obtain();
		LoginPointModel points = getCommandIds();
		// -1 means no command, and pointId 0 means no report; the main action and the captcha
		// button send commands without reports.
		int command = -1;
		int pointId = 0;
		if (v == mainActionButton) {
			// Field text is copied into state before the command is sent, so the handler reads the
			// current password and captcha.
			commitInputs();
			command = 25;

		} else if (v == secondaryActionButton) {
			command = 97;
			pointId = points.pointSwitch;
		} else if (v == rightBottomArrow) {
			command = 95;
		} else if (v == leftBottomArrow) {
			command = 16;
			pointId = points.pointFinish;
		} else if (v == passwordInput.rightButton) {
			command = 94;
			// The loading image is shown right after the refresh command is chosen, before the
			// listener runs.
			showCaptchaLoading();
		}

		if (command != -1) {
			listener.handleCommand(command, param);
		}
		param.recycle();
		if (pointId != 0) {
			// 上报
			StatsReporter.report(pointId);
		}
	}

}
