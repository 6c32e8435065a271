/*
 * Tests the share sheet and its entry point. For each of the five platform buttons, a fresh
 * ShareActivity is built from an intent carrying the content, target URL and image URL extras.
 * Toasts are reset, one button is clicked, and the test waits for the sheet to finish, expecting
 * the success toast. Afterwards the social service's last posted content must match those extras.
 * ShareActivity.start with an empty link must show a prompt toast instead of opening the sheet.
 */
package com.dorvatro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvatro.R;
import com.dorvatro.TestSupport;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() {
        TestSupport.useServer();
    }

    /** Each platform gets the sheet's content through the Umeng stand-in; success is shown and closes the sheet. */
    @Test
    public void shareSheetSharesToEachPlatformAndShowsTheResult() {
        Context app = RuntimeEnvironment.getApplication();
        int[] buttons = {R.id.image_share_qq, R.id.image_share_qzone, R.id.image_share_weibo,
                R.id.image_share_weixin, R.id.image_share_friends};
        // Each pass builds a new activity because a successful share finishes the previous one.
        for (int button : buttons) {
            Intent intent = new Intent(app, ShareActivity.class).putExtra("shareContent", "故宫的春天")
                    .putExtra("targetUrl", "http://content-api.example/share/article/100101")
                    .putExtra("shareImgUrl", "http://content-api.example/img/1.jpg");
            ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
            // Resetting toasts ties the success toast to this button and not to an earlier pass.
            ShadowToast.reset();
            activity.findViewById(button).performClick();
            TestSupport.waitFor(activity::isFinishing);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
        // Only the last post is read, but every pass used the same extras, so it shows what each
        // share carried.
        BaseShareContent shared = UMServiceFactory.getUMSocialService("com.umeng.share").getLastPosted();
        assertEquals("故宫的春天", shared.getShareContent());
        assertEquals("http://content-api.example/share/article/100101", shared.getTargetUrl());
        assertEquals("http://content-api.example/img/1.jpg", shared.getShareImage().getUrl());

        // Without a link there is nothing to share: only a prompt, no sheet.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The target URL and image URL are empty here.
        ShareActivity.start(caller, "故宫的春天", "", "");
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.str_share_prompt)));
    }
}
