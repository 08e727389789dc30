/*
 * Tests RoundDrawableFactory's round shapes, two-state drawables, named styles and asset bitmaps
 * under Robolectric. The helpers read back what a drawable shows. at sets a state and takes the
 * current layer, and round formats a GradientDrawable's fill colour, stroke colour and stroke
 * width through its Robolectric shadow. size encodes a bitmap's intrinsic width and height as one
 * number.
 */
package cn.uc.gamesdk.login.view.drawable;

import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGradientDrawable;
import org.robolectric.shadows.ShadowLog;

import cn.uc.gamesdk.base.app.AppContextHolder;
import cn.uc.gamesdk.login.view.drawable.RoundDrawableFactory.DrawableStyle;

@RunWith(RobolectricTestRunner.class)
public class RoundDrawableFactoryTest {
	/**
	 * UP is an empty state set, which selects a state list's default entry; PRESSED and FOCUSED
	 * each hold one state.
	 */
	private static final int[] UP = {}, PRESSED = { android.R.attr.state_pressed }, FOCUSED = { android.R.attr.state_focused };
	private RoundDrawableFactory f;

	@Before
	public void setUp() {
		AppContextHolder.setContext(RuntimeEnvironment.getApplication());
		f = (RoundDrawableFactory) RoundDrawableFactory.getInstance();
	}

	// fill/stroke colour/stroke width of a round shape
	private static String round(Drawable d) {
		ShadowGradientDrawable s = Shadow.extract(d);
		return String.format("%08x/%08x/%d", ((GradientDrawable) d).getColor().getDefaultColor(), s.getStrokeColor(), s.getStrokeWidth());
	}

	private static Drawable at(Drawable d, int[] state) {
		d.setState(state);
		return d.getCurrent();
	}

	// width * 100 + height of the bitmap shown in that state
	private static int size(Drawable d, int[] state) {
		// Calls at twice with the same state so width and height come from the same layer; 3232
		// means 32 by 32 and 4824 means 48 by 24, valid while the height stays under 100.
		return ((BitmapDrawable) at(d, state)).getIntrinsicWidth() * 100 + at(d, state).getIntrinsicHeight();
	}

	@Test
	public void makesRoundStyledAssetAndCombinedDrawables() {
		assertEquals("11223344/55667788/3", round(f.createRoundDrawable(0x11223344, 0x55667788, 3)));
		Drawable state = f.createStateDrawable(0xff000001, 2, 0xff000002, 0xff000003);
		assertEquals("ff000001/ff000002/2", round(at(state, UP)));
		// Pressed and focused both switch only the stroke colour, to the second one; the fill and
		// the stroke width stay the same.
		assertEquals("ff000001/ff000003/2", round(at(state, PRESSED)));
		assertEquals("ff000001/ff000003/2", round(at(state, FOCUSED)));
		Drawable white = f.createStyledDrawable(DrawableStyle.WHITE), orange = f.createStyledDrawable(DrawableStyle.ORANGE);
		assertEquals("88ffffff/88ffffff/1", round(at(white, UP)));
		assertEquals("88ffffff/ff888888/1", round(at(white, PRESSED)));
		assertEquals("ffff8300/88ffffff/1", round(at(orange, UP)));
		assertEquals("ffff8300/88ff8300/1", round(at(orange, PRESSED)));
		// roundShape with false matches the WHITE style's pressed layer, while RoundShape with
		// true gives the same fill with a transparent stroke.
		assertEquals("88ffffff/ff888888/1", round(f.createDrawable("roundShape", false)));
		assertEquals("88ffffff/00000000/1", round(f.createDrawable("RoundShape", true)));
		assertEquals(3232, size(f.createDrawable("logo.png", false), UP));
		assertEquals(3232, size(f.getDrawable("logo.png"), UP));
		Drawable two = f.getDrawable("logo.png", "switch_on.png");
		assertEquals(3232, size(two, UP));
		// With two names the default state shows the first asset and the pressed state the second.
		assertEquals(4824, size(two, PRESSED));
	}

	@Test
	public void missingAssetNullKeysAndRoundShapeAlone() {
		ShadowLog.clear();
		assertNull(f.createDrawable("none.png", false));
		// A missing asset yields null, and the first gamesdk log line names its path under conf/.
		assertTrue(ShadowLog.getLogsForTag("gamesdk").get(0).msg.contains("conf/none.png"));
		assertNull(f.getDrawable(null, null));
		// With a null first name and a real second one, the second asset's bitmap is shown in the
		// default state.
		assertEquals(3232, size(f.getDrawable(null, "logo.png"), UP));
		// a lone roundShape key shows the round shape in every state
		for (Drawable d : new Drawable[] { f.getDrawable("roundShape"), f.getDrawable("roundShape", null) }) {
			assertTrue(d instanceof StateListDrawable);
			assertEquals("88ffffff/ff888888/1", round(at(d, UP)));
			assertEquals("88ffffff/ff888888/1", round(at(d, PRESSED)));
		}
		// Two roundShape keys differ from a lone one: the pressed state then shows the
		// transparent-stroke shape.
		assertEquals("88ffffff/00000000/1", round(at(f.getDrawable("roundShape", "roundShape"), PRESSED)));
	}
}
