/*
 * Robolectric tests of the gender screen: each taps one gender button, or none, then Next, and
 * checks which store screen starts, what is stored in PrefManager and whether the screen closes.
 */
package evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import evtevia.neck.shoulder.pain.relief.yoga.exercise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.Constants;
import unnamed.PrefManager;

@RunWith(RobolectricTestRunner.class)
public class ChooseGenderActivityTest {

    private static ChooseGenderActivity choose(int button) {
        // setupActivity runs the screen through create, start and resume before any click.
        ChooseGenderActivity activity = Robolectric.setupActivity(ChooseGenderActivity.class);
        // 0 stands for no choice, so only Next is tapped.
        if (button != 0) {
            activity.findViewById(button).performClick();
        }
        activity.findViewById(R.id.btnnxt).performClick();
        return activity;
    }

    @Test
    public void femaleOpensTheAppStoreAndStoresTheChoice() {
        ChooseGenderActivity activity = choose(R.id.btn_female);
        assertEquals(View.VISIBLE, activity.femaleSelected.getVisibility());
        assertEquals(View.GONE, activity.maleSelected.getVisibility());
        // The female choice opens AppstoreActivity; the male test expects MaleAppstoreActivity
        // instead.
        assertEquals(AppstoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        PrefManager prefs = new PrefManager(activity);
        // The stored gender is the text of the female string resource, and GENDER_SELECTED records
        // that a choice was made.
        assertEquals(activity.getString(R.string.female), prefs.getString(Constants.GENDER));
        assertTrue(prefs.getBoolean(Constants.GENDER_SELECTED));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void maleOpensTheMaleAppStore() {
        ChooseGenderActivity activity = choose(R.id.btn_male);
        assertEquals(View.VISIBLE, activity.maleSelected.getVisibility());
        assertEquals(MaleAppstoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextWithNothingChosenAsksForAChoice() {
        ChooseGenderActivity activity = choose(0);
        // With no choice, Next only shows the select_gender toast: nothing is started and the
        // screen stays open.
        assertEquals(activity.getString(R.string.select_gender), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
