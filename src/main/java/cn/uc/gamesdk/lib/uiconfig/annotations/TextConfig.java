/*
 * Runtime field annotation for a TextView: layout, paddings, gravity, text, colors, backgrounds
 * and a compound icon. Any attribute still at Integer.MIN_VALUE or the unset text marker is left
 * as inherited.
 */
package cn.uc.gamesdk.lib.uiconfig.annotations;

import static cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig.UNSET;
import static cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig.UNSET_TEXT;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Config of a TextView; unset attributes as in ViewConfig. text is a string key, colors are
 * "#rrggbb" or "#aarrggbb", textSize is in sp, iconDirection is 0 left, 1 top, 2 right, 3 bottom.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TextConfig {
	String name() default UNSET_TEXT;

	int width() default UNSET;

	int height() default UNSET;

	int leftMargin() default UNSET;

	int bottomMargin() default UNSET;

	int leftPadding() default UNSET;

	int rightPadding() default UNSET;

	/**
	 * Any real gravity constant, 0 included, differs from Integer.MIN_VALUE and so counts as set.
	 */
	int gravity() default UNSET;

	/**
	 * There is no unset state here; only writing false changes anything.
	 */
	boolean visible() default true;

	String text() default UNSET_TEXT;

	int textSize() default UNSET;

	String textColor() default UNSET_TEXT;

	String textPressColor() default UNSET_TEXT;

	String bgNormalPath() default UNSET_TEXT;

	String bgFocusPath() default UNSET_TEXT;

	String icon() default UNSET_TEXT;

	/**
	 * Only meaningful with icon set, and only the values 0 to 3 name a side.
	 */
	int iconDirection() default UNSET;

	int iconPadding() default UNSET;
}
