/*
 * Drives GameUpdateViewModel through plain views bound to its bindings, pressing buttons and the
 * back key. It checks the resulting state, the texts shown, the callback methods reached and the
 * stat ids logged. Each test starts from the update dialog built in showDialog, and resetSettings
 * restores the shared singletons afterwards so settings do not leak between tests.
 */
package cn.uc.gamesdk.core.updategame.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.uc.gamesdk.StatLog;
import cn.uc.gamesdk.core.manager.CoreContext;
import cn.uc.gamesdk.core.manager.CoreManager;
import cn.uc.gamesdk.core.updategame.UpdateCallback;
import cn.uc.gamesdk.core.updategame.UpdateConfig;
import cn.uc.gamesdk.core.updategame.UpdateInfo;
import cn.uc.gamesdk.core.updategame.viewmodel.GameUpdateViewModel.UpdateState;
import cn.uc.gamesdk.lib.binding.BindingTest;

@RunWith(RobolectricTestRunner.class)
public class GameUpdateViewModelTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> calls = new ArrayList<String>();
	private final TextView title = new TextView(context), content = new TextView(context),
			progress = new TextView(context);
	private final Button primary = new Button(context), secondary = new Button(context);
	private final ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
	private final View root = new View(context);
	private GameUpdateViewModel model;

	@Before
	public void showDialog() {
		// A dynamic proxy records the name of every callback method called. Its returned Boolean
		// is ignored for the void methods.
		UpdateCallback callback = (UpdateCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { UpdateCallback.class }, (proxy, method, args) -> calls.add(method.getName()));
		model = new GameUpdateViewModel(callback);
		model.titleText.bind(title);
		model.contentText.bind(content);
		model.progressText.bind(progress);
		model.progressValue.bind(bar);
		model.primaryButtonText.bind(primary);
		model.primaryClickListener.bind(primary);
		model.secondaryButtonText.bind(secondary);
		model.secondaryClickListener.bind(secondary);
		// The back key is dispatched to root, so the model's key handling is bound there.
		model.stateHandler.bind(root);
		// The size of 1536 bytes is what the custom content's size placeholder shows later, as
		// 1.5KB.
		model.setUpdateInfo(new UpdateInfo("修复问题", 1536, false));
		// Showing the dialog logs stat 300001, the first id every test sees.
		model.showUpdateDialog();
	}

	@After
	public void resetSettings() {
		// These settings are singletons, so they are reset here, or a later test would start with
		// high speed on or the core ready.
		UpdateConfig.getInstance().setCustomContent(null);
		UpdateConfig.getInstance().setHighSpeedUpdateSupported(false);
		CoreManager.getInstance().setReady(false);
	}

	/**
	 * Title, primary label and secondary label, joined by "|".
	 */
	private String shown() {
		return title.getText() + "|" + primary.getText() + "|" + secondary.getText();
	}

	private void back() {
		// Only ACTION_DOWN is sent; that alone drives the model's back handling here.
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void updateDialogTextsFollowSettings() {
		assertEquals("游戏更新啦!|高速更新|开始更新", shown());
		assertEquals("修复问题", content.getText().toString());
		// take also clears the log, so the later steps in this test are not checked against stats.
		assertEquals(Arrays.asList(300001), StatLog.take());

		// Once high speed is supported, the secondary button shows the normal-update label instead
		// of the start label.
		UpdateConfig.getInstance().setHighSpeedUpdateSupported(true);
		UpdateConfig.getInstance().setCustomContent("更新包 ##SIZE##");
		model.showUpdateDialog();
		assertEquals("游戏更新啦!|高速更新|普通更新", shown());
		// The size placeholder is replaced by the formatted size: 1536 / 1024 gives "1.5KB".
		assertEquals("更新包 1.5KB", content.getText().toString());

		// Empty update content falls back to the built-in high-speed description.
		model.setUpdateInfo(new UpdateInfo("", 1536, false));
		model.showUpdateDialog();
		assertEquals("高速更新需使用九游进行更新建议wifi环境下更新游戏", content.getText().toString());
	}

	@Test
	public void normalUpdateDownloadsAndShowsProgress() {
		// The secondary button starts the normal download.
		secondary.performClick();
		assertEquals(UpdateState.DOWNLOADING, model.getState());
		// Progress text starts at 0% before any setProgress.
		assertEquals("游戏更新包下载中 0%", progress.getText().toString());
		model.setProgress(42);
		assertEquals("游戏更新包下载中 42%", progress.getText().toString());
		assertEquals(42, bar.getProgress());
		assertEquals("[onNormalUpdate]", calls.toString());
		// The ids are the dialog shown, the normal update chosen and the download started.
		assertEquals(Arrays.asList(300001, 300002, 302001), StatLog.take());
	}

	@Test
	public void highSpeedUpdateNeedsTheCore() {
		// The primary button asks for high speed; while the core is not ready, it reports
		// onHighSpeedUnavailable and stays on the dialog.
		primary.performClick();
		assertEquals(UpdateState.REQUEST_UPDATE, model.getState());
		CoreManager.getInstance().setReady(true);
		CoreContext.getInstance().setStatInfo("info");
		// Clears the earlier events, so index 1 below is the second event of the retry.
		StatLog.take();
		primary.performClick();
		assertEquals(UpdateState.DOWNLOADING, model.getState());
		assertTrue(model.isPatchMode());
		assertTrue(progress.getText().toString().startsWith("九游下载安装中 0%"));
		assertEquals("[onHighSpeedUnavailable, onHighSpeedUpdate]", calls.toString());
		// The stat info set on CoreContext is attached to the high-speed event.
		assertTrue(StatLog.events().get(1).contains("id=301001 type=0 value=0 {value=info}"));
		assertEquals(Arrays.asList(300003, 301001, 301003), StatLog.take());
	}

	@Test
	public void switchPausesAndResumes() {
		BindingTest.SwitchView switchView = new BindingTest.SwitchView(context);
		// A switch view bound to progressBar pauses and resumes the download on each click.
		model.progressBar.bind(switchView);
		secondary.performClick();
		// calls and the stat log are cleared so only the two toggles are counted.
		calls.clear();
		StatLog.take();
		switchView.performClick();
		assertEquals(UpdateState.PAUSED, model.getState());
		switchView.performClick();
		assertEquals(UpdateState.DOWNLOADING, model.getState());
		assertEquals("[onPause, onResume]", calls.toString());
		assertEquals(Arrays.asList(302002, 302003), StatLog.take());
	}

	@Test
	public void errorWhileDownloadingReturnsToTheUpdateDialog() {
		secondary.performClick();
		// An error during download shows its message in the title, with a single confirm button.
		model.showError("网络错误");
		assertEquals(UpdateState.ERROR, model.getState());
		assertEquals("下载失败:网络错误", title.getText().toString());
		assertEquals("确定", primary.getText().toString());
		// Confirming goes back to the update dialog, which logs 300001 again.
		primary.performClick();
		assertEquals(UpdateState.REQUEST_UPDATE, model.getState());
		assertEquals("游戏更新啦!|高速更新|开始更新", shown());
		assertEquals(Arrays.asList(300001, 300002, 302001, 306001, 306002, 300001), StatLog.take());

		secondary.performClick();
		model.showSuccess();
		// An error after success is ignored: the state stays SUCC and the title is unchanged.
		model.showError("x");
		assertEquals(UpdateState.SUCC, model.getState());
		assertEquals("游戏更新啦!", title.getText().toString());
	}

	@Test
	public void successThenInstall() {
		secondary.performClick();
		model.showSuccess();
		assertEquals(UpdateState.SUCC, model.getState());
		// Success shows the install prompt and turns the primary button into install.
		assertEquals("完成下载,请安装更新包", content.getText().toString());
		assertEquals("立即安装", primary.getText().toString());
		StatLog.take();
		// Installing reaches onInstall and logs only 304002.
		primary.performClick();
		assertEquals("[onNormalUpdate, onInstall]", calls.toString());
		assertEquals(Arrays.asList(304002), StatLog.take());
	}

	@Test
	public void backKeyOpensQuitDialogThatRestoresOrQuits() {
		secondary.performClick();
		StatLog.take();
		// Back during a download opens the quit dialog and pauses the download through onPause.
		back();
		assertEquals(UpdateState.QUIT, model.getState());
		assertEquals("退出游戏更新?|继续更新|稍后更新", shown());
		// Continuing resumes the download, and both the quit event and the continue event carry
		// stage 5.
		primary.performClick();
		assertEquals(UpdateState.DOWNLOADING, model.getState());
		assertTrue(StatLog.events().get(0).contains("id=307001 type=0 value=0 {stage=5}"));
		assertTrue(StatLog.events().get(1).contains("id=307003 type=0 value=0 {stage=5}"));

		model.showSuccess();
		// After success, the first back opens the quit dialog and the second returns to SUCC
		// without pausing.
		back();
		back();
		assertEquals(UpdateState.SUCC, model.getState());
		back();
		StatLog.take();
		// Choosing later in the quit dialog reaches onQuit, and the event carries stage 6.
		secondary.performClick();
		assertEquals("[onNormalUpdate, onPause, onResume, onQuit]", calls.toString());
		assertTrue(StatLog.events().get(0).contains("id=307004 type=0 value=0 {stage=6}"));
	}
}
