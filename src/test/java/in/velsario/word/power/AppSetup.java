package in.velsario.word.power;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.velsario.apppromote.AppPromote;

import in.velsario.word.power.helper.ScreenConstants;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared start for the tests: fresh singletons, and the promotion server setting pointed at this
 * machine, as a new install would have them.
 */
public final class AppSetup {

	public static Application fresh() throws Exception {
		clear(AppPromote.class);
		clear(ScreenConstants.class);
		Application app = RuntimeEnvironment.getApplication();
		prefs().edit().putString("ip", "127.0.0.1").commit();
		return app;
	}

	/** Copies the word database from the assets, as HomeScreen does on its start. */
	static void copyWords() throws Exception {
		DataBaseHelper copy = new DataBaseHelper(RuntimeEnvironment.getApplication());
		copy.createDataBase();
		copy.close();
	}

	public static android.content.SharedPreferences prefs() {
		Application app = RuntimeEnvironment.getApplication();
		return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
	}

	/** Drops a singleton, so that the next getInstance makes a new one. */
	private static void clear(Class<?> singleton) throws Exception {
		Field field = singleton.getDeclaredField("instance");
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Opens the activity that an intent names, as the system would. */
	static Activity open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the result that a finished pop-up set back to the activity that started it. */
	static void answer(Activity caller, Intent started, Activity popUp) {
		shadowOf(caller).receiveResult(started, shadowOf(popUp).getResultCode(),
				shadowOf(popUp).getResultIntent());
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses the back key on an activity. */
	static boolean back(Activity activity) {
		return activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Waits up to 5 s for work that a worker thread does. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
	}

	/** Waits for an activity started from a worker thread. */
	static Intent nextStarted() throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		return next[0];
	}
}
