/*
 * Each test reaches a screen as a user would, through the menu helpers in Screens, and then checks
 * what that job does. It looks at which raw sounds the shared SoundPool reports as played, which
 * drawable backs each pad and button, and whether a held pad stops the pager. It also checks what
 * the settings dialog stores and how screens react to it, how the two accompaniment players hand
 * over, and when the ad banner appears. The pager, pool and tutorial flag are static on Display,
 * so each read sees the screen built last.
 */
package com.oz111.apps.axelf;

import static com.oz111.apps.axelf.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** One test for each job the app offers, started from the menu as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @Before
    public void setUp() {
        // Gives every MediaPlayer a 3000 ms duration before any screen is built; the accompaniment
        // test below counts on that length.
        Screens.setUp();
    }

    @Test
    public void startShowsTheMenu() {
        Men1Activity menu = menu();
        // menuButton finds buttons by position in the content root's first child, so these three
        // texts also pin the order of the menu layout.
        assertEquals("Quick Funk", ((Button) menuButton(menu, 0)).getText().toString());
        assertEquals("Select Instrument", ((Button) menuButton(menu, 1)).getText().toString());
        assertEquals("Settings", ((Button) menuButton(menu, 2)).getText().toString());
    }

    @Test
    public void quickFunkPlaysMelodyAndSynthFromOnePool() {
        Display display = quickFunk();
        // Quick Funk has two pages, melody first, and the pads on both are checked against the
        // same global_pool, so one pool serves both.
        PagerAdapter pages = Display.vP.getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals("Melody", pages.getPageTitle(0));
        assertEquals("Synth", pages.getPageTitle(1));
        tap(display.findViewById(R.id.bm1_3));
        assertTrue(shadowOf(Display.global_pool).wasResourcePlayed(R.raw.me3));
        // setCurrentItem moves the pager directly, so no drag and no paging lock is involved in
        // reaching the synth page.
        Display.vP.setCurrentItem(1);
        tap(display.findViewById(R.id.b_s2a));
        assertTrue(shadowOf(Display.global_pool).wasResourcePlayed(R.raw.sy2_a));
    }

    @Test
    public void settingsAreStoredAndRuleDisplay() {
        Men1Activity menu = menu();
        menuButton(menu, 2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no stored values, the dialog opens with rb_set1 and rb_set_ton checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_set1)).isChecked());
        assertTrue(((RadioButton) dialog.findViewById(R.id.rb_set_ton)).isChecked());
        dialog.findViewById(R.id.rb_set2).performClick();
        dialog.findViewById(R.id.rb_set_toff).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs any work that the accept button posted to the main looper before the stored values
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(menu);
        // A default of -1 tells a missing key apart from a stored one: rb_set2 must be saved as
        // LOCK 1 and rb_set_toff as TUTORIAL 0.
        assertEquals(1, prefs.getInt("LOCK", -1));
        assertEquals(0, prefs.getInt("TUTORIAL", -1));

        Display display = quickFunk();
        // The next Quick Funk screen reads both values: TUTORIAL 0 hides the tutorial button, and
        // LOCK 1 leaves paging on while a pad is held.
        assertEquals(View.GONE, display.findViewById(R.id.b_disp_tut).getVisibility());
        press(display.findViewById(R.id.bm1_1));
        assertTrue(Display.vP.pagingEnabled);
    }

    @Test
    public void pickerOpensTheChosenInstrument() {
        ActivityController<Men2Activity> screen = pickerScreen();
        Men2Activity picker = screen.get();
        PagerAdapter pages = picker.pager.getAdapter();
        // The picker opens on page 1, Synth, of its three instrument pages.
        assertEquals(1, picker.pager.getCurrentItem());
        assertEquals(3, pages.getCount());
        assertEquals("Bass", pages.getPageTitle(0));
        assertEquals("Synth", pages.getPageTitle(1));
        assertEquals("Drum Kit", pages.getPageTitle(2));

        // picked turns the picker to page 0 and taps go. The display it starts has only the chosen
        // instrument's page, and its pad b_b4 plays bas4.
        Display bass = picked(picker, 0);
        assertEquals(1, Display.vP.getAdapter().getCount());
        assertEquals("Bass", Display.vP.getAdapter().getPageTitle(0));
        tap(bass.findViewById(R.id.b_b4));
        assertTrue(shadowOf(Display.global_pool).wasResourcePlayed(R.raw.bas4));

        Display drum = picked(picker, 2);
        assertEquals(1, Display.vP.getAdapter().getCount());
        assertEquals("Drum Kit", Display.vP.getAdapter().getPageTitle(0));
        // The drum screen hides the tutorial button, even though no TUTORIAL value is stored in
        // this test.
        assertEquals(View.GONE, drum.findViewById(R.id.b_disp_tut).getVisibility());
        // The two arrays pair by index, so pad i must play sound i: b_dk plays kick, and so on up
        // to b_dc2, which plays clap_long.
        int[] pads = {R.id.b_dk, R.id.b_ds, R.id.b_dc1, R.id.b_dc2};
        int[] sounds = {R.raw.kick, R.raw.snare, R.raw.clap, R.raw.clap_long};
        for (int i = 0; i < pads.length; i++) {
            tap(drum.findViewById(pads[i]));
            assertTrue(shadowOf(Display.global_pool).wasResourcePlayed(sounds[i]));
        }

        // Turned while on Drum Kit, the picker is built again and still shows the drum.
        picker.pager.setCurrentItem(2);
        // recreate rebuilds the picker as a configuration change would. Its pager must come back
        // on page 2 with a fragment that shows the drum drawable.
        screen.recreate();
        ViewPager pager = screen.get().pager;
        InstFrag shown = (InstFrag) pager.getAdapter().instantiateItem(pager, 2);
        assertEquals(R.drawable.drum, shadowOf(shown.imageView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void padLightsWhileHeld() {
        View pad = quickFunk().findViewById(R.id.bm1_5);
        press(pad);
        assertEquals(R.drawable.on, picture(pad));
        release(pad);
        assertEquals(R.drawable.off, picture(pad));
    }

    @Test
    public void heldPadLocksThePagerUnlessLockIsOff() {
        View pad = quickFunk().findViewById(R.id.bm1_5);
        // With LOCK unset, a held pad turns paging off, so the drag from the right edge leaves the
        // pager on page 0. After the release, the same drag reaches page 1.
        press(pad);
        dragToNextPage();
        assertEquals(0, Display.vP.getCurrentItem());
        release(pad);
        dragToNextPage();
        assertEquals(1, Display.vP.getCurrentItem());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("LOCK", 1).commit();
        pad = quickFunk().findViewById(R.id.bm1_5);
        press(pad);
        dragToNextPage();
        assertEquals(1, Display.vP.getCurrentItem());
    }

    @Test
    public void tutorialOnBassLightsThePadsToPlay() {
        // botto2 on the tutorial button marks the tutorial as running and botto2sn2 marks it as
        // stopped; a pad showing on is the next one to play.
        ActivityController<Display> screen = pickedScreen(picker(), 0);
        Display display = screen.get();
        View button = display.findViewById(R.id.b_disp_tut);
        View pad1 = display.findViewById(R.id.b_b1);
        View pad2 = display.findViewById(R.id.b_b2);
        button.performClick();
        assertEquals(R.drawable.botto2, picture(button));
        assertEquals(R.drawable.on, picture(pad1));
        tap(pad1);
        // Playing the lit pad advances the lesson: pad 1 goes off and pad 2 lights.
        assertEquals(R.drawable.off, picture(pad1));
        assertEquals(R.drawable.on, picture(pad2));
        button.performClick();
        assertEquals(R.drawable.botto2sn2, picture(button));
        assertEquals(R.drawable.off, picture(pad2));

        // Turned with the tutorial on, the screen is built again with it off; it starts anew.
        button.performClick();
        // The tutorial was started just before the rebuild, but the new screen starts with it off,
        // so one click begins again at pad 1.
        screen.recreate();
        display = screen.get();
        button = display.findViewById(R.id.b_disp_tut);
        button.performClick();
        assertEquals(R.drawable.botto2, picture(button));
        pad1 = display.findViewById(R.id.b_b1);
        assertEquals(R.drawable.on, picture(pad1));

        // A second finger on the last step still ends the tutorial.
        View pad10 = display.findViewById(R.id.b_b10);
        // Plays lit pads until b_b10 is the lit one. The 24-step cap ends the loop if that never
        // happens, and followTutorialToTheEnd then fails.
        for (int step = 0; step < 24 && picture(pad10) != R.drawable.on; step++) tapLitPads(Display.vP);
        // pad1 is pressed and released while pad10 stays held, so the last step must count even
        // though another touch starts and ends inside it.
        press(pad10);
        press(pad1);
        release(pad1);
        release(pad10);
        followTutorialToTheEnd(button, Display.vP);
    }

    @Test
    @Config(qualifiers = "w800dp-h600dp")
    public void tutorialOnMelodyEndsWithALongDrag() {
        Display display = quickFunk();
        View button = display.findViewById(R.id.b_disp_tut);
        View pad1 = display.findViewById(R.id.bm1_1);
        button.performClick();
        tap(pad1);
        assertEquals(R.drawable.on, picture(display.findViewById(R.id.bm1_2)));
        // The fixed screen size gives the pager a known width, so the drag from x 790 to 90
        // crosses most of it; that long drag must end the melody tutorial.
        drag(Display.vP, 790, 90);
        assertFalse(Display.tutorialState);
        assertEquals(R.drawable.botto2sn2, picture(button));
        assertEquals(R.drawable.off, picture(display.findViewById(R.id.bm1_2)));
    }

    @Test
    public void accompanimentTracksTakeTurns() {
        Display display = quickFunk();
        View a = display.findViewById(R.id.b_disp_A);
        View b = display.findViewById(R.id.b_disp_B);
        // A starts funk3 on mp1 and its button shows botto2. B then stops A, nulls mp1 and starts
        // funk_melody3 on mp2, and a second tap on B stops it and nulls mp2.
        a.performClick();
        assertEquals(R.raw.funk3, shadowOf(display.mp1).getSourceResId());
        assertTrue(display.mp1.isPlaying());
        assertEquals(R.drawable.botto2, picture(a));

        b.performClick();
        assertNull(display.mp1);
        assertEquals(R.drawable.botto2sn2, picture(a));
        assertEquals(R.raw.funk_melody3, shadowOf(display.mp2).getSourceResId());
        assertEquals(R.drawable.botto2, picture(b));

        b.performClick();
        assertNull(display.mp2);
        assertEquals(R.drawable.botto2sn2, picture(b));

        // A played to its end, then B, then A again: A starts anew, as on a device.
        a.performClick();
        // EMULATE makes the shadow player enforce real state rules. Idling 4 seconds passes the
        // 3000 ms duration from setUp, so A reaches its end and its button turns off before B and
        // A are tapped again.
        shadowOf(display.mp1).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(R.drawable.botto2sn2, picture(a));
        b.performClick();
        a.performClick();
        assertTrue(display.mp1.isPlaying());
    }

    @Test
    public void adBannerShowsOnlyWhenOnline() {
        Display display = quickFunk();
        LinearLayout layout = display.findViewById(R.id.LinearLayout1);
        // While online, the ad banner is the layout's third child.
        assertTrue(layout.getChildAt(2) instanceof AdView);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the new screen is built without the banner, which leaves two
        // children.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<Display> offline = quickFunkScreen();
        assertEquals(2, ((ViewGroup) offline.get().findViewById(R.id.LinearLayout1)).getChildCount());
        // Ends the offline screen's lifecycle, so pause, stop and destroy run with no banner in
        // the layout.
        offline.pause().stop().destroy();
    }
}
