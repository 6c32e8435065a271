/*
 * Robolectric tests drive the picture details screen against the test server that
 * TestSupport.useServer selects. A details activity is opened in one of three ways: by tapping a
 * cell on the picture wall in MainActivity, by an intent carrying "pic_id", or by replaying the
 * intent that ScanHandler starts for a scanned code. In each case the test builds the activity
 * from the captured intent and waits for its adapter to fill before asserting. setUp nulls
 * AppContext's static daoSession before every test. Native graphics mode lets the drawn page and
 * the saved JPEG be read back pixel by pixel.
 */
package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cng.core.net.RequestCallback;
import com.dorvatro.AppContext;
import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.dorvatro.api.BaseApi;
import com.dorvatro.bean.Location;
import com.dorvatro.bean.PicData;
import com.dorvatro.bean.ScanResultInfo;
import com.dorvatro.utils.ScanHandler;
import com.dorvatro.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureDetailsTest {

    @Before
    public void setUp() {
        TestSupport.useServer();
        // 每个测试用自己的数据库
        ReflectionHelpers.setStaticField(AppContext.class, "daoSession", null);
    }

    @Test
    public void pagerShowsInfoTogglesBarsAndLoadsTheNextPage() {
        // Entering from wall position 3 must put the pager on item 3, so the tapped position
        // travels in the intent and selects the starting page.
        PictureDetailsActivity details = fromWall(3);
        ViewPager pager = (ViewPager) details.findViewById(R.id.viewpager_pic);
        assertEquals(3, pager.getCurrentItem());
        assertEquals("万春亭", text(details, R.id.textview_pic_title));
        assertEquals("张伟", text(details, R.id.textview_pic_author));
        assertEquals("景山之巅看中轴线。", text(details, R.id.textview_pic_desc));

        // A single tap on the current page toggles the bars. The first tap hides them, shows
        // infoLayout and hides the description; the second tap restores all three.
        tap(pager.getChildAt(0));
        assertTrue(details.barsHidden);
        assertEquals(View.VISIBLE, details.infoLayout.getVisibility());
        assertEquals(View.GONE, details.descriptionText.getVisibility());
        tap(pager.getChildAt(0));
        assertFalse(details.barsHidden);
        assertEquals(View.INVISIBLE, details.infoLayout.getVisibility());
        assertEquals(View.VISIBLE, details.descriptionText.getVisibility());

        // Moving to item 19 triggers the next-page load. The adapter growing to 25 items with page
        // set to 2 shows that one more page was appended.
        pager.setCurrentItem(19);
        TestSupport.waitFor(() -> details.picAdapter.getCount() == 25);
        assertEquals(2, details.page);
    }

    @Test
    public void showsThePictureWholeAndSavesItWithTheLogoWatermark() throws Exception {
        // External storage is reported as mounted, and StatFs stats are registered for its
        // directory, so any storage check on the save path sees a mounted card with free blocks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        // 从图片墙进入，保存时用图片管线自己解码的大图
        PictureDetailsActivity details = fromWall(0);
        PicData.ImageList image = details.picAdapter.getImage(0);

        // 横图完整显示（fitCenter）：居中，上下留空，不裁成满屏
        ViewPager pager = (ViewPager) details.findViewById(R.id.viewpager_pic);
        // The pager can keep neighbouring pages as children. The child at left 0 is the visible
        // page; otherwise the second child is taken.
        View page = pager.getChildAt(0).getLeft() == 0 ? pager.getChildAt(0) : pager.getChildAt(1);
        Bitmap screen = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        // Each poll idles the main looper for 100 ms, clears the bitmap and redraws the page,
        // stopping once the centre pixel is opaque, which means the image has loaded and been
        // drawn.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            screen.eraseColor(0);
            page.draw(new Canvas(screen));
            return Color.alpha(screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2)) == 255;
        });
        // The page is portrait and the picture is landscape (it saves as 600x400). With fitCenter
        // the rows near the top and bottom stay transparent while the left edge at mid-height is
        // covered, so the image is scaled to the width and not cropped to fill.
        assertTrue(page.getHeight() > page.getWidth());
        assertEquals(0, Color.alpha(screen.getPixel(screen.getWidth() / 2, 2)));
        assertEquals(0, Color.alpha(screen.getPixel(screen.getWidth() / 2, screen.getHeight() - 3)));
        assertEquals(255, Color.alpha(screen.getPixel(2, screen.getHeight() / 2)));
        // Deleting the target first guarantees that the bytes read after the success toast were
        // written by this save.
        File file = new File(StorageUtils.getFilePath(image.imageTouchUrl));
        file.delete();
        details.findViewById(R.id.imageview_pic_save).performClick();
        TestSupport.waitFor(() -> details.getString(R.string.image_save_success).equals(ShadowToast.getTextOfLatestToast()));

        // The saved file must keep the full 600x400 size.
        byte[] jpeg = Files.readAllBytes(file.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(600, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // Counts strongly red pixels (red above 180, green and blue below 100) in the bottom-right
        // 80x60 block, where the logo should be drawn. More than 100 such pixels are required, and
        // the pixel at (5, 5) must not be red.
        int red = 0;
        for (int x = saved.getWidth() - 80; x < saved.getWidth(); x++) {
            for (int y = saved.getHeight() - 60; y < saved.getHeight(); y++) {
                int c = saved.getPixel(x, y);
                if (Color.red(c) > 180 && Color.green(c) < 100 && Color.blue(c) < 100) {
                    red++;
                }
            }
        }
        assertTrue("logo drawn at the bottom right", red > 100);
        int corner = saved.getPixel(5, 5);
        assertFalse(Color.red(corner) > 180 && Color.green(corner) < 100);
    }

    @Test
    public void shareFavouriteAndPlaceButtons() {
        // byId waits until exactly one picture is loaded, so adapter index 0 is this picture.
        PictureDetailsActivity details = byId("2002");
        details.findViewById(R.id.imageview_pic_share).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share URL handed to ShareActivity under "targetUrl" ends with the picture id.
        assertEquals("http://content-api.example/share/pic/2002", share.getStringExtra("targetUrl"));

        // favCount arrives as a string in the adapter. The click selects the button at once, and
        // the server count is then polled through a separate getPicInfo call until it is one
        // higher.
        int before = Integer.parseInt(details.picAdapter.getImage(0).favCount);
        View favourite = details.findViewById(R.id.imageview_pic_favorite);
        assertFalse(favourite.isSelected());
        favourite.performClick();
        assertTrue(favourite.isSelected());
        TestSupport.waitFor(() -> favCount("2002") == before + 1);
        // 记住已收藏：再次打开仍是收藏状态
        assertTrue(byId("2002").findViewById(R.id.imageview_pic_favorite).isSelected());

        details.findViewById(R.id.imageview_pic_location).performClick();
        Intent place = shadowOf(details).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), place.getComponent().getClassName());
        // The place button passes the picture's places as a parcelable list under "location"; this
        // picture has exactly one.
        ArrayList<Location> locations = place.getParcelableArrayListExtra("location");
        assertEquals(1, locations.size());
    }

    @Test
    public void scannedPictureCodeOpensDetailsById() {
        // A bare host activity receives the scan. Type 6 with link type 1 and typeId "2005" goes
        // through toScanlog and handleScanLog, and the intent that gets started must open details
        // for that id.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScanResultInfo.ScanResult code = new ScanResultInfo.ScanResult();
        code.type = 6;
        code.linkType = 1;
        code.typeId = "2005";
        ScanHandler.handleScanLog(host, ScanHandler.toScanlog(code));
        Intent intent = shadowOf(host).getNextStartedActivity();
        PictureDetailsActivity details = Robolectric.buildActivity(PictureDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> details.picAdapter.getCount() == 1);
        assertEquals("十七孔桥", text(details, R.id.textview_pic_title));
        assertEquals("刘洋", text(details, R.id.textview_pic_author));
    }

    /** 图片墙点第 position 张进入详情 */
    private static PictureDetailsActivity fromWall(int position) {
        // Clicks the picture menu, idles so the tab switch runs, and waits for more than 20 wall
        // items.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview_pic);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 20);
        // The list is measured and laid out at 480x800 by hand so that view holders are bound;
        // without layout findViewHolderForAdapterPosition has nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PictureDetailsActivity.class, intent).setup().get();
    }

    private static PictureDetailsActivity byId(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureDetailsActivity.class).putExtra("pic_id", id);
        PictureDetailsActivity details = Robolectric.buildActivity(PictureDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> details.picAdapter.getCount() == 1);
        return details;
    }

    private static int favCount(String id) {
        String[] reply = new String[1];
        // The reply goes into a one-element array because the anonymous callback can only capture
        // effectively final locals. onFailure leaves it null, so waitFor keeps polling.
        BaseApi.getPicInfo(id, "test", new RequestCallback() {
            @Override
            public void onSuccess(String content) {
                reply[0] = content;
            }

            @Override
            public void onFailure() {
            }
        });
        TestSupport.waitFor(() -> reply[0] != null);
        // Reads data.fav_count from the reply JSON as an int.
        return new com.google.gson.JsonParser().parse(reply[0]).getAsJsonObject()
                .getAsJsonObject("data").get("fav_count").getAsInt();
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (10, 10) form one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Two 400 ms idles let callbacks that the tap handling posts with a delay run before the
        // caller checks the bars.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
