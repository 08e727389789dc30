/*
 * Base for account pages that runs the annotation-driven layout once per page object, then calls
 * the subclass's attach every time the page enters a window. pageKey is only stored and returned
 * here.
 */
package cn.uc.gamesdk.core.account.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.uc.gamesdk.lib.uiconfig.ViewConfigurator;

/**
 * Base of the account pages. A page is configured from its annotations the first time it is added
 * to a window, then attached; the subclass detaches when it leaves the window.
 */
public abstract class AccountPageView extends FrameLayout {

	private int pageKey;
	/**
	 * Guards ViewConfigurator.configure, so a page that is removed and added again is not
	 * configured twice, while attach still runs on every attachment.
	 */
	private boolean configured;

	public AccountPageView(Context context) {
		super(context);
	}

	protected abstract void buildViews(Context context);

	public abstract void attach();

	public abstract void detach();

	/**
	 * Removes the page from its parent.
	 */
	public void release() {
		// A page with no parent is left as it is.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	/**
	 * The login type: the key of the page's LoginState and LoginPointModel.
	 */
	public int getPageKey() {
		return pageKey;
	}

	public void setPageKey(int pageKey) {
		this.pageKey = pageKey;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!configured) {
			configured = true;
			ViewConfigurator.configure(this);
		}
		attach();
	}
}
