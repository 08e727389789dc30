/*
 * Robolectric test that the login type switcher's icon size and spacing follow a page's widget
 * config properties, and fall back to the switcher's own defaults for a config entry that has no
 * file. It inspects the first tagged ImageView found under a view.
 */
package cn.uc.gamesdk.config.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.uc.gamesdk.base.app.AppContextHolder;
import cn.uc.gamesdk.lib.uiconfig.ViewConfigurator;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;
import cn.uc.gamesdk.lib.uiconfig.model.ConfigData;
import cn.uc.gamesdk.login.view.switcher.LoginTypeSwitcher;
import cn.uc.gamesdk.ui.login.UcLoginView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class WidgetConfigLoaderTest {
	static class Holder extends FrameLayout {
		ConfigData seen;
		/**
		 * An entry name for which no widget config file exists.
		 */
		@ViewConfig(name = "noFile")
		LoginTypeSwitcher switcher = new LoginTypeSwitcher(getContext(), null, 0) {
			@Override
			public void applyConfig(ConfigData config) {
				seen = config;
				super.applyConfig(config);
			}
		};

		Holder(Activity a) {
			super(a);
			addView(switcher);
		}
	}

	// "width/rightMargin" of the switcher's first type icon, in px
	private static String icon(View v) {
		// The icon is the first ImageView carrying a tag, found depth-first. Its params must be
		// LinearLayout params, or the cast throws.
		if (v instanceof ImageView && v.getTag() != null) {
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) v.getLayoutParams();
			return p.width + "/" + p.rightMargin;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String found = icon(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void thirdPartyPropertiesSizeTheSwitcherIcons() {
		// The context is set first because density conversion reads it from AppContextHolder.
		AppContextHolder.setContext(RuntimeEnvironment.getApplication());
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		UcLoginView page = new UcLoginView(a, null);
		// The page key is set before the page is attached.
		page.setPageKey(60);
		a.setContentView(page);
		// At density 2, 48/24 px is a 24 dp icon with a 12 dp right margin.
		assertEquals("48/24", icon(page));

		Holder holder = new Holder(a);
		ViewConfigurator.configure(holder);
		// The switcher got a config under its annotation's name but without properties.
		assertEquals("noFile", holder.seen.name);
		assertNull(holder.seen.properties);
		// With no properties, the icons use 27 dp width and a 16 dp margin at density 2.
		assertEquals("54/32", icon(holder));
	}
}
