/*
 * Tests the start screen, class tp, opened through Start.launch: its nine style buttons, how a
 * pick is marked, and the take-photo tap that starts the camera screen. The static helpers tap and
 * takePhoto are shared with MainActivityTest, which builds its camera screen from the intent that
 * takePhoto returns.
 */
package com.example.zun.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TpTest {
    static final int[] BUTTONS = {R.id.imageButton, R.id.imageButton2, R.id.imageButton3,
            R.id.imageButton4, R.id.imageButton5, R.id.imageButton6, R.id.imageButton7,
            R.id.imageButton8, R.id.imageButton9};

    /** Taps the view that shows this word, as a user does. */
    static void tap(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must show the word, so a missing or repeated label fails here instead
        // of tapping the wrong view.
        assertEquals(word, 1, found.size());
        assertTrue(found.get(0).performClick());
    }

    /** The intent that the take-photo button starts, after picking button number pick (0: none). */
    static Intent takePhoto(int pick) throws Exception {
        Activity activity = Start.launch();
        // pick counts from 1 so that 0 can mean no button; for example, pick 4 clicks BUTTONS[3].
        if (pick > 0) {
            activity.findViewById(BUTTONS[pick - 1]).performClick();
        }
        tap(activity, "Take photo");
        // Returns the intent the activity asked to start instead of starting it, so callers can
        // build the next screen from it.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsNineButtonsAndTakePhoto() throws Exception {
        Activity activity = Start.launch();
        assertTrue(activity instanceof tp);
        for (int id : BUTTONS) {
            assertTrue(activity.findViewById(id).isShown());
        }
        tap(activity, "Take photo");
    }

    @Test
    public void pickMarksOnlyTheTappedButton() throws Exception {
        Activity activity = Start.launch();
        for (int picked : new int[] {2, 6}) {
            activity.findViewById(BUTTONS[picked]).performClick();
            for (int i = 0; i < BUTTONS.length; i++) {
                // The picked button is marked by a fully transparent background, alpha 0, and
                // every other button must be at 255; the second pick must also restore the first.
                int alpha = activity.findViewById(BUTTONS[i]).getBackground().getAlpha();
                assertEquals("button " + (i + 1), i == picked ? 0 : 255, alpha);
            }
        }
    }

    @Test
    public void takePhotoOpensCameraScreenWithPick() throws Exception {
        Intent none = takePhoto(0);
        assertEquals(MainActivity.class.getName(), none.getComponent().getClassName());
        // With no pick, the extra "str" is present but null; picking button 4 sends the string
        // "4".
        assertTrue(none.hasExtra("str"));
        assertNull(none.getStringExtra("str"));
        assertEquals("4", takePhoto(4).getStringExtra("str"));
    }
}
