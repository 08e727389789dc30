/*
 * Groups two abstract bases that join ObservableSupport with BindingObserver or BindingSource, so
 * subclasses inherit ObservableSupport and implement only the interface methods.
 */
package cn.uc.gamesdk.lib.observe;

import cn.uc.gamesdk.lib.binding.BindingObserver;
import cn.uc.gamesdk.lib.binding.BindingSource;
import cn.uc.gamesdk.lib.common.ObservableSupport;

public class Observables {

	private Observables() {

	}

	/**
	 * Base class implementing BindingObserver.
	 */
	public static abstract class ObservableValue<T> extends
			ObservableSupport implements
			BindingObserver<T> {

	}
	
	/**
	 * Base class implementing BindingSource.
	 */
	public static abstract class ObservableList<T> extends
			ObservableSupport implements
			BindingSource<T> {
		
	}

}
