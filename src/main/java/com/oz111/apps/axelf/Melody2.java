/*
 * Six-pad screen whose pads play sounds through Display. Pressing a pad locks the pager, plays the
 * tone for instrument 3 with the pad's tag as the sound number, and lights the pad. Lifting or
 * cancelling the touch unlocks the pager and turns the pad off. Unlike Melody1, this screen has no
 * tutorial and keeps no state between touches.
 */
package com.oz111.apps.axelf;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class Melody2 extends Fragment {

    Button padButton1 = null;
    Button padButton2 = null;
    Button padButton3 = null;
    Button padButton4 = null;
    Button padButton5 = null;
    Button padButton6 = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_melody2, container, false);

        // The field order does not follow the id letters: padButton4 is b_mcc and padButton5 is
        // b_mcb. The fields are only used to attach listeners.
        padButton1 = (Button) view.findViewById(R.id.b_mc0);
        padButton2 = (Button) view.findViewById(R.id.b_mc1);
        padButton3 = (Button) view.findViewById(R.id.b_mca);
        padButton4 = (Button) view.findViewById(R.id.b_mcc);
        padButton5 = (Button) view.findViewById(R.id.b_mcb);
        padButton6 = (Button) view.findViewById(R.id.b_mcd);


        padButton1.setOnTouchListener(new MyTouch());
        padButton2.setOnTouchListener(new MyTouch());
        padButton3.setOnTouchListener(new MyTouch());
        padButton4.setOnTouchListener(new MyTouch());
        padButton5.setOnTouchListener(new MyTouch());
        padButton6.setOnTouchListener(new MyTouch());

        return view;
    }




    class MyTouch implements View.OnTouchListener
    {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            boolean ret = false;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // The tag must parse as an integer, or parseInt throws.
                int p = Integer.parseInt(v.getTag().toString());
                Display.lockPager(0);
                Display.PlayTone(3, p);
                v.setBackgroundResource(R.drawable.on);


                ret = true;
            }
            // ACTION_CANCEL is handled like a lift, so a gesture taken over elsewhere still turns
            // the pad off and unlocks the pager.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Display.lockPager(1);


                v.setBackgroundResource(R.drawable.off);


                ret = true;
            }


            // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener;
            // moves return false.
            return ret;
        }
    }


}
