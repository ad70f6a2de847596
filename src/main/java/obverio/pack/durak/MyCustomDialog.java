package obverio.pack.durak;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Dialog Window for the user to enter his name.
 * 
 */

public class MyCustomDialog extends Dialog {
	private String name = null;

	/**
	 * The readyListener must not be null, because OK calls it with no check.
	 */
	public MyCustomDialog(Context context, String name,ReadyListener readyListener) {
		super(context);
		this.name = name;
		this.readyListener = readyListener;
	}
	
	private ReadyListener readyListener;
	
	/**
	 * A callback interface that all activities containing this class must
	 * implement to get the name data back from this dialog
	 * 
	 */

	public interface ReadyListener {
		void ready(String data);
	}

	EditText etName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);
		setTitle("Enter your Name ");
		Button buttonOK = (Button) findViewById(R.id.button01);

		buttonOK.setOnClickListener(new OKListener());
		etName = (EditText) findViewById(R.id.name_box);

	}

	// When clicking OK
	private class OKListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
		
			// An empty field is passed on as an empty string, not as null.
			readyListener.ready(String.valueOf(etName.getText()));
			MyCustomDialog.this.dismiss();
		
		
		}
	}
}
