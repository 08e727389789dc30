/*
 * Runtime field annotation for an InputWidget row: the row's own size, visibility and backgrounds,
 * plus one nested config for each of its five parts. A nested config written as a bare annotation
 * has every attribute unset, so that part keeps what it inherits.
 */
package cn.uc.gamesdk.lib.uiconfig.annotations;

import static cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig.UNSET;
import static cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig.UNSET_TEXT;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Config of an InputWidget and of each of its parts; unset as in ViewConfig. A part config that
 * sets nothing leaves the inherited one as it is.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InputWidgetConfig {
	String name() default UNSET_TEXT;

	int width() default UNSET;

	int height() default UNSET;

	/**
	 * A boolean has no unset marker: true is the default, and writing false hides the row.
	 */
	boolean visible() default true;

	String bgNormalPath() default UNSET_TEXT;

	String bgFocusPath() default UNSET_TEXT;

	/**
	 * Each part config is itself an annotation. Its defaults are the unset markers, not values, so
	 * leaving it out never overrides the part.
	 */
	TextConfig labelTextViewConfig() default @TextConfig;

	EditTextConfig inputEditTextConfig() default @EditTextConfig;

	TextConfig rightLabelTextViewConfig() default @TextConfig;

	CheckBoxConfig checkBoxConfig() default @CheckBoxConfig;

	ButtonConfig rightButtonConfig() default @ButtonConfig;
}
