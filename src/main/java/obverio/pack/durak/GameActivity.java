/*
 * Plays one game of two-player Durak, the user against the computer, keeping all state in this
 * activity: the deck, the trump, the parallel attack and cover lists that form the table, and
 * userAttacks for whose turn it is. Card taps reach tap through onClick. When the user attacks,
 * the computer answers each card at once; when the user defends, covering the last open card lets
 * the computer throw in. The button and a failed answer call endRound, which settles the table,
 * refills the hands and starts the computer's next attack. After each change, show rebuilds the
 * screen from this state.
 */
package obverio.pack.durak;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A game of two-player Durak against the computer, which answers at once after each of the
 * user's moves. A card is a String naming its drawable, rank then suit: "10l" is zz10l.
 */
public class GameActivity extends Activity implements onGameFinishedListener,
		View.OnClickListener {

	/**
	 * The list order sets card strength: rank() returns the index, so 6 is 0 and the ace is 8.
	 */
	static final List<String> RANKS = Arrays.asList("6", "7", "8", "9", "10",
			"j", "q", "k", "a");
	static final String[] PLAYERS = { "carol", "dona", "ketty", "linda", "liz",
			"rita", "roze", "scott" };

	Singletone singleton = Singletone.getClientInstance();
	Typeface font;

	// The top card is at index 0; the trump lies at the bottom.
	ArrayList<String> deck = new ArrayList<String>();
	// Each attack card, and at the same index the card that beat it, or null.
	ArrayList<String> attack = new ArrayList<String>();
	ArrayList<String> cover = new ArrayList<String>();
	String trump;
	boolean userAttacks = true;

	Panel user, computer;
	ImageView ivTrump, ivArrow;
	TextView tvDeck, tvScore;
	LinearLayout table;
	Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		font = Typeface.createFromAsset(getAssets(), "LETRRG.TTF");
		int screenWidth = Singletone.screenWidth;
		int screenHeight = Singletone.screenHeight;

		LinearLayout ln_ver = new LinearLayout(this);
		ln_ver.setOrientation(LinearLayout.VERTICAL);
		ln_ver.setBackgroundResource(R.drawable.wood);
		ln_ver.setGravity(Gravity.CENTER_HORIZONTAL);

		// Math.random() is below 1, so the index runs from 0 to 7; the name picks the avatar
		// drawable and is shown with a capital letter.
		String player = PLAYERS[(int) (Math.random() * PLAYERS.length)];
		computer = new Panel(this, player.substring(0, 1).toUpperCase()
				+ player.substring(1), getResources().getIdentifier(
				"player" + player, "drawable", singleton.packageName));
		user = new Panel(this, singleton.UserName, 0);
		ln_ver.addView(computer, screenWidth, screenHeight * 16 / 100);

		// The trump, the cards left in the deck, who attacks, and the score
		LinearLayout ln_info = new LinearLayout(this);
		ivTrump = new ImageView(this);
		tvDeck = text("");
		ivArrow = new ImageView(this);
		tvScore = text("");
		tvScore.setBackgroundResource(R.drawable.gametextplacewinslosses);
		ln_info.addView(ivTrump, screenWidth * 15 / 100, screenHeight * 10 / 100);
		ln_info.addView(tvDeck, screenWidth * 15 / 100, screenHeight * 10 / 100);
		ln_info.addView(ivArrow, screenWidth * 15 / 100, screenHeight * 10 / 100);
		ln_info.addView(tvScore, screenWidth * 55 / 100, screenHeight * 10 / 100);
		ln_ver.addView(ln_info);

		table = new LinearLayout(this);
		ln_ver.addView(table, screenWidth, screenHeight * 30 / 100);
		ln_ver.addView(user, screenWidth, screenHeight * 16 / 100);

		button = new Button(this);
		button.setBackgroundResource(R.drawable.btn_continue);
		button.setTextColor(Color.parseColor("#F9F89D"));
		button.setTypeface(font);
		button.setOnClickListener(this);
		ln_ver.addView(button, screenWidth * 58 / 100, screenHeight * 10 / 100);
		setContentView(ln_ver);

		for (String suit : new String[] { "a", "l", "t", "y" })
			for (String rank : RANKS)
				deck.add(rank + suit);
		Collections.shuffle(deck);
		// draw takes from index 0, so the user gets the first 6 cards and the computer the next 6.
		// The 13th card becomes the trump and moves to the end, so it is drawn last, which leaves
		// 24 cards in the deck.
		draw(user);
		draw(computer);
		trump = deck.remove(0);
		deck.add(trump);
		ivTrump.setImageResource(cardImage(trump));
		show();
	}

	TextView text(String text) {
		TextView tv = new TextView(this);
		tv.setText(text);
		tv.setTypeface(font);
		tv.setTextColor(Color.parseColor("#F9F89D"));
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	int cardImage(String card) {
		return getResources().getIdentifier("zz" + card, "drawable",
				singleton.packageName);
	}

	/**
	 * Drops the last character, the suit: "10l" gives "10", which is index 4; an unknown rank
	 * gives -1.
	 */
	int rank(String card) {
		return RANKS.indexOf(card.substring(0, card.length() - 1));
	}

	char suit(String card) {
		return card.charAt(card.length() - 1);
	}

	boolean isTrump(String card) {
		return suit(card) == suit(trump);
	}

	// Trumps count above every other card.
	int value(String card) {
		// With trump t, "at" is 8 + 9 = 17 and "al" is 8; the value is used only to pick the
		// lowest card.
		return rank(card) + (isTrump(card) ? RANKS.size() : 0);
	}

	/**
	 * A card of the attack card's suit must be higher; a card of another suit beats it only if it
	 * is a trump. With trump t, 6t beats aa, aa does not beat 6t, and a trump laid on a trump
	 * compares ranks.
	 */
	boolean beats(String attackCard, String card) {
		return suit(card) == suit(attackCard) ? rank(card) > rank(attackCard)
				: isTrump(card);
	}

	boolean canAttack(String card) {
		// An empty table accepts any card. Otherwise the card's rank must already lie on the
		// table, in attack or in cover, there must be fewer than 6 attack cards, and the unbeaten
		// cards must be fewer than the defender's hand; a defender holding 2 cards against 2
		// unbeaten ones gets no more.
		if (attack.isEmpty())
			return true;
		boolean rankOnTable = false;
		for (String c : attack)
			rankOnTable |= rank(c) == rank(card);
		for (String c : cover)
			rankOnTable |= c != null && rank(c) == rank(card);
		return rankOnTable && attack.size() < 6
				&& Collections.frequency(cover, null) < (userAttacks ? computer : user).cards.size();
	}

	/**
	 * The computer's lowest card that beats toBeat, or, with toBeat null, its lowest card to
	 * attack with: any card to open a round, else a non-trump that the rules allow.
	 */
	String computerCard(String toBeat) {
		String best = null;
		// The comparison is strict, so on equal values the card met first in the hand stays; null
		// means no card fits.
		for (String c : computer.cards)
			if ((toBeat == null ? canAttack(c) && (attack.isEmpty() || !isTrump(c))
					: beats(toBeat, c)) && (best == null || value(c) < value(best)))
				best = c;
		return best;
	}

	/**
	 * cover gets a null at the same index, so a null at cover index i marks attack card i as
	 * unbeaten and both lists keep equal length.
	 */
	void play(Panel panel, String card) {
		panel.cards.remove(card);
		attack.add(card);
		cover.add(null);
	}

	void computerAttacks() {
		String card = computerCard(null);
		// Having no card to add ends the round as beaten: the table leaves the game and the user
		// attacks next.
		if (card == null)
			endRound(false);
		else
			play(computer, card);
	}

	void tap(String card) {
		// When attacking, a disallowed card is ignored; an allowed one is covered at once by the
		// computer's lowest beating card, or, if it has none, the computer takes the table.
		if (userAttacks) {
			if (!canAttack(card))
				return;
			play(user, card);
			String c = computerCard(card);
			if (c == null) {
				endRound(true);
				// endRound has already called show.
				return;
			}
			computer.cards.remove(c);
			cover.set(cover.size() - 1, c);
		} else {
			// When defending, the card must beat the oldest unbeaten attack card; i is -1 when
			// every card is beaten.
			int i = cover.indexOf(null);
			if (i < 0 || !beats(attack.get(i), card))
				return;
			user.cards.remove(card);
			cover.set(i, card);
			// With every card covered, the computer throws in another card or, having none, ends
			// the round.
			if (!cover.contains(null))
				computerAttacks();
		}
		show();
	}

	@Override
	public void onClick(View v) {
		// Any other view is a user card, tagged with its name by Panel. The button acts as Take
		// while the user defends; while the user attacks it acts as Done, and only once cards are
		// played and all are beaten.
		if (v != button)
			tap((String) v.getTag());
		else if (!userAttacks)
			endRound(true);
		else if (!attack.isEmpty() && !cover.contains(null))
			endRound(false);
	}

	/**
	 * Fills a hand up to 6 from the top while cards last, so the trump at the bottom is drawn
	 * last.
	 */
	void draw(Panel panel) {
		while (panel.cards.size() < 6 && !deck.isEmpty())
			panel.cards.add(deck.remove(0));
	}

	/**
	 * Ends the round: the defender takes the table, or it leaves the game and the defender
	 * attacks next. Then both draw, and the game ends if the deck is empty and a hand is too.
	 */
	void endRound(boolean taken) {
		// Roles are read before the else branch flips userAttacks, so the player who attacked this
		// round draws first.
		Panel attacker = userAttacks ? user : computer;
		Panel defender = userAttacks ? computer : user;
		if (taken) {
			defender.cards.addAll(attack);
			for (String c : cover)
				if (c != null)
					defender.cards.add(c);
		} else
			userAttacks = !userAttacks;
		attack.clear();
		cover.clear();
		draw(attacker);
		draw(defender);
		// The end is checked only here, so a hand that empties mid-round ends the game only when
		// that round ends.
		boolean over = deck.isEmpty()
				&& (user.cards.isEmpty() || computer.cards.isEmpty());
		// The computer opens the next round before show, so its card appears at once.
		if (!over && !userAttacks)
			computerAttacks();
		show();
		// Both hands empty gives null, a draw; otherwise the player still holding cards loses.
		if (over)
			onGameFinished(user.cards.isEmpty() ? (computer.cards.isEmpty() ? null : user)
					: computer);
	}

	void show() {
		user.show();
		computer.show();
		tvDeck.setText(String.valueOf(deck.size()));
		ivArrow.setImageResource(userAttacks ? R.drawable.arrowup : R.drawable.arrowdown);
		tvScore.setText("Wins: " + singleton.Wins + "  Losses: " + singleton.Losses);
		button.setText(userAttacks ? "Done" : "Take");
		table.removeAllViews();
		for (int i = 0; i < attack.size(); i++) {
			LinearLayout ln_pair = new LinearLayout(this);
			ln_pair.setOrientation(LinearLayout.VERTICAL);
			// Each table column shows an attack card, with its cover below it if it has one.
			for (String card : new String[] { attack.get(i), cover.get(i) })
				if (card != null) {
					ImageView ivCard = new ImageView(this);
					ivCard.setImageResource(cardImage(card));
					ln_pair.addView(ivCard, Singletone.screenWidth / 7,
							Singletone.screenHeight * 14 / 100);
				}
			table.addView(ln_pair);
		}
	}

	public void onGameFinished(Panel panelWhichWon) {
		String result = "Draw";
		// A null winner, a draw, changes neither count.
		if (panelWhichWon == user) {
			singleton.updateWins(singleton.Wins + 1);
			result = "You won!";
		} else if (panelWhichWon == computer) {
			singleton.updateLosses(singleton.Losses + 1);
			result = "You lost!";
		}
		singleton.contextForAppBrain = this;
		singleton.showAppBrainInterstitial();
		// The dialog cannot be cancelled, so OK, which finishes the activity, is the only way out.
		new AlertDialog.Builder(this).setMessage(result).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
