/*
 * Shows a floating alert that lists each path in SelectedImages.pendingImages as a thumbnail with
 * a delete badge, next to a shot button and a finish area. initViews must run first: it reads the
 * screen size, and addImageViews then uses that size to make each thumbnail holder one fifth of
 * the screen width. Deleting a thumbnail removes it from the layout and from the pending list, and
 * hides the finish area once that list is empty. The shot and finish buttons get separate listener
 * classes, which read this alert's package-level fields such as loadingCount and callbackHandler.
 */
package cn.fendedex.assistant.floatview.zhanghao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.fendedex.assistant.R;
import cn.fendedex.assistant.common.AppState;
import cn.fendedex.assistant.floatview.base.FvBaseAlert;
import cn.fendedex.assistant.util.SelectedImages;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenShotAlert extends FvBaseAlert{
	Handler callbackHandler;
	/**
	 * Read by ScreenShotFinishListener, which refuses to finish while this is above zero; each
	 * delete click lowers it by one.
	 */
	int loadingCount=0;
	boolean ready = true;
	Handler uiHandler = new ScreenShotHandler(this);
	LinearLayout capImagesLayout,finishLayout;
	ScreenShotAnimation animation;
	int screenWidth,screenHeight;
	
	
	public ScreenShotAlert(Context context,Handler callbackHandler) {
		super(context);
		this.callbackHandler = callbackHandler;
	}

	@Override
	public void initViews() {
		this.setLayout(R.layout.fv_alert_screen_shot);
		
		DisplayMetrics dm =  new DisplayMetrics(); 
		// The screen size must be read before addImageViews runs, because each thumbnail holder is
		// a fifth of screenWidth wide, e.g. 1080 px gives 216 px.
		AppState.windowManager.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		capImagesLayout = (LinearLayout)findViewById(R.id.fv_cap_images_layout);
		finishLayout = (LinearLayout) findViewById(R.id.fv_scshot_finish);
		
		addImageViews();
		ImageButton btnShot = (ImageButton)findViewById(R.id.fv_btn_shot);
		animation = new ScreenShotAnimation(getContext());
		
		finishLayout.setOnClickListener(new ScreenShotFinishListener(this));
		btnShot.setOnClickListener(new ScreenShotClickListener(this));
	}
	
	private void addImageViews(){
		for(String path : SelectedImages.pendingImages){
			RelativeLayout holder = new RelativeLayout(getContext());
			RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(screenWidth/5, RelativeLayout.LayoutParams.MATCH_PARENT);
			holder.setLayoutParams(holderParams);
			capImagesLayout.addView(holder);
			
			ImageView iv = new ImageView(getContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(5, 5, 5, 5);
			iv.setLayoutParams(layoutParams);
			iv.setImageBitmap(SelectedImages.getBitmap(path));
			holder.addView(iv);
			
			final ImageView btnCancel = new ImageView(getContext());
			RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			cancelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			btnCancel.setLayoutParams(cancelParams);
			btnCancel.setImageResource(R.drawable.delete_icon_normal);
			holder.addView(btnCancel);
			
			btnCancel.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					capImagesLayout.removeView(holder);
					loadingCount--;
					// Every "_small" is stripped before removal, so a thumbnail shown from
					// "shot_small.jpg" is removed from the pending list as "shot.jpg".
					String path_large = path.replace("_small", "");
					SelectedImages.removePendingImage(path_large);
					if(SelectedImages.pendingImages.size()==0)
						finishLayout.setVisibility(View.GONE);
					
				}
			});
		}
	}
	
	private void loadSampledImage(ImageView iv,String path){
		BitmapFactory.Options options=new BitmapFactory.Options();
		// inSampleSize 4 decodes at a quarter of each side, e.g. 4000x3000 becomes 1000x750, a
		// sixteenth of the pixels.
		options.inSampleSize=4; // width，hight设为原来的四分一
		Bitmap bm=BitmapFactory.decodeFile(path,options);
		iv.setImageBitmap(bm);
	}
	
	private Bitmap rotateBitmap(Bitmap bitmap){
		Bitmap thumbnail = null;
		if(bitmap==null)
			return thumbnail;
			
		Matrix matrix = new Matrix();  
		// A 270-degree turn swaps width and height, e.g. 640x480 becomes 480x640; null input
		// returns null without creating anything.
		matrix.postRotate(270);  
        
		thumbnail = Bitmap.createBitmap(bitmap, 0, 0,  bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return thumbnail;
	}
	
	private void saveBitmap(Bitmap bitmap,String path){		
        try {  
        	FileOutputStream fs = new FileOutputStream(new File(path));  
            // Writes at full JPEG quality, then recycles the bitmap on success, so callers must
            // not use it afterwards; any error is only printed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fs);  
            fs.flush();  
            fs.close();
            bitmap.recycle();
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
	}
	
	@Override
	public void onClose() {
		super.onClose();
		// listener is inherited from FvBaseAlert and is told only after the base close has run.
		if(listener!=null)
			listener.onAlertClosed();
	}
	
}
