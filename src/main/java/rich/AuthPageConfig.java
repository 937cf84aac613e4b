/*
 * Holds the authorisation page's look as a copy of a Builder. Callers fill the Builder's public
 * fields directly or through setPrivacy. build then clones the builder and wraps the clone, so
 * later edits to the builder do not reach configs already built. The clone is shallow: object
 * fields such as contentView and the listeners are shared between the builder and every config
 * built from it.
 */
package rich;

import android.view.View;

/**
 * How the carrier's authorisation page looks: a snapshot of its Builder taken by build().
 */
public class AuthPageConfig {
    /**
     * The cloned builder. Its fields are public and not final, so code holding this config can
     * still change them, and the change shows only in this config, since each build makes its own
     * clone.
     */
    public final Builder values;

    /**
     * Private, so build is the only way to get a config, and every config wraps a fresh clone.
     */
    private AuthPageConfig(Builder values) {
        this.values = values;
    }

    /**
     * Cloneable so that build can call Object.clone, which throws CloneNotSupportedException for
     * classes that do not implement it.
     */
    public static class Builder implements Cloneable {
        public View contentView;
        public int layoutResId;
        public int statusBarColor;
        public boolean statusBarTextColor;
        public boolean fitsSystemWindows;

        public int numberSize;
        public boolean numberBold;
        public int numberColor;
        public int numberOffsetX;
        public int numberOffsetY;
        public int numberOffsetYBottom;

        public int privacyNavTextColor;
        public int privacyNavBgColor;
        public int privacyNavTextSize;
        public int privacyNavLayoutResId;
        public String privacyNavReturnId;

        public String loginButtonText;
        /**
         * The only field with a start value other than Java's default: it is true until code sets
         * it to false, and clones carry whatever value it has at build time.
         */
        public boolean defaultLoginButtonText = true;
        public int loginButtonTextColor;
        public String loginButtonBackground;
        public int loginButtonTextSize;
        public boolean loginButtonTextBold;
        public int loginButtonWidth;
        public int loginButtonHeight;
        public int loginButtonMarginLeft;
        public int loginButtonMarginRight;
        public int loginButtonOffsetY;
        public int loginButtonOffsetYBottom;
        public LoginClickListener loginClickListener;

        public String checkedImage;
        public String uncheckedImage;
        public int checkBoxWidth;
        public int checkBoxHeight;
        public boolean protocolChecked;
        public String checkTipText;
        public int checkBoxLocation;
        public CheckBoxClickListener checkBoxClickListener;
        public CheckedChangeListener checkedChangeListener;
        public String privacyAnimation;

        public String privacyText;
        public String protocolName1;
        public String protocolUrl1;
        public String protocolName2;
        public String protocolUrl2;
        public String protocolName3;
        public String protocolUrl3;
        public String protocolName4;
        public String protocolUrl4;
        public int privacyTextSize;
        public int clauseBaseColor;
        public int clauseColor;
        public boolean privacyGravityCenter;
        public boolean privacyTextBold;
        public int privacyMarginLeft;
        public int privacyMarginRight;
        public boolean privacyBookSymbol;
        public int privacyOffsetY;
        public int privacyOffsetYBottom;

        public String authPageInAnim;
        public String lastPageOutAnim;
        public String authPageOutAnim;
        public String nextPageInAnim;

        public int windowWidth;
        public int windowHeight;
        public int windowThemeId;
        public int windowOffsetX;
        public int windowOffsetY;
        public int windowBottom;
        public boolean backButton;

        public boolean autoCloseAuthPage;
        public int appLanguageType;
        public ClickListener clickListener;
        public boolean customized;

        /**
         * The privacy text and up to four protocols, each a name and its page url.
         */
        public Builder setPrivacy(String privacyText, String protocolName1, String protocolUrl1,
                                  String protocolName2, String protocolUrl2, String protocolName3,
                                  String protocolUrl3, String protocolName4, String protocolUrl4) {
            // Every argument is stored as given, nulls included, so a call naming fewer protocols
            // clears any set by an earlier call.
            this.privacyText = privacyText;
            this.protocolName1 = protocolName1;
            this.protocolUrl1 = protocolUrl1;
            this.protocolName2 = protocolName2;
            this.protocolUrl2 = protocolUrl2;
            this.protocolName3 = protocolName3;
            this.protocolUrl3 = protocolUrl3;
            this.protocolName4 = protocolName4;
            this.protocolUrl4 = protocolUrl4;
            return this;
        }

        public AuthPageConfig build() {
            try {
                // Each call clones the builder as it stands at that moment: build, change a field,
                // build again, and the two configs differ in that field.
                return new AuthPageConfig((Builder) clone());
            } catch (CloneNotSupportedException e) {
                // Cannot be reached while Builder implements Cloneable; AssertionError marks that.
                throw new AssertionError(e);
            }
        }
    }
}
