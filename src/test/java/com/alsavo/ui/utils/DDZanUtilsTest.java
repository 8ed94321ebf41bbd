/*
 * Runs DDZanUtils.gotoZan through ZanExample against a ContentServer created for each test,
 * pointing DDContentsRest at it through its server property and clearing the property afterwards.
 */
package com.alsavo.ui.utils;

import static org.junit.Assert.assertEquals;

import com.alsavo.rest.DDContentsRest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class DDZanUtilsTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = new ContentServer(0);
        // Set before any request, since DDContentsRest reads the property on each call.
        System.setProperty(DDContentsRest.SERVER_PROPERTY, "http://localhost:" + server.getPort());
    }

    @After
    public void stopServer() {
        // Cleared so later tests fall back to the default address.
        System.clearProperty(DDContentsRest.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void likeThenUnlike() {
        assertEquals("{\"code\":0,\"msg\":\"点赞成功\"}", ZanExample.zan("7", "0"));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"code\":0,\"msg\":\"取消点赞\"}", ZanExample.zan("7", "1"));
        assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedLikeGivesCode14AndServerMessage() {
        ZanExample.zan("7", "0");
        // A second like of the same id answers the page with code 14 and 点赞失败, while the toast
        // shows the server's own message.
        assertEquals("{\"code\":14,\"msg\":\"点赞失败\"}", ZanExample.zan("7", "0"));
        assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
    }
}
