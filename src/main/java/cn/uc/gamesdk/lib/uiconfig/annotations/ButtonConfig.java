/*
 * Runtime field annotation read by ViewConfigurator through reflection. read drops any attribute
 * still at its default, so only attributes set explicitly reach the view.
 */
package cn.uc.gamesdk.lib.uiconfig.annotations;

import static cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig.UNSET;
import static cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig.UNSET_TEXT;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Config of a Button; attributes as in TextConfig, unset as in ViewConfig. A negative
 * layoutWeight is not set.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ButtonConfig {
	String name() default UNSET_TEXT;

	int width() default UNSET;

	int height() default UNSET;

	int topMargin() default UNSET;

	int rightMargin() default UNSET;

	int padding() default UNSET;

	/**
	 * read drops only the exact -1 default, and a set weight takes effect only when the view's
	 * params are LinearLayout.LayoutParams.
	 */
	float layoutWeight() default -1;

	int gravity() default UNSET;

	boolean visible() default true;

	String text() default UNSET_TEXT;

	int textSize() default UNSET;

	String textColor() default UNSET_TEXT;

	String textPressColor() default UNSET_TEXT;

	String bgColor() default UNSET_TEXT;

	String bgNormalPath() default UNSET_TEXT;

	String bgFocusPath() default UNSET_TEXT;

	String icon() default UNSET_TEXT;

	/**
	 * Used as the index into the four compound drawable slots, so leaving it unset puts the icon
	 * on the left.
	 */
	int iconDirection() default UNSET;

	int iconPadding() default UNSET;
}
