/*
 * Instrument picker: a ViewPager shows three InstFrag pictures, and goToDisplay turns the current
 * page into an array of instrument numbers in the static arreglo before starting Display. The
 * quick and extended buttons set the static quickFunk flag. Their layout is hidden at start, so
 * quickFunk stays true unless it is shown. oneInst starts true in onCreate. The click MediaPlayer
 * follows the same create, release and re-create cycle as the main menu.
 */
package com.oz111.apps.axelf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class Men2Activity extends FragmentActivity {

    Button extended;
    Button quick;
    Button go;

    public static boolean quickFunk;
    /**
     * Filled by goToDisplay just before Display starts, and null until the first call.
     */
    public static int[] arreglo;
    public static boolean oneInst;
    FragmentManager fragmentManager;

    MediaPlayer mp;

    @Override
    protected void onDestroy() {

        if (mp != null) {


            mp.release();
            mp = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        if (mp != null) {


            mp.release();
            mp = null;
        }

        super.onPause();
    }

    ViewPager pager = null;
    MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_men2);

        extended = (Button) findViewById(R.id.b_men2_ext);
        quick = (Button) findViewById(R.id.b_men2_short);
        go = (Button) findViewById(R.id.b_men2_go);

        LinearLayout ll = (LinearLayout) findViewById(R.id.modeLayout);

        // The mode row is hidden and go is shown, so the quick mode set just below is used by
        // default.
        ll.setVisibility(View.GONE);
        go.setVisibility(View.VISIBLE);
        quickFunk = true;

        mp = null;

        extended.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clickSound();

                // Full alpha marks the chosen mode and half alpha the other one.
                extended.setAlpha(1);
                quick.setAlpha(.5f);

                quickFunk = false;

                go.setVisibility(View.VISIBLE);


            }
        });

        quick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clickSound();

                quick.setAlpha(1);
                extended.setAlpha(.5f);

                quickFunk = true;


                go.setVisibility(View.VISIBLE);

            }
        });

/////////////////////////////////// START ViewPagerArea ////////////////////////////////////////////////////////////////////////////////////////////////////
        pager = (ViewPager) findViewById(R.id.pager2);
        fragmentManager = getSupportFragmentManager();
        adapter = new MyAdapter(fragmentManager);
        pager.setAdapter(adapter);
        // getCount is 3, and 3 > 2, so the pager opens on page 1, Synth, in the middle.
        if (pager.getAdapter().getCount() > 2) {
            pager.setCurrentItem(1);
        }

/////////////////////////////////// END ViewPagerArea ////////////////////////////////////////////////////////////////////////////////////////////////////
        oneInst = true;

    }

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

    public void goToDisplay(View v) {

        clickSound();

        try {

            Thread.sleep(150);

        } catch (Exception e) {

        }

        // The picture ids and instrument numbers differ. For example, page 0 shows picture 0
        // (bass) but yields arreglo {2}, and page 1 (Synth) yields the two instruments {0, 1}.
        int instrumento = pager.getCurrentItem();

        switch (instrumento)

        {
            case 0:

                arreglo = new int[1];
                arreglo[0] = 2;

                break;
            case 1:

                arreglo = new int[2];
                arreglo[0] = 0;
                arreglo[1] = 1;

                break;

            case 2:

                arreglo = new int[1];
                arreglo[0] = 3;
            break;
            case 3:
                // Only this branch sets oneInst to false.
                oneInst = false;
                arreglo = new int[4];
                arreglo[0] = 0;
                arreglo[1] = 1;
                arreglo[2] = 2;
                arreglo[3] = 3;
            break;
        }
        Intent intent = new Intent(Men2Activity.this, Display.class);
        startActivity(intent);


    }    //END goToDisplay Method

////////////////////////////////START PagerAdapter///////////////////////////////////////////////////////////////////////////////
class MyAdapter extends FragmentStatePagerAdapter {


    FragmentManager pagerFragmentManager;


    /**
     * A FragmentStatePagerAdapter drops off-screen pages and keeps their saved state, so each
     * InstFrag is re-created from its arguments.
     */
    public MyAdapter(FragmentManager fm) {

        super(fm);


pagerFragmentManager = fm;

    }

    @Override
    public Fragment getItem(int position) {

        // Any position other than 0 to 2 returns null.
        Fragment fra = null;

        if (position == 0) {
            fra = new InstFrag(0);
        }

        if (position == 1) {
            fra = new InstFrag(1);

        }
        if (position == 2) {
            fra = new InstFrag(2);

        }


        return fra;
    }

    @Override
    public int getCount() {


        return 3;
    }


    @Override
    public CharSequence getPageTitle(int position) {

        // Positions 0 to 3 have titles, and any other position gives null.
        return position == 0 ? "Bass" : position == 1 ? "Synth" : position == 2 ? "Drum Kit" : position == 3 ? "All in One" : null;
    }

}/////////////////////////////////END PagerAdapter///////////////////////////////////////////////////////////////////
}
