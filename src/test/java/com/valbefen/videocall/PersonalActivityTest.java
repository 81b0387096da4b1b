/*
 * Robolectric tests of the profile form. Each test opens PersonalActivity with an isEdit extra,
 * fills its name field and gender radio group, and clicks submit. It then checks the preferences
 * written through Utils, whether the form finished, and which activity it started next. A saved
 * name is trimmed, and gender is stored as 1 to 3 in button order; edit mode reads both back into
 * the form.
 */
package com.valbefen.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valbefen.videocall.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist before a
     * test touches them; the isEdit extra chooses between a new profile and editing the saved one.
     */
    private PersonalActivity open(boolean edit) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.valbefen.videocall", PersonalActivity.class.getName());
        return Robolectric.buildActivity(PersonalActivity.class, intent.putExtra("isEdit", edit)).setup().get();
    }

    @Test
    public void savedNameAndGenderOpenTheHomeScreenShowingTheName() {
        PersonalActivity form = open(false);
        // The leading and trailing spaces check that the name is trimmed before it is stored,
        // which gives "Ann Lee".
        form.nameField.setText("  Ann Lee ");
        form.genderGroup.check(R.id.radioFemale);
        form.submitText.performClick();

        assertTrue(form.isFinishing());
        assertEquals("Ann Lee", Utils.getNickname(form));
        // Female is expected as 2. The default of 0 makes a missing key fail this check rather
        // than pass it.
        assertEquals(2, Utils.prefs(form).getInt(Utils.userGender, 0));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(NightTalkMainActivity.class.getName(), next.getComponent().getClassName());
        // The intent the form started is launched as it is, which proves the home screen shows the
        // name read from storage.
        NightTalkMainActivity home = Robolectric.buildActivity(NightTalkMainActivity.class, next).setup().get();
        assertEquals("Ann Lee", ((TextView) home.findViewById(R.id.txtDisplayName)).getText().toString());
    }

    @Test
    public void emptyOrBlankNameIsRefused() {
        PersonalActivity form = open(false);
        // Blank means the same as empty here, so the name must be judged after trimming, and both
        // inputs give the same error.
        for (String name : new String[] {"", "   "}) {
            form.nameField.setText(name);
            form.submitText.performClick();
            assertEquals("Enter display name", form.nameField.getError().toString());
        }
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
        // A refused form must write nothing to storage.
        assertFalse(Utils.prefs(form).contains(Utils.userName));
    }

    @Test
    public void eachGenderIsSavedAndPrefilledInEditMode() {
        int[] buttons = {R.id.radiomale, R.id.radioFemale, R.id.radioOther};
        for (int i = 0; i < buttons.length; i++) {
            PersonalActivity form = open(false);
            form.nameField.setText("Bo" + i);
            form.genderGroup.check(buttons[i]);
            form.submitText.performClick();
            // The stored value is the button's position plus one: radiomale gives 1, radioFemale 2
            // and radioOther 3.
            assertEquals(i + 1, Utils.prefs(form).getInt(Utils.userGender, 0));

            // A new activity in edit mode must prefill the name and the checked button from the
            // values the previous form just saved.
            PersonalActivity edit = open(true);
            assertEquals("Bo" + i, edit.nameField.getText().toString());
            assertEquals(buttons[i], edit.genderGroup.getCheckedRadioButtonId());
        }
    }
}
