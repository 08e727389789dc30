/*
 * Builds styled text by appending parts. color and textSize style only the part appended last,
 * tracked by the part's start offset, and build returns a separate SpannableString.
 */
package cn.uc.gamesdk.util.text;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Builds styled text part by part; color and textSize style the part appended last.
 */
public class SpanBuilder {

	private final SpannableStringBuilder text = new SpannableStringBuilder();
	/**
	 * The start offset of the most recent part; it is 0 before anything is appended.
	 */
	private int partStart;

	public static SpanBuilder of(CharSequence text) {
		return new SpanBuilder().append(text);
	}

	public SpanBuilder append(CharSequence part) {
		// Recorded before appending, so the part covers partStart up to the new length.
		partStart = text.length();
		text.append(part);
		return this;
	}

	/**
	 * Appends a line break, then the part.
	 */
	public SpanBuilder appendLine(CharSequence part) {
		// The line break is appended before append records partStart, so the break stays outside
		// the styled part.
		text.append('\n');
		return append(part);
	}

	public SpanBuilder color(int color) {
		return style(new ForegroundColorSpan(color));
	}

	public SpanBuilder textSize(int sp) {
		// The true flag makes the size device-independent rather than raw pixels.
		return style(new AbsoluteSizeSpan(sp, true));
	}

	private SpanBuilder style(Object span) {
		// An empty part has nothing to style.
		if (partStart < text.length()) {
			// EXCLUSIVE_EXCLUSIVE keeps text appended later at either end from taking this style.
			text.setSpan(span, partStart, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return this;
	}

	public SpannableString build() {
		// The result is a separate SpannableString, so the builder can keep appending without
		// changing it.
		return new SpannableString(text);
	}
}
