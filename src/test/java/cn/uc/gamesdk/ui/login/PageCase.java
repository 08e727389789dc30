/*
 * Shared base for the login page tests. Each test instance is the CommandHandler handed to its
 * page, so every command lands in commands, and took returns them in order and empties the list.
 * setUp installs the application context and three third-party channels and drains StatLog. reset
 * clears the channels and switches and releases the LoginState of every page key used, so nothing
 * carries into the next test. The static helpers send clicks, keys and a tap gesture to views.
 */
package cn.uc.gamesdk.ui.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.uc.gamesdk.StatLog;
import cn.uc.gamesdk.account.channel.LoginTypeProvider;
import cn.uc.gamesdk.account.channel.ThirdPartyChannel;
import cn.uc.gamesdk.base.app.AppContextHolder;
import cn.uc.gamesdk.core.account.thirdparty.ThirdPartyAccount;
import cn.uc.gamesdk.lib.collection.CommandParams;
import cn.uc.gamesdk.lib.collection.FeatureSwitches;
import cn.uc.gamesdk.lib.command.CommandHandler;
import cn.uc.gamesdk.login.account.LoginSwitchConfig;
import cn.uc.gamesdk.login.state.LoginState;
import cn.uc.gamesdk.login.view.switcher.LoginTypeSwitcher;

// Shows a page in an Activity as a game does and records the commands it sends as "command:5013".
@RunWith(RobolectricTestRunner.class)
public abstract class PageCase implements CommandHandler {

	private final List<String> commands = new ArrayList<String>();

	public boolean handleCommand(int command, CommandParams params) {
		// Stores the value under key 5013, or null when the params lack it, so "25:null" means the
		// command carried no such entry.
		commands.add(command + ":" + params.get(5013, null));
		return true;
	}

	public boolean interceptCommand(int command, CommandParams params) {
		return false;
	}

	@Before
	public void setUp() {
		AppContextHolder.setContext(RuntimeEnvironment.getApplication());
		LoginTypeProvider.getInstance().setChannels(Arrays.asList(channel("qq"), channel("alipay"), channel("taobao")));
		StatLog.take();
	}

	@After
	public void reset() {
		LoginTypeProvider.getInstance().setChannels(new ArrayList<ThirdPartyChannel>());
		LoginSwitchConfig.getInstance().setPhoneLoginEnabled(false);
		FeatureSwitches.setEnabled("smsCodeSwitch", false);
		// These are the page keys the tests use; a test using another key would leave that state
		// alive for the next test.
		for (int key : new int[] { 60, 100, 105, 107, 201 }) {
			LoginState.release(key);
		}
	}

	private static ThirdPartyChannel channel(String platform) {
		return new ThirdPartyChannel(new ThirdPartyAccount(platform, "token"));
	}

	<T extends BaseLoginView> T show(Class<T> type, int key) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each page type needs a public constructor taking a Context and a CommandHandler; this
		// test instance is passed as the handler.
		T page = type.getConstructor(Context.class, CommandHandler.class).newInstance(activity, this);
		page.setPageKey(key);
		activity.setContentView(page);
		return page;
	}

	List<String> took() {
		List<String> taken = new ArrayList<String>(commands);
		commands.clear();
		return taken;
	}

	static ViewGroup icons(LoginTypeSwitcher switcher) {
		// The icon row is the switcher's third child; its first child is the header that toggles
		// the row.
		return (ViewGroup) switcher.getChildAt(2);
	}

	List<String> clickAll(ViewGroup icons) {
		for (int i = 0; i < icons.getChildCount(); i++) {
			icons.getChildAt(i).performClick();
		}
		return took();
	}

	static void key(View view, int action, int code, int repeat) {
		// repeat 0 marks a first key down, the only kind the pages act on.
		view.dispatchKeyEvent(new KeyEvent(0, 0, action, code, repeat));
	}

	static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 2, 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 2, 2, 0));
		// Down, move and up make one tap; idling the main looper runs anything the touch posted,
		// so its effect is visible when tap returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(TextView view) {
		return view.getText().toString();
	}
}
