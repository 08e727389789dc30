package cn.uc.gamesdk.lib.uiconfig.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Layout of a view field (sizes and paddings in dp), or of the root view when on a class. An
 * attribute left at its default is not set, so an override keeps the value it inherits.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
public @interface ViewConfig {
	/**
	 * Default of int attributes: not set (0 is a real value).
	 */
	int UNSET = Integer.MIN_VALUE;
	/**
	 * Default of String attributes: not set ("" is a real value: no background, no icon).
	 */
	String UNSET_TEXT = "\u0000unset";

	String name() default UNSET_TEXT;

	int width() default UNSET;

	int height() default UNSET;

	int leftMargin() default UNSET;

	int topMargin() default UNSET;

	int bottomMargin() default UNSET;

	int padding() default UNSET;

	int leftPadding() default UNSET;

	int rightPadding() default UNSET;

	String bgNormalPath() default UNSET_TEXT;
}
