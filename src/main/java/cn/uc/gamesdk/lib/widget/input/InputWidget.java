/*
 * Horizontal row that owns five child views and styles each one from its part config when
 * applyConfig runs. After each part, and then the whole row, is configured, the optional listener
 * hears of it. Set the listener before applyConfig, or those notifications are lost.
 */
package cn.uc.gamesdk.lib.widget.input;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.lib.event.ViewEventListener;
import cn.uc.gamesdk.lib.uiconfig.UiConfigurable;
import cn.uc.gamesdk.lib.uiconfig.ViewConfigurator;
import cn.uc.gamesdk.lib.uiconfig.model.ConfigData;

/**
 * An input row: label, edit text, right label, checkbox and right button, each configured by its
 * nested config of @InputWidgetConfig.
 */
public class InputWidget extends LinearLayout implements UiConfigurable {

	public TextView labelView;
	public EditText editText;
	public TextView rightLabelView;
	public CheckBox checkBox;
	public Button rightButton;

	private ViewEventListener eventListener;

	public InputWidget(Context context) {
		super(context);
		// The children are added in this order, so they sit left to right as label, edit text,
		// right label, checkbox and button.
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		labelView = new TextView(context);
		addView(labelView);
		editText = new EditText(context);
		addView(editText);
		rightLabelView = new TextView(context);
		addView(rightLabelView);
		checkBox = new CheckBox(context);
		addView(checkBox);
		rightButton = new Button(context);
		addView(rightButton);
	}

	public void setEventListener(ViewEventListener listener) {
		this.eventListener = listener;
	}

	@Override
	public void applyConfig(ConfigData config) {
		// Every part is visited even when the config sets no part config for it. The row itself is
		// reported only after all five parts.
		configurePart(labelView, config, "labelTextViewConfig");
		configurePart(editText, config, "inputEditTextConfig");
		configurePart(rightLabelView, config, "rightLabelTextViewConfig");
		configurePart(checkBox, config, "checkBoxConfig");
		configurePart(rightButton, config, "rightButtonConfig");
		// The listener is optional; without one, configuring still happens and nothing is
		// reported.
		if (eventListener != null) {
			eventListener.onViewConfigured(this, config);
		}
	}

	private void configurePart(View part, ConfigData config, String name) {
		// partConfig is null when the config sets nothing under this name. It is passed on as null
		// both to ViewConfigurator.apply and to the listener.
		ConfigData partConfig = config.getNested(name);
		ViewConfigurator.apply(part, partConfig);
		configureView(part, partConfig);
	}

	/**
	 * Passes a configured part on to the listener.
	 */
	@Override
	public void configureView(View view, ConfigData config) {
		if (eventListener != null) {
			eventListener.onViewConfigured(view, config);
		}
	}
}
