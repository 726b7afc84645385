/*
 * Scales view sizes and margins from a 320×480 reference layout to the real screen.
 * supportAllDeviceScreen must run first: it stores the screen size and the per-axis ratios
 * X_DENSITY and Y_DENSITY in static fields that every other method multiplies by. Until it runs,
 * both ratios are 0, so any value scaled by them becomes 0. The other methods either rewrite a
 * view's existing LayoutParams in place or build new ones when adding a view to its parent.
 */
package cn.quanenex.postil.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ScalParamUtils {
	/**
	 * Ratio of screen width in pixels to DEFAULT_SCREEN_WIDTH; for example, 720 px wide gives 720
	 * / 320 = 2.25.
	 */
	public static float X_DENSITY;
	public static float Y_DENSITY;
	public static int DEFAULT_SCREEN_WIDTH = 320;
	public static int DEFAULT_SCREEN_HEIGHT = 480;

	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;

	public static void scalParam(View view) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

		// Scales the view's current values, so calling this twice on the same view compounds the
		// factor. MATCH_PARENT and WRAP_CONTENT (negative markers) stay as they are.
		if (layoutParams.width > 0)
			layoutParams.width = (int) (layoutParams.width * X_DENSITY);
		if (layoutParams.height > 0)
			layoutParams.height = (int) (layoutParams.height * Y_DENSITY);
		// Only the left and top margins are scaled here, and right and bottom keep their values.
		// Parents other than LinearLayout and RelativeLayout get their size scaled but no margin
		// scaling.
		if (layoutParams instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) view
					.getLayoutParams();
			layoutParam.leftMargin = (int) (layoutParam.leftMargin * X_DENSITY);
			layoutParam.topMargin = (int) (layoutParam.topMargin * Y_DENSITY);
		} else if (layoutParams instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view
					.getLayoutParams();
			layoutParam.leftMargin = (int) (layoutParam.leftMargin * X_DENSITY);
			layoutParam.topMargin = (int) (layoutParam.topMargin * Y_DENSITY);
		}
	}

	/**
	 * The cast is unchecked, so the view must carry RelativeLayout.LayoutParams or a
	 * ClassCastException follows. yOffset is added before scaling, so it is in reference units:
	 * topMargin 10, yOffset 20 and Y_DENSITY 2 give 60. Width and height are left unchanged.
	 */
	public static void getXYScalParam(View view, int yOffset) {
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		layoutParam.leftMargin = (int) (layoutParam.leftMargin * X_DENSITY);
		layoutParam.topMargin = (int) ((layoutParam.topMargin + yOffset) * Y_DENSITY);
	}

	public static void getYOffsetScalParam(View view, int yOffset) {
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		// Like getXYScalParam, but positive width and height are also scaled, so MATCH_PARENT and
		// WRAP_CONTENT survive.
		if (layoutParam.width > 0)
			layoutParam.width = (int) (layoutParam.width * X_DENSITY);
		if (layoutParam.height > 0)
			layoutParam.height = (int) (layoutParam.height * Y_DENSITY);

		layoutParam.leftMargin = (int) (layoutParam.leftMargin * X_DENSITY);
		layoutParam.topMargin = (int) ((layoutParam.topMargin + yOffset) * Y_DENSITY);
	}

	/**
	 * Scales all four margins and leaves width and height alone; it needs
	 * RelativeLayout.LayoutParams.
	 */
	public static void topScalParam(View view) {
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		layoutParam.leftMargin = (int) (layoutParam.leftMargin * X_DENSITY);
		layoutParam.rightMargin = (int) (layoutParam.rightMargin * X_DENSITY);

		layoutParam.topMargin = (int) (layoutParam.topMargin * Y_DENSITY);
		layoutParam.bottomMargin = (int) (layoutParam.bottomMargin * Y_DENSITY);
	}

	/**
	 * All four numbers are in reference units. x and y become margins only when the parent is a
	 * RelativeLayout; any other parent gets just the scaled size.
	 */
	public static void setViewScalParam(Context context, ViewGroup layout,
			View view, int width, int height, int x, int y) {
		ViewGroup.LayoutParams backParam;
		if (layout instanceof RelativeLayout) {
			RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(
					(int) (width * X_DENSITY), (int) (height * Y_DENSITY));
			rLayoutParams.leftMargin = (int) (x * X_DENSITY);
			rLayoutParams.topMargin = (int) (y * Y_DENSITY);
			backParam = rLayoutParams;
		} else {
			backParam = new ViewGroup.LayoutParams(
					(int) (width * X_DENSITY), (int) (height * Y_DENSITY));
		}
		layout.addView(view, backParam);
	}

	/**
	 * Euclidean length of the two ratios; X_DENSITY 3 and Y_DENSITY 4 give 5.
	 */
	public static float displayPx() {
		return (float) Math.sqrt(X_DENSITY * X_DENSITY + Y_DENSITY
				* Y_DENSITY);
	}

	public static void supportAllDeviceScreen(Context ctx) {
		DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();

		SCREEN_WIDTH = displayMetrics.widthPixels;
		SCREEN_HEIGHT = displayMetrics.heightPixels;

		// Float division keeps the fraction; a 1080×1920 screen gives X_DENSITY 3.375 and
		// Y_DENSITY 4.0.
		X_DENSITY = (float) displayMetrics.widthPixels
				/ (float) DEFAULT_SCREEN_WIDTH;
		Y_DENSITY = (float) displayMetrics.heightPixels
				/ (float) DEFAULT_SCREEN_HEIGHT;
	}

}
