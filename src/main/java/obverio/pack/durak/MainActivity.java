/*
 * Builds the main menu screen in code and wires its buttons to the game, name entry, help, store
 * and ad screens. onCreate first sets up the ad library. It then loads wins, losses and the user
 * name from three separate preference files into the shared Singletone instance, and stores the
 * screen size there. Every view below is sized as a whole-number percentage of that width and
 * height. The layout is a vertical stack: a row with a spacer, a spinning picture and an
 * offer-wall button, then the menu buttons with thin spacers, a rate row and a container for a
 * banner ad.
 */
package obverio.pack.durak;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appbrain.AdService;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;

public class MainActivity extends Activity {

	Typeface font;
	/**
	 * getClientInstance always returns the same object, so the values written to it in onCreate
	 * are seen by any other code that calls it.
	 */
	Singletone singleton = Singletone.getClientInstance();
	/**
	 * Assigned only if every ad-library call before it in onCreate succeeds; the offer-wall button
	 * reads it.
	 */
	AdService adService = null;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The interstitial is requested after super.onBackPressed, and finish follows so the menu
		// closes either way.
		AppBrain.getAds().showInterstitial(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exception from the ad library is swallowed, so the menu still opens. adService then
		// stays null, and the offer-wall button does nothing.
		try {
			AppBrain.init(this);
			AppBrain.getAds().setPopupBorder(Color.parseColor("#145214"),
					AdService.BorderSize.MEDIUM);
			AppBrain.getSettings();
			adService = AppBrain.getAds();
		} catch (Exception ex) {
		}

		// Singletone's update methods write preferences through this context, so it must be set
		// before any of them is called; the application context outlives this activity.
		singleton.myContext = getApplicationContext();
		SharedPreferences settings = getApplicationContext()
				.getSharedPreferences("wins1", MODE_PRIVATE);
		// Each value lives in its own preference file under its own key, and those names must
		// match the ones Singletone writes with. On a first run nothing is stored, so the defaults
		// 0, 0 and "Guest" apply.
		singleton.Wins = settings.getInt("scoreWins", 0);
		SharedPreferences settings2 = getApplicationContext()
				.getSharedPreferences("losses1", MODE_PRIVATE);
		singleton.Losses = settings2.getInt("scoreLosses", 0);
		settings = getApplicationContext().getSharedPreferences("Name1", MODE_PRIVATE);
		singleton.UserName = settings.getString("UserName", "Guest");

		font = Typeface.createFromAsset(getAssets(), "LETRRG.TTF");

		Display display = getWindowManager().getDefaultDisplay();
		// Width and height are in pixels and are stored statically for other code. The sizes below
		// use integer percentages that truncate: on a 480×800 screen the picture is 480*55/100 =
		// 264 px wide and 800*37/100 = 296 px tall.
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		Singletone.setScreenSize(screenWidth, screenHeight);

		singleton.packageName = getPackageName();

		// Creating vertical LinearLayout
		LinearLayout ln_ver = new LinearLayout(this);
		ln_ver.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.wood);
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);

		// Creating the picture
		ImageView ivMainPic = new ImageView(this);
		Bitmap picture = BitmapFactory.decodeResource(getResources(),
				R.drawable.durak512);
		ivMainPic.setImageBitmap(picture);
		// Both pivots are 0.5 relative to the view itself, so the picture turns about its own
		// centre, one full turn per 3000 ms.
		RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(3000);
		// Repeats 100 times after the first run, so at 3000 ms each it runs about 5 minutes in
		// all.
		anim.setRepeatCount(100);
		ivMainPic.startAnimation(anim);

		// Creating Horizontal LinearLayout
		LinearLayout ln_IVandButton = new LinearLayout(this);
		// FILL_PARENT on both axes makes the row as wide as its parent, so the three percentage
		// widths below are laid out across the full screen.
		ln_IVandButton.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		ln_IVandButton.setOrientation(LinearLayout.HORIZONTAL);

		// Adding the picture to the Horizontal IV LinearLayout
		ln_IVandButton.addView(new TextView(this), screenWidth * 25 / 100,
				screenHeight * 37 / 100);
		// The empty TextView added before this is a spacer taking 25% of the width, so spacer,
		// picture and help-drawable button fill 25 + 55 + 20 = 100% of the row.
		ln_IVandButton.addView(ivMainPic, screenWidth * 55 / 100,
				screenHeight * 37 / 100);

		// Adding the button beside the picture
		Button btnMoreApps = new Button(this);
		btnMoreApps.setBackgroundResource(R.drawable.btn_help);
		ln_IVandButton.addView(btnMoreApps, screenWidth * 20 / 100,
				screenHeight * 20 / 100);

		// Adding the Horizontal LinearLayout to a Frame Layout
		FrameLayout frame_IVandButton = new FrameLayout(this);
		frame_IVandButton.addView(ln_IVandButton);
		// Adding the Frame Layout to the Vertical LinearLayout
		ln_ver.addView(frame_IVandButton);

		// Displays the layout on the screen

		setContentView(ln_ver);

		// Creating most used buttons.
		Button btnStart = new Button(this);
		Button btnUpdateName = new Button(this);
		Button btnNoAds = new Button(this);
		Button btnHelp = new Button(this);

		btnStart.setBackgroundResource(R.drawable.custom16);
		btnNoAds.setBackgroundResource(R.drawable.custom16);
		btnUpdateName.setBackgroundResource(R.drawable.custom16);
		btnHelp.setBackgroundResource(R.drawable.custom16);

		btnStart.setText("Play");
		btnStart.setTextColor(Color.parseColor("#F9F89D"));
		btnNoAds.setText("No Ads!!!");
		btnNoAds.setTextColor(Color.parseColor("#F9F89D"));
		btnHelp.setText("Help");
		btnHelp.setTextColor(Color.parseColor("#F9F89D"));
		btnUpdateName.setText("Update Name");
		btnUpdateName.setTextColor(Color.parseColor("#F9F89D"));

		// Text size 16 is in scaled pixels and does not follow the button size. Each button is 58%
		// of the width by 11% of the height, which is 278 × 88 px on a 480×800 screen.
		btnStart.setTextSize(16);
		btnNoAds.setTextSize(16);
		btnHelp.setTextSize(16);
		btnUpdateName.setTextSize(16);

		btnStart.setTypeface(font);
		btnHelp.setTypeface(font);
		btnNoAds.setTypeface(font);
		btnUpdateName.setTypeface(font);

		// Adding the play button
		ln_ver.addView(btnStart, screenWidth * 58 / 100,
				screenHeight * 11 / 100);
		// Adding a gap between the buttons
		ln_ver.addView(new TextView(this), screenWidth,
				screenHeight * 1 / 100);
		// Adding the update name button
		ln_ver.addView(btnUpdateName, screenWidth * 58 / 100,
				screenHeight * 11 / 100);
		// Adding a gap between the buttons
		ln_ver.addView(new TextView(this), screenWidth,
				screenHeight * 1 / 100);
		// Adding the help button
		ln_ver.addView(btnHelp, screenWidth * 58 / 100,
				screenHeight * 11 / 100);
		// Adding a gap between the buttons
		ln_ver.addView(new TextView(this), screenWidth,
				screenHeight * 1 / 100);

		// Creates new Horizontal LinearLayout to put buttons on her

		LinearLayout ln_emailAndReview = new LinearLayout(this);
		ln_emailAndReview.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		ln_emailAndReview.setOrientation(LinearLayout.HORIZONTAL);

		Button btnEmail = new Button(this);

		Button btnReview = new Button(this);
		// The rate button is 16% by 12% of the screen, so 76 × 96 px at 480×800, and it is centred
		// in its row by the gravity set below.
		btnReview.setBackgroundResource(R.drawable.rate);

		// Putting the rate button
		ln_emailAndReview.addView(btnReview, screenWidth * 16 / 100,
				screenHeight * 12 / 100);

		// Setting gravity to the linear layout (aligning his elements at
		// center)
		ln_emailAndReview.setGravity(Gravity.CENTER);
		// Creates new frame layout to put the linear layout
		FrameLayout frame_emailAndReview = new FrameLayout(this);
		frame_emailAndReview.addView(ln_emailAndReview);
		ln_ver.addView(frame_emailAndReview);

		// Adding a gap between
		ln_ver.addView(new TextView(this), screenWidth,
				screenHeight * 2 / 100);

		// loadAd fills this container, so it must be created before the loadAd call below.
		container = new FrameLayout(this);

		// Reserves a strip 13% of the screen high for the banner, e.g. 800*13/100 = 104 px.
		ln_ver.addView(container, screenWidth, screenHeight * 13 / 100);

		// equals is case-sensitive, so only the exact stored name "devplayer" skips the banner;
		// the container then stays empty.
		if (!singleton.UserName.equals("devplayer"))
			loadAd();

		// Click listener to the start button
		btnStart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				startActivity(new Intent(MainActivity.this,
						GameActivity.class));

			}
		});

		// Click listener to the Update Name button
		btnUpdateName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						EnterNameDialogActivity.class));

			}
		});

		btnNoAds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_VIEW on a market: link opens the store page of the package named in the
				// string. If no installed app handles that scheme, startActivity throws
				// ActivityNotFoundException.
				String myUrl = "market://details?id=devplayer.pack.duraksplashpaid";
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
				startActivity(intent);
			}
		});

		btnHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						HelpActivity.class));

			}
		});

		btnEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button acts; Cancel matches no case, so the dialog
						// simply closes.
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							startActivity(new Intent(MainActivity.this,
									Email.class));
							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);
				builder.setMessage(
						"We would be very happy if you will help us"
								+ " improving this application!")
						.setPositiveButton("Send E-mail", dialogClickListener)
						.setNegativeButton("Cancel", dialogClickListener)
						.show();
			}
		});

		btnMoreApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// adService is null if AppBrain set-up failed in onCreate.
				if (adService != null)
					adService.showOfferWall(MainActivity.this);
			}
		});

		btnReview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							// Built from this app's own package name, so the link points at
							// whichever package this code is built into.
							String myUrl = "market://details?id="
									+ getPackageName();
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri
									.parse(myUrl));
							startActivity(intent);
							break;
						}

					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(
						MainActivity.this);
				builder.setMessage("If you liked this application, we "
						+ "would be very happy if you will rate us at"
						+ " the market!")
						.setPositiveButton("Rate", dialogClickListener)
						.setNegativeButton("Cancel", dialogClickListener)
						.show();

			}
		});

	}

	private FrameLayout container;

	private void loadAd() {
		// Clearing first leaves exactly one banner in the container.
		container.removeAllViews();

		AppBrainBanner banner = new AppBrainBanner(this);
		// Both callbacks are empty, so clicks and the load result are ignored.
		banner.setBannerListener(new BannerListener() {

			@Override
			public void onClick() {
			}

			@Override
			public void onAdRequestDone(boolean adLoaded) {
			}
		});

		banner.setTitleIndex(0);
		banner.setButtonTextIndex(2);
		banner.setDesign(3);
		banner.setColors(3);

		// The banner is placed in the container before requestAd, so it already occupies the
		// reserved strip when an ad arrives.
		container.addView(banner);
		banner.requestAd();

	}

}
