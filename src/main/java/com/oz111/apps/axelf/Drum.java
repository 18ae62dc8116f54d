/*
 * Drum kit page with four pads that play a sound while held. A press parses the pad's tag as the
 * sound ID, locks the activity's pager, plays through the shared pool and lights the pad. Release
 * or cancel unlocks and darkens it. It has no tutorial, so the tutorial callbacks do nothing.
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

public class Drum extends Fragment implements InstrumentFrag{
	Button padButton1, padButton2, padButton3, padButton4;
	
	public Drum() {
		padButton1=padButton2=padButton3=padButton4=null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_drum, container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		padButton1 = (Button)getActivity().findViewById(R.id.b_dk);
		padButton2 = (Button)getActivity().findViewById(R.id.b_ds);
		padButton3 = (Button)getActivity().findViewById(R.id.b_dc1);
		padButton4 = (Button)getActivity().findViewById(R.id.b_dc2);
		padButton1.setOnTouchListener(new MyTouch());
		padButton2.setOnTouchListener(new MyTouch());
		padButton3.setOnTouchListener(new MyTouch());
		padButton4.setOnTouchListener(new MyTouch());
	}

	class MyTouch implements View.OnTouchListener {
		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {	
			boolean handled = false;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// The tag is read only on press, so each pad's tag must be an integer sound ID in
				// the drum pool.
				int tag = Integer.parseInt(v.getTag().toString());
				Display.lockPager(0);
				Display.PlayTone(1,tag);
				v.setBackgroundResource(R.drawable.on);
				handled = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				// Every release or cancel decrements the pager lock once, matching the press above.
				Display.lockPager(1);
				v.setBackgroundResource(R.drawable.off);
				handled = true;
			}
			return handled;	
		} 
	}
	/**
	 * Empty because no tutorial exists for drums; the activity also hides the tutorial button
	 * whenever a drum page is present.
	 */
	@Override
	public void startTutorial() {}
	@Override
	public void stopTutorial() {}
	@Override
	public void refreshPads() {}
}
