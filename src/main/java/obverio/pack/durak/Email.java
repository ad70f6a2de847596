/*
 * When Send is tapped, copies the three text boxes into an ACTION_SEND intent and opens a system
 * chooser, so the user picks the mail app that does the sending. Nothing is sent or checked here,
 * and the boxes are read at tap time, not when the screen opens.
 */
package obverio.pack.durak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Feedback form: hands the address, subject and message to the device's mail app.
 */
public class Email extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email);

		final EditText etTo = (EditText) findViewById(R.id.editTextTo);
		final EditText etSubject = (EditText) findViewById(R.id.editTextSubject);
		final EditText etMessage = (EditText) findViewById(R.id.editTextMessage);

		findViewById(R.id.buttonSend).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent email = new Intent(Intent.ACTION_SEND);
				// EXTRA_EMAIL takes a String array, so the single typed address is wrapped in a
				// one-element array.
				email.putExtra(Intent.EXTRA_EMAIL,
						new String[] { etTo.getText().toString() });
				email.putExtra(Intent.EXTRA_SUBJECT, etSubject.getText().toString());
				email.putExtra(Intent.EXTRA_TEXT, etMessage.getText().toString());
				email.setType("message/rfc822");
				startActivity(Intent.createChooser(email, "Choose an Email client:"));
			}
		});
	}
}
