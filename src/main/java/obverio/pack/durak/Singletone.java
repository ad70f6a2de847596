/*
 * Holds app-wide state in one lazily created instance: screen sizes in static fields, and
 * counters, user name, package name and contexts in instance fields. Each update method first
 * changes the value in memory, then writes it to its own private preference file with commit, so
 * myContext must be set before any of them runs. -1 marks a size or counter that has not been set
 * yet.
 */
package obverio.pack.durak;

import android.content.Context;
import android.content.SharedPreferences;

import com.appbrain.AppBrain;

/**
 * This is a singleton which holds all the "global" variables that used in
 * multiple activities. in addition it holds the size of the screens, the amount
 * of wins or losses each user have, etc...
 * 
 */

public class Singletone {

	/**
	 * Null until the first getClientInstance call creates the instance.
	 */
	protected static Singletone instance = null;
	public static int screenWidth = -1;
	public static int screenHeight = -1;
	public static int screenWidthPanel = -1;
	public static int screenHeightPanel = -1;
	/**
	 * Passed to the ad library by showAppBrainInterstitial, so it must be set before that call.
	 */
	Context contextForAppBrain;

	public Context myContext = null;

	public int Wins = -1;

	public int Losses = -1;

	public String INTERSTITIAL_UNIT_ID = "";

	public String UserName = "Guest";

	public String packageName = "";

	public boolean gamePaused = false;

	public void updateWins(int WinsArg) {
		Wins = WinsArg;
		SharedPreferences settings = myContext.getSharedPreferences("wins1",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("scoreWins", Wins);

		// commit writes synchronously and returns whether it succeeded; that result is dropped
		// here.
		editor.commit();
	}

	public void showAppBrainInterstitial() {
		AppBrain.getAds().showInterstitial(contextForAppBrain);
	}

	public void updateLosses(int LossesArg) {
		Losses = LossesArg;
		SharedPreferences settings = myContext.getSharedPreferences("losses1",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("scoreLosses", Losses);

		editor.commit();
	}

	public void updateUserName(String Name) {
		UserName = Name;
		SharedPreferences settings = myContext.getSharedPreferences("Name1",
				Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = settings.edit();
		// Writes to the same file and key that MainActivity reads at start-up, with "Guest" as the
		// default.
		editor.putString("UserName", Name);

		editor.commit();
	}

	public static Singletone getClientInstance() {
		if (instance == null)
			instance = new Singletone();
		return instance;
	}

	public static void setScreenSize(int screenWidth, int screenHeight) {
		Singletone.screenWidth = screenWidth;
		Singletone.screenHeight = screenHeight;
	}

	/**
	 * Kept apart from the full screen size; each pair stays -1 until its own setter runs.
	 */
	public static void setScreenSizePanel(int screenWidth, int screenHeight) {
		Singletone.screenWidthPanel = screenWidth;
		Singletone.screenHeightPanel = screenHeight;
	}

}
