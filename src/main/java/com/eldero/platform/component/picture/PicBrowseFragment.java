/*
 * Shows one picture in an ImageView that the user can drag and pinch-zoom. The picture comes from
 * an http: address or a local path passed in the arguments. Network pictures go through one static
 * ImageLoader, with a spinner up until the bitmap arrives. It arrives either at once from
 * loadBitmap or later through ImageLoadCallback, which fills the bitmap field and calls
 * showBitmap. showBitmap fits and centres the picture the first time it runs; after that, each
 * touch rebuilds imageMatrix from the copy saved at gesture start, and limitZoom and
 * clampTranslation keep its scale and position in bounds. The host activity must be a
 * PicBrowseActivity, because every touch is also fed to its gestureDetector.
 */
package com.eldero.platform.component.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.eldero.platform.resources.LayoutIds;
import com.eldero.platform.resources.ViewIds;
import com.eldero.platform.util.ImageLoader;
import com.eldero.platform.util.NetworkUtil;
import com.eldero.platform.component.activity.PicBrowseActivity;

/**
 * 图片浏览fragment
 */
public class PicBrowseFragment extends Fragment implements View.OnTouchListener
{
	/**
	 * Package-private so ImageLoadCallback can store the downloaded bitmap here before it calls
	 * showBitmap.
	 */
	Bitmap bitmap;	//图片bitmap对象
	private ImageView imageView;	//imageview对象
	private View rootView;
	/**
	 * Package-private so ImageLoadCallback can hide it when the download ends.
	 */
	ProgressBar progressBar;

	private String imagePath; //图片地址
	/**
	 * Set by the first showBitmap call, so the fit-to-screen postScale is applied once and not
	 * compounded if showBitmap runs again.
	 */
	private boolean fitted;

	private Matrix imageMatrix = new Matrix(); // 整个控件中允许图片移动和缩放的矩阵
	private Matrix savedMatrix = new Matrix(); // 暂存额矩阵
	/**
	 * 0 means no gesture, 1 a one-finger drag, 2 a two-finger zoom; onTouch sets it and limitZoom
	 * reads it.
	 */
	private int touchMode = 0;	//手势模式
	private PointF lastPoint = new PointF();
	private PointF midPoint = new PointF(); // 两指之间的中点，作为缩放中心
	private float oldDistance = 1f;	// 初始距离
	private final float MAX_SCALE = 16;	  //最大放大16倍
	/**
	 * Scale at which the whole bitmap fits the screen, set in fitToScreen; pinch zoom cannot go
	 * below it.
	 */
	private float minScale; // 最小缩放倍率
	private DisplayMetrics screenMetrics; // 包含长宽和像素密度
	
	//网络图片加载
	private static ImageLoader imageLoader = new ImageLoader();

	public PicBrowseFragment(){
		
	}
	
	/**
	 * The path is stored under picPath, the key onCreateView reads back.
	 */
	public static PicBrowseFragment newInstance(String imgPath){
		PicBrowseFragment fragment = new PicBrowseFragment();
		Bundle args = new Bundle();
		args.putString("picPath", imgPath);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Bundle args = getArguments();
		imagePath = args != null ? args.getString("picPath") : "";	
		
		rootView = inflater.inflate(LayoutIds.pic_item, null);
        screenMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        
		imageView = (ImageView)rootView.findViewById(ViewIds.imag);
		progressBar = (ProgressBar) rootView.findViewById(ViewIds.pic_progressbarloading);
		System.out.println("图片地址============>" + imagePath);
		// Only addresses starting with http: are fetched over the network; any other path is
		// decoded as a local file.
		if (imagePath.startsWith("http:")) {//网络图片
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
			}else {
				progressBar.setVisibility(View.VISIBLE); //初始设为可见，网络连接好但一直没图片出现时，给用户提示
				imageLoader.setThreadCount(1);
				String imgCacheDir = getActivity().getExternalCacheDir().getAbsolutePath() + "/tmp";
				bitmap = imageLoader.loadBitmap(imagePath, imgCacheDir, imagePath.replaceAll("/", "").replace(":", ""), new ImageLoadCallback(this));
				// A non-null return is shown at once; otherwise the spinner stays up and
				// ImageLoadCallback handles the result.
				if (bitmap != null) {
					progressBar.setVisibility(View.GONE);
					showBitmap();
				}
			}
		} else {//本地图片
			System.out.println("本地图片地址============>" + imagePath);
			// The first six characters of the path are dropped before decoding.
			bitmap = BitmapFactory.decodeFile(imagePath.substring(6));
			if (bitmap != null) {
				showBitmap();
			}
		}
		
		return rootView;
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);   	
    }

    
	/**
	 * 在image中显示图片 
	 */
	final void showBitmap(){
		imageView.setImageBitmap(bitmap);
		imageView.setOnTouchListener(this);
		if (!fitted) {
			fitToScreen();
			centerImage();			
			fitted = true;
		}
		imageView.setImageMatrix(imageMatrix);
	}

	/**
	 * 对于缩放、移动手势的处理 
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		((PicBrowseActivity) getActivity()).gestureDetector.onTouchEvent(event);
		// Masking strips the pointer index, so a second finger's down and up events match the
		// POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			//按住
			savedMatrix.set(imageMatrix);
			// Drag offsets are measured from this point and applied to savedMatrix, so each move
			// replaces the translation instead of adding to it.
			lastPoint.set(event.getX(), event.getY());
			touchMode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			//多点
			oldDistance = spacing(event);
			// Zoom starts only when the fingers are more than 10 px apart; a tiny starting
			// distance would make newDistance / oldDistance leap to huge ratios.
			if (spacing(event) > 10f) {
				savedMatrix.set(imageMatrix);
				computeMidPoint(midPoint, event);
				touchMode = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				// 移动图片
				imageMatrix.set(savedMatrix);
				imageMatrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
			} else if (touchMode == 2) {
				// 缩放图片
				float newDistance = spacing(event);
				if (newDistance > 10f) {
					imageMatrix.set(savedMatrix);
					// Example: fingers 200 px apart at the start and 300 px now give a scale of
					// 1.5 about the midpoint, applied to the saved matrix.
					float scale = newDistance / oldDistance;
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0;
			break;
		}
		imageView.setImageMatrix(imageMatrix);
		limitZoom();
		return true;
	}

	/**
	 * 缩放的限制
	 */
	private void limitZoom() {
		float[] values = new float[9];
		imageMatrix.getValues(values);
		if (touchMode == 2) {
			// Only scaling and translation are ever applied, so values[0], the x scale, is the
			// current zoom level.
			float currentScale = values[0];
			if (currentScale < minScale) {
				// setScale replaces the whole matrix with a pure scale and drops the translation;
				// centerImage below then places the picture again.
				imageMatrix.setScale(minScale, minScale);
			}
			if (currentScale > MAX_SCALE) {
				// Above 16x the zoom falls back to the matrix saved when the second finger went
				// down.
				imageMatrix.set(savedMatrix);
			}
		}
		centerImage();
	}

	/**
	 * 缩放图片以适应屏幕
	 */
	private void fitToScreen() {
		// Example: a 1080x1920 screen and a 2160x1440 bitmap give min(0.5, 1.33) = 0.5, so the
		// bitmap's width fills the screen.
		minScale = Math.min(
				screenMetrics.widthPixels / (float) bitmap.getWidth(),
				screenMetrics.heightPixels / (float) bitmap.getHeight());
		imageMatrix.postScale(minScale, minScale);
	}

	private void centerImage() {
		clampTranslation(true, true);
	}

	/**
	 * 根据上下左右四点的移动欲移动值，来限制图片不会被移出边框
	 */
	protected void clampTranslation(boolean xClampable, boolean yClampable) {
	    float dx = 0, dy = 0;
	    // 获取目前matrix的副本，以避免立即修改
	    Matrix matrix = new Matrix();
	    matrix.set(imageMatrix);
	    // The bitmap's bounds are mapped through a copy of the matrix to find where the picture
	    // sits on screen now.
	    RectF rect = new RectF(0, 0, bitmap.getWidth() , bitmap.getHeight());
	    matrix.mapRect(rect);
	    
	    float height = rect.height();
	    float width = rect.width();

	    if (yClampable) {
	        int screenHeight = screenMetrics.heightPixels;
	        if (height < screenHeight) { // 图片比屏幕短
	            // Example: screen height 1920 and a picture 720 high with its top at 0 give dy =
	            // 600, which centres it vertically.
	            dy = (screenHeight - height) / 2 - rect.top;
	        } 
	        else if (rect.top > 0) { // 图片上端在可视范围内
	            // A picture taller than the screen has any edge that was pulled inward snapped
	            // back to the screen edge.
	            dy = -rect.top;
	        } 
	        else if (rect.bottom < screenHeight) { // 图片下端在可视范围内
	            dy = screenHeight - rect.bottom;
	        }
	    }

	    if (xClampable) {
	        int screenWidth = screenMetrics.widthPixels;
	        if (width < screenWidth) { // 图片比屏幕窄
	            dx = (screenWidth - width) / 2 - rect.left;
	        } 
	        else if (rect.left > 0) { // 图片左端在可视范围内
	            dx = -rect.left;
	        } 
	        else if (rect.right < screenWidth) { // 图片右端在可视范围内
	            dx = screenWidth - rect.right;
	        }
	    }
	    imageMatrix.postTranslate(dx, dy);
	}

	/**
	 * Distance between the first two pointers; valid only while at least two are down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void computeMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
    @Override
    public void onDestroy() {
    	// Recycling frees the pixel memory; the guard skips a null bitmap or one that is already
    	// recycled.
    	if (bitmap!=null && !bitmap.isRecycled()) {
    		bitmap.recycle();
    		bitmap = null;
    		ImageLoader.getCache().remove(imagePath);
		}    	
		super.onDestroy();
    }

}
