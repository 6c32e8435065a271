/*
 * Robolectric tests of the article picture gallery and the video screen. setUp points networking
 * at the replacement server and restarts Fresco with a listener that records every image URI the
 * pipeline starts on, so tests can check which image size was requested. gallery opens
 * ArticleImageActivity on two images at a given position, network fakes a connected network with a
 * type name, and tap sends a down and an up 50 ms apart at one point.
 */
package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.bean.ArticleData.ArticleImage;
import com.dorvatro.utils.SharedPreferencesUtil;
import com.dorvatro.view.photodraweeview.PhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The article's picture gallery and video player. */
@RunWith(RobolectricTestRunner.class)
public class ArticleImageTest {

    private static final String HOST = "http://img.content-api.example/article/100101/";
    /**
     * Synchronized because the request listener may be called off the test thread.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() {
        TestSupport.useServer();
        // Fresco again, with a listener that notes every image the pipeline is asked for
        Context app = RuntimeEnvironment.getApplication();
        // Shutting down before initializing lets the pipeline be rebuilt with the recording
        // listener.
        Fresco.shutDown();
        RequestListener listener = new BaseRequestListener() {
            @Override
            public void onRequestStart(ImageRequest request, Object caller, String id, boolean prefetch) {
                requested.add(request.getSourceUri().toString());
            }
        };
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setRequestListeners(Collections.singleton(listener)).build());
    }

    private static ArticleImage image(String id, String author) {
        ArticleImage image = new ArticleImage();
        image.id = id;
        // Both URLs are built from HOST, the id and a size suffix, so the assertions rebuild them
        // the same way.
        image.imageUrl = HOST + id + "_1200x800.jpg";
        image.imageSmallUrl = HOST + id + "_600x400.jpg";
        image.imageSize = "1200|800";
        image.imageInfo = "说明" + id;
        image.imageAuthor = author;
        image.imageSource = "行走中国";
        return image;
    }

    private static ArticleImageActivity gallery(int position) {
        ArrayList<ArticleImage> images = new ArrayList<ArticleImage>();
        images.add(image("i1", "李明"));
        images.add(image("i2", "王芳"));
        // Position is 0-based, so 1 opens the second image, shown as 2/2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleImageActivity.class)
                .putParcelableArrayListExtra("images", images).putExtra("position", position);
        return Robolectric.buildActivity(ArticleImageActivity.class, intent).setup().get();
    }

    /** A network as the device reports it, with its type name ("WIFI", "MOBILE"). */
    private static NetworkInfo network(int type, String name) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // Set by reflection because newInstance takes no type name.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    private static void tap(View view, long at) {
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Down and up at the same point 50 ms apart make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private static String text(ArticleImageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryShowsCaptionAuthorNumberTogglesBarsZoomsAndKeepsHdForWifi() {
        ArticleImageActivity activity = gallery(1);
        // Start position 1 shows the second image's number, author, source and caption.
        assertEquals("2/2", text(activity, R.id.textView_num));
        assertEquals("王芳", text(activity, R.id.textView_picAuthor));
        assertEquals("行走中国", text(activity, R.id.textView_picSource));
        assertEquals("说明i2", text(activity, R.id.textView_desc));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0);
        // Turning the page updates the number and author to the first image.
        assertEquals("1/2", text(activity, R.id.textView_num));
        assertEquals("李明", text(activity, R.id.textView_picAuthor));

        // a tap hides the bars and shows the info button; a second tap brings them back
        PhotoDraweeView photo = (PhotoDraweeView) ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(0);
        // Child 0 of the pager is taken to be the page's PhotoDraweeView.
        tap(photo, SystemClock.uptimeMillis());
        // 600 ms of looper time lets delayed tap handling and the bar change run before visibility
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_info).getVisibility());
        assertEquals(View.INVISIBLE, activity.toolBar.getVisibility());
        tap(photo, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(View.VISIBLE, activity.toolBar.getVisibility());

        // a double tap zooms in, the next one zooms out
        long t = SystemClock.uptimeMillis();
        // The second tap comes 150 ms after the first, close enough to count as a double tap.
        tap(photo, t);
        tap(photo, t + 150);
        assertEquals(2f, photo.getScaleX(), 0.001f);
        // zoomed in, the picture pans before the pager turns the page
        assertTrue(photo.canScrollHorizontally(1) || photo.canScrollHorizontally(-1));
        // Idling keeps the next pair from joining the previous taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        t = SystemClock.uptimeMillis();
        tap(photo, t);
        tap(photo, t + 150);
        assertEquals(1f, photo.getScaleX(), 0.001f);
        assertFalse(photo.canScrollHorizontally(1) || photo.canScrollHorizontally(-1));

        // "HD only on Wi-Fi" is on by default: on mobile data only the small image is asked for
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile network with the setting at its default: only the 600x400 URL of the second image
        // may be requested.
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        // Cleared so loads from earlier screens can't satisfy the check.
        requested.clear();
        gallery(1);
        assertTrue(requested.contains(HOST + "i2_600x400.jpg"));
        assertFalse(requested.contains(HOST + "i2_1200x800.jpg"));
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "WIFI"));
        gallery(1);
        // The list isn't cleared, but the mobile run was just shown not to request the full size,
        // so this hit comes from the Wi-Fi run.
        assertTrue(requested.contains(HOST + "i2_1200x800.jpg"));
        // with the setting off, mobile data gets the full-size image too
        requested.clear();
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        // The preference outlives the activity, so the next gallery on mobile asks for the
        // full-size first image.
        SharedPreferencesUtil.getInstance().setHdImageOnlyWifi(false);
        gallery(0);
        assertTrue(requested.contains(HOST + "i1_1200x800.jpg"));
    }

    @Test
    public void videoPlaysItsUrlAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleVideoActivity.class)
                .putExtra("video_url", "http://download.scanapp.example/video/v100101.mp4");
        ArticleVideoActivity activity = Robolectric.buildActivity(ArticleVideoActivity.class, intent).setup().get();
        VideoView video = (VideoView) activity.findViewById(R.id.magazine_video);
        assertEquals("http://download.scanapp.example/video/v100101.mp4", shadowOf(video).getVideoPath());
        // The prepared callback is called directly, with null, so playback can start without a
        // real player.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        // The close button finishes the screen.
        activity.findViewById(R.id.imageView_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
