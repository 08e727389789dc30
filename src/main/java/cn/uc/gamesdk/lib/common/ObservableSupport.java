package cn.uc.gamesdk.lib.common;

/**
 * Base of the observable values.
 */
public abstract class ObservableSupport {
}
