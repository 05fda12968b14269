/*
 * Shows a modal dialog where the user types the boy percentage and sees a live preview of the girl
 * percentage as 100 minus it. The constructor builds the dialog, then init() looks up the views
 * and pre-fills any saved value, then listener() wires the per-keystroke preview and the save
 * button. Saving writes both percentages plus the custom and show-chance flags to the default
 * SharedPreferences and closes the dialog. Invalid input only shows a toast and keeps the dialog
 * open.
 */
package com.brarelia.fakepregnancytest;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;

public class CustomBoyGirlPrecentsDialog
{
    private Context context;
    private Dialog dialog;
    private TextView tvSave;
    private TextView tvGirlPrecents;
    private EditText etBoyPrecents;
    SharedPreferences pref;

    public CustomBoyGirlPrecentsDialog(Context context)
    {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before init(), because its findViewById calls search this
        // layout.
        dialog.setContentView(R.layout.custom_boy_girl_dialog);
        init();
        // Runs after init() because the listeners use the views that init() looks up.
        listener();
    }

    private void init()
    {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        tvSave = dialog.findViewById(R.id.tvSaveBoyGirlDialog);
        tvGirlPrecents = dialog.findViewById(R.id.tvGirlChancePrecentsDialog);
        etBoyPrecents = dialog.findViewById(R.id.etBoyPrecentsDialog);

        // The -1 default marks a missing key, so the field stays empty until a percentage has been
        // saved, while a stored 0 still fills in.
        if( pref.getInt(Constant.BOY_PERCENTAGE,-1) >=0 )
        {
            etBoyPrecents.setText("" + pref.getInt(Constant.BOY_PERCENTAGE,0));
        }
    }

    private void listener()
    {
        etBoyPrecents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // isDigitsOnly is true for an empty string, so clearing the field falls into the
                // reset branch below rather than the error toast.
                boolean isNumeric = TextUtils.isDigitsOnly(s);

                if (isNumeric) {
                    if (s.toString().length() <= 0) {
                        tvGirlPrecents.setText("Girl Chance ");
                    } else {
                        // Capped at 101, so a number too long for an int fails the range check
                        // below instead of throwing.
                        int precentBoy = new BigInteger(s.toString()).min(BigInteger.valueOf(101)).intValue();

                        if (precentBoy >= 0 && precentBoy <= 100)
                        {
                            // Example: typing 42 shows Girl Chance 58%, while typing 250 is capped
                            // to 101 and shows the toast instead, leaving the previous preview
                            // text unchanged.
                            int precentGirl = 100 - precentBoy;
                            tvGirlPrecents.setText("Girl Chance "+ precentGirl + "%");
                        }
                        else
                        {
                            Toast.makeText(context, "Please enter number between 0 to 100 only", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
                else
                {
                    Toast.makeText(context, "Please enter number between 0 to 100 only", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The empty field is rejected first because constructing a BigInteger from an
                // empty string throws.
                if(etBoyPrecents.getText().toString().length() <= 0)
                {
                    Toast.makeText(context, "Please enter number between 0 to 100 only", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    boolean isNumeric = TextUtils.isDigitsOnly(etBoyPrecents.getText().toString());

                    if (isNumeric)
                    {
                        int precentBoy = new BigInteger(etBoyPrecents.getText().toString()).min(BigInteger.valueOf(101)).intValue();

                        // The cap keeps huge inputs such as 99999999999 from overflowing int; they
                        // become 101 and are rejected here, leaving the dialog open.
                        if (precentBoy > 100)
                        {
                            Toast.makeText(context, "Please enter number between 0 to 100 only", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        int precentGirl = 100 - precentBoy;

                        SharedPreferences.Editor editor = pref.edit();
                        // Both flags are forced on by any successful save, whatever the settings
                        // checkbox or random button showed before.
                        editor.putBoolean(Constant.SHOW_CHANCE,true);
                        editor.putBoolean(Constant.BOY_GIRL_CUSTOM,true);
                        editor.putInt(Constant.BOY_PERCENTAGE,precentBoy);
                        editor.putInt(Constant.GIRL_PERCENTAGE,precentGirl);
                        // commit() writes synchronously, so the values are stored before the
                        // dialog closes.
                        editor.commit();
                        Toast.makeText(context, "Saved!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();

                    }
                    else
                    {
                        Toast.makeText(context, "Please enter number between 0 to 100 only", Toast.LENGTH_SHORT).show();
                    }


                }
            }
        });
    }

    public void showDialog()
    {
        dialog.show();
    }
}
