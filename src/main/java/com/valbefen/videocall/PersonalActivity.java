/*
 * Collects a display name and one of three gender choices and stores them in the preferences file
 * named by Utils.prefsName. When launched with the isEdit extra set, it first fills the form from
 * the saved values. On submit it rejects a blank name, saves the trimmed name and a gender code,
 * then opens NightTalkMainActivity and finishes itself. An Mrec banner is added when a network is
 * available.
 */
package com.valbefen.videocall;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valbefen.videocall.utils.Utils;
import com.startapp.sdk.ads.banner.Mrec;

public class PersonalActivity extends AppCompatActivity {
    public EditText nameField;
    public RadioGroup genderGroup;
    public TextView submitText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.personal_activity);

        nameField = (EditText) findViewById(R.id.edit_name);
        genderGroup = (RadioGroup) findViewById(R.id.radioGroupGender);
        submitText = (TextView) findViewById(R.id.txtSubmit);

        // Without the extra the form starts empty, and no radio button is checked unless the
        // layout sets one.
        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
        if(isEdit) {
            String displayName = getSharedPreferences(Utils.prefsName, Context.MODE_PRIVATE).getString(Utils.userName, "");
            // Gender codes are 1, 2 and 3. Any other stored value, and the default 1 when nothing
            // is saved, selects the male button.
            int isGen = getSharedPreferences(Utils.prefsName, Context.MODE_PRIVATE).getInt(Utils.userGender, 1);
            nameField.setText(displayName);
            if(isGen == 2) {
                genderGroup.check(R.id.radioFemale);
            }else if(isGen == 3){
                genderGroup.check(R.id.radioOther);
            }else {
                genderGroup.check(R.id.radiomale);
            }
        }

        // Banner setup guarded as on the home screen: any failure is printed, and the form still
        // works.
        if (Utils.isNetworkAvailable(this))
        {
            try {
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearAdsBanner);
                Mrec mrecAd = new Mrec(this);
                linearLayout.addView(mrecAd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before the check, so a name of only spaces counts as blank
                // and nothing is saved.
                if (nameField.getText().toString().trim().equals("")) {
                    nameField.setError("Enter display name");
                    nameField.requestFocus();
                } else {
                    // Starts at 1, so a male selection or no selection at all both save code 1.
                    // These codes must match the ones read back in the isEdit branch above.
                    int selectedGender = 1;
                    if(genderGroup.getCheckedRadioButtonId() == R.id.radioFemale){
                        selectedGender = 2;
                    }else if(genderGroup.getCheckedRadioButtonId() == R.id.radioOther){
                        selectedGender = 3;
                    }
                    ContextWrapper context = PersonalActivity.this;
                    String displayName = nameField.getText().toString().trim();
                    // Falls back to the application context when no context is given
                    (context == null ? MyApplication.appContext : context).getSharedPreferences(Utils.prefsName, Context.MODE_PRIVATE).edit()
                            .putInt(Utils.userGender, selectedGender).putString(Utils.userName, displayName).apply();
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so the home screen started here already reads the new name and gender.
                    Intent startIntent = new Intent(PersonalActivity.this, NightTalkMainActivity.class);
                    startActivity(startIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
