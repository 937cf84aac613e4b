// Stand-in for the slider-captcha widget (com.example.verificationcodejavademo), which the registry does not serve.
package com.example.verificationcodejavademo.widget;

/** The older slider-captcha dialog; the app only uses its result listener type. */
public class BlockPuzzleDialog {

    /** Receives the captcha verification string after the user solved the puzzle. */
    public interface OnResultsListener {
        void onResultsClick(String result);
    }
}
