/*
 * Example Activity, run in tests, that shows either the login page class named by the "page" extra
 * or the game update dialog when the extra is "update". Before either, it sets the app context and
 * registers three third-party channels. It acts as the page's CommandHandler, keeping a text of
 * the last command in lastCommand, and it gives the update dialog a callback that prints each
 * choice to standard output.
 */
package cn.uc.gamesdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Arrays;

import cn.uc.gamesdk.account.channel.LoginTypeProvider;
import cn.uc.gamesdk.account.channel.ThirdPartyChannel;
import cn.uc.gamesdk.base.app.AppContextHolder;
import cn.uc.gamesdk.core.account.thirdparty.ThirdPartyAccount;
import cn.uc.gamesdk.core.account.view.AccountPageView;
import cn.uc.gamesdk.core.updategame.UpdateCallback;
import cn.uc.gamesdk.core.updategame.UpdateInfo;
import cn.uc.gamesdk.core.updategame.viewmodel.GameUpdateViewModel;
import cn.uc.gamesdk.lib.collection.CommandParams;
import cn.uc.gamesdk.lib.command.CommandHandler;

/**
 * A game's Activity: shows the login page named by the "page" extra, or the update dialog for
 * "update".
 */
public class ExampleActivity extends Activity implements CommandHandler {

	public AccountPageView page;
	public GameUpdateViewModel viewModel;
	public TextView title, content, progressText;
	public ProgressBar progressBar;
	public Button primary, secondary;
	/**
	 * It stays "none" until a page sends a command.
	 */
	public String lastCommand = "none";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set first, because the pages and the density conversion read the context from
		// AppContextHolder.
		AppContextHolder.setContext(getApplicationContext());
		// The channels are registered before any page is built, so the login type switcher can
		// list them.
		LoginTypeProvider.getInstance().setChannels(Arrays.asList(channel("qq"), channel("alipay"), channel("taobao")));
		String name = getIntent().getStringExtra("page");
		// A missing extra is not "update" and goes to showPage as null.
		if ("update".equals(name)) {
			showUpdateDialog();
		} else {
			showPage(name);
		}
	}

	private static ThirdPartyChannel channel(String platform) {
		// The platform names the channel's icon; the session token is the account's own.
		return new ThirdPartyChannel(new ThirdPartyAccount(platform, platform + "-session"));
	}

	private void showPage(String name) {
		try {
			// The name must be a simple class name in the login UI package with a (Context,
			// CommandHandler) constructor. A null name becomes the class name ending in "null",
			// fails here and is rethrown as IllegalArgumentException.
			Class<?> type = Class.forName("cn.uc.gamesdk.ui.login." + name);
			page = (AccountPageView) type.getConstructor(android.content.Context.class, CommandHandler.class)
					.newInstance(this, this);
		} catch (Exception e) {
			throw new IllegalArgumentException(name, e);
		}
		// pageKey is reached only after the class loaded, so name is never null in its switch.
		page.setPageKey(pageKey(name));
		setContentView(page);
	}

	private static int pageKey(String name) {
		// Pages that share a key share one LoginState. Any other page name gets 100.
		switch (name) {
		case "UcLoginView":
			return 60;
		case "PhoneLoginView":
		case "PhoneLoginExtraView":
			return 105;
		case "OneKeyLoginView":
			return 107;
		case "QuickRegisterView":
		case "ActionLoginView":
			return 201;
		default:
			return 100;
		}
	}

	private void showUpdateDialog() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// root is made focusable and takes focus, so back key events reach the view the model's
		// state handler is bound to.
		root.setFocusableInTouchMode(true);
		title = new TextView(this);
		content = new TextView(this);
		progressText = new TextView(this);
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		primary = new Button(this);
		secondary = new Button(this);
		for (android.view.View v : new android.view.View[] { title, content, progressText, progressBar, primary, secondary }) {
			root.addView(v);
		}
		setContentView(root);
		root.requestFocus();

		// The updateCallback field initializer runs at construction, before onCreate, so it is
		// already set here.
		viewModel = new GameUpdateViewModel(updateCallback);
		viewModel.titleText.bind(title);
		viewModel.titleVisibility.bind(title);
		viewModel.contentText.bind(content);
		viewModel.progressText.bind(progressText);
		viewModel.progressValue.bind(progressBar);
		viewModel.progressBarVisibility.bind(progressBar);
		viewModel.primaryButtonText.bind(primary);
		viewModel.primaryClickListener.bind(primary);
		viewModel.secondaryButtonText.bind(secondary);
		viewModel.secondaryClickListener.bind(secondary);
		viewModel.stateHandler.bind(root);
		// 12 * 1024 * 1024 bytes formats as "12.0MB" wherever the size is shown.
		viewModel.setUpdateInfo(new UpdateInfo("修复了已知问题", 12 * 1024 * 1024, false));
		viewModel.showUpdateDialog();
	}

	@Override
	public boolean handleCommand(int command, CommandParams params) {
		// Records the command and its parameter 5013, or "none" when that parameter is absent,
		// then claims the command as handled.
		lastCommand = command + " (5013=" + params.<Object>get(5013, "none") + ")";
		return true;
	}

	@Override
	public boolean interceptCommand(int command, CommandParams params) {
		// It never intercepts, so every command reaches handleCommand.
		return false;
	}

	/** What the game does for the update dialog's choices: here, print them. */
	private final UpdateCallback updateCallback = new UpdateCallback() {
		// Each choice only prints its name, indented under the test output.
		private void print(String name) {
			System.out.println("  callback " + name);
		}

		public void onPause() { print("onPause"); }
		public void onResume() { print("onResume"); }
		public void onQuit() { print("onQuit"); }
		public void onHighSpeedUpdate() { print("onHighSpeedUpdate"); }
		public void onHighSpeedUnavailable() { print("onHighSpeedUnavailable"); }
		public void onNormalUpdate() { print("onNormalUpdate"); }
		public void onInstall() { print("onInstall"); }
	};
}
