package cn.uc.gamesdk.lib.common;

/**
 * Base of the observers.
 */
public abstract class ObserverSupport {
}
