// Stand-in for mmin18's RealtimeBlurView, which no registry here serves: it draws a translucent
// dark overlay over what lies behind it and blurs nothing.
package com.github.mmin18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
	public RealtimeBlurView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0x99121212);
	}
}
