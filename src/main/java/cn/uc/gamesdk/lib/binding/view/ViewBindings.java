/*
 * Collects ViewBinder subclasses that each push one kind of value into a view through apply, which
 * the observer built by ViewBinder calls with the value after any converter has run. Most of them
 * skip a null value, so the view keeps its last state. SwitchableBinding adds a click-driven state
 * cycle limited to one bound view at a time, and resets itself when its observer is removed or the
 * binding is cleared. SwitcherBinding and its image and text subclasses accept a plain view or a
 * ViewSwitcher. The subclasses check the view type before registering, and switchers must have a
 * factory and get fade animations after registering.
 */
package cn.uc.gamesdk.lib.binding.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.lang.reflect.Field;

import cn.uc.gamesdk.lib.binding.BindingObserver;
import cn.uc.gamesdk.lib.binding.ValueConverter;
import cn.uc.gamesdk.lib.binding.ViewBinder;

public class ViewBindings {

	/**
	 * Private so the class serves only as a namespace for the nested binding classes.
	 */
	private ViewBindings() {
	}

	/**
	 * Bind visibility value (int) to View, TextView, ImageView, ...
	 */
	public static class VisibilityBinding extends ViewBinder<View, Integer> {

		public VisibilityBinding() {
		}

		public VisibilityBinding(Integer defaultValue) {
			super(defaultValue);
		}

		@Override
		protected void apply(View view, Integer value) {
			// A null value leaves the visibility unchanged; otherwise it is passed as is, so it
			// should be one of the View visibility constants such as View.GONE.
			if (value != null) {
				view.setVisibility(value);
			}
		}
	}

	/**
	 * Bind enabled value (boolean) to view, TextView, ImageView, ...
	 */
	public static class EnabledBinding extends
			ViewBinder<View, Boolean> {

		public EnabledBinding() {
		}

		public EnabledBinding(Boolean defaultValue) {
			super(defaultValue);
		}

		@Override
		protected void apply(View view, Boolean value) {
			if (value != null) {
				view.setEnabled(value.booleanValue());
			}
		}

	}

	/**
	 * Bind checked value (boolean) to ToggleButton, CheckBox, ...
	 */
	public static class CheckedBinding extends
			ViewBinder<CompoundButton, Boolean> {

		public CheckedBinding() {
		}

		public CheckedBinding(Boolean defaultValue) {
			super(defaultValue);
		}

		@Override
		protected void apply(CompoundButton view, Boolean value) {
			if (value != null) {
				view.setChecked(value);
			}
		}

	}

	/**
	 * Bind progress value (int) to ProgressBar, SeekBar, ...
	 */
	public static class ProgressBinding extends
			ViewBinder<ProgressBar, Integer> {

		public ProgressBinding() {
		}

		public ProgressBinding(Integer defaultValue) {
			super(defaultValue);
		}

		@Override
		protected void apply(ProgressBar view, Integer value) {
			if (value != null) {
				view.setProgress(value);
			}
		}
	}

	/**
	 * Bind state value of a multi-state View implementing SwitchableView.
	 * Clicking the bound View moves it to the next state.
	 */
	public static class SwitchableBinding extends
			ViewBinder<View, Integer> {

		/**
		 * Number of states; values cycle through 0 to stateCount - 1.
		 */
		private int stateCount;
		/**
		 * Animation flag read by the next apply; setState, cycleState and the reset paths store it
		 * just before changing the value.
		 */
		private boolean animated;

		private View.OnClickListener clickListener;
		private SwitchableView.OnStateChangedListener stateListener;
		/**
		 * The single view this binding drives; while it is non-null, checkView refuses any further
		 * bind.
		 */
		private View boundView;

		public SwitchableBinding(int stateCount, int defaultState) {
			super(defaultState);
			// Rejects a non-positive count or a default past the last state, e.g. stateCount 3
			// with defaultState 3; super runs first, as Java requires, so the default is already
			// stored when this throws.
			if (stateCount <= 0 || defaultState >= stateCount) {
				throw new IllegalArgumentException("StateCount:" + stateCount
						+ ", initialState:" + defaultState);
			}
			this.stateCount = stateCount;
		}

		/**
		 * Called before super.bind, so a rejected view is never added to the table or to the
		 * observers.
		 */
		private void checkView(View view) {
			if (boundView != null) {
				throw new IllegalStateException(
						"You have to call unbind before binding a new View.");
			}
			if (!(view instanceof SwitchableView)) {
				throw new IllegalArgumentException(
						"View must implement the SwitchableView interface.");
			}
		}

		private void createClickListener() {
			clickListener = new View.OnClickListener() {

				public void onClick(View v) {
					cycleState(true);
				}
			};
		}

		public void setState(int state, boolean animation) {
			animated = animation;
			setValue(state);
		}

		public void cycleState(boolean animated) {
			// Wraps around: with stateCount 3 and current value 2 the next state is (2 + 1) % 3 =
			// 0.
			int state = (getValue() + 1) % stateCount;
			// Stored before setValue so the apply triggered by that change reads this flag.
			this.animated = animated;
			setValue(state);
		}

		@Override
		public void bind(View view) {
			checkView(view);
			super.bind(view, null);
			boundView = view;
			// A new listener is made for each bind; every click cycles to the next state with
			// animation.
			createClickListener();
			view.setOnClickListener(clickListener);
		}

		@Override
		public void bind(View view, ValueConverter<Integer> converter) {
			checkView(view);
			super.bind(view, converter);
			boundView = view;
			createClickListener();
			view.setOnClickListener(clickListener);
		}

		@Override
		protected void apply(View view, Integer state) {
			// The cast holds for the bound view because checkView required SwitchableView before
			// binding.
			final SwitchableView switchableView = (SwitchableView) view;
			switchableView.setState(state, animated);
			// The state listener is told only while boundView is set, and it receives the state
			// after any converter has run.
			if (stateListener != null && boundView != null) {
				stateListener.onStateChanged(state);
			}
		}

		public void setStateListener(SwitchableView.OnStateChangedListener listener) {
			this.stateListener = listener;
		}

		/**
		 * ViewBinder.unbind reaches this with the removed observer, so unbinding the view also
		 * resets the state and frees the slot for another bind.
		 */
		@Override
		public void removeObserver(BindingObserver<Integer> observer) {
			// The value is reset to the default state between setSilent(true) and
			// setSilent(false). boundView is then released, with its click listener, so that a new
			// view can be bound.
			animated = false;
			setSilent(true);
			reset();
			setSilent(false);
			// Detaching the click listener stops clicks on the old view from cycling this
			// binding's value.
			if (boundView != null) {
				boundView.setOnClickListener(null);
			}
			boundView = null;
			super.removeObserver(observer);
		}

		@Override
		public void clear() {
			// Same reset and release as removeObserver, then ViewBinder.clear empties the table
			// and the observers.
			animated = false;
			setSilent(true);
			reset();
			setSilent(false);
			if (boundView != null) {
				boundView.setOnClickListener(null);
			}
			boundView = null;
			super.clear();
		}
	}

	/**
	 * The Bindng Class to bind ImageSwitcher's resource.
	 */
	public static class ResourceImageBinding extends
			ImageBinding<Integer> {

		public ResourceImageBinding() {
			super();
		}

		public ResourceImageBinding(Integer defaultValue) {
			super(defaultValue);
		}

		protected void apply(View view, Integer value) {
			if (value != null) {
				// ImageSwitcher is not an ImageView, so each branch handles its own type; any
				// other view is ignored.
				if (view instanceof ImageView) {
					((ImageView) view).setImageResource(value);
				} else if (view instanceof ImageSwitcher) {
					((ImageSwitcher) view).setImageResource(value);
				}
			}
		}


	}

	/**
	 * The Bindng Class to bind a Drawable to ImageSwitcher.
	 */
	public static class DrawableImageBinding extends
			ImageBinding<Drawable> {

		public DrawableImageBinding() {
		}

		public DrawableImageBinding(Drawable defaultValue) {
			super(defaultValue);
		}


		protected void apply(View view, Drawable value) {
			// Unlike the resource form, a null Drawable is passed through, which clears the image.
			if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(value);
			} else if (view instanceof ImageSwitcher) {
				((ImageSwitcher) view).setImageDrawable(value);
			}
		}
	}

	/**
	 * The Binding class for binding a background resource to a View.
	 */
	public static class ResourceBackgroundBinding extends
			ViewBinder<View, Integer> {

		public ResourceBackgroundBinding() {
		}

		public ResourceBackgroundBinding(Integer defaultValue) {
			super(defaultValue);
		}

		protected void apply(View view, Integer value) {
			if (value != null) {
				view.setBackgroundResource(value);
			}
		}
	}

	/**
	 * The Binding class for binding a background drawable to a View.
	 */
	public static class DrawableBackgroundBinding extends
			ViewBinder<View, Drawable> {

		public DrawableBackgroundBinding() {
		}

		public DrawableBackgroundBinding(Drawable defaultValue) {
			super(defaultValue);
		}

		protected void apply(View view, Drawable value) {
			if (value != null) {
				view.setBackgroundDrawable(value);
			}
		}
	}

	/**
	 * Bind transformation value (boolean) to TextView, EditText, ... true: Hide
	 * returns.
	 */
	public static class TransformationBinding extends
			ViewBinder<TextView, Boolean> {

		public TransformationBinding() {
		}

		public TransformationBinding(Boolean defaultValue) {
			super(defaultValue);
		}

		@Override
		protected void apply(TextView view, Boolean value) {
			// true shows the text plainly via HideReturnsTransformationMethod; false masks it via
			// PasswordTransformationMethod.
			view.setTransformationMethod((value) ? HideReturnsTransformationMethod
					.getInstance() : PasswordTransformationMethod.getInstance());
		}

	}

	/**
	 * The abstract class to bind an image to ImageView or ImageSwitcher.
	 * 
	 * @param T
	 *            The image source type.
	 */
	public static abstract class ImageBinding<T> extends
			SwitcherBinding<T> {

		public ImageBinding() {
		}

		public ImageBinding(T defaultValue) {
			super(defaultValue);
		}

		public void bind(final View view) {
			// The type is checked before super.bind, so a wrong view is never registered or
			// observed.
			if (!(view instanceof ImageView || view instanceof ImageSwitcher)) {
				throw new IllegalArgumentException(
						"view must be ImageView or ImageSwitcher");
			}
			super.bind(view);
		}

		public synchronized void bind(final View view,
				final ValueConverter<T> converter) {
			if (!(view instanceof ImageView || view instanceof ImageSwitcher)) {
				throw new IllegalArgumentException(
						"view must be ImageView or ImageSwitcher");
			}
			super.bind(view, converter);
		}

	}

	/**
	 * The TextBinding class is used to bind text for TextView and TextSwitcher.
	 */
	public static class TextBinding extends SwitcherBinding {

		public TextBinding() {
		}

		public TextBinding(CharSequence defaultValue) {
			super(defaultValue);
		}

		public void bind(final View view) {
			if (!(view instanceof TextView || view instanceof TextSwitcher)) {
				throw new IllegalArgumentException(
						"view must be TextView or TextSwitcher");
			}
			super.bind(view);
		}

		public synchronized void bind(final View view,
				final ValueConverter converter) {
			if (!(view instanceof TextView || view instanceof TextSwitcher)) {
				throw new IllegalArgumentException(
						"view must be TextView or TextSwitcher");
			}
			super.bind(view, converter);
		}

		protected void applyText(final View view, final CharSequence value) {

			// A null value becomes an empty string, so the view is emptied rather than left with
			// stale text.
			CharSequence v = value;
			if (v == null) {
				v = "";
			}
			if (view instanceof TextView) {
				((TextView) view).setText(v);
			} else if (view instanceof TextSwitcher) {
				((TextSwitcher) view).setText(v);
			}

		}

		protected void apply(View view, Object value) {
			// TextBinding extends the raw SwitcherBinding, so values arrive as Object and must be
			// CharSequence or this cast throws.
			applyText(view, (CharSequence) value);
		}

		@Override
		public Object getValue() {
			return getText();
		}

		public String getText() {
			CharSequence text = (CharSequence) super.getValue();
			// A null stored value maps to "", otherwise the CharSequence is turned into a String.
			return text == null ? "" : text.toString();
		}

	}

	/**
	 * The abstract class to bind a value to a View, giving a ViewSwitcher
	 * default fade animations when none are set.
	 * 
	 * @param T
	 *            The bound value type.
	 */
	public static abstract class SwitcherBinding<T> extends
			ViewBinder<View, T> {

		public SwitcherBinding() {
		}

		public SwitcherBinding(T defaultValue) {
			super(defaultValue);
		}

		/**
		 * Reads the switcher's private mFactory field by reflection; any exception is swallowed
		 * and yields null, which applyAnimations then treats as a missing factory.
		 */
		private ViewSwitcher.ViewFactory getFactory(ViewSwitcher switcher) {
			ViewSwitcher.ViewFactory factory = null;
			try {
				Field field = ViewSwitcher.class.getDeclaredField("mFactory");
				field.setAccessible(true);
				factory = (ViewSwitcher.ViewFactory) field.get(switcher);
			} catch (Exception e) {
			}
			return factory;
		}

		protected void applyInAnimation(final Context context,
				final ViewSwitcher switcher) {

			// A fade is filled in only when no in animation was set, keeping any animation the
			// caller chose.
			if (switcher.getInAnimation() == null) {
				switcher.setInAnimation(AnimationUtils.loadAnimation(context,
						android.R.anim.fade_in));
			}

		}

		protected void applyOutAnimation(final Context context,
				final ViewSwitcher switcher) {
			if (switcher.getOutAnimation() == null) {
				switcher.setOutAnimation(AnimationUtils.loadAnimation(context,
						android.R.anim.fade_out));
			}

		}

		protected void applyAnimations(final ViewSwitcher switcher) {

			final Context context = switcher.getContext();

			ViewSwitcher.ViewFactory factory = getFactory(switcher);
			// A switcher without a factory has no child views to switch between, so binding one is
			// refused here.
			if (factory == null) {
				throw new IllegalArgumentException(
						"You have to provide a ViewSwitcher.ViewFactory objct to "
								+ switcher.getClass().getSimpleName()
								+ " by the method setFactory of it.");
			}
			applyInAnimation(context, switcher);

			applyOutAnimation(context, switcher);

		}

		public void bind(final View view) {
			// super.bind registers the view first; animations are then added only for ViewSwitcher
			// instances such as ImageSwitcher and TextSwitcher.
			super.bind(view);
			if (view instanceof ViewSwitcher) {
				ViewSwitcher switcher = (ViewSwitcher) view;
				applyAnimations(switcher);
			}
		}

		public synchronized void bind(final View view,
				final ValueConverter<T> converter) {
			super.bind(view, converter);
			if (view instanceof ViewSwitcher) {
				ViewSwitcher switcher = (ViewSwitcher) view;
				applyAnimations(switcher);
			}
		}
	}
}
