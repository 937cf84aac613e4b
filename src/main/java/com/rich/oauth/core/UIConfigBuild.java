/*
 * Holds the look of the carrier's authorisation page as plain values: the app fills them through
 * the nested Builder, and the SDK reads them back through the getters. A Builder owns one
 * UIConfigBuild from the moment it is created. Each setter writes into that object and returns the
 * builder for chaining, and build hands out that same object. The class has no setters of its own,
 * so only the builder that made a config can change its values. Fields no setter touches keep
 * Java's defaults (0, false, null), except the six fields whose names end in OffsetY or OffsetY_B,
 * which start at -1.
 */
package com.rich.oauth.core;

import android.view.View;

import rich.CheckedChangeListener;

/**
 * How the app wants the carrier's authorisation page to look, built with {@link Builder}. An
 * offset of -1 is unset.
 */
public class UIConfigBuild {
    /**
     * Kept by reference, not copied: getContentView returns the very View instance that was passed
     * to setAuthContentView.
     */
    private View contentView;
    /**
     * Both status bar fields are written by one call, setStatusBar. statusBarTextColor is a flag,
     * not a colour value, and getStatusBarTextColor returns it as a boolean.
     */
    private int statusBarBgColor;
    private boolean statusBarTextColor;
    private boolean fitsSystemWindows;

    /**
     * setNumberColor writes the colour alone, while setNumberSize writes size and bold in one
     * call, so setting the size always overwrites the bold flag too.
     */
    private int numberColor;
    private int numberSize;
    private boolean numberBold;
    /**
     * Unlike the OffsetY fields below, this starts at 0, not -1, so it reads as zero until
     * something changes it.
     */
    private int numberOffsetX;
    /**
     * -1 means unset, but any value a setter writes, including 0, replaces it, so code reading
     * these offsets has to test for -1, not for 0.
     */
    private int numFieldOffsetY = -1;
    private int numFieldOffsetY_B = -1;

    /**
     * Per the parameter name of setLoginBtnBg this holds a drawable resource id; it reads 0 when
     * no background was set.
     */
    private int loginBtnBg;
    private String loginBtnText;
    private int loginBtnTextSize;
    private boolean loginBtnTextBold;
    private int loginBtnTextColor;
    /**
     * Width and height come from separate calls, setLoginBtnWidth and setLoginBtnHight, and either
     * one left unset reads 0.
     */
    private int loginButtonWidth;
    private int loginButtonHight;
    /**
     * Same -1 convention as the number field's offsets; setLogBtnOffsetY writes only this one of
     * the pair.
     */
    private int logBtnOffsetY = -1;
    private int logBtnOffsetY_B = -1;
    /**
     * The margins have no unset marker and default to 0, the same as an explicit margin of zero.
     */
    private int logBtnMarginLeft;
    private int logBtnMarginRight;

    /**
     * isProtocolSeleted reads this and reports false unless setProtocolSelected(true) was called.
     */
    private boolean protocolSelected;
    private String checkTipText;
    /**
     * Names and urls come in pairs. setProtocol and setSecondProtocol each overwrite both halves
     * of one pair at once, so a null url passed alongside a name clears the stored url.
     */
    private String protocolName;
    private String protocolUrl;
    private String secondProtocolName;
    private String secondProtocolUrl;
    private String thirdProtocolName;
    private String thirdProtocolUrl;
    private String privacyContentText;
    private boolean privacyBookSymbol;
    /**
     * The string and the boolean are separate fields; setPrivacyAnimationBoolean writes only the
     * boolean, whose parameter it calls shake.
     */
    private String privacyAnimation;
    private boolean privacyAnimationBoolean;
    /**
     * setPrivacyColor fills these two from its arguments in order: first into
     * privacyOtherTextColor, second into privacyColor. It never touches clauseBaseColor or
     * clauseColor, which have their own setters, so the two pairs can hold different colours.
     */
    private int privacyOtherTextColor;
    private int privacyColor;
    private int privacyOffsetY = -1;
    private int privacyOffsetY_B = -1;
    private int privacyMarginLeft;
    private int privacyMarginRight;
    private int privacyTextSize;
    private int clauseBaseColor;
    private int clauseColor;
    private boolean gravityCenter;
    /**
     * Location, image width and image height each have their own setter and default to 0 when
     * unset.
     */
    private int checkBoxLocation;
    private int checkBoxImageWidth;
    private int checkBoxImageHeight;
    private CheckedChangeListener checkedChangeListener;

    private int privacyNavBgColor;
    private int privacyNavTextColor;
    private int privacyNavTextSize;
    /**
     * Written by setPrivacyNavReturnBackClauseLayoutResID and read by
     * getPrivacyNavClauseLayoutResID; the names differ, so trace it by the field.
     */
    private int privacyNavClauseLayoutResID;

    /**
     * Animation names are strings that default to null.
     */
    private String authPageActIn_authPagein;
    private String authPageActIn_lastPageOut;
    private String authPageActOut_authPageOut;
    private String authPageActOut_nextPagein;

    /**
     * The window mode flag is set by setAuthPageWindowMode; the window size, offset, theme and
     * bottom fields below default to 0.
     */
    private boolean authPageWindowMode;
    private int authPageWindowWith;
    private int authPageWindowHight;
    private int authPageWindowOffsetX;
    private int authPageWindowOffsetY;
    private int authPageWindowThemeId;
    private int authPageWindowBottom;
    private boolean backButton;
    private boolean autoClosAuthPage;
    private int appLanguageType;

    public View getContentView() {
        return contentView;
    }

    public int getStatusBarBgColor() {
        return statusBarBgColor;
    }

    public boolean getStatusBarTextColor() {
        return statusBarTextColor;
    }

    public boolean getFitsSystemWindows() {
        return fitsSystemWindows;
    }

    public int getNumberColor() {
        return numberColor;
    }

    public int getNumberSize() {
        return numberSize;
    }

    public boolean getNumberBold() {
        return numberBold;
    }

    public int getNumberOffsetX() {
        return numberOffsetX;
    }

    /**
     * Returns -1 when setNumFieldOffsetY was never called.
     */
    public int getNumFieldOffsetY() {
        return numFieldOffsetY;
    }

    public int getNumFieldOffsetY_B() {
        return numFieldOffsetY_B;
    }

    public int getLoginBtnBg() {
        return loginBtnBg;
    }

    public String getLoginBtnText() {
        return loginBtnText;
    }

    public int getLoginBtnTextSize() {
        return loginBtnTextSize;
    }

    public boolean isLoginbtnTextBold() {
        return loginBtnTextBold;
    }

    public int getLoginBtnTextColor() {
        return loginBtnTextColor;
    }

    public int getLoginButtonWidth() {
        return loginButtonWidth;
    }

    public int getLoginButtonHight() {
        return loginButtonHight;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public int getLogBtnOffsetY_B() {
        return logBtnOffsetY_B;
    }

    public int getLogBtnMarginLeft() {
        return logBtnMarginLeft;
    }

    public int getLogBtnMarginRight() {
        return logBtnMarginRight;
    }

    /**
     * Reads protocolSelected; false unless the builder set it to true.
     */
    public boolean isProtocolSeleted() {
        return protocolSelected;
    }

    public String getCheckTipText() {
        return checkTipText;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getSecondProtocolName() {
        return secondProtocolName;
    }

    public String getSecondProtocolUrl() {
        return secondProtocolUrl;
    }

    public String getThirdProtocolName() {
        return thirdProtocolName;
    }

    public String getThirdProtocolUrl() {
        return thirdProtocolUrl;
    }

    public String getPrivacyContentText() {
        return privacyContentText;
    }

    public boolean getPrivacyBookSymbol() {
        return privacyBookSymbol;
    }

    public String getPrivacyAnimation() {
        return privacyAnimation;
    }

    public boolean getPrivacyAnimationBoolean() {
        return privacyAnimationBoolean;
    }

    public int getPrivacyOtherTextColor() {
        return privacyOtherTextColor;
    }

    /**
     * Returns the second argument of setPrivacyColor, not what setClauseColor stored.
     */
    public int getPrivacyColor() {
        return privacyColor;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    public int getPrivacyOffsetY_B() {
        return privacyOffsetY_B;
    }

    public int getPrivacyMarginLeft() {
        return privacyMarginLeft;
    }

    public int getPrivacyMarginRight() {
        return privacyMarginRight;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    public int getClauseBaseColor() {
        return clauseBaseColor;
    }

    /**
     * Returns what setClauseColor stored; setPrivacyColor leaves this unchanged.
     */
    public int getClauseColor() {
        return clauseColor;
    }

    public boolean isGravityCenter() {
        return gravityCenter;
    }

    public int getCheckBoxLocation() {
        return checkBoxLocation;
    }

    public int getCheckBoxImageWidth() {
        return checkBoxImageWidth;
    }

    public int getCheckBoxImageHeight() {
        return checkBoxImageHeight;
    }

    public CheckedChangeListener getCheckedChangeListener() {
        return checkedChangeListener;
    }

    public int getPrivacyNavBgColor() {
        return privacyNavBgColor;
    }

    public int getPrivacyNavTextColor() {
        return privacyNavTextColor;
    }

    public int getPrivacyNavTextSize() {
        return privacyNavTextSize;
    }

    public int getPrivacyNavClauseLayoutResID() {
        return privacyNavClauseLayoutResID;
    }

    public String getAuthPageActIn_authPagein() {
        return authPageActIn_authPagein;
    }

    public String getAuthPageActIn_lastPageOut() {
        return authPageActIn_lastPageOut;
    }

    public String getAuthPageActOut_authPageOut() {
        return authPageActOut_authPageOut;
    }

    public String getAuthPageActOut_nextPagein() {
        return authPageActOut_nextPagein;
    }

    public boolean getAuthPageWindowMode() {
        return authPageWindowMode;
    }

    public int getAuthPageWindowWith() {
        return authPageWindowWith;
    }

    public int getAuthPageWindowHight() {
        return authPageWindowHight;
    }

    public int getAuthPageWindowOffsetX() {
        return authPageWindowOffsetX;
    }

    public int getAuthPageWindowOffsetY() {
        return authPageWindowOffsetY;
    }

    public int getAuthPageWindowThemeId() {
        return authPageWindowThemeId;
    }

    public int getAuthPageWindowBottom() {
        return authPageWindowBottom;
    }

    public boolean getBackButton() {
        return backButton;
    }

    public boolean isAutoClosAuthPage() {
        return autoClosAuthPage;
    }

    public int getAppLanguageType() {
        return appLanguageType;
    }

    /**
     * Fills one UIConfigBuild in place: every setter writes straight into the shared config and
     * returns this for chaining. Because build returns that object itself, setters called after
     * build still change the returned config, and two build calls give the same instance. A
     * separate configuration needs a new Builder.
     */
    public static class Builder {
        /**
         * Created with the builder and never replaced, so one builder always stands for exactly
         * one config.
         */
        private final UIConfigBuild config = new UIConfigBuild();

        public Builder setAuthContentView(View contentView) {
            config.contentView = contentView;
            return this;
        }

        /**
         * Writes both status bar fields together; to change one, pass the current value of the
         * other again.
         */
        public Builder setStatusBar(int bgColor, boolean textColor) {
            config.statusBarBgColor = bgColor;
            config.statusBarTextColor = textColor;
            return this;
        }

        public Builder setFitsSystemWindows(boolean fitsSystemWindows) {
            config.fitsSystemWindows = fitsSystemWindows;
            return this;
        }

        public Builder setNumberColor(int color) {
            config.numberColor = color;
            return this;
        }

        /**
         * Size and bold are stored as a pair, so a later call replaces both, for example
         * setNumberSize(20, false) clears a bold set by an earlier call.
         */
        public Builder setNumberSize(int size, boolean bold) {
            config.numberSize = size;
            config.numberBold = bold;
            return this;
        }

        /**
         * Any value overwrites the -1 default, so passing -1 puts the offset back to unset.
         */
        public Builder setNumFieldOffsetY(int offsetY) {
            config.numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setLoginBtnBg(int drawableResId) {
            config.loginBtnBg = drawableResId;
            return this;
        }

        public Builder setLoginBtnText(String text) {
            config.loginBtnText = text;
            return this;
        }

        public Builder setLoginBtnTextSize(int size) {
            config.loginBtnTextSize = size;
            return this;
        }

        public Builder setLoginBtnTextBold(boolean bold) {
            config.loginBtnTextBold = bold;
            return this;
        }

        public Builder setLoginBtnWidth(int width) {
            config.loginButtonWidth = width;
            return this;
        }

        public Builder setLoginBtnHight(int height) {
            config.loginButtonHight = height;
            return this;
        }

        public Builder setLoginBtnTextColor(int color) {
            config.loginBtnTextColor = color;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            config.logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnMarginLeft(int margin) {
            config.logBtnMarginLeft = margin;
            return this;
        }

        public Builder setLogBtnMarginRight(int margin) {
            config.logBtnMarginRight = margin;
            return this;
        }

        public Builder setProtocolSelected(boolean selected) {
            config.protocolSelected = selected;
            return this;
        }

        public Builder setCheckTipText(String text) {
            config.checkTipText = text;
            return this;
        }

        /**
         * Replaces both name and url of the first protocol; a second call overwrites the pair
         * rather than adding another.
         */
        public Builder setProtocol(String name, String url) {
            config.protocolName = name;
            config.protocolUrl = url;
            return this;
        }

        public Builder setSecondProtocol(String name, String url) {
            config.secondProtocolName = name;
            config.secondProtocolUrl = url;
            return this;
        }

        public Builder setPrivacyContentText(String text) {
            config.privacyContentText = text;
            return this;
        }

        public Builder setPrivacyBookSymbol(boolean bookSymbol) {
            config.privacyBookSymbol = bookSymbol;
            return this;
        }

        public Builder setPrivacyAnimationBoolean(boolean shake) {
            config.privacyAnimationBoolean = shake;
            return this;
        }

        /**
         * The colour of the privacy text, then the colour of the clause names in it.
         */
        public Builder setPrivacyColor(int otherTextColor, int clauseColor) {
            config.privacyOtherTextColor = otherTextColor;
            // The clause colour lands in privacyColor and leaves clauseColor as setClauseColor
            // last set it, so getPrivacyColor and getClauseColor can differ.
            config.privacyColor = clauseColor;
            return this;
        }

        /**
         * Writes only privacyOffsetY; privacyOffsetY_B keeps whatever it held, -1 by default.
         */
        public Builder setPrivacyOffsetY(int offsetY) {
            config.privacyOffsetY = offsetY;
            return this;
        }

        public Builder setPrivacyMarginLeft(int margin) {
            config.privacyMarginLeft = margin;
            return this;
        }

        public Builder setPrivacyMarginRight(int margin) {
            config.privacyMarginRight = margin;
            return this;
        }

        public Builder setPrivacyTextSize(int size) {
            config.privacyTextSize = size;
            return this;
        }

        public Builder setClauseBaseColor(int color) {
            config.clauseBaseColor = color;
            return this;
        }

        public Builder setClauseColor(int color) {
            config.clauseColor = color;
            return this;
        }

        /**
         * Read back through isGravityCenter; false unless this is called with true.
         */
        public Builder setIsGravityCenter(boolean center) {
            config.gravityCenter = center;
            return this;
        }

        public Builder setCheckBoxLocation(int location) {
            config.checkBoxLocation = location;
            return this;
        }

        public Builder setCheckBoxImageWidth(int width) {
            config.checkBoxImageWidth = width;
            return this;
        }

        /**
         * Writes checkBoxImageHeight, which getCheckBoxImageHeight reads back.
         */
        public Builder setCheckBoxImageheight(int height) {
            config.checkBoxImageHeight = height;
            return this;
        }

        public Builder setPrivacyNavBgColor(int color) {
            config.privacyNavBgColor = color;
            return this;
        }

        public Builder setPrivacyNavTextColor(int color) {
            config.privacyNavTextColor = color;
            return this;
        }

        public Builder setPrivacyNavTextSize(int size) {
            config.privacyNavTextSize = size;
            return this;
        }

        public Builder setPrivacyNavReturnBackClauseLayoutResID(int layoutResId) {
            config.privacyNavClauseLayoutResID = layoutResId;
            return this;
        }

        public Builder setAuthPageWindowMode(boolean windowMode) {
            config.authPageWindowMode = windowMode;
            return this;
        }

        public Builder setAutoClosAuthPage(boolean autoClose) {
            config.autoClosAuthPage = autoClose;
            return this;
        }

        public Builder setAppLanguageType(int languageType) {
            config.appLanguageType = languageType;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy.
         */
        public UIConfigBuild build() {
            return config;
        }
    }
}
