package com.oz111.apps.axelf;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Nine pads numbered 1 to 9 by their tags. While a tutorial runs, the pad it expects next is lit.
 */
public class Melody1 extends Fragment implements InstrumentFrag {
    Button padButton1 = null;
    Button padButton2 = null;
    Button padButton3 = null;
    Button padButton4 = null;
    Button padButton5 = null;
    Button padButton6 = null;
    Button padButton7 = null;
    Button padButton8 = null;
    Button padButton9 = null;

    //Tutorial:
    int[] tutorial;
    /**
     * -1 means no tutorial. Otherwise it is the index in tutorial[] of the pad now being waited
     * for.
     */
    int cont_tut;
    /**
     * Set when pad 9 goes down. Only a later press on pad 1 clears it, so presses on other pads in
     * between keep it set. It is shared by all nine listeners.
     */
    boolean sonido10 = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_melody1, container, false);

        padButton1 = (Button) view.findViewById(R.id.bm1_1);
        padButton2 = (Button) view.findViewById(R.id.bm1_2);
        padButton3 = (Button) view.findViewById(R.id.bm1_3);
        padButton4 = (Button) view.findViewById(R.id.bm1_4);
        padButton5 = (Button) view.findViewById(R.id.bm1_5);
        padButton6 = (Button) view.findViewById(R.id.bm1_6);
        padButton7 = (Button) view.findViewById(R.id.bm1_7);
        padButton8 = (Button) view.findViewById(R.id.bm1_8);
        padButton9 = (Button) view.findViewById(R.id.bm1_9);

        // Every pad gets its own instance of the MyTouch class (see the bottom of this file)

        padButton1.setOnTouchListener(new MyTouch());
        padButton2.setOnTouchListener(new MyTouch());
        padButton3.setOnTouchListener(new MyTouch());
        padButton4.setOnTouchListener(new MyTouch());
        padButton5.setOnTouchListener(new MyTouch());
        padButton6.setOnTouchListener(new MyTouch());
        padButton7.setOnTouchListener(new MyTouch());
        padButton8.setOnTouchListener(new MyTouch());
        padButton9.setOnTouchListener(new MyTouch());


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Needed because the field starts at 0. A touch made before startTutorial would otherwise
        // read the null tutorial array.
        cont_tut = -1;

    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void startTutorial() {
/* The melodic structure of the tutorial is starting here. This simple list of numbers are a queue
* of every step on the tutorial, each number represents one pad on Melody 1 pad grid
   */

        tutorial = new int[23];
        // 23 steps, each holding a pad number from 1 to 9. The pad lit at the end of this method
        // depends on tutorial[0] being 1.
        tutorial[0] = 1;
        tutorial[1] = 2;
        tutorial[2] = 1;
        tutorial[3] = 1;
        tutorial[4] = 3;
        tutorial[5] = 1;
        tutorial[6] = 4;
        tutorial[7] = 1;
        tutorial[8] = 5;
        tutorial[9] = 1;
        tutorial[10] = 1;
        tutorial[11] = 6;
        tutorial[12] = 5;
        tutorial[13] = 2;
        tutorial[14] = 1;
        tutorial[15] = 5;
        tutorial[16] = 7;
        tutorial[17] = 1;
        tutorial[18] = 4;
        tutorial[19] = 4;
        tutorial[20] = 8;
        tutorial[21] = 9;
        tutorial[22] = 1;

        /* The value of cont_tut is used in tandem with the nextTut() method. Every time the user plays
        * a pad, it is checked against the next pad on the tutorial[] list. When the pad is released,
        * it is checked again whether the end of the list has been reached. A value of -1 means that
        * no tutorial is running.
        */

        cont_tut = 0;

//After the list of tutorial[] sounds is set, the first pad is lit and waits for the user


        padButton1.setBackgroundResource(R.drawable.on);
    }

    /**
     * Only the pad images change; tutorial and cont_tut are left as they are.
     */
    @Override
    public void refreshPads() {
//  Turns all pads back off

        padButton1.setBackgroundResource(R.drawable.off);
        padButton2.setBackgroundResource(R.drawable.off);
        padButton3.setBackgroundResource(R.drawable.off);
        padButton4.setBackgroundResource(R.drawable.off);
        padButton5.setBackgroundResource(R.drawable.off);
        padButton6.setBackgroundResource(R.drawable.off);
        padButton7.setBackgroundResource(R.drawable.off);
        padButton8.setBackgroundResource(R.drawable.off);
        padButton9.setBackgroundResource(R.drawable.off);

    }

    /**
     * Pads that are lit stay lit until refreshPads runs.
     */
    @Override
    public void stopTutorial() {
        tutorial = null;
        cont_tut = -1;
    }

    /**
     * Lights the next pad only. The pad just played is turned off when it is released.
     */
    public void nextTut() {
/*
* This method takes the next step on the tutorial[] list and lights the corresponding pad.
* Once the end of the list is passed, cont_tut is set back to -1
 */

        cont_tut++;

        // After the last step it falls through to -1, which ends the tutorial.
        if (cont_tut < tutorial.length) {
            // A value outside 1 to 9 lights nothing.
            switch (tutorial[cont_tut]) {

                case 1:
                    padButton1.setBackgroundResource(R.drawable.on);
                    break;


                case 2:
                    padButton2.setBackgroundResource(R.drawable.on);
                    break;


                case 3:
                    padButton3.setBackgroundResource(R.drawable.on);
                    break;


                case 4:
                    padButton4.setBackgroundResource(R.drawable.on);
                    break;


                case 5:
                    padButton5.setBackgroundResource(R.drawable.on);
                    break;

                case 6:
                    padButton6.setBackgroundResource(R.drawable.on);
                    break;

                case 7:
                    padButton7.setBackgroundResource(R.drawable.on);
                    break;

                case 8:
                    padButton8.setBackgroundResource(R.drawable.on);
                    break;

                case 9:
                    padButton9.setBackgroundResource(R.drawable.on);
                    break;

            }
        } else {


            cont_tut = -1;
        }


    }

    /**
     * All instances share the fragment's state, cont_tut and sonido10.
     */
    class MyTouch implements View.OnTouchListener
    // OnTouch Listener for the pads of the Melody 1 screen
    {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {


            boolean ret = false;

            // The tag must be an integer string, or parseInt throws.
            int p = Integer.parseInt(v.getTag().toString());
// The tag of a pad is its number, used as a reference when playing its sound

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                if (p == 9) {
// The idea is to get a different sound if the last and then the first pad are pressed
                    sonido10 = true;
                }
                if (p == 1 && sonido10) {
                    p = 10;
                    sonido10 = false;
                }
                // p has already become 10 when pad 1 follows pad 9, so that press is compared as
                // 10.
                if (cont_tut != -1 && tutorial[cont_tut] == p) {
// If cont_tut is different than -1 the tutorial is on, and if the value of tutorial[cont_tut] is equal to
// the pad tag value, the method nextTut() is called

                    nextTut();
                }
// A value of 0 locks the pager and a value of 1 unlocks it.
// While a finger is on a pad, the pager stays locked until the finger is lifted.

                Display.lockPager(0);
                // The pad lights on every press, whether or not it matches the tutorial.
                Display.PlayTone(1, p);
                v.setBackgroundResource(R.drawable.on);
                ret = true;
            }

            // The press already advanced cont_tut. So a pad that is also the next step stays lit:
            // after step 2 (pad 1), tutorial[3] is 1 too, and pad 1 is not turned off.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Display.lockPager(1);
                if (cont_tut != -1 && tutorial[cont_tut] != p) {
// a tutorial is on but tap is released on a different pad, just return the default image
                    v.setBackgroundResource(R.drawable.off);
                } else if (cont_tut != -1 && cont_tut == tutorial.length - 1) {
// if cont_tut is equal to tutorial length - 1 the tutorial ends here

                    v.setBackgroundResource(R.drawable.off);
                    Display.TurnOffTut();
                } else if (cont_tut == -1) {

                    v.setBackgroundResource(R.drawable.off);

                }


                // Other actions, such as moves, return false and change nothing.
                ret = true;
            }


            return ret;
        }
    }


}
