package com.qg.freight;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.qg.freight.activity.home.HomeActivity;
import com.qg.freight.activity.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.util.concurrent.Callable;

import freightstub.FreightStub;

/**
 * The host's part for tests and the start: the backend stand-in on 127.0.0.1 (at the port that the
 * freight.route.url setting names), the main looper run while the app's worker threads answer, and a
 * login as a user would make it.
 */
public final class Host {
	public static final String NET = "demo-gz", USER = "admin", PASSWORD = "123456";
	private static FreightStub server;

	private Host() {
	}

	/**
	 * Starts the stand-in once, and does what a device has done before the app starts: SQLite loaded, and
	 * the media player able to play the app's sound.
	 */
	public static synchronized FreightStub server() throws Exception {
		if (server == null) {
			server = new FreightStub().start(new URL(System.getProperty("freight.route.url")).getPort());
		}
		SQLiteDatabase.create(null).close();
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return new ShadowMediaPlayer.MediaInfo(150, 0);
			}
		});
		return server;
	}

	/** Runs the main looper until the condition holds, failing after 20 s. */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the worker threads answer for a while with the main looper running. */
	public static void settle(long millis) throws Exception {
		final long end = System.currentTimeMillis() + millis;
		until(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() >= end;
			}
		});
	}

	/** The first view of the given class under the root. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Starts the activity that the given one asked for. */
	public static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
		until(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in from the launcher screen with the seeded account and opens the home screen. */
	public static HomeActivity login() throws Exception {
		return login(NET, USER, PASSWORD);
	}

	/** Logs in from the launcher screen with the given account and opens the home screen. */
	public static HomeActivity login(String net, String user, String password) throws Exception {
		server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.companyName, net);
		type(login, R.id.userName, user);
		type(login, R.id.passWord, password);
		login.findViewById(R.id.login_btn).performClick();
		return next(login, HomeActivity.class);
	}
}
