/*
 * WebView that watches vertical swipes to show or hide the toolbar of the hosting article screen,
 * while still passing every touch on to normal WebView handling. The context must be a
 * MagazineArticleActivity, because the up event casts it.
 */
package com.dorvatro.view;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.dorvatro.activity.MagazineArticleActivity;

public class GestureDetectorWebview extends WebView {

	private float startY=0;
	private static final int SLIDE_DISTANCE_INIT = 100;
	private Context myContext;
	
	public GestureDetectorWebview(Context context) {
		super(context);
        myContext =context;        
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 switch (event.getAction()){           
         case MotionEvent.ACTION_DOWN: 
             startY = event.getY();   
             Log.e("tester", "GestureDetectorWebview:ACTION_DOWN");
             break; 
         case MotionEvent.ACTION_MOVE: {
             float updateY = event.getY();
             Log.e("tester", "GestureDetectorWebview:ACTION_MOVE"+"updateY:"+updateY+"startY"+startY);
			break;            
         }
         case MotionEvent.ACTION_UP:                                   
        	// Swipes are ignored until the activity reports that its data has finished loading.
        	if(((MagazineArticleActivity) myContext).isLoadDataCompelete){
            float lastY = event.getY();
             
            Log.e("tester", "GestureDetectorWebview:ACTION_MOVE"+"lastY:"+lastY+"startY"+startY);
             // A positive value means the finger ended lower than it started. Example: down at 300
             // and up at 450 gives 150, over 100, so the toolbar is shown; up at 150 gives -150,
             // so it is hidden; moves within 100 pixels change nothing.
             float slid_distance = lastY - startY;
			if(slid_distance >0){
             if(slid_distance >SLIDE_DISTANCE_INIT){
            	 if (null != myContext) {
					// 上滑
					((MagazineArticleActivity)myContext).setToolbarVisibility(true);
				}
             }
             break;
			}else if(slid_distance <0){
			 if(slid_distance < (0-SLIDE_DISTANCE_INIT)){
            	 if (null !=myContext) {
					// 下滑
					((MagazineArticleActivity)myContext).setToolbarVisibility(false);
				}
			 }
        	 }
        	 }
          }
		// Every event is passed on, so scrolling and links keep working whatever the toolbar logic
		// did.
		return super.onTouchEvent(event);
	}
}
