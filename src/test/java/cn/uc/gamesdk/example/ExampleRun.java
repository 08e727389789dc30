/*
 * Drives ExampleActivity under Robolectric with native graphics. For each name in PAGES it starts
 * the activity with that name as the "page" extra and renders the resulting view into a PNG under
 * target/example. It then clicks the view's mainActionButton and prints the command the activity
 * recorded. Finally it starts the activity on "update" and prints the dialog's state, texts and
 * progress after each step, so the output shows the view model and the views changing together.
 */
package cn.uc.gamesdk.example;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import cn.uc.gamesdk.ui.login.BaseLoginView;

/**
 * Runs the example: each login page is shown, pictured and its main button clicked; then the
 * update dialog is driven through a normal update and the back key.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleRun {

	private static final String[] PAGES = { "BaseLoginView", "RightArrowLoginView", "DualButtonLoginView",
			"DualButtonArrowLoginView", "UcLoginView", "PhoneLoginView", "PhoneLoginExtraView", "OneKeyLoginView",
			"QuickRegisterView", "ActionLoginView" };

	private static ExampleActivity start(String page) {
		// createBitmap throws on a zero width or height, so the run relies on setup() having laid
		// the page out before it is drawn.
		return Robolectric.buildActivity(ExampleActivity.class, new Intent().putExtra("page", page)).setup().get();
	}

	@Test
	public void run() throws Exception {
		File dir = new File("target/example");
		// The result of mkdirs is ignored, since it is false when the folder already exists; a
		// folder that could not be made shows up later as a FileOutputStream failure.
		dir.mkdirs();
		for (String name : PAGES) {
			ExampleActivity activity = start(name);
			View page = activity.page;
			Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
			page.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// The button is read by reflection from BaseLoginView, so every entry in PAGES must
			// yield a BaseLoginView with that field set, or the cast and click fail.
			java.lang.reflect.Field main = BaseLoginView.class.getDeclaredField("mainActionButton");
			main.setAccessible(true);
			((Button) main.get(page)).performClick();
			System.out.println(name + ": main button -> command " + activity.lastCommand + ", picture "
					+ new File(dir, name + ".png"));
		}

		ExampleActivity activity = start("update");
		print("update dialog shown", activity);
		activity.secondary.performClick();
		print("normal update clicked", activity);
		activity.viewModel.setProgress(42);
		print("progress 42", activity);
		// The back key goes to the activity rather than to a view, and the print after it shows
		// how the dialog's state and texts respond.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		print("back pressed", activity);
	}

	private static void print(String step, ExampleActivity a) {
		System.out.println("update dialog, " + step + ": state " + a.viewModel.getState() + ", title \"" + a.title.getText()
				+ "\", content \"" + a.content.getText() + "\", buttons \"" + a.primary.getText() + "\" / \""
				+ a.secondary.getText() + "\", progress \"" + a.progressText.getText() + "\" bar "
				+ a.progressBar.getProgress());
	}
}
