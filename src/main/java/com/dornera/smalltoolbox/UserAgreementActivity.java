/*
 * Reuses the asset text page and changes only the title and the asset it shows.
 */
package com.dornera.smalltoolbox;

/**
 * Shows the user agreement the app ships in its assets.
 */
public class UserAgreementActivity extends PrivacyActivity {

    @Override
    protected int titleRes() {
        return R.string.agreement_page_title;
    }

    @Override
    protected String assetName() {
        return "user_agreement.txt";
    }
}
