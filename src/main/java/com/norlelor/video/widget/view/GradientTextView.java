/*
 * Paints a TextView's text with an optional two-colour linear gradient. setTextViewGradient stores
 * the colours and enables it; onDraw builds a fresh LinearGradient on each draw, spanning the
 * measured text width when horizontal or the view height when vertical. Disabling removes the
 * shader.
 */
package com.norlelor.video.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientTextView extends TextView {

	/** 指定渐变的方向是横向 */
	public static final int HORIZONTAL = 1;
	/** 指定渐变的方向是纵向 */
	public static final int VERTICAL = 2;
	/**
	 * With the one-argument constructor direction stays 0, so an enabled gradient matches neither
	 * branch in onDraw and sets no shader.
	 */
	private int direction = 0, startColor, endColor;
	boolean gradientEnabled = false;

	public GradientTextView(Context context) {
		super(context);
	}

	public GradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDefaults(context, attrs);
	}

	public GradientTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDefaults(context, attrs);
	}

	private void initDefaults(Context context, AttributeSet attrs) {
		direction = VERTICAL;
		startColor = 0x00FFFFFF;
		endColor = 0x00000000;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public void setTextViewGradient(int startColor, int endColor) {
		this.startColor = startColor;
		this.endColor = endColor;
		gradientEnabled = true;
		invalidate();
	}
	
	public void clearTextViewGradient(int s){
		gradientEnabled = false;
		invalidate();
	}

	public void clearTextViewGradient() {
		gradientEnabled = false;
		invalidate();
	}
	public void setGradientDirection(int d){
		// Does not invalidate, so the new direction applies only from the next redraw.
		direction = d;
	}
	public boolean isGradient(){
		return gradientEnabled;
	}

	@Override
	protected void onDraw(Canvas c) {
		if (gradientEnabled) {
			if (direction == HORIZONTAL) {
				// Measures the whole text as one line, so past that width CLAMP paints endColor.
				float width = getPaint().measureText(getText().toString());
				getPaint().setShader(
						new LinearGradient(0, 0, width, 0, startColor, endColor, Shader.TileMode.CLAMP));
			} else if (direction == VERTICAL) {
				getPaint().setShader(
						new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
			}
		} else {
			// The Paint keeps its shader between draws, so it must be cleared here or the old
			// gradient would persist.
			getPaint().setShader(null);
		}
		super.onDraw(c);
	}
}
