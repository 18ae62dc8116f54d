/*
 * Each test pins one rule that the job tests pass over. The rules are: the melody pad that plays
 * after pad nine, tutorials that ignore wrong pads and end despite overlapping touches, and the
 * pager lock counting held pads. They also cover a cancelled touch acting as a release, track B
 * chosen by instrument, and settings left unstored when the dialog is dismissed.
 */
package com.oz111.apps.axelf;

import static com.oz111.apps.axelf.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

/** The rules that the jobs rest on, each one a fault that the job tests would miss. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Before
    public void setUp() {
        Screens.setUp();
    }

    @Test
    public void melodyPadNineThenOnePlaysTheTenthSound() {
        Display display = quickFunk();
        ShadowSoundPool pool = shadowOf(Display.global_pool);
        tap(display.findViewById(R.id.bm1_1));
        assertTrue(pool.wasResourcePlayed(R.raw.me1));
        tap(display.findViewById(R.id.bm1_9));
        // Clears the record so only the next tap counts: after bm1_9, bm1_1 must play me10, not
        // me1.
        pool.clearPlayed();
        tap(display.findViewById(R.id.bm1_1));
        assertTrue(pool.wasResourcePlayed(R.raw.me10));
        assertFalse(pool.wasResourcePlayed(R.raw.me1));
    }

    @Test
    public void melodyTutorialWaitsForTheLitPadAndEnds() {
        Display display = quickFunk();
        View button = display.findViewById(R.id.b_disp_tut);
        button.performClick();
        // A pad that is not lit leaves the tutorial where it was: pad 1 is still lit and pad 2 is
        // still off.
        tap(display.findViewById(R.id.bm1_5));
        assertEquals(R.drawable.on, picture(display.findViewById(R.id.bm1_1)));
        assertEquals(R.drawable.off, picture(display.findViewById(R.id.bm1_2)));

        ViewGroup page = display.findViewById(R.id.fr_melody1);
        followTutorialToTheEnd(button, page);
    }

    @Test
    public void synthTutorialTakesPairsHeldTogetherThenSinglesAndEnds() {
        Display display = quickFunk();
        Display.vP.setCurrentItem(1);
        View button = display.findViewById(R.id.b_disp_tut);
        button.performClick();
        Synth1 synth = (Synth1) display.adapter.getItem(1);
        tap(display.findViewById(R.id.b_s1a));
        tap(display.findViewById(R.id.b_s1b));
        // Tapping s1a and then s1b separately does not count, because this step wants the pair
        // held together, so tutStep stays 0.
        assertEquals(0, synth.tutStep);

        // Up to the last single pad; a second finger on it still ends the tutorial.
        ViewGroup page = display.findViewById(R.id.fr_sy1);
        View last = display.findViewById(R.id.b_s8);
        // At most 33 steps, so a lesson that never lights b_s8 ends the loop and the checks after
        // it fail instead of hanging.
        for (int step = 0; step < 33 && picture(last) != R.drawable.on; step++) tapLitPads(page);
        View other = display.findViewById(R.id.b_s6);
        // b_s6 is pressed and released while b_s8 stays held, putting a second touch on the last
        // step.
        press(last);
        press(other);
        release(other);
        release(last);
        followTutorialToTheEnd(button, page);
    }

    @Test
    public void pagerStaysLockedUntilTheLastPadIsReleased() {
        Display display = quickFunk();
        View pad1 = display.findViewById(R.id.bm1_1);
        View pad2 = display.findViewById(R.id.bm1_2);
        press(pad1);
        press(pad2);
        // Releasing one of two held pads must leave paging off; only the release of the last held
        // pad turns it back on.
        release(pad1);
        assertFalse(Display.vP.pagingEnabled);
        release(pad2);
        assertTrue(Display.vP.pagingEnabled);
    }

    @Test
    public void cancelledTouchLetsThePadGoLikeARelease() {
        Men2Activity picker = picker();
        // Indexed by picker page; the loop visits only pages 0 and 2, so the 0 at index 1 is never
        // read.
        int[] pads = {R.id.b_b1, 0, R.id.b_dk};
        for (int page : new int[] {0, 2}) {
            View pad = picked(picker, page).findViewById(pads[page]);
            press(pad);
            // ACTION_CANCEL must do what a release does: unlock the pager and turn the pad off.
            cancel(pad);
            assertTrue(Display.vP.pagingEnabled);
            assertEquals(R.drawable.off, picture(pad));
        }
    }

    @Test
    public void accompanimentBFollowsTheInstrument() {
        Men2Activity picker = picker();
        Display bass = picked(picker, 0);
        bass.findViewById(R.id.b_disp_B).performClick();
        // Track B depends on the instrument: funk_ba on bass and funk_dr on the drum kit.
        assertEquals(R.raw.funk_ba, shadowOf(bass.mp2).getSourceResId());
        Display drum = picked(picker, 2);
        drum.findViewById(R.id.b_disp_B).performClick();
        assertEquals(R.raw.funk_dr, shadowOf(drum.mp2).getSourceResId());
    }

    @Test
    public void settingsClosedWithoutAcceptKeepTheStoredValues() {
        Men1Activity menu = menu();
        menuButton(menu, 2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_set2).performClick();
        // cancel closes the dialog without the positive button, so rb_set2 is never stored and
        // LOCK stays absent.
        dialog.cancel();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).contains("LOCK"));
    }
}
