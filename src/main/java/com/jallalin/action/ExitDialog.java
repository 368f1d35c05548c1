/*
 * Builds a borderless, transparent dialog holding a white box with a spinner next to a fixed
 * label. The box width depends on orientation, read from the holder activity's configuration, and
 * its height is fixed.
 */
package com.jallalin.action;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallalin.util.ActivityHolder;

public final class ExitDialog  extends Dialog {
	
	/**
	 * Pixel size of the default display, taken once at construction.
	 */
	int screenWidth , screenHeight;
	LinearLayout rootLayout;
	
	android.widget.LinearLayout.LayoutParams rootParams;
	LinearLayout contentLayout ;
	LinearLayout.LayoutParams contentParams;
	ProgressBar progressBar;
	LinearLayout.LayoutParams progressParams;
	TextView messageView;
	LinearLayout.LayoutParams messageParams;
	
	public ExitDialog(Context context) {
		
		super(context,android.R.style.Theme_NoTitleBar);
		// Size comes from the holder's activity display, not from the context passed in.
		screenHeight = ((WindowManager)(ActivityHolder.getActivity()).getSystemService
				(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		screenWidth = ((WindowManager)(ActivityHolder.getActivity()).getSystemService
				(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// Must run before setContentView below, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
        // Touches outside the box do not dismiss the dialog.
        setCanceledOnTouchOutside(false);    
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // Views are built on the holder activity rather than on the dialog's own context.
        rootLayout = new LinearLayout(ActivityHolder.getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // Centers the white box inside the transparent root.
        rootLayout.setGravity(Gravity.CENTER);
        
        progressBar = new ProgressBar(ActivityHolder.getActivity());
        
        progressParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBar.setLayoutParams(progressParams);
        
        contentLayout = new LinearLayout(ActivityHolder.getActivity());
        
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        // Centers the spinner and label inside the box.
        contentLayout.setGravity(Gravity.CENTER);
        
        Configuration configuration = (ActivityHolder.getActivity()).getResources().getConfiguration();
        // Orientation picks which dimension is halved for the box width; on a 1920x1080 landscape
        // display the box is 960 wide and 198 (66*3) pixels tall.
        if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
            
            contentParams = new LinearLayout.LayoutParams(this.screenWidth / 2 , 66 * 3);
            
        }else if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
            
            // In portrait the height is usually the longer side, so 1080x1920 still gives a
            // 960-wide box.
            contentParams = new LinearLayout.LayoutParams(this.screenHeight / 2 , 66 * 3);
            
        }else if(configuration.hardKeyboardHidden == Configuration.KEYBOARDHIDDEN_NO){
            
            // Used only when orientation is neither landscape nor portrait; a visible hardware
            // keyboard gets half the width, a hidden one half the height.
            contentParams = new LinearLayout.LayoutParams(this.screenWidth / 2 , 66 * 3);
            
        }else if(configuration.hardKeyboardHidden == Configuration.KEYBOARDHIDDEN_YES){
            
            contentParams = new LinearLayout.LayoutParams(this.screenHeight / 2 , 66 * 3);
            
        }
        contentLayout.setLayoutParams(contentParams);
        
        messageView = new TextView(ActivityHolder.getActivity());
        
        messageView.setBackgroundColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT );
        messageView.setLayoutParams(messageParams);
        // The label text is fixed; nothing here changes it later.
        messageView.setText("退出程序");
        messageView.setTextColor(Color.BLACK);
        
        // Spinner first, then label, laid out left to right by the horizontal box.
        contentLayout.addView(progressBar);
        contentLayout.addView(messageView);
        
        rootLayout.addView(contentLayout);
        setContentView(rootLayout);
        
	}
}
