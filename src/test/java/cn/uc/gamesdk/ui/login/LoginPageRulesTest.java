/*
 * Checks two rules of UcLoginView through PageCase. Keys act only on a first, unrepeated key down.
 * A page that is removed and added back picks up state changed in the meantime without building
 * its channel icons or registry entries again.
 */
package cn.uc.gamesdk.ui.login;

import static android.view.KeyEvent.ACTION_DOWN;
import static android.view.KeyEvent.ACTION_UP;
import static android.view.KeyEvent.KEYCODE_DEL;
import static android.view.KeyEvent.KEYCODE_ENTER;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;

import cn.uc.gamesdk.login.state.LoginState;

public class LoginPageRulesTest extends PageCase {

	@Test
	public void keysActOnFirstKeyDownOnly() throws Exception {
		UcLoginView p = show(UcLoginView.class, 60);
		EditText account = p.accountInput.editText, password = p.passwordInput.editText;
		password.setText("pw");
		key(account, ACTION_UP, KEYCODE_DEL, 0);
		key(account, ACTION_DOWN, KEYCODE_DEL, 1);
		key(account, ACTION_DOWN, KeyEvent.KEYCODE_A, 0);
		key(account, ACTION_DOWN, KEYCODE_ENTER, 0);
		key(account, ACTION_UP, KEYCODE_ENTER, 0);
		// The up event, the repeated down with repeat 1 and the other keys all leave the password
		// as "pw".
		assertEquals("pw", text(password));
		key(password, ACTION_DOWN, KEYCODE_ENTER, 0);
		key(password, ACTION_DOWN, KEYCODE_ENTER, 1);
		// Of the two enter downs, only the one with repeat 0 sends a command.
		assertEquals(asList("25:0"), took());
	}

	@Test
	public void reattachRebindsWithoutReconfiguring() throws Exception {
		UcLoginView p = show(UcLoginView.class, 60);
		LoginState s = LoginState.obtain(60);
		ViewGroup parent = (ViewGroup) p.getParent();
		parent.removeView(p);
		s.account.setValue("bob");
		assertEquals("", text(p.accountInput.editText));
		parent.addView(p);
		assertEquals("bob", text(p.accountInput.editText));
		// Still four icons and a single view under 301 after reattaching, so attach did not add
		// them a second time.
		assertEquals(4, icons(p.thirdPartyLogin).getChildCount());
		assertEquals(1, s.handler.getViews(301).size());
	}
}
