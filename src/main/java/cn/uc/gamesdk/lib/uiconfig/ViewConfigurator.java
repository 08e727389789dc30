/*
 * Builds config entries from annotations across a view's class hierarchy and applies them to the
 * view and to the child views its fields hold. configure(root) merges the class-level ViewConfig
 * annotations and loads their properties. configure(view, config) then applies that entry, groups
 * field annotations into named entries, and recurses into UiConfigurable children. apply and its
 * helpers turn attributes into background, layout params, padding, gravity, visibility, text and
 * images, converting dp through dipToPx. Everything is static and reflective, and no state is kept
 * between calls.
 */
package cn.uc.gamesdk.lib.uiconfig;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import cn.uc.gamesdk.config.widget.WidgetConfigLoader;
import cn.uc.gamesdk.lib.event.ViewEventListener;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;
import cn.uc.gamesdk.lib.uiconfig.model.ConfigData;
import cn.uc.gamesdk.login.view.drawable.RoundDrawableFactory;
import cn.uc.gamesdk.util.display.DensityUtils;
import cn.uc.gamesdk.util.layout.LayoutUtils;
import cn.uc.gamesdk.util.log.Logger;

/**
 * Lays out views from the config annotations (lib.uiconfig.annotations) on the fields of the
 * view that holds them. Each annotated field names an entry; the fields of a class and its
 * superclasses (up to the android ones) are read base class first, and an annotation of a
 * subclass overrides only what it sets. The entry's view is the view held by a field with that
 * entry name.
 */
public class ViewConfigurator {
	/**
	 * The annotations package name with its trailing dot, so a package such as annotationsX cannot
	 * match.
	 */
	private static final String ANNOTATIONS = ViewConfig.class.getName().substring(0,
			ViewConfig.class.getName().lastIndexOf('.') + 1);
	private static final String[] PADDINGS = { "leftPadding", "topPadding", "rightPadding",
			"bottomPadding" };

	/**
	 * Configures root with the entry made of the ViewConfig annotations on its class and
	 * superclasses, named by the most derived name set.
	 */
	public static void configure(View root) {
		ConfigData config = new ConfigData();
		// Base class first, so a subclass's set attributes and name overwrite the base's; for
		// example, base name "a" and subclass name "b" give the entry "b".
		for (Class<?> type : hierarchy(root.getClass())) {
			ViewConfig annotation = type.getAnnotation(ViewConfig.class);
			if (annotation != null) {
				merge(config, read(annotation));
			}
		}
		// Looked up under the merged name, so with no name set the properties stay null.
		config.properties = loadProperties(config.name);
		configure(root, config);
	}

	/**
	 * Applies config to view, then configures each entry of view's fields: a UiConfigurable
	 * entry view is configured the same way and then gets applyConfig; any other gets its config
	 * and is reported to view (configureView when view is UiConfigurable, else onViewConfigured
	 * when it is a ViewEventListener). Last, a ConfigListener view hears onConfigured(config).
	 */
	public static void configure(View view, ConfigData config) {
		apply(view, config);
		// Keyed by name in first-seen order, base-class fields first; a later field with the same
		// name merges into the earlier entry instead of replacing it.
		Map<String, ConfigData> entries = new LinkedHashMap<String, ConfigData>();
		// When several fields share a name, the last one holding a View wins, so a subclass field
		// replaces a base one.
		Map<String, View> views = new HashMap<String, View>();
		for (Class<?> type : hierarchy(view.getClass())) {
			for (Field field : type.getDeclaredFields()) {
				for (Annotation annotation : field.getAnnotations()) {
					if (!annotation.annotationType().getName().startsWith(ANNOTATIONS)) {
						continue;
					}
					ConfigData data = read(annotation);
					// An annotation without a name has no entry to join and is ignored.
					if (data.name == null) {
						continue;
					}
					ConfigData entry = entries.get(data.name);
					if (entry == null) {
						entries.put(data.name, data);
					} else {
						merge(entry, data);
					}
					// A field whose value is null or not a View, such as a ConfigOverride field,
					// still merges its attributes but supplies no view.
					Object held = valueOf(field, view);
					if (held instanceof View) {
						views.put(data.name, (View) held);
					}
				}
			}
		}
		for (ConfigData entry : entries.values()) {
			View child = views.get(entry.name);
			// An entry with no view is dropped, and its properties are never loaded.
			if (child == null) {
				continue;
			}
			entry.properties = loadProperties(entry.name);
			// A UiConfigurable child configures its own fields and listeners recursively before
			// applyConfig; the parent's configureView and onViewConfigured are not called for it.
			if (child instanceof UiConfigurable) {
				configure(child, entry);
				((UiConfigurable) child).applyConfig(entry);
			} else {
				apply(child, entry);
				if (view instanceof UiConfigurable) {
					((UiConfigurable) view).configureView(child, entry);
				} else if (view instanceof ViewEventListener) {
					((ViewEventListener) view).onViewConfigured(child, entry);
				}
			}
		}
		if (view instanceof ConfigListener) {
			((ConfigListener) view).onConfigured(config);
		}
	}

	/**
	 * Applies the set attributes of config to view alone. A null config changes nothing.
	 */
	public static void apply(View view, ConfigData config) {
		if (view == null || config == null) {
			return;
		}
		Map<String, Object> values = config.attributes;
		// before the paddings, since a background may bring its own
		if (values.containsKey("bgNormalPath") || values.containsKey("bgFocusPath")) {
			LayoutUtils.setBackground(view, RoundDrawableFactory.getInstance().getDrawable(
					key(values, "bgNormalPath"), key(values, "bgFocusPath")));
		}
		// Runs after the drawable background, so when both are set the colour replaces the
		// drawable; Color.parseColor throws IllegalArgumentException on a malformed colour.
		Object bgColor = values.get("bgColor");
		if (bgColor != null) {
			view.setBackgroundColor(Color.parseColor((String) bgColor));
		}
		applyLayout(view, values);
		// padding sets all four sides, a side's own attribute overrides it
		int[] padding = { view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
				view.getPaddingBottom() };
		// For example, padding 10 with leftPadding 4 gives left dipToPx(4) and the other sides
		// dipToPx(10); with neither set, a side keeps its current pixel padding.
		for (int i = 0; i < padding.length; i++) {
			padding[i] = dp(values, PADDINGS[i], dp(values, "padding", padding[i]));
		}
		view.setPadding(padding[0], padding[1], padding[2], padding[3]);
		// Gravity applies only to a TextView or a LinearLayout; other views ignore it.
		Object gravity = values.get("gravity");
		if (gravity != null && view instanceof TextView) {
			((TextView) view).setGravity((Integer) gravity);
		} else if (gravity != null && view instanceof LinearLayout) {
			((LinearLayout) view).setGravity((Integer) gravity);
		}
		// This only hides: a visible config never sets VISIBLE, so a view hidden elsewhere stays
		// hidden.
		if (!config.visible) {
			view.setVisibility(View.GONE);
		}
		if (view instanceof TextView) {
			applyText((TextView) view, values);
		}
		// src applies only to an ImageView, and its key passes through key(), so an empty key
		// reaches the factory as null.
		if (values.containsKey("src") && view instanceof ImageView) {
			((ImageView) view).setImageDrawable(RoundDrawableFactory.getInstance().getDrawable(key(values, "src")));
		}
	}

	/**
	 * Sizes, margins and weight, in the view's own layout params.
	 */
	private static void applyLayout(View view, Map<String, Object> values) {
		// The params are edited in place and handed back through setLayoutParams at the end, which
		// makes the view request a new layout.
		ViewGroup.LayoutParams params = LayoutUtils.getLayoutParams(view);
		params.width = size(values.get("width"), params.width);
		params.height = size(values.get("height"), params.height);
		// Without MarginLayoutParams the four margin attributes are ignored, as is weight without
		// LinearLayout params.
		if (params instanceof MarginLayoutParams) {
			MarginLayoutParams margins = (MarginLayoutParams) params;
			margins.leftMargin = dp(values, "leftMargin", margins.leftMargin);
			margins.topMargin = dp(values, "topMargin", margins.topMargin);
			margins.rightMargin = dp(values, "rightMargin", margins.rightMargin);
			margins.bottomMargin = dp(values, "bottomMargin", margins.bottomMargin);
		}
		Object weight = values.get("layoutWeight");
		if (weight != null && params instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) params).weight = (Float) weight;
		}
		view.setLayoutParams(params);
	}

	/**
	 * Texts and hints are set as their keys; the views resolve them.
	 */
	private static void applyText(TextView view, Map<String, Object> values) {
		Object text = values.get("text");
		if (text != null) {
			view.setText((String) text);
		}
		Object hint = values.get("hint");
		if (hint != null) {
			view.setHint((String) hint);
		}
		Object textSize = values.get("textSize");
		if (textSize != null) {
			// The size is in scaled pixels, for example 14 means 14sp, so the font scale applies.
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, (Integer) textSize);
		}
		Object color = values.get("textColor");
		Object pressColor = values.get("textPressColor");
		// The pressed set comes before the empty set, because a ColorStateList uses the first
		// match. For example, "#FFFFFF" with a press colour of "#FF0000" shows red while pressed;
		// with only a press colour, the normal colour is the view's current one.
		if (color != null || pressColor != null) {
			int normal = color == null ? view.getCurrentTextColor() : Color.parseColor((String) color);
			view.setTextColor(pressColor == null ? ColorStateList.valueOf(normal) : new ColorStateList(
					new int[][] { { android.R.attr.state_pressed }, {} },
					new int[] { Color.parseColor((String) pressColor), normal }));
		}
		Object hintColor = values.get("hintTextColor");
		if (hintColor != null) {
			view.setHintTextColor(Color.parseColor((String) hintColor));
		}
		Object inputType = values.get("inputType");
		if (inputType != null) {
			view.setInputType((Integer) inputType);
		}
		if (values.containsKey("icon")) {
			// iconDirection: 0 left, 1 top, 2 right, 3 bottom; "" clears all four
			Drawable[] icons = new Drawable[4];
			Object direction = values.get("iconDirection");
			// Only one slot is filled, so setting an icon removes any compound drawables on the
			// other three sides.
			icons[direction == null ? 0 : (Integer) direction] = RoundDrawableFactory.getInstance()
					.getDrawable(key(values, "icon"));
			view.setCompoundDrawablesWithIntrinsicBounds(icons[0], icons[1], icons[2], icons[3]);
		}
		Object iconPadding = values.get("iconPadding");
		if (iconPadding != null) {
			view.setCompoundDrawablePadding(DensityUtils.dipToPx((Integer) iconPadding));
		}
	}

	/**
	 * Sizes above 0 are dp; 0, MATCH_PARENT (-1) and WRAP_CONTENT (-2) are kept as they are.
	 */
	private static int size(Object value, int current) {
		if (value == null) {
			return current;
		}
		int size = (Integer) value;
		// For example, 48 becomes dipToPx(48) and -2 stays WRAP_CONTENT.
		return size > 0 ? DensityUtils.dipToPx(size) : size;
	}

	/**
	 * Returns current, already in pixels, when the attribute is absent; otherwise the Integer
	 * value is converted from dp.
	 */
	private static int dp(Map<String, Object> values, String attribute, int current) {
		Object value = values.get(attribute);
		return value == null ? current : DensityUtils.dipToPx((Integer) value);
	}

	/**
	 * The image key set under attribute; null when unset or "".
	 */
	private static String key(Map<String, Object> values, String attribute) {
		Object key = values.get(attribute);
		return key == null || "".equals(key) ? null : (String) key;
	}

	/**
	 * The type and its superclasses up to the first android class, base class first.
	 */
	private static List<Class<?>> hierarchy(Class<?> type) {
		LinkedList<Class<?>> classes = new LinkedList<Class<?>>();
		// Stops at the first class whose name starts with "android.", so framework fields are
		// never read; a page extending AccountPageView gives [AccountPageView, page class].
		for (Class<?> c = type; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			classes.addFirst(c);
		}
		return classes;
	}

	/**
	 * The attributes the annotation sets. A part config (an annotation attribute) is kept only
	 * when it sets something, visible = false included.
	 */
	private static ConfigData read(Annotation annotation) {
		ConfigData data = new ConfigData();
		for (Method method : annotation.annotationType().getDeclaredMethods()) {
			String attribute = method.getName();
			Object value = invoke(method, annotation);
			// A nested annotation becomes a part ConfigData under the attribute name, read by the
			// same rules.
			if (value instanceof Annotation) {
				ConfigData part = read((Annotation) value);
				if (!part.attributes.isEmpty() || !part.visible) {
					data.attributes.put(attribute, part);
				}
			} else if (value.equals(method.getDefaultValue())) {
				continue;
			} else if ("name".equals(attribute)) {
				data.name = (String) value;
			} else if ("visible".equals(attribute)) {
				// Reaching here means visible differs from its default of true, so it is false.
				data.visible = false;
			} else {
				data.attributes.put(attribute, value);
			}
		}
		return data;
	}

	/**
	 * Puts what source sets into target; part configs set in both merge the same way. visible
	 * is always source's.
	 */
	private static void merge(ConfigData target, ConfigData source) {
		// A null source name keeps target's name, so the most derived name that is set wins.
		if (source.name != null) {
			target.name = source.name;
		}
		for (Map.Entry<String, Object> attribute : source.attributes.entrySet()) {
			ConfigData part = target.getNested(attribute.getKey());
			// Parts merge attribute by attribute only when target already holds a part under that
			// key (getNested is non-null); otherwise the source value, part or plain, replaces
			// target's.
			if (part != null && attribute.getValue() instanceof ConfigData) {
				merge(part, (ConfigData) attribute.getValue());
			} else {
				target.attributes.put(attribute.getKey(), attribute.getValue());
			}
		}
		// For example, a base annotation with visible = false followed by a subclass annotation
		// that leaves visible unset gives a visible entry.
		target.visible = source.visible;
	}

	/**
	 * The widget config file name + ".properties" (UTF-8), or null when there is none.
	 */
	private static Map<String, String> loadProperties(String name) {
		// No name means no file; a null stream from WidgetConfigLoader also gives null.
		InputStream in = name == null ? null : WidgetConfigLoader.getLoader().openStream(name + ".properties");
		if (in == null) {
			return null;
		}
		Properties properties = new Properties();
		try {
			// Read through a UTF-8 reader, since Properties.load on a raw stream decodes it as
			// ISO-8859-1.
			properties.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			Logger.logError(e);
			// A read failure is logged and gives null, as if there were no file, and the finally
			// block still closes the stream.
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// already read
			}
		}
		Map<String, String> map = new HashMap<String, String>();
		for (String key : properties.stringPropertyNames()) {
			map.put(key, properties.getProperty(key));
		}
		return map;
	}

	private static Object invoke(Method method, Annotation annotation) {
		try {
			return method.invoke(annotation);
		} catch (Exception e) {
			// Reflection failures are rethrown unchecked, so a bad annotation stops configuration
			// instead of being skipped.
			throw new IllegalStateException(e);
		}
	}

	private static Object valueOf(Field field, Object owner) {
		try {
			// setAccessible lets private view fields be read.
			field.setAccessible(true);
			return field.get(owner);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
