/*
 * Fragment with thirteen touch pads that play tones through Display and, while a tutorial runs,
 * guide the user through a fixed 33-entry sequence by lighting the pad or pad pair expected next.
 * Every pad uses the same MyTouch logic: a press counts the finger, sorts the tag with checkPad
 * and may advance with nextTut; a release turns highlights off unless the released pad is what the
 * tutorial now expects. tutStep is the shared state: -1 means idle, 0 to 32 indexes tutSequence,
 * and -2 means the last step was met and the next release ends the tutorial. startTutorial and
 * refreshPads paint the pads, so they need onCreateView to have run first.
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

public class Synth1 extends Fragment implements InstrumentFrag {

    Button padS1a = null;
    Button padS1b = null;
    Button padS2a = null;
    Button padS2b = null;
    Button padS3a = null;
    Button padS3b = null;
    Button padS4a = null;
    Button padS4b = null;
    Button padS5a = null;
    Button padS5b = null;
    Button padS6 = null;
    Button padS7 = null;
    Button padS8 = null;

    /**
     * Index of the expected step in tutSequence; -1 when idle, and -2 once nextTut has moved past
     * the last entry.
     */
    int tutStep;
    /**
     * Expected value per step: even values 2 to 10 each light a pair of pads, and 11 to 13 each
     * light one pad; null outside a tutorial.
     */
    int[] tutSequence;
    /**
     * Last odd tag pressed (1 to 9), set by checkPad and not cleared on release, so an earlier odd
     * press still counts toward a later pair step.
     */
    int leftTag;
    int rightTag;
    /**
     * Fingers currently down across all pads: each press adds one and each release takes one away,
     * so it is 0 when no pad is held.
     */
    int pressCount;
    /**
     * Sum of the tags of the pads currently held, raised on press and lowered on release.
     */
    int tagSum;

    String statusText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each pad in this layout must carry a numeric tag, because MyTouch parses it with
        // Integer.parseInt on every touch.
        View thisView = inflater.inflate(R.layout.fragment_synth1, container, false);

        padS1a = (Button)thisView.findViewById(R.id.b_s1a);
        padS1b = (Button)thisView.findViewById(R.id.b_s1b);

        padS2a = (Button)thisView.findViewById(R.id.b_s2a);
        padS2b = (Button)thisView.findViewById(R.id.b_s2b);

        padS3a = (Button)thisView.findViewById(R.id.b_s3a);
        padS3b = (Button)thisView.findViewById(R.id.b_s3b);

        padS4a = (Button)thisView.findViewById(R.id.b_s4a);
        padS4b = (Button)thisView.findViewById(R.id.b_s4b);

        padS5a = (Button)thisView.findViewById(R.id.b_s5a);
        padS5b = (Button)thisView.findViewById(R.id.b_s5b);

        padS6 = (Button)thisView.findViewById(R.id.b_s6);
        padS7 = (Button)thisView.findViewById(R.id.b_s7);
        padS8 = (Button)thisView.findViewById(R.id.b_s8);

        // Each pad gets its own listener instance, but MyTouch keeps no state of its own, so all
        // of them read and write this fragment's fields.
        padS1a.setOnTouchListener(new MyTouch());
        padS1b.setOnTouchListener(new MyTouch());
        padS2a.setOnTouchListener(new MyTouch());
        padS2b.setOnTouchListener(new MyTouch());
        padS3a.setOnTouchListener(new MyTouch());
        padS3b.setOnTouchListener(new MyTouch());
        padS4a.setOnTouchListener(new MyTouch());
        padS4b.setOnTouchListener(new MyTouch());
        padS5a.setOnTouchListener(new MyTouch());
        padS5b.setOnTouchListener(new MyTouch());
        padS6.setOnTouchListener(new MyTouch());
        padS7.setOnTouchListener(new MyTouch());
        padS8.setOnTouchListener(new MyTouch());

        return thisView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Start idle with no fingers counted; this runs after onCreateView, so the pads exist but
        // no tutorial has started.
        tutStep = -1;
        tagSum = 0;
        pressCount = 0;
        statusText = "";
        leftTag = 0;
        rightTag = 0;
    }

    class MyTouch implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int tag = Integer.parseInt(view.getTag().toString());

            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                pressCount++;
                tagSum += tag;
                // Only during a tutorial; the test short-circuits, so tutSequence, which is null
                // when idle, is never read otherwise.
                if(tutStep > -1) {
                    checkPad(tag);
                    // A pair step is met when a second finger lands and the last odd tag plus one
                    // equals the expected value: step 0 expects 2, so holding tag 1 and then
                    // pressing tag 2 gives leftTag 1, 1 + 1 == 2, and the tutorial advances.
                    if(pressCount == 2 && tutSequence[tutStep] == leftTag+1) {
                        nextTut();
                    } else if(tutStep >= 30 && tutSequence[tutStep] == tag) {
                        nextTut();
                    }
                }
                // The tone and the highlight happen on every press, whether or not a tutorial is
                // running.
                Display.lockPager(0);
                Display.PlayTone(2,tag);
                view.setBackgroundResource(R.drawable.on);
            } else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                Display.lockPager(1);
                // The tutStep <= -1 test comes first, so -1 and -2 never index the array; a
                // release whose tag equals the value now expected leaves its highlight alone, so a
                // pad that is also the next target stays lit.
                if(tutStep <= -1 || tutSequence[tutStep] == tag) {
                    // -2 means the final step was just met: this release clears its pad, calls
                    // Display.TurnOffTut and returns to idle.
                    if(tutStep == -2) {
                        view.setBackgroundResource(R.drawable.off);
                        Display.TurnOffTut();
                        tutStep = -1;
                    } else if(tutStep == -1) {
                        view.setBackgroundResource(R.drawable.off);
                    }
                } else {
                    // Any other release during a tutorial clears the highlight that offPad links
                    // to this tag; odd tags match no case there and change nothing.
                    offPad(tag);
                    // The released pad stays lit when its tag is one below the expected value or
                    // when other fingers are still down. For example, with 4 expected, releasing
                    // tag 3 keeps it lit.
                    if(tag == tutSequence[tutStep]-1 || pressCount != 1) {
                        // do nothing
                    } else {
                        view.setBackgroundResource(R.drawable.off);
                    }
                }
                // Undo this press's counts on every release path, so the counters keep matching
                // the fingers still down.
                pressCount--;
                tagSum -= tag;
            } else {
                // Moves and other actions return false and leave the counters and highlights
                // unchanged.
                return false;
            }
            return true;
        }
    }

    /**
     * Puts odd tags 1 to 9 in leftTag and even tags 2 to 10 in rightTag; tags 11 to 13 and any
     * others change neither.
     */
    public void checkPad(int pad) {
        switch(pad) {
            case 1:
                leftTag = pad;
                break;
            case 2:
                rightTag = pad;
                break;
            case 3:
                leftTag = pad;
                break;
            case 4:
                rightTag = pad;
                break;
            case 5:
                leftTag = pad;
                break;
            case 6:
                rightTag = pad;
                break;
            case 7:
                leftTag = pad;
                break;
            case 8:
                rightTag = pad;
                break;
            case 9:
                leftTag = pad;
                break;
            case 10:
                rightTag = pad;
                break;
        }
    }

    /**
     * Turns off the highlight that nextTut gives a value: each even value 2 to 10 covers a two-pad
     * pair, 11 to 13 cover one pad each, and any other value does nothing.
     */
    public void offPad(int pad) {
        switch(pad) {
            case 2:
                padS1a.setBackgroundResource(R.drawable.off);
                padS1b.setBackgroundResource(R.drawable.off);
                break;
            case 4:
                padS2a.setBackgroundResource(R.drawable.off);
                padS2b.setBackgroundResource(R.drawable.off);
                break;
            case 6:
                padS3a.setBackgroundResource(R.drawable.off);
                padS3b.setBackgroundResource(R.drawable.off);
                break;
            case 8:
                padS4a.setBackgroundResource(R.drawable.off);
                padS4b.setBackgroundResource(R.drawable.off);
                break;
            case 10:
                padS5a.setBackgroundResource(R.drawable.off);
                padS5b.setBackgroundResource(R.drawable.off);
                break;
            case 11:
                padS6.setBackgroundResource(R.drawable.off);
                break;
            case 12:
                padS7.setBackgroundResource(R.drawable.off);
                break;
            case 13:
                padS8.setBackgroundResource(R.drawable.off);
                break;
        }
    }

    /**
     * Advances one step and lights what that step expects, using the same value-to-pad mapping as
     * offPad; MyTouch calls it on a press once the current step is met.
     */
    public void nextTut() {
          tutStep++;
         // Past the last step the state becomes -2 instead of reading out of range.
         if (tutStep < tutSequence.length) {
             switch (tutSequence[tutStep]) {
                 case 2:
                     padS1a.setBackgroundResource(R.drawable.on);
                     padS1b.setBackgroundResource(R.drawable.on);
                     break;
                 case 4:
                     padS2a.setBackgroundResource(R.drawable.on);
                     padS2b.setBackgroundResource(R.drawable.on);
                     break;
                 case 6:
                     padS3a.setBackgroundResource(R.drawable.on);
                     padS3b.setBackgroundResource(R.drawable.on);
                     break;
                 case 8:
                     padS4a.setBackgroundResource(R.drawable.on);
                     padS4b.setBackgroundResource(R.drawable.on);
                     break;
                 case 10:
                     padS5a.setBackgroundResource(R.drawable.on);
                     padS5b.setBackgroundResource(R.drawable.on);
                     break;
                 case 11:
                     padS6.setBackgroundResource(R.drawable.on);
                     break;
                 case 12:
                     padS7.setBackgroundResource(R.drawable.on);
                     break;
                 case 13:
                     padS8.setBackgroundResource(R.drawable.on);
                     break;
             }
         } else {
             // Marks the tutorial complete; the next release sees -2, calls TurnOffTut and resets
             // tutStep to -1.
             tutStep = -2;
         }
    }

    @Override
    public void startTutorial() {
        // Thirty pair values from 2 to 10, then the single values 11, 12 and 13 at indices 30 to
        // 32, which is the split the tutStep >= 30 check in MyTouch relies on.
        tutSequence = new int[33];
        tutSequence[0] = 2;
        tutSequence[1] = 2;
        tutSequence[2] = 2;
        tutSequence[3] = 4;
        tutSequence[4] = 4;
        tutSequence[5] = 4;
        tutSequence[6] = 6;
        tutSequence[7] = 6;
        tutSequence[8] = 2;
        tutSequence[9] = 2;
        tutSequence[10] = 2;
        tutSequence[11] = 4;
        tutSequence[12] = 4;
        tutSequence[13] = 6;
        tutSequence[14] = 2;
        tutSequence[15] = 8;
        tutSequence[16] = 8;
        tutSequence[17] = 8;
        tutSequence[18] = 8;
        tutSequence[19] = 10;
        tutSequence[20] = 10;
        tutSequence[21] = 10;
        tutSequence[22] = 10;
        tutSequence[23] = 10;
        tutSequence[24] = 2;
        tutSequence[25] = 2;
        tutSequence[26] = 2;
        tutSequence[27] = 10;
        tutSequence[28] = 2;
        tutSequence[29] = 2;
        tutSequence[30] = 11;
        tutSequence[31] = 12;
        tutSequence[32] = 13;

        // Step 0 expects 2, so the pair for value 2 is lit to start.
        tutStep = 0;
        padS1a.setBackgroundResource(R.drawable.on);
        padS1b.setBackgroundResource(R.drawable.on);
    }

    @Override
    public void stopTutorial() {
        // Setting tutStep to -1 keeps MyTouch from reading the now-null array; pads still lit stay
        // lit until refreshPads clears them.
        tutSequence = null;
        tutStep = -1;
    }

    @Override
    public void refreshPads() {
        // Turns every pad off whatever the tutorial state; tutStep and the counters are left
        // unchanged.
        padS1a.setBackgroundResource(R.drawable.off);
        padS1b.setBackgroundResource(R.drawable.off);
        padS2a.setBackgroundResource(R.drawable.off);
        padS2b.setBackgroundResource(R.drawable.off);
        padS3a.setBackgroundResource(R.drawable.off);
        padS3b.setBackgroundResource(R.drawable.off);
        padS4a.setBackgroundResource(R.drawable.off);
        padS4b.setBackgroundResource(R.drawable.off);
        padS5a.setBackgroundResource(R.drawable.off);
        padS5b.setBackgroundResource(R.drawable.off);
        padS6.setBackgroundResource(R.drawable.off);
        padS7.setBackgroundResource(R.drawable.off);
        padS8.setBackgroundResource(R.drawable.off);
    }
}
