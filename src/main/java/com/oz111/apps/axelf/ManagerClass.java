/*
 * Queues the raw sound files of one instrument into a SoundPool that the caller owns. The
 * instrument number picks a fixed, ordered list of files, and loading happens one call at a time
 * in that order. The sound IDs that load returns are not kept here. SoundPool decodes in the
 * background, so a sound may not be ready to play as soon as this method returns.
 */
package com.oz111.apps.axelf;

import android.content.Context;
import android.media.SoundPool;

public class ManagerClass {

    /**
     * The counts per instrument are 0 gives 16 sounds, 1 gives 17, 2 gives 10, 3 gives 4 and 10
     * gives 23; any other number loads nothing and leaves the pool unchanged.
     */
    public static void loadPool(int instrument, SoundPool sp, Context context) {
        // Loads the sounds of the given instrument into the soundpool

        switch (instrument) {
            case 0: // Melody 1 Instrument Screen
                sp.load(context, R.raw.me1, 0);
                sp.load(context, R.raw.me2, 0);
                sp.load(context, R.raw.me3, 0);
                sp.load(context, R.raw.me4, 0);
                sp.load(context, R.raw.me5, 0);
                sp.load(context, R.raw.me6, 0);
                sp.load(context, R.raw.me7, 0);
                sp.load(context, R.raw.me8, 0);
                sp.load(context, R.raw.me9, 0);
                sp.load(context, R.raw.me10, 0);

                // The six c sounds follow the ten melody sounds, so within instrument 0 they are
                // the 11th to 16th loads.
                sp.load(context, R.raw.c0, 0);
                sp.load(context, R.raw.c1, 0);
                sp.load(context, R.raw.ca, 0);
                sp.load(context, R.raw.cb, 0);
                sp.load(context, R.raw.cc, 0);
                sp.load(context, R.raw.cd, 0);
                break;

            // Thirteen synth sounds come first, then the four s sounds, 17 loads in all.
            case 1: //Melody 2 Instrument Screen
                sp.load(context, R.raw.sy1_a, 0);
                sp.load(context, R.raw.sy1_b, 0);
                sp.load(context, R.raw.sy2_a, 0);
                sp.load(context, R.raw.sy2_b, 0);
                sp.load(context, R.raw.sy3_a, 0);
                sp.load(context, R.raw.sy3_b, 0);
                sp.load(context, R.raw.sy4_a, 0);
                sp.load(context, R.raw.sy4_b, 0);
                sp.load(context, R.raw.sy5_a, 0);
                sp.load(context, R.raw.sy5_b, 0);
                sp.load(context, R.raw.sy6, 0);
                sp.load(context, R.raw.sy7, 0);
                sp.load(context, R.raw.sy9, 0);

                sp.load(context, R.raw.sa, 0);
                sp.load(context, R.raw.sb, 0);
                sp.load(context, R.raw.sc, 0);
                sp.load(context, R.raw.sd, 0);
                break;

            case 2: //Bass Screen Instrument

                sp.load(context, R.raw.bas1, 0);
                sp.load(context, R.raw.bas2, 0);
                sp.load(context, R.raw.bas3, 0);
                sp.load(context, R.raw.bas4, 0);
                sp.load(context, R.raw.bas5, 0);
                sp.load(context, R.raw.bas6, 0);
                sp.load(context, R.raw.bas7, 0);
                sp.load(context, R.raw.bas8, 0);
                sp.load(context, R.raw.bas9, 0);
                sp.load(context, R.raw.bas10, 0);
break;

            case 3: //Drum Screen Instrument

                sp.load(context, R.raw.kick, 0);
                sp.load(context, R.raw.snare, 0);
                sp.load(context, R.raw.clap, 0);
                sp.load(context, R.raw.clap_long, 0);
break;
            // Combines the first ten loads of case 0 with the first thirteen of case 1, 10 + 13 =
            // 23, leaving out the six c and four s sounds.
            case 10: //Full one keypad

                sp.load(context, R.raw.me1, 0);
                sp.load(context, R.raw.me2, 0);
                sp.load(context, R.raw.me3, 0);
                sp.load(context, R.raw.me4, 0);
                sp.load(context, R.raw.me5, 0);
                sp.load(context, R.raw.me6, 0);
                sp.load(context, R.raw.me7, 0);
                sp.load(context, R.raw.me8, 0);
                sp.load(context, R.raw.me9, 0);
                sp.load(context, R.raw.me10, 0);

                sp.load(context, R.raw.sy1_a, 0);
                sp.load(context, R.raw.sy1_b, 0);
                sp.load(context, R.raw.sy2_a, 0);
                sp.load(context, R.raw.sy2_b, 0);
                sp.load(context, R.raw.sy3_a, 0);
                sp.load(context, R.raw.sy3_b, 0);
                sp.load(context, R.raw.sy4_a, 0);
                sp.load(context, R.raw.sy4_b, 0);
                sp.load(context, R.raw.sy5_a, 0);
                sp.load(context, R.raw.sy5_b, 0);
                sp.load(context, R.raw.sy6, 0);
                sp.load(context, R.raw.sy7, 0);
                sp.load(context, R.raw.sy9, 0);

                break;

        }

    }


}
