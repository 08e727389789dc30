/*
 * Shows login pages inside a Robolectric activity at xhdpi and checks the sizes, backgrounds,
 * texts, visibilities and compound drawables their configuration produces. Page subclasses
 * RightArrowLoginView with annotated ConfigOverride fields that override the configuration of two
 * named views, and the second test checks that those overrides win. The helpers walk the view tree
 * depth-first to find views by type, by shown text, or by a compound drawable on a given side.
 */
package cn.uc.gamesdk.lib.uiconfig;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.uc.gamesdk.base.app.AppContextHolder;
import cn.uc.gamesdk.core.account.view.AccountPageView;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;
import cn.uc.gamesdk.ui.login.OneKeyLoginView;
import cn.uc.gamesdk.ui.login.QuickRegisterView;
import cn.uc.gamesdk.ui.login.RightArrowLoginView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ViewConfiguratorTest {
	/**
	 * The rightBottomArrow override gives a text key with no stored string, and the titleBar
	 * override sets only leftPadding to 0; the test expects the key itself to be shown and the
	 * bar's other paddings to be kept.
	 */
	public static class Page extends RightArrowLoginView {
		@TextConfig(name = "rightBottomArrow", text = "no_such_key")
		ConfigOverride shown;
		@ViewConfig(name = "titleBar", leftPadding = 0)
		ConfigOverride bar;

		public Page(Activity a) {
			super(a, null);
		}
	}

	private Activity a;

	@Before
	public void setUp() {
		// Set before each test so code that reads AppContextHolder while a page is built has the
		// application context.
		AppContextHolder.setContext(RuntimeEnvironment.getApplication());
		a = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The key is set before setContentView, so it is already in place when the page is attached.
	 */
	private <T extends View> T show(T page, int key) {
		((AccountPageView) page).setPageKey(key);
		a.setContentView(page);
		return page;
	}

	/**
	 * Collects v and every descendant that is an instance of type, each parent before its children
	 * in child order, so index 0 is the first match of a depth-first walk.
	 */
	static <T extends View> List<T> all(View v, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (type.isInstance(v))
			out.add(type.cast(v));
		// The instanceof test comes before the cast in the loop condition, so a leaf view ends the
		// loop without a ClassCastException.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			out.addAll(all(((ViewGroup) v).getChildAt(i), type));
		return out;
	}

	static TextView text(View root, String s) {
		for (TextView t : all(root, TextView.class))
			if (t.getText().toString().equals(s))
				return t;
		throw new AssertionError("no view shows " + s);
	}

	/**
	 * side indexes getCompoundDrawables as 0 left, 1 top, 2 right, 3 bottom; the first TextView
	 * with a drawable there is returned, or null if none has one.
	 */
	private static TextView arrow(View root, int side) {
		for (TextView t : all(root, TextView.class))
			if (t.getCompoundDrawables()[side] != null)
				return t;
		return null;
	}

	@Test
	public void pagesShowTheirAnnotationsWithSubclassOverrides() {
		QuickRegisterView q = show(new QuickRegisterView(a, null), 201);
		assertEquals(640, q.getLayoutParams().width);
		assertNotNull(q.getBackground());
		text(q, "快速注册");
		assertTrue(text(q, "登录").getBackground() instanceof StateListDrawable);
		TextView right = text(q, "注册协议"), left = text(q, "返回登录");
		assertNull(right.getBackground());
		assertNull(left.getBackground());
		// Four nulls mean the right-hand view has no compound drawable on any side, while the
		// left-hand view has one on its left.
		assertArrayEquals(new Drawable[4], right.getCompoundDrawables());
		assertNotNull(left.getCompoundDrawables()[0]);
		List<CheckBox> boxes = all(q, CheckBox.class);
		assertEquals(VISIBLE, boxes.get(0).getVisibility());
		assertEquals(80, boxes.get(0).getLayoutParams().width);
		assertEquals(GONE, boxes.get(1).getVisibility());
		List<EditText> edits = all(q, EditText.class);
		assertEquals("请设置6-20位密码", edits.get(0).getHint().toString());
		assertEquals(208, edits.get(0).getInputType());
		assertEquals(32f, edits.get(0).getTextSize(), 0f);
		assertEquals("请输入验证码", edits.get(1).getHint().toString());

		OneKeyLoginView o = show(new OneKeyLoginView(a, null), 107);
		assertTrue(all(o, EditText.class).isEmpty());
		Button main = (Button) text(o, "手机快捷登录\n本机号码一键登录");
		MarginLayoutParams row = (MarginLayoutParams) ((View) main.getParent()).getLayoutParams();
		assertEquals(120, row.height);
		assertEquals(0, row.topMargin);
		assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, main.getGravity());
		assertEquals(80, main.getCompoundDrawables()[0].getBounds().width());
		assertEquals(1f, ((LinearLayout.LayoutParams) main.getLayoutParams()).weight, 0f);
		assertNull(text(o, "使用旧账号").getBackground());

		RightArrowLoginView r = show(new RightArrowLoginView(a, null), 100);
		// On this page the view with a right drawable is hidden and the one with a left drawable
		// is shown.
		assertEquals(GONE, arrow(r, 2).getVisibility());
		assertEquals(VISIBLE, arrow(r, 0).getVisibility());
	}

	@Test
	public void latestVisibleWinsZeroPaddingOverridesUnknownKeyShown() {
		Page p = show(new Page(a), 100);
		TextView shown = text(p, "no_such_key");
		assertEquals(VISIBLE, shown.getVisibility());
		// The unknown key is displayed as itself on the view with the right drawable, which the
		// parent page hides, so the subclass override made it visible.
		assertSame(shown, arrow(p, 2));
		// The title bar is the first child of the page's first child; only its left padding
		// becomes 0, and the right padding keeps 20.
		View bar = ((ViewGroup) p.getChildAt(0)).getChildAt(0);
		assertEquals(0, bar.getPaddingLeft());
		assertEquals(20, bar.getPaddingRight());
	}
}
