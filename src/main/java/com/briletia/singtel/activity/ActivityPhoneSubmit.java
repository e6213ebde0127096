/*
 * Reads a phone number from the text field and accepts it only when the trimmed text is exactly 10
 * characters long. An accepted number is saved through PhoneNumberPreferences and the screen
 * closes; otherwise a toast appears and the screen stays open.
 */
package com.briletia.singtel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.briletia.settings.PhoneNumberPreferences;
import com.evdeza.singtelassist.R;

/**
 * Takes a phone number from the user and saves it through PhoneNumberPreferences, then closes.
 */
public class ActivityPhoneSubmit extends Activity {

	EditText phoneNumberField;
	PhoneNumberPreferences phoneNumberStore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_number);
		
		//initializing preference
		phoneNumberStore = new PhoneNumberPreferences(this);
		
		//accessing ui elements
		phoneNumberField = (EditText) findViewById(R.id.activity_phone_number_phoneNumber);
	}

	public void onClick(View view) {
		String phoneNumber = phoneNumberField.getText().toString().trim();
		
		// Only the length is checked, not the characters: "  0123456789 " trims to 10 characters
		// and is saved, while "012 345 6789" has 12 and shows the toast.
		if (phoneNumber.length() == 10) {

			phoneNumberStore.setPhoneNumber(phoneNumber);
			finish();
		} else {
			Toast.makeText(getApplicationContext(), "! Please enter valid phone number", Toast.LENGTH_LONG).show(); 
		}
	}

}
