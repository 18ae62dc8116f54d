package com.oz111.apps.axelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: reach the screens through the menu's buttons, touch pads, drag the pager. */
class Screens {
    static void setUp() {
        // Under Robolectric a player knows no media until it is told its duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    static Men1Activity menu() {
        return Robolectric.buildActivity(Men1Activity.class).setup().get();
    }

    /** The menu's buttons in order: 0 Quick Funk, 1 Select Instrument, 2 Settings. */
    static View menuButton(Men1Activity menu, int index) {
        ViewGroup content = menu.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    /** Opens the screen that the given one has just started, under the controller that runs it. */
    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static ActivityController<Display> quickFunkScreen() {
        Men1Activity menu = menu();
        menuButton(menu, 0).performClick();
        return started(menu, Display.class);
    }

    static Display quickFunk() {
        return quickFunkScreen().get();
    }

    static ActivityController<Men2Activity> pickerScreen() {
        Men1Activity menu = menu();
        menuButton(menu, 1).performClick();
        return started(menu, Men2Activity.class);
    }

    static Men2Activity picker() {
        return pickerScreen().get();
    }

    /** Display for the picker's page 0 Bass, 1 Synth or 2 Drum Kit. */
    static ActivityController<Display> pickedScreen(Men2Activity picker, int page) {
        picker.pager.setCurrentItem(page);
        picker.findViewById(R.id.b_men2_go).performClick();
        return started(picker, Display.class);
    }

    static Display picked(Men2Activity picker, int page) {
        return pickedScreen(picker, page).get();
    }

    static void press(View pad) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    static void release(View pad) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void cancel(View pad) {
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
    }

    static void tap(View pad) {
        press(pad);
        release(pad);
    }

    /** The drawable resource a view shows as its background. */
    static int picture(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** A finger drag across the pager from fromX to toX, at half its height. */
    static void drag(View pager, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = fromX + (toX - fromX) * i / 10;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A right-to-left drag over the pager that starts in its free right edge, off the pads. */
    static void dragToNextPage() {
        drag(Display.vP, Display.vP.getWidth() - 5, 5);
    }

    /** Plays one tutorial step: presses every lit pad on the page, then lets go. */
    static void tapLitPads(ViewGroup page) {
        List<View> lit = new ArrayList<>();
        for (View pad : page.getTouchables()) {
            if (picture(pad) == R.drawable.on) lit.add(pad);
        }
        for (View pad : lit) press(pad);
        for (View pad : lit) release(pad);
    }

    /** Plays along with a tutorial until it ends with the tutorial button and the pads off. */
    static void followTutorialToTheEnd(View button, ViewGroup page) {
        for (int step = 0; step < 100 && Display.tutorialState; step++) tapLitPads(page);
        assertFalse(Display.tutorialState);
        assertEquals(R.drawable.botto2sn2, picture(button));
        for (View pad : page.getTouchables()) assertEquals(R.drawable.off, picture(pad));
    }
}
