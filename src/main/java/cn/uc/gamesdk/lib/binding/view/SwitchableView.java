package cn.uc.gamesdk.lib.binding.view;

/**
 * A interface which defines a set of methods expected by a
 * SwitchableBinding object.
 */
public interface SwitchableView {

	/**
	 * Called by SwitchableBinding with the state index it has just applied, and only while a view
	 * is bound to that binding.
	 */
	public static interface OnStateChangedListener {
		public void onStateChanged(int state);
	}

	/**
	 * Sets the current state of the SwitchableView.
	 * 
	 * @param state
	 *            State index.
	 * @param animation
	 *            <code>true</code>: Turn on animation after sets the state.
	 *            <code>false</code>: Switch the state directly.
	 */
	public void setState(int state, boolean animation);

	/**
	 * Returns the current state of the SwitchableView.
	 * 
	 * @return State index.
	 */
	public int getState();

	/**
	 * Sets whether this SwitchableView is locked.
	 */
	public void setLocked(boolean isLocked);

}
