/*
 * Shows the rules as a single TextView inside a ScrollView, so text taller than the screen can
 * scroll. The font, colour, size and padding are all set in code, with no layout file.
 */
package obverio.pack.durak;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Tells how the game is played, on a scrolling screen built in code.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ScrollView scroll = new ScrollView(this);
		scroll.setBackgroundResource(R.drawable.helpbg);

		TextView tvRules = new TextView(this);
		tvRules.setTypeface(Typeface.createFromAsset(getAssets(), "LETRRG.TTF"));
		tvRules.setTextColor(Color.parseColor("#F9F89D"));
		tvRules.setTextSize(16);
		// Side padding is 5% of the screen width on each side, taken from the size stored in
		// Singletone.
		tvRules.setPadding(Singletone.screenWidth * 5 / 100, 0,
				Singletone.screenWidth * 5 / 100, 0);
		// The rules stated here are the ones GameActivity enforces: the 6-card and defender-hand
		// limits in canAttack, the Take and Done button, drawing with the attacker first, and a
		// draw when both hands empty in the same round.
		tvRules.setText("How to play Durak\n\n"
				+ "The game is played with 36 cards, from 6 up to the ace. Each player gets 6 cards."
				+ " The next card is turned up: its suit is the trump, and it is drawn last.\n\n"
				+ "You attack first. The attacker plays any card; the defender beats it with a higher"
				+ " card of the same suit, or with a trump if it is not a trump. The attacker may"
				+ " throw in more cards of a rank already on the table, up to 6 in a round and never"
				+ " more unbeaten ones than the defender holds.\n\n"
				+ "Tap a card to play it. When you can't or won't beat a card, press Take: every"
				+ " card on the table goes to your hand and the computer attacks again. When all is"
				+ " beaten, press Done: the cards leave the game and the defender attacks next.\n\n"
				+ "After each round the attacker, then the defender, draws up to six cards while the"
				+ " deck lasts.\n\n"
				+ "When the deck is empty, the first player with no cards left wins, and the other"
				+ " one is the durak. If both run out in the same round, the game is a draw.");

		scroll.addView(tvRules);
		setContentView(scroll);
	}
}
