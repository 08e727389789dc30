package cn.uc.gamesdk.lib.binding;

/**
 * Marks a source of bound values.
 */
public interface BindingSource<T> {
}
