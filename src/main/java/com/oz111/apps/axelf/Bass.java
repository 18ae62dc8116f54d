/*
 * Bass instrument page with ten touch pads and a guided tutorial. Pressing a pad plays the sound
 * whose ID is the pad's numeric tag, through the activity's shared pool, and lights the pad. The
 * pad goes dark again on release. While a press is held, the activity's pager is locked from
 * paging. The tutorial is a fixed sequence of pad numbers: it lights the pad expected next and
 * moves on only when that pad is pressed. When the sequence ends, the next release tells the
 * activity to switch the tutorial off and reset.
 */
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

public class Bass extends Fragment implements InstrumentFrag {
	Button padButton1, padButton2, padButton3, padButton4, padButton5, padButton6, padButton7, padButton8, padButton9, padButton10;
	/**
	 * Tutorial position: -1 means no tutorial is running, 0 to 24 is the index of the pad expected
	 * next, and -2 means the last step was pressed and the tutorial ends on the next release.
	 */
	int cont_tut;
	int tutorial[];
	
	public Bass() {
		padButton1=padButton2=padButton3=padButton4=padButton5=padButton6=padButton7=padButton8=padButton9=padButton10=null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bass, container,false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		padButton1 = (Button)getActivity().findViewById(R.id.b_b1);
		padButton2 = (Button)getActivity().findViewById(R.id.b_b2);
		padButton3 = (Button)getActivity().findViewById(R.id.b_b3);
		padButton4 = (Button)getActivity().findViewById(R.id.b_b4);
		padButton5 = (Button)getActivity().findViewById(R.id.b_b5);
		padButton6 = (Button)getActivity().findViewById(R.id.b_b6);
		padButton7 = (Button)getActivity().findViewById(R.id.b_b7);
		padButton8 = (Button)getActivity().findViewById(R.id.b_b8);
		padButton9 = (Button)getActivity().findViewById(R.id.b_b9);
		padButton10 = (Button)getActivity().findViewById(R.id.b_b10);
		padButton1.setOnTouchListener(new MyTouch());
		padButton2.setOnTouchListener(new MyTouch());
		padButton3.setOnTouchListener(new MyTouch());
		padButton4.setOnTouchListener(new MyTouch());
		padButton5.setOnTouchListener(new MyTouch());
		padButton6.setOnTouchListener(new MyTouch());
		padButton7.setOnTouchListener(new MyTouch());
		padButton8.setOnTouchListener(new MyTouch());
		padButton9.setOnTouchListener(new MyTouch());
		padButton10.setOnTouchListener(new MyTouch());
		// Listeners are attached before any tutorial can start, so they always see a valid state.
		this.cont_tut = -1;
	}
	
	class MyTouch implements View.OnTouchListener {
		@Override
		@SuppressLint("ClickableViewAccessibility")
		public boolean onTouch(View v, MotionEvent event) {	
			boolean handled = false;
			// Each pad's tag must hold an integer, which doubles as the sound ID and the tutorial
			// step value; a non-numeric tag throws here on every touch.
			int tag = Integer.parseInt(v.getTag().toString());
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (cont_tut > -1) {
					// A correct press advances the step before the release is handled. For
					// example, with step 0 expecting pad 1, pressing pad 1 moves to step 1 and
					// lights pad 2.
					if (tutorial[cont_tut] == tag) {
						nextTut();
					}
				}
				// Each press increments the pager lock, so every press must be matched by the
				// release or cancel below.
				Display.lockPager(0);
				Display.PlayTone(1,tag);
				v.setBackgroundResource(R.drawable.on);
				handled = true;
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				Display.lockPager(1);
				if (cont_tut > -1) {
					// A pad stays lit only if it is also the next expected pad. After pressing pad
					// 1 at step 0, step 1 expects pad 2, so releasing pad 1 turns it off.
					if (tutorial[cont_tut] != tag) {
						v.setBackgroundResource(R.drawable.off);
					}
				} else if (cont_tut == -2){
					v.setBackgroundResource(R.drawable.off);
					Display.TurnOffTut();
					cont_tut = -1;
				} else if (cont_tut == -1){
					v.setBackgroundResource(R.drawable.off);
				}
				handled = true;
			}
			return handled;	
		}
	}
	
	private void nextTut() {
		cont_tut++;
		// Past the last index, nothing is lit and the state becomes -2 instead of reading beyond
		// the array.
		if (cont_tut<tutorial.length) {
			switch (tutorial[cont_tut]) {
				case 1: padButton1.setBackgroundResource(R.drawable.on); break;
				case 2: padButton2.setBackgroundResource(R.drawable.on); break;
				case 3: padButton3.setBackgroundResource(R.drawable.on); break;
				case 4: padButton4.setBackgroundResource(R.drawable.on); break;
				case 5: padButton5.setBackgroundResource(R.drawable.on); break;
				case 6: padButton6.setBackgroundResource(R.drawable.on); break;
				case 7: padButton7.setBackgroundResource(R.drawable.on); break;
				case 8: padButton8.setBackgroundResource(R.drawable.on); break;
				case 9: padButton9.setBackgroundResource(R.drawable.on); break;
				case 10: padButton10.setBackgroundResource(R.drawable.on); break;
			}
		} else {
			cont_tut = -2;
		}
	}

	@Override
	public void startTutorial() {
		// 25 steps. Each value must be 1 to 10 so that it maps to a pad.
		tutorial = new int[25];
		tutorial[0] = 1; tutorial[1] = 2; tutorial[2] = 3; tutorial[3] = 4; tutorial[4] = 5; tutorial[5] = 6;
		tutorial[6] = 4; tutorial[7] = 1; tutorial[8] = 2; tutorial[9] = 5; tutorial[10] = 6; tutorial[11] = 4;
		tutorial[12] = 2; tutorial[13] = 7; tutorial[14] = 8; tutorial[15] = 3; tutorial[16] = 4; tutorial[17] = 5;
		tutorial[18] = 3; tutorial[19] = 1; tutorial[20] = 2; tutorial[21] = 4; tutorial[22] = 6; tutorial[23] = 9;
		tutorial[24] = 10;
		// Step 0 expects pad 1, so pad 1 is lit by hand to match.
		cont_tut = 0;
		padButton1.setBackgroundResource(R.drawable.on);
	}

	@Override
	public void stopTutorial() {
		// Resetting only the state leaves lit pads as they are; the activity calls refreshPads
		// separately to darken them.
		tutorial = null;
		cont_tut = -1;
	}
	
	@Override
	public void refreshPads() {
		// Sets all ten pads to the off image, whatever the tutorial state.
		padButton1.setBackgroundResource(R.drawable.off);
		padButton2.setBackgroundResource(R.drawable.off);
		padButton3.setBackgroundResource(R.drawable.off);
		padButton4.setBackgroundResource(R.drawable.off);
		padButton5.setBackgroundResource(R.drawable.off);
		padButton6.setBackgroundResource(R.drawable.off);
		padButton7.setBackgroundResource(R.drawable.off);
		padButton8.setBackgroundResource(R.drawable.off);
		padButton9.setBackgroundResource(R.drawable.off);
		padButton10.setBackgroundResource(R.drawable.off);
	}
}
