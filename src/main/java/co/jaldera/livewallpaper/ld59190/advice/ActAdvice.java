/*
 * Feedback screen that hands the user's text to any app able to send plain text, picked from a
 * system chooser. Empty text shows a toast and the screen stays open. Otherwise the subject is the
 * app name followed by the feedback subject string. The screen finishes right after it starts the
 * chooser.
 */
package co.jaldera.livewallpaper.ld59190.advice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import co.jaldera.livewallpaper.ld59190.AppConfig;
import co.jaldera.livewallpaper.ld59190.R;

/** The feedback screen: sends the written text out through the user's choice of app. */
public class ActAdvice extends Activity implements OnClickListener {

	private EditText adviceText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
		adviceText = (EditText) findViewById(R.id.advice_text);
		findViewById(R.id.advice_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming makes input of only spaces count as empty.
		String text = adviceText.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(this, R.string.advice_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, AppConfig.appName + getString(R.string.advice_subject));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, getString(R.string.advice_subject)));
		finish();
	}
}
