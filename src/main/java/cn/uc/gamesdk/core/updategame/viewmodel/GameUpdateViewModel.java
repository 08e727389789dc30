/*
 * Drives an update dialog through the states of the UpdateState enum by writing values into public
 * view bindings that a view layer observes. It also forwards user choices to the UpdateCallback
 * and reports statistics events. showUpdateDialog moves the dialog to REQUEST_UPDATE, and a button
 * there starts a patch or full download (DOWNLOADING). From there the SDK side calls setProgress,
 * showError or showSuccess. The back key and the pause switch move between DOWNLOADING, PAUSED and
 * a QUIT confirmation. previousState records where the quit dialog was opened from, so that
 * continuing restores that screen and stage reports name it.
 */
package cn.uc.gamesdk.core.updategame.viewmodel;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;

import cn.uc.gamesdk.core.manager.CoreContext;
import cn.uc.gamesdk.core.manager.CoreManager;
import cn.uc.gamesdk.core.updategame.UpdateCallback;
import cn.uc.gamesdk.core.updategame.UpdateConfig;
import cn.uc.gamesdk.core.updategame.UpdateInfo;
import cn.uc.gamesdk.lib.binding.Bindable;
import cn.uc.gamesdk.lib.binding.view.SwitchableView;
import cn.uc.gamesdk.lib.binding.view.ViewBindings;
import cn.uc.gamesdk.lib.binding.view.ViewListeners;
import cn.uc.gamesdk.util.log.Logger;
import cn.uc.gamesdk.lib.stat.ReportSender;
import cn.uc.gamesdk.lib.stat.StatEvent;
import cn.uc.gamesdk.lib.stat.StatsReporter;
import cn.uc.gamesdk.lib.util.SizeFormatter;
import cn.uc.gamesdk.lib.util.system.SystemInfo;
import cn.uc.gamesdk.lib.util.text.TextUtil;
import cn.uc.gamesdk.util.text.SpanBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameUpdateViewModel {

	public ViewBindings.VisibilityBinding retryVisibility = new ViewBindings.VisibilityBinding(View.VISIBLE);
	public ViewBindings.TextBinding titleText = new ViewBindings.TextBinding();
	public ViewBindings.TextBinding contentText = new ViewBindings.TextBinding();
	public ViewBindings.VisibilityBinding titleVisibility = new ViewBindings.VisibilityBinding(View.VISIBLE);
	public ViewBindings.TextBinding primaryButtonText = new ViewBindings.TextBinding();
	public ViewBindings.TextBinding secondaryButtonText = new ViewBindings.TextBinding();
	public ViewBindings.VisibilityBinding closeVisibility = new ViewBindings.VisibilityBinding(View.GONE);
	public ViewBindings.VisibilityBinding progressBarVisibility = new ViewBindings.VisibilityBinding(View.GONE);
	public ViewBindings.ProgressBinding progressValue = new ViewBindings.ProgressBinding(0);
	public ViewBindings.TextBinding progressText = new ViewBindings.TextBinding();
	/**
	 * Switch view for the progress bar: state SWITCH_STATE_RUNNING means running and
	 * SWITCH_STATE_PAUSED means paused. Its listener, set in the constructor, turns user toggles
	 * into pause and resume calls.
	 */
	public ViewBindings.SwitchableBinding progressBar = new ViewBindings.SwitchableBinding(2, 0);
	public ViewListeners.ClickBinding primaryClickListener = new ViewListeners.ClickBinding();
	public ViewListeners.ClickBinding secondaryClickListener = new ViewListeners.ClickBinding();
	// Back key handling for every state of the update dialog
	public ViewListeners.KeyDownBinding stateHandler = new ViewListeners.KeyDownBinding(KeyEvent.KEYCODE_BACK) {
		@Override
		public boolean onKeyDown(final int keyCode) {
			// While the quit dialog is already showing, previousState keeps the screen it was
			// opened from, so a second back press can restore that screen through handleQuit.
			if (state != UpdateState.QUIT) {
				previousState = state;
			}
			switch (state) {
			case IDLE:
				break;
			// The cases fall through on purpose. DOWNLOADING pauses, PAUSED hides the bar, and
			// every case down to ERROR then shows the quit dialog. For example, back during a
			// download ends in QUIT with previousState set to DOWNLOADING.
			case DOWNLOADING:
				pauseDownload();
				progressBar.setState(SWITCH_STATE_PAUSED, true);
			case PAUSED:
				progressBarVisibility.setValue(View.GONE);
			case REQUEST_UPDATE:
			case SUCC:
			case ERROR:
				showQuitDialog();
				break;
			case QUIT:
				handleQuit();
				break;
			default:
				break;
			}
			return true;
		}
	};	
	
	private final static String TAG = GameUpdateViewModel.class.getSimpleName();
	private static final int SWITCH_STATE_RUNNING = 0;
	private static final int SWITCH_STATE_PAUSED = 1;
	/**
	 * Stage values sent by reportStage; they tell patch and full downloads apart for the download,
	 * success and error stages.
	 */
	private static final int STAGE_REQUEST_UPDATE = 1;
	private static final int STAGE_DOWNLOAD_PATCH = 2;
	private static final int STAGE_SUCC_PATCH = 3;
	private static final int STAGE_ERROR_PATCH = 4;
	private static final int STAGE_DOWNLOAD_FULL = 5;
	private static final int STAGE_SUCC_FULL = 6;
	private static final int STAGE_ERROR_FULL = 7;

	public enum UpdateState {
		IDLE,
		REQUEST_UPDATE,
		DOWNLOADING, 
		PAUSED, 
		SUCC, 
		ERROR,
		QUIT;

		public static UpdateState fromName(String name) {
			return Enum.valueOf(UpdateState.class, name);
		}
	}

	/**
	 * Current dialog state; the show and start methods check it before acting.
	 */
	private UpdateState state = UpdateState.IDLE;
	/**
	 * Screen the user was on before the quit dialog; read by handleQuit and reportStage.
	 */
	private UpdateState previousState = state;
	public UpdateInfo updateInfo;
	/**
	 * Set when a download starts and used afterwards to choose texts and statistics IDs.
	 */
	private boolean isPatch = false;
	private String errorMessage;
	public UpdateCallback delegate;

	/**
	 * A null callback is rejected at construction because the pause, resume, quit and install
	 * paths all call the delegate without checking it.
	 */
	public GameUpdateViewModel(UpdateCallback callback) {
		delegate = callback;
		if (delegate == null) {
			throw new IllegalArgumentException("GameUpdateDelegate Cannot be null.");
		}
		progressBar.setStateListener(new SwitchableView.OnStateChangedListener() {
			@Override
			public void onStateChanged(int state) {
				if (state == SWITCH_STATE_RUNNING) {
					StatsReporter.report(isPatch ? 301005 : 302003);
					resumeDownload();
				} else if (state == SWITCH_STATE_PAUSED) {
					StatsReporter.report(isPatch ? 301004 : 302002);
					pauseDownload();
				}
			}
		});
	}
	
	private void startDownloading(final CharSequence progressText) {
		state = UpdateState.DOWNLOADING;
		Logger.debug("GameUpdateVM", "updateForProgress", "Switch State to " + state);
		// LinkedHashMap keeps insertion order, so the bindings are passed to Bindable.apply in the
		// order they were put.
		Map<Object, Object> bindings = new LinkedHashMap<>();
		bindings.put(retryVisibility, View.GONE);
		bindings.put(progressBar, SWITCH_STATE_RUNNING);
		bindings.put(this.progressText, progressText);
		bindings.put(progressBarVisibility, View.VISIBLE);
		Bindable.apply(bindings);
		StatsReporter.report(isPatch ? 301003 : 302001);
	}

	/**
	 * Maps previousState to a stage number. For example, PAUSED in patch mode gives
	 * STAGE_DOWNLOAD_PATCH (2). IDLE and QUIT leave the value at -1, and then no event is sent.
	 */
	private void reportStage(int eventId) {
		int stage = -1;
		switch (previousState) {
			case SUCC:
				stage = isPatch ? STAGE_SUCC_PATCH : STAGE_SUCC_FULL;
				break;
			case ERROR:
				stage = isPatch ? STAGE_ERROR_PATCH : STAGE_ERROR_FULL;
				break;
			case PAUSED:
			case DOWNLOADING:
				stage = isPatch ? STAGE_DOWNLOAD_PATCH : STAGE_DOWNLOAD_FULL;
				break;
			case REQUEST_UPDATE:
				stage = STAGE_REQUEST_UPDATE;
				break;
		}
		if (stage != -1) {
			StatEvent report = StatsReporter.createEvent(eventId);
			report.put("stage", "" + stage);
			ReportSender.send(report);
		}
	}
    
	/**
	 * Undoes the quit dialog by rebuilding the screen recorded in previousState. A paused or
	 * running download is resumed and its bar shown again, whichever of the two it was.
	 */
	private void handleQuit() {
		switch (previousState) {
		case SUCC:
			showSuccess();
			break;
		case REQUEST_UPDATE:
		case ERROR:
			showUpdateDialog();
			break;
		case PAUSED:
		case DOWNLOADING:
			resumeDownload();
			progressBar.setState(SWITCH_STATE_RUNNING, true);
			retryVisibility.setValue(View.GONE);
			progressBarVisibility.setValue(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * A non-empty description from updateInfo is used unless UpdateConfig has custom content. In
	 * that case the custom content replaces it, with every ##SIZE## swapped for the formatted
	 * package size. Without a description, styled default text is built, and its first segment is
	 * empty when high-speed update is not supported.
	 */
	private CharSequence buildDescription() {
		CharSequence description;
		if (updateInfo != null
				&& !TextUtil.isEmpty(updateInfo.getDescription())) {
			description = updateInfo.getDescription();
			String customContent = UpdateConfig.getInstance().getCustomContent();
			if (customContent != null) {
				description = customContent.replace("##SIZE##", SizeFormatter.format(updateInfo.getSize()));
			}
		} else {
			description = SpanBuilder
					.of(UpdateConfig.getInstance().isHighSpeedUpdateSupported() ? "高速更新需使用九游进行更新" : "")
										.textSize(14)
										.color(Color.WHITE)
										.append("建议wifi环境下更新游戏")
										.textSize(12)
										.color(Color.WHITE)
										.build();
		}        
		return description;
	}

	/**
	 * updateInfo must have been set before this runs, because its force-update flag picks the
	 * secondary button text and statistics ID.
	 */
	private void showQuitDialog() {
		state = UpdateState.QUIT;
		Map<Object, Object> bindings = new LinkedHashMap<>();
		bindings.put(titleVisibility, View.GONE);
		bindings.put(closeVisibility, View.VISIBLE);
		bindings.put(titleText, "退出游戏更新?");
		bindings.put(primaryButtonText, "继续更新");
		bindings.put(secondaryButtonText, updateInfo.isForceUpdate() ? "确认退出" : "稍后更新");
		bindings.put(primaryClickListener, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						reportStage(307003);
						handleQuit();
					}
				});
		bindings.put(secondaryClickListener, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						reportStage(updateInfo.isForceUpdate() ? 307002 : 307004);
						// Quitting hands control to the delegate; the state stays QUIT.
						delegate.onQuit();
						state = UpdateState.QUIT;
					}
				});
		bindings.put(retryVisibility, View.VISIBLE);
		Bindable.apply(bindings);
		// Reported after previousState has been recorded by the back handler, so the stage
		// reflects the screen the user left.
		reportStage(307001);
	}

	/**
	 * Only acts from REQUEST_UPDATE, so a repeated click after the download has started is ignored
	 * silently.
	 */
	private void startPlainUpdate() {
		if (state == UpdateState.REQUEST_UPDATE) {
			isPatch = false;
			startDownloading(getNormalProgressText());
		}
	}

	/**
	 * Same guard as startPlainUpdate, but a rejected attempt is logged.
	 */
	private void startPatchUpdate() {
		if (state != UpdateState.REQUEST_UPDATE) {
			Logger.debug("GameUpdateVM", "updateForProgress", "Wish goto DOWNLOADING but current was " + state);
		} else {
			isPatch = true;
			startDownloading(getPatchProgressText());
		}
	}

	private CharSequence getNormalProgressText() {
		// A missing progress value is shown as 0, so the text reads 0% before the first
		// setProgress call.
		return "游戏更新包下载中 " + (progressValue.getValue() == null ? 0 : progressValue.getValue()) + "%";
	}

	private CharSequence getPatchProgressText() {
		int progress = progressValue.getValue() == null ? 0 : progressValue.getValue();
		if (SystemInfo.isRichTextSupported()) {
			return SpanBuilder.of("九游下载安装中 " + progress + "%").color(Color.WHITE)
					.append("安装完成后请在九游内更新游戏")
					.color(Color.parseColor("#80ffffff"))
					.build();
		} else {
			return "九游下载安装中 " + progress + "%, 安装完成后请在九游内更新游戏";
		}
	}

	/**
	 * Changes state before notifying the delegate, so any state check the delegate makes sees
	 * PAUSED.
	 */
	private void pauseDownload() {
		state = UpdateState.PAUSED;
		delegate.onPause();
	}

	private void resumeDownload() {
		state = UpdateState.DOWNLOADING;
		delegate.onResume();
	}

	public UpdateState getState() { return state; }

	/**
	 * The text variant follows isPatch, which is fixed when the download starts, so progress
	 * updates keep the same wording as the first progress text.
	 */
	public void setProgress(int progress) {
		progressValue.setValue(progress);
		progressText.setValue(isPatch ? getPatchProgressText() : getNormalProgressText());
	}
	
	public void setUpdateInfo(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}

	/**
	 * Errors are accepted only while downloading or requesting. In PAUSED, SUCC, QUIT or IDLE the
	 * call is logged and dropped.
	 */
	public void showError(String errorMessage) {
		if (this.state != UpdateState.DOWNLOADING 
				&& this.state != UpdateState.REQUEST_UPDATE) {
			Logger.debug("GameUpdateVM", "updateForError", "Wrong State:" + this.state + ", Wish goto Error state.");
			return;
		}
		this.state = UpdateState.ERROR;
		this.errorMessage = errorMessage;
		Bindable.of(titleText, "下载失败:" + this.errorMessage)
				.put(titleVisibility, View.GONE)
				.put(retryVisibility, View.VISIBLE)
				.then()
				.put(progressBarVisibility, View.GONE)
				.put(closeVisibility, View.GONE)
				.put(primaryButtonText, "确定")
				.put(primaryClickListener, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StatsReporter.report(isPatch ? 305002 : 306002);
						showUpdateDialog();
					}
					
				})
				.put(secondaryClickListener, null)
				.commit();
		StatsReporter.report(isPatch ? 305001 : 306001);
	}

	/**
	 * Clears the bindings only; state, previousState, isPatch and updateInfo keep their values.
	 */
	public void reset() {
		retryVisibility.reset();
		titleText.reset();
		contentText.reset();
		titleVisibility.reset();
		primaryButtonText.reset();
		secondaryButtonText.reset();
		closeVisibility.reset();
		progressBarVisibility.reset();
		progressValue.reset();
		progressText.reset();
		progressBar.reset();
		primaryClickListener.reset();
		secondaryClickListener.reset();
	}

	public CoreManager getCoreManager() {
		return CoreManager.getInstance();
	}
	
	public void showUpdateDialog() {
		// Entering REQUEST_UPDATE here is what allows startPlainUpdate and startPatchUpdate to act
		// when a button is clicked.
		state = UpdateState.REQUEST_UPDATE;
		Map<Object, Object> bindings = new LinkedHashMap<>();
		bindings.put(contentText, buildDescription());
		bindings.put(titleText, "游戏更新啦!");
		bindings.put(titleVisibility, View.VISIBLE);
		bindings.put(progressBarVisibility, View.GONE);
		bindings.put(closeVisibility, View.VISIBLE);
		bindings.put(primaryButtonText, "高速更新");
		bindings.put(secondaryButtonText, UpdateConfig.getInstance().isHighSpeedUpdateSupported() ? "普通更新" : "开始更新");
		bindings.put(primaryClickListener, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatsReporter.report(300003);
						StatsReporter.reportWithValue(301001,
								CoreContext.getInstance().getStatInfo());
						// When the core manager is not ready, the delegate is told that high speed
						// is unavailable and the state stays REQUEST_UPDATE, so the dialog can
						// still be used.
						if (CoreManager.getInstance().isReady()) {
							delegate.onHighSpeedUpdate();
							startPatchUpdate();
						} else {
							delegate.onHighSpeedUnavailable();
						}
					}
				});
		bindings.put(secondaryClickListener, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						StatsReporter.report(300002);
						// The state switches to DOWNLOADING before the delegate is notified. A
						// progress or error call made inside onNormalUpdate therefore passes the
						// state checks.
						startPlainUpdate();
						delegate.onNormalUpdate();
					}
				});
		bindings.put(retryVisibility, View.VISIBLE);
		Bindable.apply(bindings);
		StatsReporter.report(300001);
	}

	public void showSuccess() {
		// QUIT is accepted because handleQuit calls this method to restore the success screen
		// while the state is still QUIT.
		if (state != UpdateState.DOWNLOADING && state != UpdateState.QUIT) return;
		state = UpdateState.SUCC;
        Map<Object, Object> bindings = new LinkedHashMap<>();
        bindings.put(progressBarVisibility, View.GONE);
        bindings.put(closeVisibility, View.GONE);
        SpannableString content;
		if (isPatch) {
			bindings.put(titleText, "九游下载成功啦!");
			content = SpanBuilder.of("九游安装成功后即可高速更新游戏")
					.textSize(14)
					.color(Color.WHITE)
					.build();
		} else {
			bindings.put(titleText, "游戏更新啦!");
			content = SpanBuilder.of("完成下载,请安装更新包")
					.textSize(14)
					.color(Color.WHITE)
					.build();
		}
        bindings.put(contentText, content);
		bindings.put(titleVisibility, View.VISIBLE);
		bindings.put(primaryButtonText, "立即安装");
		bindings.put(primaryClickListener, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						delegate.onInstall();
						StatsReporter.report(isPatch ? 303002 : 
								304002);
					}
				});
		// Only the install button remains active on the success screen.
		bindings.put(secondaryClickListener, null);
		bindings.put(retryVisibility, View.VISIBLE);
		Bindable.apply(bindings);
		StatsReporter.report(isPatch ? 303001 : 304001);
	}

	/**
	 * Tells callers whether the current or last download was the patch path rather than the full
	 * package.
	 */
	public boolean isPatchMode() {
		return isPatch;
	}

}
