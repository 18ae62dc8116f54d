/*
 * Fragment with four free-play pads: pressing one calls Display.PlayTone with first argument 4 and
 * the pad's numeric tag and lights the pad, and releasing it turns it off. There is no tutorial
 * and no state shared between touches.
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

public class Synth2 extends Fragment {

    Button padSya = null;
    Button padSyb = null;
    Button padSyc = null;
    Button padSyd = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View thisView = inflater.inflate(R.layout.fragment_synth2, container, false);

        padSya = (Button)thisView.findViewById(R.id.b_sya);
        padSyb = (Button)thisView.findViewById(R.id.b_syb);
        padSyc = (Button)thisView.findViewById(R.id.b_syc);
        padSyd = (Button)thisView.findViewById(R.id.b_syd);

        // The handling keeps no state, so a separate listener per pad behaves the same as one
        // shared listener.
        padSya.setOnTouchListener(new MyTouch());
        padSyb.setOnTouchListener(new MyTouch());
        padSyc.setOnTouchListener(new MyTouch());
        padSyd.setOnTouchListener(new MyTouch());

        return thisView;
    }

    class MyTouch implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The tag is parsed only on press, since only the tone needs it; a missing or
                // non-numeric tag throws here.
                int tag = Integer.parseInt(view.getTag().toString());
                // As in Synth1, each touch calls lockPager(0) on press and lockPager(1) on release
                // or cancel.
                Display.lockPager(0);
                Display.PlayTone(4,tag);
             view.setBackgroundResource(R.drawable.on);
            } else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                Display.lockPager(1);
                view.setBackgroundResource(R.drawable.off);
            } else {
                // Moves and other actions return false; only press, release and cancel are
                // consumed.
                return false;
            }
            return true;
        }
    }


}
