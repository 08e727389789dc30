/*
 * Checks that third-party platforms map to their login type codes, and that each known login type
 * code has a stat model whose point ids use the expected prefix.
 */
package cn.uc.gamesdk.account.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.uc.gamesdk.core.account.thirdparty.ThirdPartyAccount;
import cn.uc.gamesdk.stat.loginmodel.LoginPointModel;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyChannelTest {

	private static int code(String platform) {
		return new ThirdPartyChannel(new ThirdPartyAccount(platform, "token")).getChannelCode();
	}

	@Test
	public void platformsMapToLoginTypeCodes() {
		assertEquals(301, code("qq"));
		assertEquals(302, code("alipay"));
		assertEquals(303, code("taobao"));
		// A platform without a mapping gets -1.
		assertEquals(-1, code("4399"));
	}

	@Test
	public void eachKnownLoginTypeHasItsStatModel() {
		// Each pair is a login type code and its stat prefix.
		int[][] prefixes = { { 60, 104 }, { 61, 105 }, { 63, 106 }, { 64, 107 }, { 100, 102 }, { 105, 103 },
				{ 107, 101 }, { 200, 108 }, { 201, 109 } };
		for (int[] type : prefixes) {
			// pointStart is the prefix times 1000 plus 1, so type 60 gives 104001.
			assertEquals(type[1] * 1000 + 1, LoginPointModel.getModel(type[0]).pointStart);
		}
		// Other points share the prefix: type 60's help point is 104008.
		assertEquals(104008, LoginPointModel.getModel(60).pointHelp);
		// Type 62 is left out of the table above and has no model.
		assertNull(LoginPointModel.getModel(62));
	}
}
