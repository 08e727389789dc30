/*
 * Single-method transform from a value to a value of the same type.
 */
package cn.uc.gamesdk.lib.binding;

/**
 * Transforms a bound value before a view shows it.
 */
public interface ValueConverter<T> {
	public T convert(T value);
}
