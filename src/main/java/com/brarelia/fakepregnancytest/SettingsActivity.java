/*
 * Settings screen that loads stored options into its widgets and writes them back to the default
 * SharedPreferences. onCreate sets the layout, init() restores the checkbox, message fields and
 * customize radio buttons, and listener() then wires handlers. The show-chance checkbox and the
 * two random radio buttons commit flags as they change, while the customize buttons open the two
 * dialogs that store their own details. The message texts are saved only through save_onClick,
 * which also closes the screen.
 */
package com.brarelia.fakepregnancytest;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

public class SettingsActivity extends Activity
{
    private EditText etPositiveMessage;
    private EditText etNegativeMessage;
    private RadioGroup radioGroupBoyGirlpercentage;
    private RadioGroup radioGroupPositiveNegative;
    private RadioButton rbRandomPositiveNegative;
    private RadioButton rbCustomizePositiveNegative;
    private RadioButton rbRandomBoyGirl;
    private RadioButton rbCustomizeBoyGirl;
    private CheckBox cbDisplayBoyGirl;
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        init();
        // Handlers are wired after init(), so setting the restored states does not trigger them
        // and rewrite storage.
        listener();

    }

    private void init()
    {
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        etPositiveMessage = findViewById(R.id.etPositiveSettings);
        etNegativeMessage = findViewById(R.id.etNegativeSettings);
        radioGroupPositiveNegative = findViewById(R.id.radioGroupPositiveNegative);
        radioGroupBoyGirlpercentage = findViewById(R.id.radioGroupBoyGirlpercentage);
        cbDisplayBoyGirl = findViewById(R.id.cbDisplayBoyGirlpercentageSettings);
        rbRandomPositiveNegative = findViewById(R.id.rbRandomPositiveNegative);
        rbCustomizePositiveNegative = findViewById(R.id.rbCustomizePositiveNegative);
        rbRandomBoyGirl = findViewById(R.id.rbRandomBoyGirl);
        rbCustomizeBoyGirl = findViewById(R.id.rbCustomizeBoyGirl);

        // SHOW_CHANCE defaults to true here, so the percentage checkbox starts ticked when the key
        // has never been saved.
        if(pref.getBoolean(Constant.SHOW_CHANCE,true))
        {
            cbDisplayBoyGirl.setChecked(true);
        }
        else
        {
            cbDisplayBoyGirl.setChecked(false);
        }

        etPositiveMessage.setText(pref.getString(Constant.POSITIVE_MESSAGE,"POSITIVE"));
        etNegativeMessage.setText(pref.getString(Constant.NEGATIVE_MESSAGE,"NEGATIVE"));
        // Only the customize buttons are restored from storage; the random buttons are not set
        // here.
        rbCustomizePositiveNegative.setChecked(pref.getBoolean(Constant.CUSTOMIZE_POS,false));
        rbCustomizeBoyGirl.setChecked(pref.getBoolean(Constant.BOY_GIRL_CUSTOM,false));

    }

    private void listener()
    {
        rbRandomBoyGirl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Only the checked transition writes; BOY_GIRL_CUSTOM becomes true when the
                // dialog's save succeeds, not when the customize button is picked.
                if(isChecked)
                {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putBoolean(Constant.BOY_GIRL_CUSTOM,false);
                    editor.commit();
                }
            }
        });
        cbDisplayBoyGirl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                SharedPreferences.Editor editor = pref.edit();
                if(isChecked)
                {
                    editor.putBoolean(Constant.SHOW_CHANCE,true);
                }
                else
                {
                    editor.putBoolean(Constant.SHOW_CHANCE,false);
                }
                editor.commit();
            }
        });

        // A click listener rather than a checked-change one, so tapping an already selected
        // customize button opens the dialog again; a new dialog is built each time so it reads
        // current storage.
        rbCustomizeBoyGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                CustomBoyGirlPrecentsDialog dialogBoyGirl = new CustomBoyGirlPrecentsDialog(SettingsActivity.this);
                dialogBoyGirl.showDialog();
            }
        });

        rbCustomizePositiveNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                CustomPositiveNegativeDialog dialogPositiveNegative = new CustomPositiveNegativeDialog(SettingsActivity.this);
                dialogPositiveNegative.showDialog();
            }
        });

        rbRandomPositiveNegative.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // CUSTOMIZE_POS is written as the inverse of this button's state, so both checking
                // and unchecking random persist a value.
                SharedPreferences.Editor editor = pref.edit();
                if(isChecked)
                {
                    editor.putBoolean(Constant.CUSTOMIZE_POS,false);
                }
                else
                {
                    editor.putBoolean(Constant.CUSTOMIZE_POS,true);
                }
                editor.commit();
            }
        });
    }

    /**
     * Public with a single View parameter, the form Android's android:onClick layout attribute
     * requires.
     */
    public void save_onClick(View view)
    {
        String positiveMessage = etPositiveMessage.getText().toString();
        String negativeMessage = etNegativeMessage.getText().toString();

        // Both messages must be non-empty; a string of spaces passes this length check and is
        // stored as typed.
        if(positiveMessage.length() > 0 && negativeMessage.length() > 0)
        {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(Constant.POSITIVE_MESSAGE, positiveMessage);
            editor.putString(Constant.NEGATIVE_MESSAGE, negativeMessage);
            editor.commit();
            // The screen closes only after a successful save; on failure it stays open with the
            // edited text.
            finish();
        }
        else
        {
            Toast.makeText(this, "Enter positive and negative message", Toast.LENGTH_LONG).show();
        }
    }

}
