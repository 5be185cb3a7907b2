/*
 * Drives FirebaseMessageHandler under Robolectric by building a RemoteMessage from a Bundle shaped
 * like a delivered push, then reads what the shadow NotificationManager recorded. Before each
 * test, setUp starts ServerStandIn and creates FirebaseInitProvider, so FirebaseApp exists by the
 * time the handler or MainActivity reaches Firebase; tearDown stops the server. deliver builds and
 * feeds one message, and tap recovers the intent a notification would start. The last test starts
 * MainActivity with that intent, following the tap through to the controller page, the token
 * request and the notification channel.
 */
package com.quadaren.common.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.quadaren.common.MainActivity;
import com.quadaren.modagi.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import app.config.ResourceIds;
import standin.ServerStandIn;

/**
 * P1: pushes handed to FirebaseMessageHandler as the host hands them (a RemoteMessage made from the
 * delivered Bundle), and the tap on the notification, whose intent starts MainActivity (M2).
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageHandlerTest {
    /**
     * The real manager is kept so the channel can be read from it directly; its shadow beside it
     * records each posted notification by id.
     */
    NotificationManager manager;
    ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        ServerStandIn.start();
        // Android creates the manifest's providers at process start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    @After
    public void tearDown() {
        ServerStandIn.stop();
    }

    /**
     * The gcm.notification keys are read by RemoteMessage as its notification part, while imgUrl
     * and customParam stay ordinary data entries. A null body or imgUrl leaves that key out
     * entirely, which is how the body-less case is built. A fresh service is built and created on
     * every call, so no handler state carries from one delivery to the next.
     */
    static void deliver(String body, String imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "100000000000");
        bundle.putString("gcm.notification.e", "1");
        bundle.putString("gcm.notification.title", "Parcel");
        if (body != null) bundle.putString("gcm.notification.body", body);
        if (imgUrl != null) bundle.putString("imgUrl", imgUrl);
        bundle.putString("customParam", "order_77");
        Robolectric.buildService(FirebaseMessageHandler.class).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    static Intent tap(Notification notification) {
        // In Robolectric a PendingIntent's shadow keeps the Intent it was made from, which is what
        // a tap on the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void messageWithBodyPostsNotificationThatOpensMainActivityWithCustomParam() {
        deliver("Your parcel has arrived", null);
        // The handler is expected to post under id 1; the second delivery below reads the same id
        // back, so it replaces this notification instead of adding another.
        Notification text = notifications.getNotification(1);
        assertEquals("shipget_channel", text.getChannelId());
        assertEquals("Parcel", text.extras.getString(NotificationCompat.EXTRA_TITLE));
        // With text only, the body is expected in the big-text style's EXTRA_BIG_TEXT.
        assertEquals("Your parcel has arrived", text.extras.getString(NotificationCompat.EXTRA_BIG_TEXT));
        assertEquals(MainActivity.class.getName(), tap(text).getComponent().getClassName());
        assertEquals("order_77", tap(text).getStringExtra("customParam"));

        // The same push with an image URL switches to the picture style: the image lands in
        // EXTRA_PICTURE and the body moves to EXTRA_TEXT.
        deliver("Your parcel has arrived", "https://www.service.example/mdg/img/parcel.png");
        Notification picture = notifications.getNotification(1);
        assertNotNull(picture.extras.get(NotificationCompat.EXTRA_PICTURE));
        assertEquals("Your parcel has arrived", picture.extras.getString(NotificationCompat.EXTRA_TEXT));
    }

    @Test
    public void messageWithoutBodyPostsNothing() {
        // Title and data are present, but without a body nothing is posted, so the count stays at
        // zero.
        deliver(null, null);
        assertEquals(0, notifications.size());
    }

    @Test
    public void tapReachesControllerUrl() throws Exception {
        // Only this test prepares Host, and it is the only one that starts MainActivity.
        Host.prepare();
        deliver("Your parcel has arrived", null);
        // The saved tap intent becomes MainActivity's launch intent, so the activity sees
        // customParam exactly as a real tap would deliver it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap(notifications.getNotification(1))).setup().get();
        WebView controller = (WebView) activity.findViewById(ResourceIds.webViewControl);
        String url = shadowOf(controller).getLastLoadedUrl();
        // The controller WebView's last loaded URL must carry the push's customParam as a query
        // pair.
        assertTrue(url, url.contains("customParam=order_77"));

        // the controller page finishing asks FirebaseMessaging for the token: FirebaseApp is up
        // (the token itself never comes here: no Play services, and no Firebase host resolves)
        shadowOf(controller).getWebViewClient().onPageFinished(controller, url);

        // the channel the notification names is made once POST_NOTIFICATIONS is granted
        activity.requestNotificationPermission();
        // The request must use code 1, because the result call below passes that same code back;
        // the 0 in the results array is PackageManager.PERMISSION_GRANTED.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[] {"android.permission.POST_NOTIFICATIONS"}, new int[] {0});
        // The channel the notification names exists only once the granted result has been handled.
        assertNotNull(manager.getNotificationChannel("shipget_channel"));
    }
}
