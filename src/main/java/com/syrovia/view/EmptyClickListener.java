package com.syrovia.view;

import android.view.View;

/**
 * View click listener that ignores every click. ViewUtils.emptyListener holds a shared instance.
 */
final class EmptyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Do nothing
        }
    }
