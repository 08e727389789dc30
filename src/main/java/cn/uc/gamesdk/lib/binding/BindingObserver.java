package cn.uc.gamesdk.lib.binding;

/**
 * Observes a Bindable.
 */
public interface BindingObserver<T> {

	/** Called with the new value. */
	public void update(Bindable<T> observable, T value);

	/** Called without a value: the current one is read from the observable. */
	public void update(Bindable<T> observable);
}
