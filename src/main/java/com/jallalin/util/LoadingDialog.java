/*
 * Blocking spinner dialog that the back key cannot close, so the code that shows it must also
 * dismiss it.
 */
package com.jallalin.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Transparent dialog with a centred spinner, shown while the SDK waits.
 */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar);
        setCancelable(false);
        // The transparent window background leaves only the spinner visible over the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout rootLayout = new LinearLayout(context);
        // Centered gravity places the single ProgressBar in the middle of the screen.
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.addView(new ProgressBar(context));
        setContentView(rootLayout);
    }
}
