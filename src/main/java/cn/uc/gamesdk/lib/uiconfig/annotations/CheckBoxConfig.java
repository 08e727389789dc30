/*
 * Annotation with an empty @Target, usable only as an attribute value of another config; read
 * turns it into a part config that is kept only when something in it is set.
 */
package cn.uc.gamesdk.lib.uiconfig.annotations;

import static cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig.UNSET;
import static cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig.UNSET_TEXT;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Config of the check box of an InputWidgetConfig; unset as in ViewConfig.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface CheckBoxConfig {
	int width() default UNSET;

	int height() default UNSET;

	boolean visible() default true;

	String bgNormalPath() default UNSET_TEXT;

	String bgFocusPath() default UNSET_TEXT;
}
