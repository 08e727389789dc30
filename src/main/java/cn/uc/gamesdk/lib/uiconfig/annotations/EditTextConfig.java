/*
 * Nested-only annotation read as a part config. The colours are strings given to Color.parseColor,
 * textSize is in sp, and inputType is passed to setInputType as it is.
 */
package cn.uc.gamesdk.lib.uiconfig.annotations;

import static cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig.UNSET;
import static cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig.UNSET_TEXT;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Config of the edit text of an InputWidgetConfig; unset as in ViewConfig. hint is a string key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface EditTextConfig {
	int height() default UNSET;

	// read drops the -1 default, so only an explicit weight reaches the layout params.
	float layoutWeight() default -1;

	int leftPadding() default UNSET;

	String hint() default UNSET_TEXT;

	String hintTextColor() default UNSET_TEXT;

	int inputType() default UNSET;

	int textSize() default UNSET;

	String textColor() default UNSET_TEXT;
}
