/*
 * Robolectric tests of GameActivity's rules. Most tests use game(), which builds the menu and then
 * a game, and replaces the deal with given cards, so each case starts from a known table with the
 * user attacking; cards are written as names separated by spaces. result() reads the latest
 * AlertDialog's message, which stays null until the end-of-game dialog appears.
 */
package obverio.pack.durak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	Singletone singleton = Singletone.getClientInstance();

	static String result() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/**
	 * "".split(" ") yields one empty string, so an empty string must be skipped to get an empty
	 * hand.
	 */
	static void set(ArrayList<String> list, String cards) {
		list.clear();
		if (cards.length() > 0)
			list.addAll(Arrays.asList(cards.split(" ")));
	}

	/** A game opened after the menu, then dealt by the test; the user attacks. */
	static GameActivity game(String trump, String user, String computer, String deck) {
		MenuTest.menu();
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The rules read only the trump's suit; the trump image still shows the card dealt in
		// onCreate.
		game.trump = trump;
		set(game.user.cards, user);
		set(game.computer.cards, computer);
		set(game.deck, deck);
		return game;
	}

	@Test
	public void aWholeGameFromPlayEndsWithTheResultSaved() {
		MainActivity menu = MenuTest.menu();
		int wins = singleton.Wins, losses = singleton.Losses;
		GameActivity game = Robolectric.buildActivity(GameActivity.class,
				MenuTest.press(menu, 1)).setup().get();
		// Taps every child of the user's panel, then the button, until a result appears. The first
		// child is the name label, which has no listener, and 1000 passes bound a game that never
		// ends.
		for (int n = 0; n < 1000 && result() == null; n++) {
			for (int i = 0; i < game.user.getChildCount() && result() == null; i++)
				game.user.getChildAt(i).performClick();
			if (result() == null)
				game.button.performClick();
		}
		String result = result();
		assertTrue(result, Arrays.asList("You won!", "You lost!", "Draw").contains(result));
		int won = result.equals("You won!") ? 1 : 0, lost = result.equals("You lost!") ? 1 : 0;
		assertEquals(wins + won, singleton.Wins);
		assertEquals(wins + won, MenuTest.prefs("wins1").getInt("scoreWins", 0));
		assertEquals(losses + lost, singleton.Losses);
		assertEquals(losses + lost, MenuTest.prefs("losses1").getInt("scoreLosses", 0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		// Runs pending main-looper work so that the finish triggered by OK takes effect before the
		// check.
		ShadowLooper.idleMainLooper();
		assertTrue(game.isFinishing());
	}

	@Test
	public void aCardBeatsAHigherRankOfItsSuitAndATrumpBeatsAnyOtherSuit() {
		GameActivity game = game("6t", "", "", "");
		assertTrue(game.beats("9a", "10a"));
		assertFalse(game.beats("10a", "9a"));
		assertFalse(game.beats("6a", "al"));
		assertTrue(game.beats("aa", "6t"));
		assertFalse(game.beats("6t", "aa"));
	}

	@Test
	public void cardsAreThrownInOnlyOfATableRankUpToSixAndNoMoreThanTheDefenderHolds() {
		GameActivity game = game("6t", "7a 9y 7l", "8a 8l", "ka kl");
		// The computer covers 7a with 8a. 9y is refused because no 9 is on the table, and 7l is
		// covered with 8l. The computer's hand is now empty, so the hand limit refuses 7y.
		game.tap("7a");
		game.tap("9y");
		assertEquals("[7a]", game.attack.toString());
		game.tap("7l");
		assertEquals("[8a, 8l]", game.cover.toString());
		assertFalse(game.canAttack("7y"));

		set(game.computer.cards, "ay");
		set(game.attack, "6a 6l 6y 7a 7l 7y");
		set(game.cover, "8a 8l 8y 9a 9l 9y");
		// Six attack cards refuse a seventh. At five, with ay in the defender's hand and rank 6 on
		// the table, 6t is allowed.
		assertFalse(game.canAttack("6t"));
		game.attack.remove(5);
		game.cover.remove(5);
		assertTrue(game.canAttack("6t"));
	}

	@Test
	public void theComputerAttacksWithItsLowestNonTrumpAndThrowsInOnlyATableRank() {
		GameActivity game = game("6t", "8a 9l ja", "7a 6t 8l qa", "");
		game.userAttacks = false;
		// The computer opens with 7a, its lowest non-trump. After 8a covers it, the computer
		// throws in 8l, the only non-trump whose rank is on the table. After 9l beats that, 6t is
		// a trump and no queen is on the table, so the round ends and the user attacks.
		game.computerAttacks();
		game.tap("8a");
		assertEquals("[7a, 8l]", game.attack.toString());
		game.tap("9l");
		assertTrue(game.userAttacks);
		assertTrue(game.attack.isEmpty());
		assertEquals("[6t, qa]", game.computer.cards.toString());
	}

	@Test
	public void takeKeepsTheAttackerAndDoneHandsTheAttackOverAndTheAttackerDrawsFirst() {
		GameActivity game = game("6t", "7a 6l", "8a 9a", "6a 6y kl ky ka kt ql qy qt jl jy jt");
		// 8a covers 7a, and Done passes the attack. The user draws first (6a 6y kl ky ka), then
		// the computer (kt ql qy qt jl), and the computer opens with 9a, its lowest non-trump.
		game.tap("7a");
		game.onClick(game.button);
		assertFalse(game.userAttacks);
		assertEquals("[6l, 6a, 6y, kl, ky, ka]", game.user.cards.toString());
		assertEquals("[9a]", game.attack.toString());
		assertEquals("[kt, ql, qy, qt, jl]", game.computer.cards.toString());
		assertEquals("Take", game.button.getText().toString());

		// Take gives 9a to the user. The computer keeps the attack, draws jy and opens with jl,
		// which equals jy in value but comes first in its hand.
		game.onClick(game.button);
		assertFalse(game.userAttacks);
		assertTrue(game.user.cards.contains("9a"));
		assertEquals("[jl]", game.attack.toString());
		assertEquals("[jt]", game.deck.toString());
	}

	@Test
	public void theComputerTakesWhatItCannotBeatAndTheGameEndsWithAWinnerOrADraw() {
		int wins = singleton.Wins;
		GameActivity game = game("6t", "6l", "8a", "");
		// The computer's 8a cannot beat 6l, so it takes it; with the deck and the user's hand
		// empty, the user wins. In the second game both hands empty in one round, which is a draw
		// and leaves the win count unchanged.
		game.tap("6l");
		assertEquals("[8a, 6l]", game.computer.cards.toString());
		assertEquals("You won!", result());
		assertEquals(wins + 1, singleton.Wins);

		game = game("6t", "7a", "8a", "");
		game.tap("7a");
		game.onClick(game.button);
		assertEquals("Draw", result());
		assertEquals(wins + 1, singleton.Wins);
	}
}
