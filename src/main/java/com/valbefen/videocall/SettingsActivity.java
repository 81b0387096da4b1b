/*
 * Loads the speaker flag and the emoji count from the app's shared preferences into a checkbox and
 * a seek bar. The widgets' listeners write each change back with apply(), so there is no separate
 * save step.
 */
package com.valbefen.videocall;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valbefen.videocall.utils.Utils;

/**
 * Call settings: whether calls start on the speaker, and how many emojis one send animates.
 * Each change is saved at once.
 */
public class SettingsActivity extends AppCompatActivity {
    public static final int maxEmojiCount = 10;

    public CheckBox speakerCheck;
    public SeekBar emojiCountBar;
    public TextView emojiCountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        speakerCheck = findViewById(R.id.checkSpeaker);
        emojiCountBar = findViewById(R.id.seekEmojiCount);
        emojiCountText = findViewById(R.id.txtEmojiCount);
        final SharedPreferences prefs = Utils.prefs(this);

        // An unset flag reads as true, so a fresh install starts calls on the speaker.
        speakerCheck.setChecked(prefs.getBoolean(Utils.audioMode, true));
        speakerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                prefs.edit().putBoolean(Utils.audioMode, checked).apply();
            }
        });

        // The bar runs from 0, so it shows the count less one.
        emojiCountBar.setMax(maxEmojiCount - 1);
        // The listener is attached only after this setProgress, so loading the stored count does
        // not write it back. The default count of 5 puts the bar at 4, and the range 0 to 9 covers
        // counts 1 to 10.
        emojiCountBar.setProgress(Utils.getEmojiCount(this) - 1);
        emojiCountText.setText(getString(R.string.emoji_count, Utils.getEmojiCount(this)));
        emojiCountBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Adding one turns progress 0 into a count of 1, so a count stored from here is
                // never 0.
                prefs.edit().putInt(Utils.emojiCount, progress + 1).apply();
                emojiCountText.setText(getString(R.string.emoji_count, progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
