package com.qg.freight;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the host's part under Robolectric. Starts the backend stand-in on 127.0.0.1 (the settings
 * freight.route.url and freight.udp.host point the app at it), launches the manifest's launcher activity
 * and writes a picture of its screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)

public class StartApp {
	@Test
	public void start() throws Exception {
		Host.server();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		assertNotNull(activity);
		screenshot(activity, "target/start.png");
	}

	static void screenshot(Activity activity, String path) throws Exception {
		View view = activity.getWindow().getDecorView();
		view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 720, 1280);
		Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File(path));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
