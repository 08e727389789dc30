/*
 * Drives each login page through PageCase the way a user would, by typing, clicking buttons and
 * icons, tapping fields and pressing keys. After each step it checks the values in the page's
 * LoginState, the commands the page sent as returned by took, and the stat codes drained by
 * StatLog.take. LoginState.obtain with the page's key gives the state the shown page is bound to,
 * so typed text appears there. The typeSwitcher test also checks the channel icons set up in
 * PageCase, their entries in the state's TypeViewRegistry and the removal of those entries when
 * the page is detached.
 */
package cn.uc.gamesdk.ui.login;

import static android.view.KeyEvent.ACTION_DOWN;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import java.util.List;

import cn.uc.gamesdk.StatLog;
import cn.uc.gamesdk.lib.collection.FeatureSwitches;
import cn.uc.gamesdk.login.account.LoginSwitchConfig;
import cn.uc.gamesdk.login.state.LoginState;

public class LoginPageJobsTest extends PageCase {

	@Test
	public void ucLogin() throws Exception {
		UcLoginView p = show(UcLoginView.class, 60);
		p.accountInput.editText.setText("alice");
		p.passwordInput.editText.setText("pw");
		p.mainActionButton.performClick();
		// Same key as the shown page, so this is the state its inputs feed.
		LoginState s = LoginState.obtain(60);
		assertEquals("alice", s.account.getValue());
		assertEquals("pw", s.password.getValue());
		p.passwordInput.rightButton.performClick();
		p.rightBottomArrow.performClick();
		p.accountInput.rightButton.performClick();
		tap(p.passwordInput.editText);
		// A tap on the password field empties it, and after retyping a second tap empties it
		// again.
		assertEquals("", text(p.passwordInput.editText));
		p.passwordInput.editText.setText("pw");
		tap(p.passwordInput.editText);
		assertEquals("", text(p.passwordInput.editText));
		// 41 without 5013: the recycled params of 25 were cleared; one 98 a tap, focused or not
		assertEquals(asList("25:0", "41:null", "12:null", "96:null", "98:null", "98:null"), took());
		// StatLog.take returns the codes gathered since the previous take and empties them, so
		// each check sees only the steps since the last one.
		assertEquals(asList(104002, 104008), StatLog.take());

		p.passwordInput.editText.setText("pw");
		// A delete key down in the account field empties the password field, and an enter key down
		// in the password field sends one command.
		key(p.accountInput.editText, ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0);
		assertEquals("", text(p.passwordInput.editText));
		key(p.passwordInput.editText, ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0);
		assertEquals(asList("25:0"), took());

		// Icons are clicked in child order: the first sends param 3 and the three channel icons
		// send 301, 302 and 303, one per channel set in PageCase.
		assertEquals(asList("48:3", "48:301", "48:302", "48:303"), clickAll(icons(p.thirdPartyLogin)));
		assertEquals(asList(104005, 104006, 104007, 104004), StatLog.take());
	}

	@Test
	public void typeSwitcher() throws Exception {
		UcLoginView p = show(UcLoginView.class, 60);
		ViewGroup icons = icons(p.thirdPartyLogin);
		LoginState.TypeViewRegistry registry = LoginState.obtain(60).handler;
		// The registry maps a type id to its views: icon 1 sits under 301 and icon 0 under 3.
		assertEquals(asList(icons.getChildAt(1)), registry.getViews(301));
		assertEquals(asList(icons.getChildAt(0)), registry.getViews(3));
		// The first icon starts disabled while neither smsCodeSwitch nor phone login is on;
		// turning on either one below makes a newly shown page enable it.
		assertFalse(icons.getChildAt(0).isEnabled());
		// each channel's icon is keyed by its platform, not by its session token
		assertNotNull(((ImageView) icons.getChildAt(1)).getDrawable());
		assertEquals(asList("48:3", "48:301", "48:302", "48:303"), clickAll(icons));

		// Clicking the switcher's first child toggles the icon row between VISIBLE and GONE.
		View header = p.thirdPartyLogin.getChildAt(0);
		assertEquals(View.VISIBLE, icons.getVisibility());
		header.performClick();
		assertEquals(View.GONE, icons.getVisibility());
		header.performClick();
		assertEquals(View.VISIBLE, icons.getVisibility());

		((ViewGroup) p.getParent()).removeView(p);
		// Detaching the page above dropped its icons from the registry, so both ids now give empty
		// lists.
		assertTrue(registry.getViews(301).isEmpty());
		assertTrue(registry.getViews(3).isEmpty());

		FeatureSwitches.setEnabled("smsCodeSwitch", true);
		assertTrue(icons(show(UcLoginView.class, 60).thirdPartyLogin).getChildAt(0).isEnabled());
		FeatureSwitches.setEnabled("smsCodeSwitch", false);
		LoginSwitchConfig.getInstance().setPhoneLoginEnabled(true);
		assertTrue(icons(show(UcLoginView.class, 60).thirdPartyLogin).getChildAt(0).isEnabled());

		PhoneLoginView phone = show(PhoneLoginView.class, 105);
		// On the phone page the first icon sends param 0 instead of 3.
		assertEquals(asList("48:0", "48:301", "48:302", "48:303"), clickAll(icons(phone.thirdPartyView)));
	}

	@Test
	public void phoneLogin() throws Exception {
		PhoneLoginView p = show(PhoneLoginView.class, 105);
		Spanned title = (Spanned) p.titleView.getText();
		// The title is a Spanned with two ForegroundColorSpans over its text; toString drops the
		// spans and keeps the characters.
		assertEquals("| 手机登录未注册的手机号将自动注册", title.toString());
		assertEquals(2, title.getSpans(0, title.length(), ForegroundColorSpan.class).length);
		p.accountInput.editText.setText("138");
		p.passwordInput.editText.setText("1234");
		p.passwordInput.rightButton.performClick();
		LoginState s = LoginState.obtain(105);
		assertEquals("138", s.account.getValue());
		assertEquals("1234", s.password.getValue());
		p.mainActionButton.performClick();
		tap(p.passwordInput.editText);
		tap(p.passwordInput.editText);
		assertEquals("", text(p.passwordInput.editText));
		assertTrue(s.passwordTouched.getValue());
		// The password's right button sent 93, the main button 25 with param 3, and each tap one
		// 98.
		assertEquals(asList("93:null", "25:3", "98:null", "98:null"), took());
		// getCurrent reads the state list's active layer, whose fill 0xffff8300 is the same fill
		// as the ORANGE style.
		GradientDrawable bg = (GradientDrawable) p.passwordInput.rightButton.getBackground().getCurrent();
		assertEquals(0xffff8300, bg.getColor().getDefaultColor());
		assertEquals(asList("48:0", "48:301", "48:302", "48:303"), clickAll(icons(p.thirdPartyView)));
		assertEquals(asList(103005, 103006, 103007, 103008), StatLog.take());
	}

	@Test
	public void secondaryButtons() throws Exception {
		List<Class<? extends BaseLoginView>> pages = asList(PhoneLoginExtraView.class, ActionLoginView.class,
				DualButtonLoginView.class, DualButtonArrowLoginView.class);
		for (Class<? extends BaseLoginView> type : pages) {
			BaseLoginView p = show(type, type == PhoneLoginExtraView.class ? 105 : type == ActionLoginView.class ? 201 : 100);
			// The page's class name is the assertion message, so a failure names the page; all
			// four pages show the same secondary text.
			assertEquals(type.getName(), "一键登录本机号码一键登录", text(p.secondaryActionButton));
			p.secondaryActionButton.performClick();
			// Only the dual-button pages have the right arrow checked: the arrow variant leaves it
			// GONE and the other leaves it VISIBLE.
			if (type.getSimpleName().startsWith("Dual")) {
				assertEquals(type == DualButtonArrowLoginView.class ? View.GONE : View.VISIBLE,
						p.rightBottomArrow.getVisibility());
			}
		}
		// Four clicks yield two commands and two stat codes, so only two of the four clicks
		// reached handleCommand.
		assertEquals(asList("97:null", "97:null"), took());
		assertEquals(asList(103004, 109007), StatLog.take());
	}

	@Test
	public void oneKeyLogin() throws Exception {
		OneKeyLoginView p = show(OneKeyLoginView.class, 107);
		// The one-key page builds no account or password input, so both fields stay null.
		assertNull(p.accountInput);
		assertNull(p.passwordInput);
		assertEquals("手机快捷登录\n本机号码一键登录", text(p.mainActionButton));
		p.mainActionButton.performClick();
		p.leftBottomArrow.performClick();
		p.rightBottomArrow.performClick();
		// The main button, left arrow and right arrow each send one command, in click order.
		assertEquals(asList("97:null", "34:null", "95:null"), took());
		assertEquals(asList(101002, 101006), StatLog.take());
	}

	@Test
	public void quickRegister() throws Exception {
		QuickRegisterView p = show(QuickRegisterView.class, 201);
		p.accountInput.editText.setText("secret");
		p.passwordInput.editText.setText("abcd");
		p.mainActionButton.performClick();
		LoginState s = LoginState.obtain(201);
		// On this page the account input feeds the password value and the password input feeds the
		// captcha.
		assertEquals("secret", s.password.getValue());
		assertEquals("abcd", s.captcha.getValue());
		p.passwordInput.rightButton.performClick();
		// After the click the right button's background is a bitmap, not a shape or state list.
		assertTrue(p.passwordInput.rightButton.getBackground() instanceof BitmapDrawable);
		p.leftBottomArrow.performClick();
		p.rightBottomArrow.performClick();
		assertEquals(asList("25:null", "94:null", "16:null", "95:null"), took());
		assertEquals(asList(109008), StatLog.take());

		// Each checkbox click toggles the account field's masking: the first click masks the text
		// and the second shows it plain.
		p.accountInput.checkBox.performClick();
		assertTrue(p.accountInput.editText.getTransformationMethod() instanceof PasswordTransformationMethod);
		p.accountInput.checkBox.performClick();
		assertTrue(p.accountInput.editText.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		// no login model sets pointShowPassword, so the id is 0
		assertEquals(asList("id=0 type=3 value=0 {}", "id=0 type=3 value=1 {}"), StatLog.events());
	}

	@Test
	public void stateBindings() throws Exception {
		// The value is set before the page exists, and the page shows it once it is attached.
		LoginState s = LoginState.obtain(100);
		s.account.setValue("bob");
		BaseLoginView p = show(BaseLoginView.class, 100);
		s.topHintText.setValue("hint");
		s.topHintVisibility.setValue(View.VISIBLE);
		s.mainAction.setValue(false);
		assertEquals("bob", text(p.accountInput.editText));
		assertEquals("hint", text(p.topHintView));
		assertEquals(View.VISIBLE, p.topHintView.getVisibility());
		assertFalse(p.mainActionButton.isEnabled());

		// release detaches the page and drops the state for key 100, so obtain builds a new one;
		// changes to the old state no longer reach the views, which keep their last values.
		p.release();
		assertNull(p.getParent());
		assertNotSame(s, LoginState.obtain(100));
		s.account.setValue("eve");
		s.topHintText.setValue("x");
		s.topHintVisibility.setValue(View.GONE);
		s.mainAction.setValue(true);
		assertEquals("bob", text(p.accountInput.editText));
		assertEquals("hint", text(p.topHintView));
		assertEquals(View.VISIBLE, p.topHintView.getVisibility());
		assertFalse(p.mainActionButton.isEnabled());

		// Under the same key BaseLoginView shows its right arrow, while RightArrowLoginView hides
		// it.
		assertEquals(View.VISIBLE, p.rightBottomArrow.getVisibility());
		assertEquals(View.GONE, show(RightArrowLoginView.class, 100).rightBottomArrow.getVisibility());
	}
}
