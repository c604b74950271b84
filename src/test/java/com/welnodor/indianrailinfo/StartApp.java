/*
 * Runs the app as a launcher would: it resolves the package's MAIN/LAUNCHER activity instead of
 * naming it, advances the paused main looper so the splash's delayed work can start the next
 * screen, and follows that intent to the home screen. The home window is never attached to a
 * display, so it is measured, laid out and drawn into a bitmap by hand before being written out,
 * and the labels are read from the live views.
 */
package com.welnodor.indianrailinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the replacement server, launches the manifest's launcher
 * activity in Robolectric through to the home screen, saves a picture of it to target/home.png
 * and prints the home screen's title and button labels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		// The first resolved activity is taken, and Class.forName turns its manifest name into the
		// class to build.
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name)
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, main).setup().get();
		// Runs main-looper work posted up to three seconds ahead, so the splash's next activity
		// gets recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		LaunchActivity home = open(shadowOf(splash).getNextStartedActivity(), LaunchActivity.class);
		// Runs anything the home screen posted during setup before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View root = home.getWindow().getDecorView();
		// EXACTLY specs fix the size at 720 by 1280, so the picture does not depend on the
		// emulated screen's size.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		System.out.println("Started " + launcher.getSimpleName() + " -> " + home.getClass().getSimpleName()
				+ ", picture in target/home.png");
		System.out.println("Title: " + home.getTitle());
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
				R.id.button6, R.id.button7, R.id.button8, R.id.button9 };
		// A missing view or one that is not a Button fails the run here.
		for (int id : buttons) {
			System.out.println("Button: " + ((Button) home.findViewById(id)).getText());
		}
	}
}
