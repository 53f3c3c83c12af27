/*
 * A clickable text span on the splash screen that opens the privacy policy. It is drawn in the
 * negative-button color with no underline.
 */
package com.syrovia.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 可点击的文字
 *
 */
class SplashLinkSpan extends ClickableSpan {

    final DzSplashActivity activity;

    SplashLinkSpan(DzSplashActivity activity){
            this.activity = activity;
        }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(@NonNull View widget) {
        activity.showPrivacyPolicy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The default link styling is applied first, then its color and underline are overridden.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(ColorIds.iOS_negativeButtonColor));
        ds.setUnderlineText(false);
    }
}
