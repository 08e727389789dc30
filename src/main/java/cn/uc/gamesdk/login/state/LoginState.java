/*
 * Keeps one LoginState per page key in a static map, so a page that is rebuilt with the same key
 * finds the values it had before. Each state holds the bindings a page attaches its views to, plus
 * a registry of login type icon views. A state lives until release is called for its key.
 */
package cn.uc.gamesdk.login.state;

import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.uc.gamesdk.lib.binding.Bindable;
import cn.uc.gamesdk.lib.binding.view.ViewBindings.DrawableBackgroundBinding;
import cn.uc.gamesdk.lib.binding.view.ViewBindings.EnabledBinding;
import cn.uc.gamesdk.lib.binding.view.ViewBindings.TextBinding;
import cn.uc.gamesdk.lib.binding.view.ViewBindings.TransformationBinding;
import cn.uc.gamesdk.lib.binding.view.ViewBindings.VisibilityBinding;

/**
 * The values of a login page, one state per page key, kept until released. The page binds its
 * views to them in attach.
 */
public class LoginState {

	/**
	 * Shared by every page; reads and writes go through obtain and release, which hold the class
	 * lock.
	 */
	private static final SparseArray<LoginState> states = new SparseArray<LoginState>();

	public final EnabledBinding mainAction = new EnabledBinding();
	public final EnabledBinding secondaryAction = new EnabledBinding();
	public final EnabledBinding accountButton = new EnabledBinding();
	public final TextBinding account = new TextBinding();
	public final TextBinding password = new TextBinding();
	public final TextBinding captcha = new TextBinding();
	public final TextBinding topHintText = new TextBinding();
	/**
	 * Starts with the transformation flag off.
	 */
	public final TransformationBinding passwordOption = new TransformationBinding(false);
	/**
	 * Starts GONE, so the top hint stays hidden until a page makes it visible.
	 */
	public final VisibilityBinding topHintVisibility = new VisibilityBinding(View.GONE);
	public final VisibilityBinding captchaInput = new VisibilityBinding();
	public final DrawableBackgroundBinding captchaImage = new DrawableBackgroundBinding();
	/**
	 * Starts false.
	 */
	public final Bindable<Boolean> passwordTouched = new Bindable<Boolean>(false);
	public final TypeViewRegistry handler = new TypeViewRegistry();

	/**
	 * The same key always returns the same instance until it is released. Two pages with the same
	 * key therefore share their values.
	 */
	public static synchronized LoginState obtain(int key) {
		LoginState state = states.get(key);
		if (state == null) {
			state = new LoginState();
			states.put(key, state);
		}
		return state;
	}

	/**
	 * After release, the next obtain builds a fresh state with the initial values; icon views
	 * registered on the old state are not carried over.
	 */
	public static synchronized void release(int key) {
		states.remove(key);
	}

	/**
	 * The login type icons shown on a page, by login type code.
	 */
	public static class TypeViewRegistry {

		private final SparseArray<List<View>> views = new SparseArray<List<View>>();

		public void register(int code, View view) {
			// getViews creates the list on first use, so no setup is needed. A view registered
			// twice is listed twice.
			getViews(code).add(view);
		}

		public void unregister(int code, View view) {
			// Removes only the first equal entry. Unregistering from an unknown code leaves an
			// empty list stored behind.
			getViews(code).remove(view);
		}

		/**
		 * Returns the live list, not a copy, so the caller's changes show up in the registry.
		 */
		public List<View> getViews(int code) {
			List<View> list = views.get(code);
			if (list == null) {
				list = new ArrayList<View>();
				views.put(code, list);
			}
			return list;
		}
	}
}
