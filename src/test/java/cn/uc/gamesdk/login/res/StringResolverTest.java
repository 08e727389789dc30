/*
 * Checks that StringResolver, once AppContextHolder holds the application context, returns the
 * stored string for a known key and an unknown key unchanged.
 */
package cn.uc.gamesdk.login.res;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.uc.gamesdk.base.app.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class StringResolverTest {
	@Test
	public void keyGivesItsStringUnknownKeyItself() {
		AppContextHolder.setContext(RuntimeEnvironment.getApplication());
		assertEquals("快速注册", StringResolver.getInstance().getString("quick_reg"));
		assertEquals("no_such_key", StringResolver.getInstance().getString("no_such_key"));
	}
}
