package obverio.pack.durak;

import java.util.ArrayList;

import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * One player's seat on the screen, holding that player's hand. The user's cards are shown face up
 * and can be tapped; the computer's are shown face down beside its avatar.
 */
public class Panel extends LinearLayout {

	/**
	 * The hand in the order the cards were drawn or taken. GameActivity edits it directly.
	 */
	ArrayList<String> cards = new ArrayList<String>();
	GameActivity game;
	String name;
	// The computer's avatar drawable, 0 for the user's Panel.
	int avatar;

	public Panel(GameActivity game, String name, int avatar) {
		super(game);
		this.game = game;
		this.name = name;
		this.avatar = avatar;
	}

	public void show() {
		// Rebuilt from scratch on every show, so the views always follow cards.
		removeAllViews();
		int width = Singletone.screenWidth;
		if (avatar != 0) {
			ImageView ivAvatar = new ImageView(game);
			ivAvatar.setImageResource(avatar);
			addView(ivAvatar, width * 12 / 100, LayoutParams.FILL_PARENT);
		}
		addView(game.text(name), width * 16 / 100, LayoutParams.FILL_PARENT);
		// On a screen 720 px wide the hand gets 504 px: 84 px per card up to 6 cards, 42 px each
		// with 12.
		for (String card : cards) {
			ImageView ivCard = new ImageView(game);
			ivCard.setPadding(1, 0, 1, 0);
			if (avatar == 0) {
				ivCard.setImageResource(game.cardImage(card));
				// The tag carries the card string that GameActivity.onClick passes to tap.
				ivCard.setTag(card);
				ivCard.setOnClickListener(game);
			} else
				ivCard.setImageResource(R.drawable.zzbackblue);
			// The cards get narrower as the hand grows past 6.
			addView(ivCard, width * 70 / 100 / Math.max(6, cards.size()),
					LayoutParams.FILL_PARENT);
		}
	}
}
