/*
 * Checks the binding helpers on plain views without an activity. TextBinding pushes its current
 * and later values, optionally mapped, to each bound TextView until that view is unbound or the
 * binding is cleared. SwitchableBinding holds a single SwitchableView and steps its state on each
 * click, while the listener bindings attach click and key handlers. Bindable sets several values
 * at once, either directly from a map or in a batch finished by commit.
 */
package cn.uc.gamesdk.lib.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.uc.gamesdk.lib.binding.view.SwitchableView;
import cn.uc.gamesdk.lib.binding.view.ViewBindings;
import cn.uc.gamesdk.lib.binding.view.ViewListeners;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Records the last state it was given so the tests can read what SwitchableBinding wrote;
	 * starting at -1 makes a 1 after bind proof that the binding set it.
	 */
	public static class SwitchView extends View implements SwitchableView {
		int state = -1;

		public SwitchView(Context context) {
			super(context);
		}

		public void setState(int state, boolean animation) {
			this.state = state;
		}

		public int getState() {
			return state;
		}

		public void setLocked(boolean isLocked) {
		}
	}

	private static String text(TextView view) {
		return view.getText().toString();
	}

	@Test
	public void valueReachesEveryBoundViewUntilUnbound() {
		ViewBindings.TextBinding text = new ViewBindings.TextBinding("a");
		TextView one = new TextView(context), two = new TextView(context);
		text.bind(one);
		assertEquals("a", text(one));
		text.setValue("b");
		// The mapper is applied to the value already held, so two shows "b!" at once with no new
		// setValue.
		text.bind(two, value -> value + "!");
		assertEquals("b!", text(two));
		text.setValue("c");
		assertEquals("c", text(one));
		assertEquals("c!", text(two));

		text.unbind(one);
		text.setValue("d");
		assertEquals("c", text(one));
		assertEquals("d!", text(two));
		text.unbind(two);
		text.setValue("e");
		assertEquals("d!", text(two));

		text.bind(one);
		text.bind(two);
		// Rebinding pushed the current "e" to both views; after clear the new "f" reaches neither.
		text.clear();
		text.setValue("f");
		assertEquals("e", text(one));
		assertEquals("e", text(two));
	}

	@Test
	public void switchableBindingCyclesOnClickAndTakesOneView() {
		// With 3 states and default 1, each click advances modulo 3: 1 to 2, then 2 to 0. The
		// listener hears only these click steps, not the state set on bind, giving [2, 0].
		ViewBindings.SwitchableBinding binding = new ViewBindings.SwitchableBinding(3, 1);
		List<Integer> heard = new ArrayList<Integer>();
		binding.setStateListener(heard::add);
		SwitchView view = new SwitchView(context);
		binding.bind(view);
		assertEquals(1, view.state);
		view.performClick();
		view.performClick();
		assertEquals(0, view.state);
		assertEquals("[2, 0]", heard.toString());
		// A second bind while a view is held throws IllegalStateException, so the binding keeps
		// exactly one view at a time.
		try {
			binding.bind(new SwitchView(context));
			fail();
		} catch (IllegalStateException expected) {
		}
		// unbind and clear release the view and its click, and a new view starts at the default
		binding.unbind(view);
		assertFalse(view.hasOnClickListeners());
		SwitchView next = new SwitchView(context);
		binding.bind(next);
		next.performClick();
		// One click from the default 1 gives 2, so the 0 reached by the earlier view was not
		// carried over.
		assertEquals(2, next.state);
		binding.clear();
		assertFalse(next.hasOnClickListeners());
		binding.bind(view);
		view.performClick();
		assertEquals(2, view.state);
		try {
			// Binding a view that is not a SwitchableView throws IllegalArgumentException.
			new ViewBindings.SwitchableBinding(2, 0).bind(new View(context));
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void listenerBindingsReachTheirViewForTheirKeysOnly() {
		View view = new View(context);
		List<String> heard = new ArrayList<String>();
		ViewListeners.ClickBinding click = new ViewListeners.ClickBinding(v -> heard.add("click"));
		click.bind(view);
		view.performClick();
		// A null click value removes the listener from the view, not only its effect.
		click.setValue(null);
		assertFalse(view.hasOnClickListeners());

		ViewListeners.KeyDownBinding down = new ViewListeners.KeyDownBinding(KeyEvent.KEYCODE_BACK) {
			public boolean onKeyDown(int keyCode) {
				return heard.add("down " + keyCode);
			}
		};
		down.bind(view);
		// The down binding handles only ACTION_DOWN of its own key code and returns what onKeyDown
		// returns (true here, from List.add); an up event or another key is not handled and
		// dispatch returns false.
		assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));

		ViewListeners.KeyUpBinding up = new ViewListeners.KeyUpBinding(KeyEvent.KEYCODE_ENTER) {
			public boolean onKeyUp(int keyCode) {
				return heard.add("up " + keyCode);
			}
		};
		up.bind(view);
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
		// KEYCODE_BACK is 4 and KEYCODE_ENTER is 66, so the list holds one click, one back down
		// and one enter up; the rejected events added nothing.
		assertEquals("[click, down 4, up 66]", heard.toString());
	}

	@Test
	public void batchesSetEveryBinding() {
		Bindable<Integer> a = new Bindable<Integer>(), b = new Bindable<Integer>(), c = new Bindable<Integer>();
		Map<Object, Object> map = new LinkedHashMap<Object, Object>();
		map.put(a, 1);
		map.put(b, 2);
		// apply sets each Bindable key in the map to its mapped value.
		Bindable.apply(map);
		assertEquals("1 2", a.getValue() + " " + b.getValue());

		// After the chain a and b hold 3 and 4 but c is still unset, so the pairs before then()
		// are already applied while the pair after it waits for commit.
		Bindable.Batch batch = Bindable.of(a, 3).put(b, 4).then().put(c, 5);
		assertEquals("3 4 null", a.getValue() + " " + b.getValue() + " " + c.getValue());
		batch.commit();
		assertEquals(Integer.valueOf(5), c.getValue());
		// A Bindable that was never given a value returns null.
		assertNull(new Bindable<Integer>().getValue());
	}
}
