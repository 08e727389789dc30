package cn.uc.gamesdk.lib.observe;

import cn.uc.gamesdk.lib.binding.BindingObserver;
import cn.uc.gamesdk.lib.binding.BindingSource;
import cn.uc.gamesdk.lib.common.ObserverSupport;

/**
 * Holds only nested base classes. The private constructor keeps the holder itself from ever being
 * instantiated.
 */
public class Observers {

	private Observers() {

	}

	/**
	 * The observer base class implementing BindingObserver.
	 */
	public static abstract class ObserverBase<T> extends
			ObserverSupport implements
			BindingObserver<T> {

	}

	/**
	 * The observer base class implementing BindingSource.
	 */
	public static abstract class ObserverList<T> extends
			ObserverSupport implements
			BindingSource<T> {

	}

}
