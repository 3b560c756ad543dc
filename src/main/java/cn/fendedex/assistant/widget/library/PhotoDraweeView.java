package cn.fendedex.assistant.widget.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A Fresco image view for looking at one photo: pinch or double tap to zoom (up to three times),
 * drag to move a zoomed photo, and turn it in steps of 90 degrees. Outside a zoom, sideways drags
 * are left to the pager around it.
 */
public class PhotoDraweeView extends SimpleDraweeView {

	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	/** The user's zoom and pan, applied over the rotated photo. */
	private final Matrix zoom = new Matrix();
	private final Matrix rotation = new Matrix();
	private final RectF bounds = new RectF();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private int degrees;
	private int imageWidth;
	private int imageHeight;

	public PhotoDraweeView(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		gestureDetector = new GestureDetector(context, new GestureListener());
		getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
	}

	public PhotoDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		gestureDetector = new GestureDetector(context, new GestureListener());
		getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
	}

	/** Loads the photo at url; its size, once known, lets a turned photo fit the view. */
	public void setImageUrl(String url, Object callerContext) {
		setController(Fresco.newDraweeControllerBuilder()
				.setUri(url)
				.setCallerContext(callerContext)
				.setOldController(getController())
				.setControllerListener(new BaseControllerListener<ImageInfo>() {
					@Override
					public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
						if (info != null) {
							imageWidth = info.getWidth();
							imageHeight = info.getHeight();
							updateRotation();
						}
					}
				})
				.build());
	}

	/** Turns the photo to the given angle (a multiple of 90) and undoes any zoom. */
	public void setPhotoRotation(int degrees) {
		this.degrees = degrees;
		zoom.reset();
		updateRotation();
	}

	private float getScale() {
		float[] values = new float[9];
		zoom.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	private void updateRotation() {
		float w = getWidth(), h = getHeight();
		rotation.reset();
		if (w > 0 && h > 0 && degrees % 180 != 0) {
			// The photo as fitted before turning; turned, its sides swap and may need shrinking.
			float fitW = w, fitH = h;
			if (imageWidth > 0 && imageHeight > 0) {
				float fit = Math.min(w / imageWidth, h / imageHeight);
				fitW = imageWidth * fit;
				fitH = imageHeight * fit;
			}
			float shrink = Math.min(1f, Math.min(w / fitH, h / fitW));
			rotation.postScale(shrink, shrink, w / 2, h / 2);
		}
		rotation.postRotate(degrees, w / 2, h / 2);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateRotation();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int saved = canvas.save();
		canvas.concat(zoom);
		canvas.concat(rotation);
		super.onDraw(canvas);
		canvas.restoreToCount(saved);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			disallowParentIntercept(getScale() > 1f);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	private void disallowParentIntercept(boolean disallow) {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallow);
		}
	}

	/** Keeps the zoom within 1..MAX_SCALE and the zoomed view covering the whole view. */
	private void keepInBounds() {
		float scale = getScale();
		if (scale < 1f) {
			zoom.postScale(1f / scale, 1f / scale, getWidth() / 2f, getHeight() / 2f);
		} else if (scale > MAX_SCALE) {
			zoom.postScale(MAX_SCALE / scale, MAX_SCALE / scale, getWidth() / 2f, getHeight() / 2f);
		}
		bounds.set(0, 0, getWidth(), getHeight());
		zoom.mapRect(bounds);
		float dx = bounds.left > 0 ? -bounds.left : bounds.right < getWidth() ? getWidth() - bounds.right : 0;
		float dy = bounds.top > 0 ? -bounds.top : bounds.bottom < getHeight() ? getHeight() - bounds.bottom : 0;
		zoom.postTranslate(dx, dy);
		invalidate();
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			zoom.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
					detector.getFocusY());
			keepInBounds();
			disallowParentIntercept(true);
			return true;
		}
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (getScale() <= 1f) {
				return false;
			}
			zoom.mapRect(bounds, new RectF(0, 0, getWidth(), getHeight()));
			// At a side edge a further sideways drag goes back to the pager.
			boolean atEdge = (distanceX < 0 && bounds.left >= 0) || (distanceX > 0 && bounds.right <= getWidth());
			if (atEdge && Math.abs(distanceX) > Math.abs(distanceY)) {
				disallowParentIntercept(false);
			}
			zoom.postTranslate(-distanceX, -distanceY);
			keepInBounds();
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (getScale() > 1f) {
				zoom.reset();
			} else {
				zoom.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
			}
			keepInBounds();
			return true;
		}
	}
}
