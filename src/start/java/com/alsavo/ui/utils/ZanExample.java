package com.alsavo.ui.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alsavo.ui.webview.CallBackFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An example run under Robolectric: likes a content id as a web page does, likes it again, then
 * takes the like back, against the content server that -Ddd.content.server names (this machine's
 * port 8090 by default; start the stand-in in stubs/ first, see README.md).
 * mvn -q test -Dtest=ZanExample [-Dzan.content=42]
 */
@RunWith(RobolectricTestRunner.class)
public class ZanExample {

    @Test
    public void example() {
        String contentId = System.getProperty("zan.content", "42");
        System.out.println("like:   " + zan(contentId, "0") + ", toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("like:   " + zan(contentId, "0") + ", toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("unlike: " + zan(contentId, "1") + ", toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Calls gotoZan as a page does and runs the main thread until the page is answered. */
    public static String zan(String contentId, String cancel) {
        final String[] answer = new String[1];
        DDZanUtils.gotoZan(RuntimeEnvironment.getApplication(), contentId, cancel, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answer[0] = data;
            }
        });
        long deadline = System.currentTimeMillis() + 15000;
        while (answer[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return answer[0];
    }
}
