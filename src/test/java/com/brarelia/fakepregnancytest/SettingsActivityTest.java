/*
 * Drives the settings screen under Robolectric with the shared helpers from StartActivityTest,
 * checking what each control writes to the default shared preferences and how a newly built screen
 * reads it back. Each test builds a screen, acts on it with tap, type or openDialog, then reads
 * preferences through pref(). Several tests build a second screen after acting, so the checked
 * state shown comes from the stored value rather than from leftover widget state. Toast text comes
 * from ShadowToast, and dialog state from ShadowDialog's latest dialog.
 */
package com.brarelia.fakepregnancytest;

import static com.brarelia.fakepregnancytest.StartActivityTest.openDialog;
import static com.brarelia.fakepregnancytest.StartActivityTest.pref;
import static com.brarelia.fakepregnancytest.StartActivityTest.scan;
import static com.brarelia.fakepregnancytest.StartActivityTest.settings;
import static com.brarelia.fakepregnancytest.StartActivityTest.start;
import static com.brarelia.fakepregnancytest.StartActivityTest.tap;
import static com.brarelia.fakepregnancytest.StartActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
    /**
     * Casting to CompoundButton lets this serve radio buttons and checkboxes alike; an id missing
     * from the view fails with an exception rather than returning false.
     */
    private static boolean checked(View root, int id)
    {
        return ((CompoundButton) root.findViewById(id)).isChecked();
    }

    /**
     * Finds the save control by position: it clicks the last child of the layout holding the
     * positive-message field, so reordering that layout's children changes what this presses.
     */
    private static void save(View settings)
    {
        ViewGroup form = (ViewGroup) settings.findViewById(R.id.etPositiveSettings).getParent();
        form.getChildAt(form.getChildCount() - 1).performClick();
    }

    @Test
    public void saveStoresBothMessagesForTheNextScanAndRefusesAnEmptyOne()
    {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Clearing the negative field alone must bring the refusal toast, store nothing and leave
        // the activity open.
        type(screen, R.id.etNegativeSettings, "");
        save(screen);
        assertEquals("Enter positive and negative message", ShadowToast.getTextOfLatestToast());
        // POSITIVE_MESSAGE still being absent shows that the refused save wrote nothing.
        assertFalse(pref().contains(Constant.POSITIVE_MESSAGE));
        assertFalse(activity.isFinishing());

        type(screen, R.id.etPositiveSettings, "Yes");
        type(screen, R.id.etNegativeSettings, "No");
        save(screen);
        assertTrue(activity.isFinishing());
        String result = scan(start());
        // A full scan on a new start screen uses the stored texts: a positive is "Yes" followed by
        // a newline, because the chance lines are on by default, and a negative is exactly "No".
        assertTrue(result, result.startsWith("Yes\n") || result.equals("No"));
    }

    @Test
    public void resultsModeIsStoredAtOnceAndCustomizeOpensTheSlotDialog()
    {
        // Picking customize stores CUSTOMIZE_POS true at once, before anything in the dialog is
        // saved.
        openDialog(settings(), R.id.rbCustomizePositiveNegative);
        assertTrue(pref().getBoolean(Constant.CUSTOMIZE_POS, false));
        // A second screen is built so that its checked button reflects the stored flag.
        View screen = settings();
        assertTrue(checked(screen, R.id.rbCustomizePositiveNegative));

        tap(screen, R.id.rbRandomPositiveNegative);
        assertFalse(pref().getBoolean(Constant.CUSTOMIZE_POS, true));
        assertTrue(checked(settings(), R.id.rbRandomPositiveNegative));
    }

    @Test
    public void slotDialogStoresEachChoiceAndReopensShowingThem()
    {
        View screen = settings();
        View dialog = openDialog(screen, R.id.rbCustomizePositiveNegative);
        // The third slot is tapped positive and then negative, and the later tap wins, so
        // THIRD_POS reads false; slot two is never tapped and reopens as negative.
        tap(dialog, R.id.radioFirstPositive);
        tap(dialog, R.id.radioThirdPositive);
        tap(dialog, R.id.radioThirdNegative);
        assertTrue(pref().getBoolean(Constant.FIRST_POS, false));
        assertFalse(pref().getBoolean(Constant.THIRD_POS, true));
        // Save only closes the dialog, because each choice was already stored on its tap, as the
        // asserts above show.
        tap(dialog, R.id.tvSaveNegativePositiveDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        dialog = openDialog(screen, R.id.rbCustomizePositiveNegative);
        assertTrue(checked(dialog, R.id.radioFirstPositive));
        assertTrue(checked(dialog, R.id.radioSecondNegative));
        assertTrue(checked(dialog, R.id.radioThirdNegative));
    }

    @Test
    public void chanceCheckboxIsStoredAtOnceAndReopensAsStored()
    {
        // With nothing stored the checkbox starts checked, and one tap stores SHOW_CHANCE false,
        // which a new screen then shows.
        assertTrue(checked(settings(), R.id.cbDisplayBoyGirlpercentageSettings));
        tap(settings(), R.id.cbDisplayBoyGirlpercentageSettings);
        assertFalse(pref().getBoolean(Constant.SHOW_CHANCE, true));
        assertFalse(checked(settings(), R.id.cbDisplayBoyGirlpercentageSettings));
    }

    @Test
    public void boyGirlCustomizeOpensItsDialogAndRandomClearsTheCustomFlag()
    {
        // commit writes synchronously, so the screen built next already reads the flag.
        pref().edit().putBoolean(Constant.BOY_GIRL_CUSTOM, true).commit();
        View screen = settings();
        assertTrue(checked(screen, R.id.rbCustomizeBoyGirl));
        // The dialog is only checked to open; it stays open while the random button on the screen
        // is tapped.
        openDialog(screen, R.id.rbCustomizeBoyGirl);
        tap(screen, R.id.rbRandomBoyGirl);
        assertFalse(pref().getBoolean(Constant.BOY_GIRL_CUSTOM, true));
    }

    @Test
    public void boyGirlDialogShowsTheGirlChanceAndSavesOnlyAValidNumber()
    {
        View dialog = openDialog(settings(), R.id.rbCustomizeBoyGirl);
        // Typing alone triggers validation: 150 is above 100, and 12345678901 exceeds the int
        // range; both give the same toast.
        type(dialog, R.id.etBoyPrecentsDialog, "150");
        assertEquals("Please enter number between 0 to 100 only", ShadowToast.getTextOfLatestToast());
        // Resetting clears the latest toast, so the next assertion can only pass on a fresh one.
        ShadowToast.reset();
        type(dialog, R.id.etBoyPrecentsDialog, "12345678901");
        assertEquals("Please enter number between 0 to 100 only", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Saving with the oversized text still in the field is refused, and so is saving an empty
        // field.
        tap(dialog, R.id.tvSaveBoyGirlDialog);
        assertEquals("Please enter number between 0 to 100 only", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.etBoyPrecentsDialog, "");
        ShadowToast.reset();
        tap(dialog, R.id.tvSaveBoyGirlDialog);
        assertEquals("Please enter number between 0 to 100 only", ShadowToast.getTextOfLatestToast());
        // BOY_PERCENTAGE still being absent proves that none of the four refusals stored a value.
        assertFalse(pref().contains(Constant.BOY_PERCENTAGE));

        type(dialog, R.id.etBoyPrecentsDialog, "35");
        // The girl chance appears as soon as the text is typed and equals 100 minus the boy value:
        // 100 - 35 = 65.
        assertEquals("Girl Chance 65%", ((TextView) dialog.findViewById(R.id.tvGirlChancePrecentsDialog)).getText().toString());
        // SHOW_CHANCE is set false first, so reading it true afterwards proves that the save turns
        // the chance display back on.
        pref().edit().putBoolean(Constant.SHOW_CHANCE, false).commit();
        tap(dialog, R.id.tvSaveBoyGirlDialog);
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        assertEquals(35, pref().getInt(Constant.BOY_PERCENTAGE, 0));
        assertEquals(65, pref().getInt(Constant.GIRL_PERCENTAGE, 0));
        assertTrue(pref().getBoolean(Constant.SHOW_CHANCE, false));
        // Saving also marks the boy/girl mode as customized and closes the dialog.
        assertTrue(pref().getBoolean(Constant.BOY_GIRL_CUSTOM, false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
