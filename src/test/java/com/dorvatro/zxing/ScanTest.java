/*
 * Tests CaptureActivity, the QR scanner. The first test sends a made-up camera frame through the
 * real preview path. It calls surfaceCreated, draws a QR code into the crop area of a luminance
 * frame and hands the frame to the shadow camera's preview callback. It then checks the started
 * article, the new scan-log row and that the activity finishes. The second test skips decoding:
 * the helper scan calls handleDecode with a Result directly, to check where each kind of text is
 * routed and how many scans are logged.
 */
package com.dorvatro.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.bean.ArticleBrowseBean;
import com.dorvatro.bean.Location;
import com.dorvatro.bean.db.DBUtils;
import com.dorvatro.bean.db.Scanlog;
import com.dorvatro.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        TestSupport.useServer();
    }

    /** A camera frame showing a QR code of an article goes through the decode thread, the lookup and the scan log. */
    @Test
    public void qrFrameIsDecodedLookedUpLoggedAndOpensTheArticle() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView preview = (SurfaceView) activity.findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Loops over a copy of the callback list, so a callback that changes the holder's list
        // during surfaceCreated cannot disturb the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The camera is read by reflection from the manager's private camera field.
        Camera camera = ReflectionHelpers.getField(activity.getCameraManager(), "camera");

        // The frame is landscape (camera resolution); the crop rect is in the portrait picture.
        Point size = activity.getCameraManager().getCameraResolution();
        Rect crop = activity.getCropRect();
        // The QR code is square, so its side is the smaller of the crop rectangle's width and
        // height.
        int side = Math.min(crop.width(), crop.height());
        BitMatrix qr = new QRCodeWriter().encode("http://api.scanapp.example/article/100101", BarcodeFormat.QR_CODE, side, side);
        // A 4:2:0 buffer holds width·height luminance bytes plus half as many chroma bytes; for
        // example, 640x480 gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.x * size.y * 3 / 2];
        // Only the luminance plane is filled with white; the chroma bytes stay 0.
        Arrays.fill(frame, 0, size.x * size.y, (byte) 0xff);
        for (int i = 0; i < side; i++) {
            for (int j = 0; j < side; j++) {
                if (qr.get(i, j)) {
                    int x = crop.left + i;
                    int y = crop.top + j;
                    // Rotates a portrait point (x, y) by 90 degrees into the landscape frame, at
                    // column y and row size.y − 1 − x. With a 640x480 frame, portrait (0, 0) goes
                    // to row 479, column 0, index 479·640 = 306560.
                    frame[y + (size.y - 1 - x) * size.x] = 0;
                }
            }
        }
        // Delivers the frame as if the camera had produced it; decoding and the lookup run off the
        // main thread, so the test waits for a started activity.
        shadowOf(camera).invokePreviewCallback(frame);

        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dorvatro.activity.ArticleActivity", article.getComponent().getClassName());
        ArrayList<ArticleBrowseBean> ids = article.getParcelableArrayListExtra("ids");
        assertEquals("100101", ids.get(0).articleId);
        // The newest scan is taken to be the last row of the log.
        List<Scanlog> log = DBUtils.getAllScanLog(activity, "");
        Scanlog last = log.get(log.size() - 1);
        // The article scan is logged with type 5, the article id and the title returned by the
        // lookup.
        assertEquals(5, last.getScan_type().intValue());
        assertEquals("100101", last.getScan_typeid());
        assertEquals("故宫的春天", last.getScan_title());
        // The scanner finishes itself once it has routed the code.
        assertTrue(activity.isFinishing());
    }

    /** Each kind of code goes where its type says. */
    @Test
    public void scannedCodesAreRoutedByType() {
        // The log size before the scans lets the final check count only the rows that these scans
        // add.
        int logged = DBUtils.getAllScanLog(RuntimeEnvironment.getApplication(), "").size();
        Intent picture = scan("http://api.scanapp.example/picture/2001");
        assertEquals("com.dorvatro.activity.PictureDetailsActivity", picture.getComponent().getClassName());

        Intent place = scan("http://api.scanapp.example/place/1");
        assertEquals("com.dorvatro.activity.LocationActivity", place.getComponent().getClassName());
        ArrayList<Location> locations = place.getParcelableArrayListExtra("location");
        assertEquals(39.9163, locations.get(0).latitude, 1e-6);
        assertEquals(116.3972, locations.get(0).longitude, 1e-6);
        assertEquals("故宫博物院", locations.get(0).name);

        // Link codes are resolved by the server: this one yields a content URL that opens in
        // BrowserActivity.
        Intent link = scan("http://api.scanapp.example/link/spring");
        assertEquals("com.dorvatro.activity.BrowserActivity", link.getComponent().getClassName());
        assertEquals("http://content-api.example/share/article/100202", link.getStringExtra("content"));

        // This link resolves to an outside download URL, which is opened with ACTION_VIEW instead.
        Intent outside = scan("http://api.scanapp.example/link/download");
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://download.scanapp.example/cng", outside.getDataString());

        Intent download = scan("http://download.scanapp.example/app");
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.scanapp.example/app", download.getDataString());

        // Other http URLs and plain text both go to BrowserActivity, with the scanned text as
        // content.
        Intent other = scan("http://www.example.com/page");
        assertEquals("com.dorvatro.activity.BrowserActivity", other.getComponent().getClassName());
        assertEquals("http://www.example.com/page", other.getStringExtra("content"));
        assertEquals("一段文字", scan("一段文字").getStringExtra("content"));

        // The user-code variant only shows the server's message; nothing is logged.
        assertNull(scan("http://api.scanapp.example/event/user/2016spring"));
        assertEquals("请先登录后再参加“春季摄影大赛”", ShadowToast.getTextOfLatestToast());
        // Only four rows are added across all the scans above, so several of the routes log
        // nothing.
        assertEquals(logged + 4, DBUtils.getAllScanLog(RuntimeEnvironment.getApplication(), "").size());
    }

    private static Intent scan(String text) {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Passing a null bitmap skips the camera and decode thread, and the routing then runs as
        // for a real scan.
        activity.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        // Routing can wait on a network lookup, so the helper waits for the activity to finish;
        // the result is null when nothing was started, as for the event code.
        TestSupport.waitFor(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }
}
