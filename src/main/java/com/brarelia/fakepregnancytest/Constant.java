/*
 * String keys shared by the dialogs and the settings screen for reading and writing the default
 * SharedPreferences; stored data is found by each constant's text, not its Java name, so editing a
 * value loses whatever was saved under the old text.
 */
package com.brarelia.fakepregnancytest;

public class Constant
{
    public static final String  POSITIVE_MESSAGE = "POSITIVE_MESSAGE",
                                NEGATIVE_MESSAGE = "NEGATIVE_MESSAGE",
                                BOY_GIRL_CUSTOM = "BOY_GIRL_CUSTOM",
                                BOY_PERCENTAGE = "BOY_PRECENTAGE",
                                GIRL_PERCENTAGE = "GIRL_PERCENTAGE",
                                SHOW_CHANCE = "SHOW_CHANCE",
                                CUSTOMIZE_POS = "CUSTOMIZE_POS",
                                FIRST_POS = "FIRST_POS",
                                SECOND_POS = "SECOND_POS",
                                THIRD_POS = "THIRD_POS",
                                FOURTH_POS = "FOURTH_POS",
                                FIFTH_POS = "FIFTH_POS",
                                RESULT_MESSAGE = "RESULT_MESSAGE",
                                CHANCE_BOY ="CHANCE_BOY";
}
