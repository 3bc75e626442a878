/*
 * A button that, when an XML attribute gives it a package name, opens that package's store listing
 * on click and, outside debuggable builds, first records the press as an analytics event. The two
 * attribute-taking constructors read attributes before calling init, because init installs the
 * click listener only if packageName is already non-empty. The context-only constructor reads no
 * attributes, so it yields a button with no listener.
 */
package com.gun0912.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AdButton extends AppCompatButton {

	/**
	 * Read once from the packageName attribute; null or empty means the button gets no click
	 * behaviour.
	 */
	String packageName;

	public AdButton(Context context) {
		super(context);
		init(context);
	}

	public AdButton(final Context context, AttributeSet attrs) {
		super(context, attrs);
		getAttrs(context, attrs);
		init(context);
	}

	public AdButton(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getAttrs(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {

		if (!TextUtils.isEmpty(packageName)) {

			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Analytics is skipped in debuggable builds and whenever
					// BaseApplication.getInstance() returns null.
					if(!BaseApplication.DEBUG) {
                        if (BaseApplication.getInstance() != null) {
                            GoogleAnalytics analytics = GoogleAnalytics.getInstance(BaseApplication.getInstance());
                            Tracker tracker = analytics.newTracker(BaseApplication.getInstance().getGoogleAnalyticsID());
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("버튼누름-" + packageName)
                                    .setAction(null)
                                    .setLabel(null)
                                    .build());
                        }
                    }


					// Tries the market scheme first; if no app handles it, the same id is opened
					// as a web store page.
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
					} catch (ActivityNotFoundException anfe) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
					}
				}
			});
		}
	}

	private void getAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdButton);
		setTypeArray(context, typedArray);
	}

	/**
	 * defStyle is passed as the default style attribute, with 0 for no default style resource.
	 */
	private void getAttrs(Context context, AttributeSet attrs, int defStyle) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdButton, defStyle, 0);
		setTypeArray(context, typedArray);
	}

	private void setTypeArray(Context context, TypedArray typedArray) {

		packageName = typedArray.getString(R.styleable.AdButton_packageName);

		// The TypedArray is recycled once the string is copied out of it.
		typedArray.recycle();
	}
}
