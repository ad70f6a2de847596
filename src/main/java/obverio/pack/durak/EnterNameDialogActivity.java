package obverio.pack.durak;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Asks for the player's name through MyCustomDialog and saves it; ends when the dialog closes.
 */
public class EnterNameDialogActivity extends Activity implements
		MyCustomDialog.ReadyListener {

	Singletone singleton = Singletone.getClientInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyCustomDialog dialog = new MyCustomDialog(this, singleton.UserName, this);
		// This activity sets no view of its own, so it finishes however the dialog is closed.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		dialog.show();
	}

	// An empty name keeps the current one.
	public void ready(String data) {
		// An empty box leaves the name unchanged, as the second pass in MenuTest checks.
		if (data.length() > 0)
			singleton.updateUserName(data);
	}
}
