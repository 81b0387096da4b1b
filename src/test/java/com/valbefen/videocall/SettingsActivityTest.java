/*
 * Checks that SettingsActivity shows and saves the default audio route and the emoji count. It
 * also checks that CallAudioManager takes its default device from the saved choice, and that a
 * reopened screen shows what was saved.
 */
package com.valbefen.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valbefen.videocall.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.videocall.signal.CallAudioManager;
import app.videocall.signal.CallAudioManager.AudioDevice;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void speakerDefaultAndEmojiCountAreSavedAndFollowed() {
        Context context = RuntimeEnvironment.getApplication();
        // A phone, which has an earpiece.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(settings.speakerCheck.isChecked());
        // With nothing saved, the speaker is the default in both the check box and
        // CallAudioManager.
        assertEquals(AudioDevice.SPEAKER_PHONE, new CallAudioManager(context).defaultDevice);
        // The seek bar is zero-based, so its progress is the emoji count minus one.
        assertEquals(Utils.defaultEmojiCount - 1, settings.emojiCountBar.getProgress());

        settings.speakerCheck.performClick();
        // A progress of 8 stands for a count of 9, as the next two asserts check.
        settings.emojiCountBar.setProgress(8);
        // A newly built CallAudioManager reflects the click, so the choice is stored and not only
        // held by the check box.
        assertEquals(AudioDevice.EARPIECE, new CallAudioManager(context).defaultDevice);
        assertEquals(9, Utils.getEmojiCount(context));
        assertEquals(settings.getString(R.string.emoji_count, 9), settings.emojiCountText.getText().toString());

        // Rebuilding the activity checks that both controls start from the stored values.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(settings.speakerCheck.isChecked());
        assertEquals(8, settings.emojiCountBar.getProgress());
    }
}
