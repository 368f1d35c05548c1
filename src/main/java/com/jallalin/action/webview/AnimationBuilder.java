/*
 * Builds pairs of 300 ms view animations by kind. Index 0 of the returned array moves a view out
 * and index 1 brings it in, matching EXIT and ENTER. Every branch fills both slots before calling
 * setConfig, so callers such as PageView can index either slot without a null check. Any unknown
 * kind, including 0 and 1, falls to the default, which is the same diagonal slide as
 * TRANSLATE_ANIMATION.
 */
package com.jallalin.action.webview;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationBuilder {
	/**
	 * These are indexes into the returned array. The kind constants below start at 2 and are the
	 * values builder switches on.
	 */
	public static final int ENTER = 1;
	public static final int EXIT = 0;
	public static final int ALPHA_ANIMATION = 2;
	public static final int ROTATE_ANIMATION = 3;
	public static final int SCALE_ANIMATION = 4;
	public static final int TRANSLATE_ANIMATION = 5;
	public static final int CONTENT_ANIMATION = 6;
	public static final int DIALOG_ANIMATION = 7;

	public static Animation[] builder(int animationType) {
		Animation animation[] = new Animation[2];
		switch (animationType) {
		case ALPHA_ANIMATION:
			animation[0] = new AlphaAnimation(1.0f, 0.0f);
			animation[1] = new AlphaAnimation(0.0f, 1.0f);
			setConfig(animation);
			break;
		case ROTATE_ANIMATION:
			// 以父容器为基准的旋转动画，退出时从360度转到270度，进入时从270度转回360度
			animation[0] = new RotateAnimation(360, 270,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 1.0f);
			// The pivot is at x 0 and one parent height down from the view's top. When the view
			// fills its parent, it swings about the parent's bottom-left corner.
			animation[1] = new RotateAnimation(270, 360,
					Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 1.0f);
			setConfig(animation);
			break;
		case SCALE_ANIMATION:
			// RELATIVE_TO_SELF告诉系统这个轴是基于它自己的尺寸。
			// 最后两个参数定义了缩放的中心点，本例中为形状的中心点。
			animation[0] = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			animation[1] = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			setConfig(animation);
			break;
		case TRANSLATE_ANIMATION:
			// 以自身尺寸为单位沿对角线移出和移入
			animation[0] = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			// Enter reverses exit. For a 300 by 400 view, exit moves from (0,0) to (300,400) and
			// enter moves from (300,400) back to (0,0).
			animation[1] = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			setConfig(animation);
			break;
		case CONTENT_ANIMATION:
			// Horizontal only. The view slides out one own width to the right and enters from the
			// right, with Y fixed at zero pixels.
			animation[0] = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
			animation[1] = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE,
					0.0f, Animation.ABSOLUTE, 0.0f);
			setConfig(animation);
			break;
		case DIALOG_ANIMATION:
			// Vertical only. Exit rises from 0 to minus three own heights, so a 200 px tall view
			// ends 600 px above its start. Enter drops from one height above (minus 200 px) to 0.
			animation[0] = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
					Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -3.0f);
			animation[1] = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
					Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			setConfig(animation);
			break;
		default:
			// Same pair as TRANSLATE_ANIMATION, so any unrecognised kind still gets a usable pair.
			animation[0] = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			animation[1] = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
					1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			setConfig(animation);
			break;
		}
		return animation;
	}

	// 设置持续时间为300毫秒，FillAfter的意思是，当你的动画结束后，保持它结束时的姿态。
	private static void setConfig(Animation animation[]) {
		// Null or empty arrays are skipped. Every element must be non-null, which builder ensures
		// by filling both slots first.
		if (animation != null && animation.length > 0) {
			for (Animation animationItem : animation) {
				// Because the end pose is kept, an exited view stays moved or faded.
				// HideAnimationListener sets the page GONE at the end so it stops taking space.
				animationItem.setDuration(300);
				animationItem.setFillAfter(true);
			}
		}
	}
}
