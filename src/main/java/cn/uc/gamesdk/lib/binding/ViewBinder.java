package cn.uc.gamesdk.lib.binding;

import android.view.View;

import cn.uc.gamesdk.lib.observe.Observers;

/**
 * The binder between View and Bindable.
 * 
 * @param V
 *            The type of View.
 * @param T
 *            The value type of View.
 */
public abstract class ViewBinder<V extends View, T> extends
		Bindable<T> {

	/** The table used to save all bindings */
	protected BindingTable<V, T> bindings = new BindingTable<V, T>();

	public ViewBinder() {
	}
	
	public ViewBinder(T defaultValue) {
		super(defaultValue);
	}

	public void bind(V view) {
		bind(view, null);
	}

	/**
	 * Bind a View with the give ValueConverter. Added the binding to super
	 * Bindable after saving it in the bindings Table.
	 * 
	 * @param view
	 *            The bound View by ViewBinder.
	 * @param converter
	 *            ValueConverter is used to transform the value of this
	 *            Bindable.
	 */
	public void bind(V view, ValueConverter<T> converter) {
		// The table entry is saved before the observer is registered, so that unbind can later
		// find the observer by its view.
		BindingObserver<T> binding = createBinding(view, converter);
		bindings.put(view, binding, converter);
		super.addObserver(binding);
	}

	/**
	 * Apply the bound value to View.
	 * Different types of view have different ways to update itself.
	 */
	abstract protected void apply(V view, T value);

	/**
	 * Create a BindingObserver reacting to value change according to the bound
	 * View.
	 * @param view The View to be bound.
	 * @param converter The converter to transform value.
	 * @return The created BindingObserver.
	 */
	protected BindingObserver<T> createBinding(final V view,
			final ValueConverter<T> converter) {
		return new Observers.ObserverBase<T>() {

			protected void applyValue(V view, T value,
					ValueConverter<T> converter) {
				// A null converter passes the value on unchanged.
				T deliverValue = (converter != null) ? converter.convert(value)
						: value;
				apply(view, deliverValue);
			}

			@Override
			public void update(Bindable<T> observable, T value) {
				applyValue(view, value, converter);
			}

			@Override
			public void update(Bindable<T> o) {
				// This variant carries no value, so the current value is read from the source.
				applyValue(view, o.getValue(), converter);
			}
		};
	}

	/**
	 * Remove a bound View from ViewBinder.
	 * 
	 * @param view
	 *            The View to be removed.
	 */
	public void unbind(V view) {
		BindingObserver<T> removedBinding = bindings.remove(view);
		// Unbinding a view that was never bound, or was already removed, does nothing.
		if (removedBinding != null) {
			removeObserver(removedBinding);
		}
	}

	@Override
	public void clear() {
		// Both the table and the registered observers are emptied, so a later unbind finds nothing
		// to remove.
		bindings.clear();
		super.clear();
	}

}
