/*
 * Runtime field annotation that sets an ImageView's size, margins, background color and image.
 * Every attribute defaults to ViewConfig's unset markers, so only the attributes written in the
 * annotation change the view.
 */
package cn.uc.gamesdk.lib.uiconfig.annotations;

import static cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig.UNSET;
import static cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig.UNSET_TEXT;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Config of an ImageView; unset as in ViewConfig. src is an image key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ImageViewConfig {
	String name() default UNSET_TEXT;

	/**
	 * Defaults to Integer.MIN_VALUE, so a width of 0 still counts as set.
	 */
	int width() default UNSET;

	int height() default UNSET;

	int leftMargin() default UNSET;

	int topMargin() default UNSET;

	String bgColor() default UNSET_TEXT;

	String src() default UNSET_TEXT;
}
