/*
 * Helpers that run after a login page's config is applied. They treat the text, hint or button
 * label a view currently shows as a string key and replace it with the resolved resource string,
 * and they build the vertical layout that holds a page's inputs.
 */
package cn.uc.gamesdk.login.view.style;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.lib.widget.input.InputWidget;
import cn.uc.gamesdk.login.res.StringResolver;

/**
 * Builds and styles parts of the login pages once their config is applied: texts set as
 * string keys are resolved here.
 */
public class LoginViewStyler {
	/**
	 * A vertical layout holding the inputs in order, added to parent.
	 */
	public static LinearLayout createInputLayout(ViewGroup parent, View[] inputs) {
		LinearLayout layout = new LinearLayout(parent.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		for (View input : inputs) {
			layout.addView(input);
		}
		// The layout is added to parent only after all inputs are in it, and it is returned for
		// further styling.
		parent.addView(layout);
		return layout;
	}

	public static void styleText(TextView view) {
		// The text shown now is taken as the key, so this must run after config has set the key.
		// Text that names no resource stays as it is.
		view.setText(resolve(view.getText()));
	}

	public static void styleTitle(TextView view) {
		styleText(view);
		view.setTypeface(Typeface.DEFAULT_BOLD);
	}

	public static void styleInput(InputWidget input) {
		// resolve calls toString on its argument, so a missing hint is skipped to avoid a
		// NullPointerException.
		if (input.editText.getHint() != null) {
			input.editText.setHint(resolve(input.editText.getHint()));
		}
	}

	public static void styleInputWithButton(InputWidget input) {
		// Only the right button's label is resolved here.
		styleText(input.rightButton);
	}

	private static String resolve(CharSequence key) {
		return StringResolver.getInstance().getString(key.toString());
	}
}
