/*
 * Robolectric tests of the menu, MainActivity, the screens it opens, and the Email form. prefs
 * opens a named preferences file of the test application, and menu builds and shows MainActivity.
 * find collects views of one type from a view tree, and press clicks the n-th Button that find
 * returns and gives back the Intent it started. Tests that need saved data write the preferences
 * before calling menu, and then check the singleton and the files.
 */
package obverio.pack.durak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	Singletone singleton = Singletone.getClientInstance();

	static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	static MainActivity menu() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Searches depth-first in child order. A matching view is added and its children are not
	 * searched, so press's numbering follows this order. The list passed in is filled and
	 * returned.
	 */
	static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view))
			found.add(type.cast(view));
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				find(((ViewGroup) view).getChildAt(i), type, found);
		return found;
	}

	/**
	 * Presses one of the menu's buttons, in screen order: 0 the picture button, 1 Play, 2 Update
	 * Name, 3 Help, 4 Rate. Returns the Intent that it started, if any.
	 */
	static Intent press(Activity menu, int button) {
		// An index beyond the buttons found throws IndexOutOfBoundsException.
		find(menu.getWindow().getDecorView(), Button.class, new ArrayList<Button>())
				.get(button).performClick();
		// Returns null if the click started nothing; each call takes the next started Intent off
		// the queue.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void menuLoadsTheSavedScoreAndNameAndItsButtonsAct() {
		// commit writes before it returns, so the values are stored before the menu is built.
		prefs("wins1").edit().putInt("scoreWins", 3).commit();
		prefs("losses1").edit().putInt("scoreLosses", 2).commit();
		prefs("Name1").edit().putString("UserName", "devplayer").commit();
		MainActivity menu = menu();
		assertEquals(3, singleton.Wins);
		assertEquals(2, singleton.Losses);
		assertEquals("devplayer", singleton.UserName);
		// With a score saved, the menu is expected to hold no AppBrainBanner, while the name test,
		// with nothing saved, expects exactly one.
		assertEquals(0, find(menu.getWindow().getDecorView(), AppBrainBanner.class,
				new ArrayList<AppBrainBanner>()).size());

		assertEquals(GameActivity.class.getName(), press(menu, 1).getComponent().getClassName());
		assertEquals(EnterNameDialogActivity.class.getName(), press(menu, 2).getComponent()
				.getClassName());
		assertEquals(HelpActivity.class.getName(), press(menu, 3).getComponent().getClassName());
		press(menu, 4);
		// Rate first shows an AlertDialog, and its OK must start a market Intent for this app's
		// package.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		// Runs the OK handler's pending work before the started activity is read.
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=obverio.pack.durak", shadowOf(menu)
				.getNextStartedActivity().getDataString());

		// After the picture button is pressed, back is expected to finish the menu.
		press(menu, 0);
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
	}

	@Implements(AppBrain.class)
	public static class ShadowFailingAppBrain {
		@Implementation
		protected static void init(Context context) {
			throw new IllegalStateException("ad library failed");
		}
	}

	@Test
	@Config(shadows = ShadowFailingAppBrain.class, instrumentedPackages = "com.appbrain")
	public void pictureButtonKeepsTheMenuOpenWhenTheAdLibraryFails() {
		MainActivity menu = menu();
		press(menu, 0);
		// The menu must stay open after init throws.
		assertFalse(menu.isFinishing());
	}

	@Test
	public void updateNameSavesATypedNameAndKeepsItForAnEmptyBox() {
		MainActivity menu = menu();
		// With nothing saved, the name is expected to be Guest.
		assertEquals("Guest", singleton.UserName);
		assertEquals(1, find(menu.getWindow().getDecorView(), AppBrainBanner.class,
				new ArrayList<AppBrainBanner>()).size());
		Intent intent = press(menu, 2);
		// The first pass saves a typed name. The second pass, with an empty box, must keep that
		// name in both the singleton and the Name1 file. Each pass starts a new dialog activity
		// from the Intent that Update Name started.
		for (String typed : new String[] { "Alice", "" }) {
			Activity activity = Robolectric.buildActivity(EnterNameDialogActivity.class, intent)
					.setup().get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			((EditText) dialog.findViewById(R.id.name_box)).setText(typed);
			dialog.findViewById(R.id.button01).performClick();
			// Closing the dialog finishes the activity through the looper, so the looper is idled
			// before the check.
			ShadowLooper.idleMainLooper();
			assertTrue(activity.isFinishing());
			assertEquals("Alice", singleton.UserName);
			assertEquals("Alice", prefs("Name1").getString("UserName", null));
		}
	}

	@Test
	public void helpShowsTheRules() {
		Activity help = Robolectric.buildActivity(HelpActivity.class, press(menu(), 3)).setup()
				.get();
		TextView rules = find(help.getWindow().getDecorView(), TextView.class,
				new ArrayList<TextView>()).get(0);
		// The rules are expected to be in the first TextView found on the help screen.
		assertTrue(rules.getText().toString().contains("trump"));
	}

	@Test
	public void sendHandsTheFieldsToAMailApp() {
		// The form is built directly from an explicit Intent, not through the menu.
		Activity email = Robolectric.buildActivity(Email.class,
				new Intent(RuntimeEnvironment.getApplication(), Email.class)).setup().get();
		((EditText) email.findViewById(R.id.editTextTo)).setText("dev@example.com");
		((EditText) email.findViewById(R.id.editTextSubject)).setText("Durak");
		((EditText) email.findViewById(R.id.editTextMessage)).setText("Nice game");
		email.findViewById(R.id.buttonSend).performClick();

		// The started Intent is the chooser, which carries the send Intent in EXTRA_INTENT.
		Intent chooser = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("message/rfc822", sent.getType());
		assertArrayEquals(new String[] { "dev@example.com" },
				sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Durak", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Nice game", sent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
