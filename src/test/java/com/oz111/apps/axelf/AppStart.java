/*
 * Builds the launcher activity under Robolectric with native graphics and prints each button's
 * text found in its window's view tree. It then draws the whole decor view into a bitmap and
 * writes it out as a PNG.
 */
package com.oz111.apps.axelf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: Robolectric hosts the launcher screen, as Android would on a phone. Prints the texts
 * of its buttons and saves a picture of the screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Men1Activity activity = Robolectric.buildActivity(Men1Activity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        printButtons(root);
        // createBitmap throws on a zero width or height, so this relies on setup() having laid out
        // the decor view at the emulated screen size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
    }

    /**
     * Depth-first walk: a Button is printed and not searched further, and a ViewGroup has its
     * children visited in index order. Any other view is skipped.
     */
    static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
