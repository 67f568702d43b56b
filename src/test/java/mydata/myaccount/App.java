package mydata.myaccount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app as a user would: the launcher, typing, clicks, and the activity each click starts. */
class App {

	static Activity launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("mydata.myaccount");
		return start(launch);
	}

	static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that the app asked for last, or returns null when it asked for none. */
	static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : start(intent);
	}

	/** Chooses a menu item of the given activity and starts the activity it asks for. */
	static Activity choose(Activity activity, int item) {
		shadowOf(activity).clickMenuItem(item);
		return next();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static boolean hasText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return !found.isEmpty();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** "title / message" of the alert on screen. */
	static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null
				: shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage();
	}

	/** Registers a PIN from the launcher: Enter with no PIN stored opens NewPin. */
	static void register(String pin, String mail) {
		click(launch(), R.id.enter);
		Activity newPin = next();
		type(newPin, R.id.registerpin1, pin);
		type(newPin, R.id.registerpin2, pin);
		type(newPin, R.id.registermail, mail);
		click(newPin, R.id.register);
		next();
	}

	static Activity enterPin(String pin) {
		Activity access = launch();
		type(access, R.id.enterpin, pin);
		click(access, R.id.enter);
		return next();
	}
}
