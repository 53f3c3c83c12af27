/*
 * Runnable that triggers the template list's login action as if its login button had been pressed.
 */
package com.syrovia.weida_label.main;

import app.res.ViewIds;

class LoginClickRunnable implements Runnable {
    final TemplateListActivity activity;

    LoginClickRunnable(TemplateListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.onLoginClick(activity.loginPanel.findViewById(ViewIds.login_login));
    }
}
