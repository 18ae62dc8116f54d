/*
 * Main menu activity with three handlers that take the clicked View. Each handler plays a click,
 * waits 150 ms, and then starts Display, opens Men2Activity, or shows a settings dialog. The click
 * comes from one MediaPlayer that clickSound creates on first use. The player is released in
 * onPause and onDestroy, so the next click builds a new one. The static quickFunk flag is set
 * before each launch.
 */
package com.oz111.apps.axelf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

public class Men1Activity extends Activity {

    /**
     * Static, so it can be read without an instance. It is true after goToFunk and false after
     * goToSelect.
     */
    public static boolean quickFunk;
    MediaPlayer mp;


    @Override
    protected void onPause() {

        if (mp != null) {

            mp.release();
            mp = null;
        }


        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mp != null) {


            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_men1);

        mp = null;


    }

    public void goToFunk(View v) {

        clickSound();

        try {

            // Blocks the UI thread for 150 ms so the click is heard before the next screen takes
            // over.
            Thread.sleep(150);

        } catch (Exception e) {

        }

        quickFunk = true;
        Intent intent = new Intent(Men1Activity.this, Display.class);
        startActivity(intent);

    }

    public void goToSelect(View v) {

        clickSound();

        try {
// The click sound delays the triggering of the corresponding method a few milliseconds
            Thread.sleep(150);

        } catch (Exception e) {

        }

        quickFunk = false;
        Intent intent = new Intent(Men1Activity.this, Men2Activity.class);
        startActivity(intent);

    }

    public void goToSettings(View v) {

        clickSound();

        try {

            Thread.sleep(150);

        } catch (Exception e) {

        }

        Resources res = getResources();
        // The dialog and its layout are built again on every call.
        final AlertDialog alert = (new AlertDialog.Builder(this)).create();
        alert.setTitle("Settings");
        Drawable drawable = res.getDrawable(R.drawable.ic_action_settings2);
        alert.setIcon(drawable);
        RelativeLayout ly = (RelativeLayout) View.inflate(this, R.layout.settings, null);

        alert.setView(ly);


        final RadioButton rb1 = (RadioButton) ly.findViewById(R.id.rb_set1);
        final RadioButton rb2 = (RadioButton) ly.findViewById(R.id.rb_set2);
        final RadioButton rbOn = (RadioButton) ly.findViewById(R.id.rb_set_ton);
        final RadioButton rbOff = (RadioButton) ly.findViewById(R.id.rb_set_toff);

        final SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
// The settings are kept in the shared preferences from one run to another
        int rbselect = sp.getInt("LOCK", 0);
        // The defaults apply when nothing is saved yet: LOCK 0 checks the first radio button and
        // TUTORIAL 1 checks "on".
        int rbtut = sp.getInt("TUTORIAL", 1);

        if (rbselect == 0) {
            rb1.setChecked(true);
        } else {
            rb2.setChecked(true);
        }
        if (rbtut == 1) {

            rbOn.setChecked(true);

        } else {

            rbOff.setChecked(true);
        }


        // Only Accept saves. It stores 0 or 1 for each group, and commit writes synchronously.
        // Closing the dialog any other way keeps the stored values.
        alert.setButton("Accept", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor edit = sp.edit();
                edit.putInt("LOCK", rb1.isChecked() ? 0 : 1);
                edit.putInt("TUTORIAL", rbOn.isChecked() ? 1 : 0);
                edit.commit();
            }
        });

        alert.show();


    }

    /**
     * If no player exists, one is created and started. If one is playing, it is rewound so the
     * click restarts. If it has finished, it is started again.
     */
    public void clickSound() {

        if (mp == null) {

            mp = MediaPlayer.create(this, R.raw.clickg);
            mp.start();
        } else if (mp.isPlaying()) {
            mp.seekTo(0);
        } else {
            mp.start();
        }
    }


}
