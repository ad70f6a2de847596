package obverio.pack.durak;

/**
 * An interface which will report to the caller, after the game have finished
 * (user lost or won)
 * 
 */
public interface onGameFinishedListener {
	/**
	 * Receives the Panel that won the game.
	 */
	void onGameFinished(Panel panelWhichWon);
}
