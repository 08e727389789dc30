package cn.uc.gamesdk.lib.binding;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The table is used to regist all bindings to a ViewBinder object.
 * 
 * @param V
 *            The type of View to be saved in the table.
 * @param T
 *            The type of value to be saved in the table, especially the bound
 *            BindingObserver.
 */
public class BindingTable<V extends View, T> {

	/**
	 * At most one of single and multiple is set. single holds the only binding, and multiple takes
	 * over from the second binding on.
	 */
	protected Binding single;
	protected Map<V, Binding> multiple;

	/**
	 * Remove a bindings from table and return the bound BindingObserver. When
	 * only one binding is left, the map is dropped and that binding is kept
	 * alone.
	 * 
	 * @param key
	 *            The bound View.
	 * @return The BindingObserver of the bound View.
	 */
	public synchronized BindingObserver<T> remove(V key) {
		BindingObserver<T> b = null;
		if (multiple != null) {
			Binding removed = multiple.remove(key);
			if (removed != null) {
				b = removed.binding;
			}
			// Shrinking back to one binding restores the single form that put builds. For example,
			// with views A and B, removing A leaves single = B and multiple = null.
			if (multiple.size() == 1) {
				Binding remainedBinding = multiple.values().iterator().next();
				multiple = null;
				single = remainedBinding;
			}
		} else {
			// Views are compared by identity here, while the map compares them with equals and
			// hashCode.
			if (single != null && single.view == key) {
				b = single.binding;
				single = null;
			}
		}
		return b;
	}

	/**
	 * Clear the table. Remove all of the bindings saved in the table.
	 */
	public synchronized void clear() {
		if (multiple != null) {
			multiple.clear();
			multiple = null;
		} else if (single != null) {
			single = null;
		}
	}

	/**
	 * Put a binding into this table.
	 * @param key The View to be bound.
	 * @param b The binding to be put into the table.
	 * @param converter The ValueConverter to transform Bindable value.
	 */
	public synchronized void put(V key, BindingObserver<T> b,
			ValueConverter<T> converter) {

		Binding binding = new Binding(key, b, converter);

		if (single == null && multiple == null) {
			single = binding;
		} else if (single != null && multiple == null) {
			// The second binding moves the existing entry into a new map. The new binding itself
			// is added below.
			Map<V, Binding> m = new HashMap<V, Binding>();
			m.put(single.view, single);
			single = null;
			multiple = m;
		} else if (single != null && multiple != null) {
			// Should not be here
		}

		// On the very first binding multiple is still null, so this step is skipped and single
		// alone holds it.
		if (multiple != null) {
			multiple.put(key, binding);
		}
	}

	/**
	 * Represent a Binding object.
	 */
	protected class Binding {

		protected V view;
		protected BindingObserver<T> binding;
		protected ValueConverter<T> converter;

		protected Binding(V key, BindingObserver<T> observer,
				ValueConverter<T> converter) {
			this.view = key;
			this.binding = observer;
			this.converter = converter;
		}

		/**
		 * The converter is optional. Only the view and the observer must be set.
		 */
		protected boolean isComplete() {
			return view != null && binding != null;
		}

	}

}
