/*
 * Shows a dialog of five positive/negative radio groups, each persisted as a boolean under
 * FIRST_POS through FIFTH_POS in the default SharedPreferences. The constructor inflates the
 * layout, init() looks up the views and restores the saved choices, and listener() then attaches a
 * change handler to each group. Every change is committed as soon as the user picks a button, so
 * the save button only dismisses the dialog and nothing is undone if it is closed another way.
 */
package com.brarelia.fakepregnancytest;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class CustomPositiveNegativeDialog
{
    private Context context;
    private Dialog dialog;
    /**
     * Groups 1 to 5 pair with FIRST_POS through FIFTH_POS in order; the same index links a group,
     * its two buttons and its key.
     */
    private RadioGroup rg1,rg2,rg3,rg4,rg5;
    private TextView tvSave;
    private SharedPreferences pref;
    private RadioButton radioButton1Pos,radioButton2Pos,radioButton3Pos,radioButton4Pos,radioButton5Pos;
    private RadioButton radioButton1Neg,radioButton2Neg,radioButton3Neg,radioButton4Neg,radioButton5Neg;

    public CustomPositiveNegativeDialog(Context context)
    {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before init(), whose findViewById calls search it.
        dialog.setContentView(R.layout.custom_positive_negative_dialog);
        init();
        // Listeners are attached after init(), so restoring the checked state there does not fire
        // them and write the same values back.
        listener();

    }

    private void init()
    {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        tvSave = dialog.findViewById(R.id.tvSaveNegativePositiveDialog);

        rg1 = dialog.findViewById(R.id.radioGroupFirstTime);
        rg2 = dialog.findViewById(R.id.radioGroupSecondTime);
        rg3 = dialog.findViewById(R.id.radioGroupThirdTime);
        rg4 = dialog.findViewById(R.id.radioGroupFourthTime);
        rg5 = dialog.findViewById(R.id.radioGroupFifthTime);

        // A missing key reads as false, the negative choice.
        boolean firstPos = pref.getBoolean(Constant.FIRST_POS,false);
        boolean secondPos = pref.getBoolean(Constant.SECOND_POS,false);
        boolean thirdPos = pref.getBoolean(Constant.THIRD_POS,false);
        boolean fourthPos = pref.getBoolean(Constant.FOURTH_POS,false);
        boolean fifthPos = pref.getBoolean(Constant.FIFTH_POS,false);

        radioButton1Pos = dialog.findViewById(R.id.radioFirstPositive);
        radioButton2Pos = dialog.findViewById(R.id.radioSecondPositive);
        radioButton3Pos = dialog.findViewById(R.id.radioThirdPositive);
        radioButton4Pos = dialog.findViewById(R.id.radioFourthPositive);
        radioButton5Pos = dialog.findViewById(R.id.radioFifthPositive);

        radioButton1Neg = dialog.findViewById(R.id.radioFirstNegative);
        radioButton2Neg = dialog.findViewById(R.id.radioSecondNegative);
        radioButton3Neg = dialog.findViewById(R.id.radioThirdNegative);
        radioButton4Neg = dialog.findViewById(R.id.radioFourthNegative);
        radioButton5Neg = dialog.findViewById(R.id.radioFifthNegative);

        // Only the positive button of each group is set from storage: true checks it and clears
        // its partner in the group, while false just unchecks it, leaving the negative button as
        // the layout declares it.
        radioButton1Pos.setChecked(firstPos);
        radioButton2Pos.setChecked(secondPos);
        radioButton3Pos.setChecked(thirdPos);
        radioButton4Pos.setChecked(fourthPos);
        radioButton5Pos.setChecked(fifthPos);

    }

    private void listener()
    {
        // No write happens here because each group already committed its choice when it changed.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                // Reads the group's current selection rather than checkedId; if nothing is checked
                // the id matches neither case and no key is written, though an editor is still
                // opened.
                SharedPreferences.Editor editor = pref.edit();
                switch(group.getCheckedRadioButtonId())
                {
                    case R.id.radioFirstPositive:
                        // Positive stores true and negative stores false, the same mapping init()
                        // reads back into radioButton1Pos.
                        editor.putBoolean(Constant.FIRST_POS,true);
                        editor.commit();
                        break;
                    case R.id.radioFirstNegative:
                        editor.putBoolean(Constant.FIRST_POS,false);
                        editor.commit();
                        break;
                }
            }
        });

        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                // Same pattern as the first group, writing SECOND_POS.
                SharedPreferences.Editor editor = pref.edit();
                switch(group.getCheckedRadioButtonId())
                {
                    case R.id.radioSecondPositive:
                        editor.putBoolean(Constant.SECOND_POS,true);
                        editor.commit();
                        break;

                    case R.id.radioSecondNegative:
                        editor.putBoolean(Constant.SECOND_POS,false);
                        editor.commit();
                        break;

                }
            }
        });

        rg3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                // Same pattern, writing THIRD_POS.
                SharedPreferences.Editor editor = pref.edit();
                switch(group.getCheckedRadioButtonId())
                {
                    case R.id.radioThirdPositive:
                        editor.putBoolean(Constant.THIRD_POS,true);
                        editor.commit();
                        break;

                    case R.id.radioThirdNegative:
                        editor.putBoolean(Constant.THIRD_POS,false);
                        editor.commit();
                        break;
                }
            }
        });

        rg4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                // Same pattern, writing FOURTH_POS.
                SharedPreferences.Editor editor = pref.edit();
                switch(group.getCheckedRadioButtonId())
                {
                    case R.id.radioFourthPositive:
                        editor.putBoolean(Constant.FOURTH_POS,true);
                        editor.commit();
                        break;

                    case R.id.radioFourthNegative:
                        editor.putBoolean(Constant.FOURTH_POS,false);
                        editor.commit();
                        break;
                }
            }
        });

        rg5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                // Same pattern, writing FIFTH_POS; each group commits its own editor, so one
                // change writes exactly one key.
                SharedPreferences.Editor editor = pref.edit();
                switch(group.getCheckedRadioButtonId())
                {
                    case R.id.radioFifthPositive:
                        editor.putBoolean(Constant.FIFTH_POS,true);
                        editor.commit();
                        break;

                    case R.id.radioFifthNegative:
                        editor.putBoolean(Constant.FIFTH_POS,false);
                        editor.commit();
                        break;
                }
            }
        });
    }

    /**
     * Each call shows the same dialog with the state loaded when it was constructed; init() does
     * not run again, so a fresh instance is needed to reload storage.
     */
    public void showDialog()
    {
        dialog.show();
    }
}
