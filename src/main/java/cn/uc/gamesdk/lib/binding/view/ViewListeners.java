package cn.uc.gamesdk.lib.binding.view;

import android.view.KeyEvent;
import android.view.View;

import cn.uc.gamesdk.lib.binding.ViewBinder;

/**
 * Holds only listener bindings. The private constructor keeps the holder itself from being
 * instantiated.
 */
public class ViewListeners {

	private ViewListeners() {

	}

	/** Bind a OnClickListener to View. */
	public static class ClickBinding extends
			ViewBinder<View, View.OnClickListener> {

		public ClickBinding() {
		}

		public ClickBinding(View.OnClickListener defaultValue) {
			super(defaultValue);
		}

		/**
		 * A null value removes the click listener from the view.
		 */
		@Override
		protected void apply(View view, View.OnClickListener value) {
			view.setOnClickListener(value);
		}

	}

	/** Bind a OnLongClickListener to View. */
	public static class LongClickBinding extends
			ViewBinder<View, View.OnLongClickListener> {

		public LongClickBinding() {
		}

		public LongClickBinding(View.OnLongClickListener defaultValue) {
			super(defaultValue);
		}

		@Override
		protected void apply(View view, View.OnLongClickListener value) {
			view.setOnLongClickListener(value);
		}

	}

	/** Bind a OnTouchListener to View. */
	public static class TouchBinding extends
			ViewBinder<View, View.OnTouchListener> {

		public TouchBinding() {
		}

		public TouchBinding(View.OnTouchListener defaultValue) {
			super(defaultValue);
		}

		@Override
		protected void apply(View view, View.OnTouchListener value) {
			view.setOnTouchListener(value);
		}

	}

	/**
	 * Bind a OnFocusChangeListener to View.
	 */
	public static class FocusBinding extends
			ViewBinder<View, View.OnFocusChangeListener> {

		public FocusBinding() {
		}

		public FocusBinding(View.OnFocusChangeListener defaultValue) {
			super(defaultValue);
		}

		@Override
		protected void apply(View view, View.OnFocusChangeListener value) {
			view.setOnFocusChangeListener(value);
		}

	}

	/**
	 * Bind a OnKeyListener to View. To obtain a specified action, you must
	 * override this class. if you want to specify a key code，you can inherit
	 * {@link KeyDownBinding} or {@link KeyUpBinding} or
	 * {@link KeyMultipleBinding}.
	 */
	public static abstract class KeyBindingBase extends ViewBinder<View, Object> {

		private int action;
		private int[] keyCodes;

		/**
		 * The key action unite. Harmoniously with {@link KeyEvent}.
		 * 
		 * @param action
		 *            KeyMultipleBinding takes value
		 *            {@link KeyEvent#ACTION_MULTIPLE}. KeyDownBinding takes
		 *            value {@link KeyEvent#ACTION_DOWN}. KeyUpBinding takes
		 *            value {@link KeyEvent#ACTION_UP}.
		 */
		public KeyBindingBase(int action, int... keyCodes) {
			// A non-null placeholder default is needed, because apply removes the key listener
			// when the value is null.
			super(new Object());
			this.action = action;
			// The key codes are kept as passed. An empty list matches no key, so no event reaches
			// the callbacks.
			this.keyCodes = keyCodes;
		}

		private boolean containsKeyCode(int keyCode) {
			boolean contains = false;
			for (int keyCodeSpecified : keyCodes) {
				if (keyCodeSpecified == keyCode) {
					contains = true;
					break;
				}
			}
			return contains;
		}

		@Override
		protected void apply(View view, Object value) {
			if (value == null) {
				view.setOnKeyListener(null);
			} else {

				// A new listener is built on each apply and replaces any key listener already on
				// the view.
				view.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						boolean handled = false;
						// Other keys and other actions are reported as not handled, so the view's
						// normal key handling still sees them.
						if (containsKeyCode(keyCode) && event.getAction() == action) {
							// The configured action picks the callback, and any action other than
							// DOWN or UP goes to onKeyMultiple.
							handled = (action == KeyEvent.ACTION_DOWN) ? onKeyDown(keyCode)
									: (action == KeyEvent.ACTION_UP) ? onKeyUp(keyCode)
									: onKeyMultiple(keyCode);
						}
						return handled;
					}
				});
			}
		}

		/**
		 * Return true to consume the event. The subclasses below return false for the actions they
		 * do not watch.
		 */
		public abstract boolean onKeyMultiple(int keyCode);

		public abstract boolean onKeyDown(int keyCode);

		public abstract boolean onKeyUp(int keyCode);

	}

	/** Bind a KEY_ACTION_DOWN to OnKeyListener. */
	public static abstract class KeyDownBinding extends
			KeyBindingBase {
		public KeyDownBinding(int... keyCodes) {
			super(KeyEvent.ACTION_DOWN, keyCodes);
		}

		@Override
		public boolean onKeyMultiple(int keyCode) {
			return false;
		}

		@Override
		public boolean onKeyUp(int keyCode) {
			return false;
		}
	}

	/** Bind a KEY_ACTION_UP to OnKeyListener. */
	public static abstract class KeyUpBinding extends
			KeyBindingBase {

		public KeyUpBinding(int... keyCodes) {
			super(KeyEvent.ACTION_UP, keyCodes);
		}

		@Override
		public boolean onKeyDown(int keyCode) {
			return false;
		}

		@Override
		public boolean onKeyMultiple(int keyCode) {
			return false;
		}
	}

	/** Bind a MULTIPLE to OnKeyListener. */
	public static abstract class KeyMultipleBinding extends
			KeyBindingBase {
		public KeyMultipleBinding(int... keyCodes) {
			super(KeyEvent.ACTION_MULTIPLE, keyCodes);
		}

		@Override
		public boolean onKeyDown(int keyCode) {
			return false;
		}

		@Override
		public boolean onKeyUp(int keyCode) {
			return false;
		}
	}


}
