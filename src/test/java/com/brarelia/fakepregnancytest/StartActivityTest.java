/*
 * Tests the start screen under Robolectric and holds the static helpers that SettingsActivityTest
 * imports. The helpers build activities, read the default shared preferences, send finger touches
 * to the fingerprint image and advance the main looper by fixed times. scan joins these into one
 * full hold, and positiveScan repeats it until a positive comes up. Because outcomes are random
 * unless slots are customized, several tests loop up to 200 scans and stop early once the wanted
 * result appears. Settings are changed through the real settings screen, or written straight to
 * preferences, before a new start screen is built to read them.
 */
package com.brarelia.fakepregnancytest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest
{
    static SharedPreferences pref()
    {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static StartActivity start()
    {
        // setup() runs the activity through create, start, resume and visible, so its views and
        // listeners are ready to use.
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void touch(StartActivity activity, int action)
    {
        // Each event sits at coordinates 0,0 with zero times; only the action differs, DOWN to
        // start holding and UP to lift.
        activity.findViewById(R.id.imgFingerStart).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    static void idle(long millis)
    {
        // Robolectric's paused looper runs posted work only when idled, so this advances the clock
        // and runs every task due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Holds the finger for the whole scan, lifts it and returns the result. */
    static String scan(StartActivity activity)
    {
        touch(activity, MotionEvent.ACTION_DOWN);
        // 5000 ms outlasts the scan stages timed in the test below, so the result has settled
        // before the finger lifts.
        idle(5000);
        touch(activity, MotionEvent.ACTION_UP);
        return text(activity.getWindow().getDecorView(), R.id.tvResultStart);
    }

    static String positiveScan(StartActivity activity)
    {
        // Retries are capped at 200, so a screen that never turns positive fails with a message
        // instead of looping forever.
        for (int i = 0; i < 200; i++) {
            String result = scan(activity);
            if (result.startsWith("POSITIVE")) return result;
        }
        throw new AssertionError("no positive result in 200 scans");
    }

    static void tap(View root, int id)
    {
        root.findViewById(id).performClick();
    }

    static View settings()
    {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get().getWindow().getDecorView();
    }

    static void type(View root, int id, String text)
    {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps a settings radio button and returns the dialog it opened. */
    static View openDialog(View settings, int radioId)
    {
        // The latest dialog must change across the tap, which proves the tap opened a new dialog
        // rather than finding an earlier one.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(settings, radioId);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        // Returning the dialog's decor view lets callers find its widgets by id, the same way as
        // on the screen.
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void startScreenUsesTheAssetFontAndShowsTheTestNumberOnlyWhenCustomized()
    {
        StartActivity activity = start();
        Typeface font = ((TextView) activity.findViewById(R.id.tvResultStart)).getTypeface();
        assertNotNull(font);
        // Because the font is not the default and is the same instance on the title and the
        // result, both views share one loaded font.
        assertNotEquals(Typeface.DEFAULT, font);
        assertSame(font, ((TextView) activity.findViewById(R.id.titleStart)).getTypeface());
        assertEquals(View.GONE, activity.findViewById(R.id.tvTestNumber).getVisibility());

        // With customized results, a new screen shows the test number, starting at 1.
        pref().edit().putBoolean(Constant.CUSTOMIZE_POS, true).commit();
        View number = start().findViewById(R.id.tvTestNumber);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("1", ((TextView) number).getText().toString());
    }

    @Test
    public void holdingTheFingerScansToBothResultsAndLiftingEarlyPrompts()
    {
        StartActivity activity = start();
        touch(activity, MotionEvent.ACTION_DOWN);
        // After DOWN, the screen reads "In progress" at 10 ms and "Scanning" at 2110 ms; lifting
        // before the result brings the hold-your-finger prompt within 500 ms.
        idle(10);
        assertEquals("In progress", text(activity.getWindow().getDecorView(), R.id.tvResultStart));
        idle(2100);
        assertEquals("Scanning", text(activity.getWindow().getDecorView(), R.id.tvResultStart));
        touch(activity, MotionEvent.ACTION_UP);
        idle(500);
        assertEquals("Please put your finger on fingerprint and wait for result",
                text(activity.getWindow().getDecorView(), R.id.tvResultStart));

        boolean positive = false, negative = false;
        // A positive starts with POSITIVE and a newline because the chance lines follow it, while
        // a negative is the bare word.
        for (int i = 0; i < 200 && !(positive && negative); i++) {
            String result = scan(activity);
            positive |= result.startsWith("POSITIVE\n");
            negative |= result.equals("NEGATIVE");
        }
        assertTrue(positive && negative);
    }

    @Test
    public void positiveResultCarriesARandomOrSavedChanceUnlessItIsTurnedOff()
    {
        // Parses the two chance lines of a random positive, which must add up to 100, for example
        // 40 and 60.
        Matcher m = Pattern.compile("(\\d+)% For BOY \n(\\d+)% For Girl").matcher(positiveScan(start()));
        assertTrue(m.find());
        assertEquals(100, Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2)));

        View settings = settings();
        View dialog = openDialog(settings, R.id.rbCustomizeBoyGirl);
        type(dialog, R.id.etBoyPrecentsDialog, "35");
        tap(dialog, R.id.tvSaveBoyGirlDialog);
        assertTrue(positiveScan(start()).endsWith("35% For BOY \n65% For Girl"));

        // Tapping the checkbox on the earlier settings screen turns the chance lines off, so the
        // positive is the bare word.
        tap(settings, R.id.cbDisplayBoyGirlpercentageSettings);
        assertEquals("POSITIVE", positiveScan(start()));
    }

    @Test
    public void somePositiveResultsShowTheInterstitial()
    {
        StartActivity activity = start();
        // Stops once the ad's show has written its line under the InterstitialAd tag; the first
        // such line names the placement id.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("InterstitialAd").isEmpty(); i++) {
            scan(activity);
        }
        assertEquals("show YOUR_PLACEMENT_ID", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void customizedScanGivesTheSlotsInTurnAndCycles()
    {
        View dialog = openDialog(settings(), R.id.rbCustomizePositiveNegative);
        // Slots one and four are set positive and the rest stay negative, giving P N N P N, and
        // the sixth scan wraps back to P.
        tap(dialog, R.id.radioFirstPositive);
        tap(dialog, R.id.radioFourthPositive);

        StartActivity activity = start();
        String[] expected = {"POSITIVE", "NEGATIVE", "NEGATIVE", "POSITIVE", "NEGATIVE", "POSITIVE"};
        for (int i = 0; i < expected.length; i++) {
            String result = scan(activity);
            // A positive is cut to its first 8 characters, "POSITIVE", which drops the chance
            // lines.
            assertEquals(expected[i], result.equals("NEGATIVE") ? result : result.substring(0, 8));
            // The number shows the next slot: after scan i it is (i + 1) % 5 + 1, so after the
            // fifth scan (i = 4) it wraps to 1, and after the sixth it reads 2.
            assertEquals("" + ((i + 1) % 5 + 1), text(activity.getWindow().getDecorView(), R.id.tvTestNumber));
        }
    }
}
