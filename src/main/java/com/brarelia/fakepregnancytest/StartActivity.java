/*
 * Runs a timed fake scan: holding a finger on an image steps a status label through progress texts
 * every half second and, if the hold lasts to the ninth step, shows a positive or negative result.
 * The result comes either from five stored per-test flags, cycled by a counter that lives as long
 * as the activity, or from a random draw. Positive results may add boy/girl percentages and, by a
 * further random draw, load and show a Facebook interstitial ad. The touch listener and the
 * handler's runnable share the isClick flag and the step counter. onCreate must wire the views in
 * init before listener and setFonts use them.
 */
package com.brarelia.fakepregnancytest;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class StartActivity extends Activity {

    ImageView imgFinger;
    /**
     * Set on finger down and cleared on finger up; the scan runnable reads it at each step to
     * decide whether to continue.
     */
    boolean isClick = false;
    private TextView tvResult, tvTitle, tvTestNumber;
    private InterstitialAd fbInterstitialAd;
    private SharedPreferences pref;
    /**
     * Which of the five customized tests comes next, starting at 1; it is kept only in this
     * instance, so a recreated activity begins again at test 1.
     */
    private int counterForFakeResult = 1;
    /**
     * Created on the thread that builds the activity, so the scan steps run on the UI thread and
     * may touch views directly.
     */
    Handler handler = new Handler();
    /**
     * Scan step counter, reset by each new touch; step 9 produces the result.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Order matters: init assigns the views and preferences that listener and setFonts
        // dereference.
        init();
        listener();
        setFonts();

    }

    private void init() {
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        tvTestNumber = findViewById(R.id.tvTestNumber);

        // The test-number label only matters when customized results are on, so it is hidden
        // otherwise.
        if (!pref.getBoolean(Constant.CUSTOMIZE_POS, false)) {
            tvTestNumber.setVisibility(View.GONE);
        }

        imgFinger = findViewById(R.id.imgFingerStart);
        tvResult = findViewById(R.id.tvResultStart);
        tvTitle = findViewById(R.id.titleStart);

    }

    private void listener() {
        // Registering a long-click listener makes the image long-clickable, so the view's own
        // touch handling consumes the down event and the later ACTION_UP still reaches the touch
        // listener below; returning false leaves the long press unhandled.
        imgFinger.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });

        imgFinger.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isClick = true;
                    startChecking();

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    isClick = false;
                }
                // Returning false lets the view's own touch handling run after this listener.
                return false;
            }
        });


    }

    private void startChecking() {

        // Each new touch restarts the animation from the first step with a fresh runnable; a
        // runnable still queued from the last touch is dropped, so only one loop runs.
        handler.removeCallbacksAndMessages(null);
        counter = 0;
        // Each run advances one step: steps 1-4 and 5-8 animate dots after two status words, and
        // step 9 picks the result.
        Runnable r = new Runnable() {
            @Override
            public void run() {

                counter++;
                if (counter == 1) {
                    tvResult.setText("In progress");
                } else if (counter == 2) {
                    tvResult.setText("In progress.");
                } else if (counter == 3) {
                    tvResult.setText("In progress..");
                } else if (counter == 4) {
                    tvResult.setText("In progress...");

                } else if (counter == 5) {

                    tvResult.setText("Scanning");

                } else if (counter == 6) {

                    tvResult.setText("Scanning.");

                } else if (counter == 7) {

                    tvResult.setText("Scanning..");

                } else if (counter == 8) {

                    tvResult.setText("Scanning...");

                } else if (counter == 9) {

                    // With customized results on, the outcome comes from the stored flag for the
                    // current test number; every flag defaults to false, so an unset test reads
                    // negative.
                    if (pref.getBoolean(Constant.CUSTOMIZE_POS, false)) {
                        boolean firstPos = pref.getBoolean(Constant.FIRST_POS, false);
                        boolean secondPos = pref.getBoolean(Constant.SECOND_POS, false);
                        boolean thirdPos = pref.getBoolean(Constant.THIRD_POS, false);
                        boolean fourthPos = pref.getBoolean(Constant.FOURTH_POS, false);
                        boolean fifthPos = pref.getBoolean(Constant.FIFTH_POS, false);

                        // Test number cycles through 1..5
                        int countForFakeModulo = counterForFakeResult % 5;
                        if (countForFakeModulo == 0) {
                            countForFakeModulo = 5;
                        }

                        switch (countForFakeModulo) {
                            case 1:
                                if (firstPos) {
                                    // A stored RESULT_MESSAGE overrides both outcome texts;
                                    // otherwise the positive or negative message is used, falling
                                    // back to the literal.
                                    tvResult.setText(pref.getString(Constant.RESULT_MESSAGE, pref.getString(Constant.POSITIVE_MESSAGE, "POSITIVE")));
                                    showPrecentsIfNeeded();


                                } else {
                                    tvResult.setText(pref.getString(Constant.RESULT_MESSAGE, pref.getString(Constant.NEGATIVE_MESSAGE, "NEGATIVE")));

                                }
                                break;
                            case 2:
                                if (secondPos) {
                                    tvResult.setText(pref.getString(Constant.RESULT_MESSAGE, pref.getString(Constant.POSITIVE_MESSAGE, "POSITIVE")));
                                    showPrecentsIfNeeded();


                                } else {
                                    tvResult.setText(pref.getString(Constant.RESULT_MESSAGE, pref.getString(Constant.NEGATIVE_MESSAGE, "NEGATIVE")));

                                }
                                break;

                            case 3:
                                if (thirdPos) {
                                    tvResult.setText(pref.getString(Constant.RESULT_MESSAGE, pref.getString(Constant.POSITIVE_MESSAGE, "POSITIVE")));
                                    showPrecentsIfNeeded();


                                } else {
                                    tvResult.setText(pref.getString(Constant.RESULT_MESSAGE, pref.getString(Constant.NEGATIVE_MESSAGE, "NEGATIVE")));

                                }
                                break;

                            case 4:
                                if (fourthPos) {
                                    tvResult.setText(pref.getString(Constant.RESULT_MESSAGE, pref.getString(Constant.POSITIVE_MESSAGE, "POSITIVE")));
                                    showPrecentsIfNeeded();


                                } else {
                                    tvResult.setText(pref.getString(Constant.RESULT_MESSAGE, pref.getString(Constant.NEGATIVE_MESSAGE, "NEGATIVE")));

                                }
                                break;

                            case 5:
                                if (fifthPos) {
                                    tvResult.setText(pref.getString(Constant.RESULT_MESSAGE, pref.getString(Constant.POSITIVE_MESSAGE, "POSITIVE")));
                                    showPrecentsIfNeeded();


                                } else {
                                    tvResult.setText(pref.getString(Constant.RESULT_MESSAGE, pref.getString(Constant.NEGATIVE_MESSAGE, "NEGATIVE")));

                                }
                                break;


                        }
                    } else {
                        // randResult is 1..100, so 50..100 (51 values) give negative and 1..49 (49
                        // values) give positive; this branch ignores RESULT_MESSAGE.
                        int randResult = (int) (Math.random() * 100) + 1;

                        if (randResult >= 50) {
                            tvResult.setText(pref.getString(Constant.NEGATIVE_MESSAGE, "NEGATIVE"));

                        } else {

                            tvResult.setText(pref.getString(Constant.POSITIVE_MESSAGE, "POSITIVE"));
                            showPrecentsIfNeeded();

                        }
                    }


                    // Advance to the next test and show its number; for example, after test 5 the
                    // counter becomes 6, and 6 % 5 = 1, so the label reads 1.
                    if (pref.getBoolean(Constant.CUSTOMIZE_POS, false)) {
                        counterForFakeResult++;
                        int countForFakeModulo = counterForFakeResult % 5;
                        if (countForFakeModulo == 0) {
                            countForFakeModulo = 5;
                        }
                        tvTestNumber.setText("" + countForFakeModulo);
                    }

                }

                // Reschedule only while the finger is still down and the result has not been
                // shown. Reaching step 9 takes 10 ms plus eight 500 ms delays, about 4 s. Lifting
                // earlier replaces the current step text with the prompt, and after step 9 neither
                // branch runs, so the result stays.
                if (isClick && counter < 9) {
                    handler.postDelayed(this, 500);
                } else if (counter <= 8) {
                    tvResult.setText("Please put your finger on fingerprint and wait for result");
                }


            }
        };

        // The first step runs almost at once rather than after a full half-second.
        handler.postDelayed(r, 10);

    }

    /**
     * Called only after a positive result, right after its text is set, so the percentages are
     * appended beneath it.
     */
    private void showPrecentsIfNeeded() {
        int rand;
        int chanceBoy;
        int chanceGirl;
        // Custom mode reads both percentages separately with 50 as the default; neither is derived
        // from the other.
        if (pref.getBoolean(Constant.BOY_GIRL_CUSTOM, false)) {
            chanceBoy = pref.getInt(Constant.BOY_PERCENTAGE, 50);
            chanceGirl = pref.getInt(Constant.GIRL_PERCENTAGE, 50);

        } else {
            rand = (int) (Math.random() * 100) + 1;
            // The random value applies only when no CHANCE_BOY is stored; girl takes the
            // remainder, so rand 37 gives 37% boy and 63% girl.
            chanceBoy = pref.getInt(Constant.CHANCE_BOY, rand);
            chanceGirl = 100 - chanceBoy;

        }

        // Shown unless SHOW_CHANCE is stored as false.
        if (pref.getBoolean(Constant.SHOW_CHANCE, true))
            tvResult.append("\n " + chanceBoy + "% For BOY \n" + chanceGirl + "% For Girl");

        // rand2 is 0..99, and 60..99 is 40 values, so about four positive results in ten trigger
        // an ad load.
        int rand2 = (int) (Math.random() * 100);


        if (rand2 >= 60) {
            loadFbAds();
        }


    }

    private void loadFbAds() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // A new interstitial replaces the field on each call; nothing is shown until the load
        // callback fires.
        fbInterstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");


        AdSettings.addTestDevice("");
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {

            public void onInterstitialDisplayed(Ad ad) {

            }

            public void onInterstitialDismissed(Ad ad) {


            }

            public void onError(Ad ad, AdError adError) {
                // Load failures are only logged, with message and code; the scan result stays on
                // screen.
                Log.d("ERROR_FB", adError.getErrorMessage());
                Log.d("ERROR_FB_CODE", adError.getErrorCode() + "");

            }

            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it loads, without waiting for any user action.
                fbInterstitialAd.show();
            }

            public void onAdClicked(Ad ad) {

            }

            public void onLoggingImpression(Ad ad) {

            }
        });
        fbInterstitialAd.loadAd();
    }

    private void setFonts() {
        // The same typeface is applied to the result and the title; the test-number label keeps
        // its layout font.
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/sky.ttf");
        tvResult.setTypeface(custom_font);
        tvTitle.setTypeface(custom_font);


    }


}
