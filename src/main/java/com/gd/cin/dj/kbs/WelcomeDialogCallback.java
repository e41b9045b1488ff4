/*
 * Holds the welcome activity and the agreement dialog it shows, so the dialog's callbacks can
 * reach both. The pair is fixed when the object is built.
 */
package com.gd.cin.dj.kbs;

import dialog.AgreementDialog;

/**
 * What the agreement dialog's buttons act on: the welcome screen that showed it, and the dialog itself.
 */
public class WelcomeDialogCallback implements AgreementDialog.AgreementDialogCallback {
    public final WelcomActivity activity;
    public final AgreementDialog dialog;

    public WelcomeDialogCallback(WelcomActivity activity, AgreementDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
