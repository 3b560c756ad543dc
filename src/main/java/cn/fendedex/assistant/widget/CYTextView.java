/*
 * Replaces TextView drawing, because onDraw never calls super. It draws optional red rounded tags
 * at the start of the first line, a filled one and then an outlined one. The text follows, drawn
 * one character at a time, wrapping at the padded width and stopping after two lines. cursorX
 * carries the x position from the tags into the text loop. Paint size, color and padding are read
 * once at construction; the text is read again on each draw.
 */
package cn.fendedex.assistant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.fendedex.assistant.AppHelper;

public class CYTextView extends TextView {

	private Paint textPaint = new Paint();
	private Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean strokeTagVisible = false;
	private String strokeTagText = "秒充";
	private boolean fillTagVisible = false;
	private String fillTagText = "自营";
	/**
	 * Field initializers run after the super constructor, so these read the text, size, color and
	 * padding that TextView took from the XML attributes.
	 */
	private String cachedText = getText().toString();
	private float baseTextSize = getTextSize();
	private int textColor = getTextColors().getDefaultColor();
	private float paddingLeft = getPaddingLeft();
	private float paddingRight = getPaddingRight();
	private float paddingTop = getPaddingTop();
	private float paddingBottom = getPaddingBottom();
	float cursorX;
	private float availableWidth;
	private int tagTextSize;
	private float verticalOffset;
	private float tagTop;
	private float tagBottom;

	public CYTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(baseTextSize);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);

		tagTextSize = AppHelper.dipToPx(11);
		tagPaint.setTextSize(tagTextSize);
		// The tag font's top-to-bottom height is used to center the tag box vertically within the
		// text paint's line height.
		tagBottom = tagPaint.getFontMetrics().bottom;
		tagTop = tagPaint.getFontMetrics().top;

		// 垂直居中
		verticalOffset = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top - (tagBottom - tagTop)) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Reset on every draw so the tags always start at the left padding.
		cursorX = 0;
		// 标签不为空再绘制
		if (fillTagVisible && !TextUtils.isEmpty(fillTagText)) {
			drawTag(canvas, fillTagText, Paint.Style.FILL_AND_STROKE, Color.RED, Color.WHITE);
		}
		if (strokeTagVisible && !TextUtils.isEmpty(strokeTagText)) {
			drawTag(canvas, strokeTagText, Paint.Style.STROKE, Color.RED, Color.RED);
		}

		availableWidth = getMeasuredWidth() - paddingLeft - paddingRight;
		cachedText = getText().toString();
		if (cachedText != null) {
			int line = 0;
			char[] chars = cachedText.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				// The width is measured before the newline check; for '\n' it is unused.
				float charWidth = textPaint.measureText(chars, i, 1);
				if (chars[i] == '\n') {
					line++;
					cursorX = 0;
				} else {
					if (availableWidth - cursorX < charWidth) {
						line++;
						cursorX = 0;
					}

					// 当绘制到两行就停止
					if (line > 1)
						return;

					canvas.drawText(chars, i, 1, paddingLeft + cursorX, (line + 1) * baseTextSize + line * 5, textPaint);
					cursorX += charWidth;
				}
			}
		}
	}

	/**
	 * Draws a box as wide as the text plus 10, with 5 px on each side and a corner radius of 6,
	 * writes the text inside it, then advances cursorX by the box width plus a 5 px gap.
	 */
	private void drawTag(Canvas canvas, String text, Paint.Style style, int bgColor, int textColor) {
		tagPaint.setStyle(style);
		tagPaint.setColor(bgColor);
		RectF rc = new RectF(paddingLeft + cursorX, verticalOffset, paddingLeft + cursorX + tagPaint.measureText(text) + 10,
				tagBottom - tagTop + verticalOffset);
		canvas.drawRoundRect(rc, 6, 6, tagPaint);

		tagPaint.setColor(textColor);
		canvas.drawText(text, paddingLeft + cursorX + 5, tagTextSize + verticalOffset, tagPaint);
		cursorX += rc.width() + 5;
	}

	/**
	 * The change takes effect on the next draw; no redraw is requested here.
	 */
	public void setStrokeTagVisible(boolean value) {
		strokeTagVisible = value;
	}

	public void setFillTagVisible(boolean value) {
		fillTagVisible = value;
	}
}
