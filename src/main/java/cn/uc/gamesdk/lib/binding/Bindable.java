/*
 * Observable value holder. setValue stores a value and pushes it to every registered observer, and
 * addObserver has a new observer read the current value at once. Batch sets several bindables
 * together in insertion order. Observers sit in a copy-on-write list, so a notification can add or
 * remove observers without breaking the loop in progress.
 */
package cn.uc.gamesdk.lib.binding;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value that tells its observers of every change.
 * 
 * @param T
 *            The type of the value.
 */
public class Bindable<T> {

	private T defaultValue;
	private T value;
	/**
	 * While true, setValue still stores values but tells no observer, and nothing re-sends the
	 * value when silence ends.
	 */
	private boolean silent;
	private final List<BindingObserver<T>> observers = new CopyOnWriteArrayList<BindingObserver<T>>();

	public Bindable() {
	}

	public Bindable(T defaultValue) {
		this.defaultValue = defaultValue;
		this.value = defaultValue;
	}

	public T getValue() {
		return value;
	}

	/**
	 * Stores the value and, unless silent, passes it to every observer.
	 */
	public void setValue(T value) {
		this.value = value;
		if (!silent) {
			for (BindingObserver<T> observer : observers) {
				observer.update(this, value);
			}
		}
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	/**
	 * With the no-argument constructor the default is null, so reset stores null and notifies.
	 */
	public void reset() {
		setValue(defaultValue);
	}

	/**
	 * Registers the observer and at once lets it show the current value.
	 */
	public void addObserver(BindingObserver<T> observer) {
		observers.add(observer);
		observer.update(this);
	}

	public void removeObserver(BindingObserver<T> observer) {
		observers.remove(observer);
	}

	public void clear() {
		observers.clear();
	}

	/**
	 * Sets each key, a Bindable, to its value in the map's order.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void apply(Map<Object, Object> bindings) {
		for (Map.Entry<Object, Object> entry : bindings.entrySet()) {
			((Bindable) entry.getKey()).setValue(entry.getValue());
		}
	}

	public static Batch of(Bindable<?> bindable, Object value) {
		return new Batch().put(bindable, value);
	}

	/**
	 * Values set in groups: then() sets the group put so far, commit() the rest.
	 */
	public static class Batch {

		/**
		 * LinkedHashMap keeps put order; putting the same bindable twice keeps its first position
		 * but its last value.
		 */
		private final Map<Object, Object> bindings = new LinkedHashMap<Object, Object>();

		public Batch put(Bindable<?> bindable, Object value) {
			bindings.put(bindable, value);
			return this;
		}

		public Batch then() {
			apply(bindings);
			bindings.clear();
			return this;
		}

		public void commit() {
			then();
		}
	}
}
