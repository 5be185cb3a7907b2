/*
 * Checks rules of the library modules one test at a time, each on the plain Application with
 * CcAppContext set before it runs. Converter and serializer tests read and write JSON through
 * small model classes declared here. Permission and result-relay tests drive the flow by hand: the
 * library starts a helper activity, the test builds it from the intent that was started, feeds the
 * system's answer and idles the main looper so callbacks run. The last tests use LiveData and the
 * gallery adapter directly, with no activity.
 */
package com.zendelio.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.common.tools.livedata.ProtectedLiveData;
import com.quadaren.common.tools.livedata.ProtectedLiveDataKt;
import com.zendelio.module.architecture.CcFragmentViewModel;
import com.zendelio.module.architecture.rx.observable.CcActivityResult;
import com.zendelio.module.architecture.rx.observable.CcActivityResultActivity;
import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.parser.CcDateTime;
import com.zendelio.module.common.parser.CcUrlParser;
import com.zendelio.module.common.permission.CcPermission;
import com.zendelio.module.common.permission.CcPermissionActivity;
import com.zendelio.module.common.permission.CcPermissionManager;
import com.zendelio.module.json.CcJsonBinder;
import com.zendelio.module.json.converter.CcJsonConverter;
import com.zendelio.module.json.converter.annotation.CcJsonField;
import com.zendelio.module.json.converter.annotation.CcJsonIgnore;
import com.zendelio.module.json.converter.annotation.CcJsonList;
import com.zendelio.module.json.serializer.CcJsonSerializer;
import com.zendelio.module.photogallery2.PhotoAdapter;
import com.zendelio.module.photogallery2.PhotoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Rules of the library modules that the app's jobs rest on: URL scheme parsing, the JSON
 * converter behind Retrofit, date formatting and the permission request round trip, then JSON
 * nulls and plain values, fragment loading, the result relay, protected LiveData and gallery badges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryRulesTest {
    /**
     * Target for CcJsonConverter: camelCase fields are filled from snake_case keys, so shopName
     * reads "shop_name".
     */
    public static class Shop {
        public String shopName;
        /**
         * A ">" path reads a nested key, here url inside the "info" object.
         */
        @CcJsonField("info>url") public String url;
        public int itemCount;
        public List<Item> items;
        /**
         * Ignored by the converter, so the initial "kept" survives although the JSON carries
         * "note":"x".
         */
        @CcJsonIgnore public String note = "kept";
        /**
         * Absent from the JSON; the converter gives "" rather than leaving null.
         */
        public String missing;
    }

    public static class Item {
        public String title;
        /**
         * A long field, read from a JSON number inside a list of objects.
         */
        public long price;
    }

    /**
     * Tells fromJsonToList where the array sits, here the "shops" array inside "data".
     */
    @CcJsonList("data>shops")
    public static class ListedShop {
        public String shopName;
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stored before each test, since the library classes under test read the app context from
        // here.
        CcAppContext.set(app);
    }

    @Test
    public void urlParserReadsDecodedQueryValues() {
        // The url value has its own ?, = and / percent-encoded so its query is not split into the
        // outer one; getQuery returns the decoded value.
        CcUrlParser parser = new CcUrlParser("modagi://shop?url=https%3A%2F%2Fshop.example.com%2Fp%3Fa%3D1&shop=%EB%AA%B0&dh=true");
        assertEquals("https://shop.example.com/p?a=1", parser.getQuery("url"));
        assertEquals("몰", parser.getQuery("shop"));
        assertEquals("true", parser.getQuery("dh"));
        // A key that is absent gives "" rather than null.
        assertEquals("", parser.getQuery("user_id"));

        CcUrlParser withPort = new CcUrlParser("https://shop.example.com:12345/p?a=1&rate=50%");
        assertEquals("12345", withPort.getPort());
        assertEquals("1", withPort.getQuery("a"));
        // A lone "%" not followed by two hex digits comes back as written instead of breaking the
        // decoding.
        assertEquals("50%", withPort.getQuery("rate"));
    }

    @Test
    public void converterMapsFieldsBySnakeCaseAndPaths() {
        Shop shop = CcJsonConverter.fromJson(Shop.class, "{\"shop_name\":\"A\",\"info\":{\"url\":\"u\"},\"item_count\":2,"
                + "\"items\":[{\"title\":\"t1\",\"price\":10},{\"title\":\"t2\",\"price\":20}],\"note\":\"x\"}");
        assertEquals("A", shop.shopName);
        assertEquals("u", shop.url);
        assertEquals(2, shop.itemCount);
        assertEquals(2, shop.items.size());
        assertEquals("t2", shop.items.get(1).title);
        assertEquals(20L, shop.items.get(1).price);
        assertEquals("kept", shop.note);
        // Contrast with the serializer test below, where a missing string stays null.
        assertEquals("", shop.missing);

        ArrayList<ListedShop> list = CcJsonConverter.fromJsonToList(ListedShop.class, "{\"data\":{\"shops\":[{\"shop_name\":\"B\"},{\"shop_name\":\"C\"}]}}");
        assertEquals(2, list.size());
        assertEquals("C", list.get(1).shopName);
    }

    @Test
    public void dateTimeUsesTwentyFourHourClock() {
        Calendar calendar = Calendar.getInstance();
        // Hour 13 is expected as "13", not "01", which is what shows a 24-hour clock; the builder
        // from a string gives the same text back.
        calendar.set(2012, Calendar.JANUARY, 3, 13, 5, 9);
        assertEquals("2012-01-03 13:05:09", new CcDateTime.Builder(calendar).toDateTime().getDateTime());
        assertEquals("2012-01-03 13:05:09", new CcDateTime.Builder("2012-01-03 13:05:09").toDateTime().getDateTime());
    }

    @Test
    public void permissionRequestReportsDeniedThenGranted() {
        ArrayList<String> denied = new ArrayList<>();
        // One-element array so the anonymous target can set it.
        boolean[] granted = {false};
        CcPermissionManager.Target target = new CcPermissionManager.Target() {
            @Override
            public void onGranted() {
                granted[0] = true;
            }

            @Override
            public void onDenied(ArrayList<String> deniedPermissions) {
                denied.addAll(deniedPermissions);
            }
        };

        // Camera is not granted yet, so check() starts CcPermissionActivity, which the next line
        // builds from the started intent.
        CcPermission.with(app).add(Manifest.permission.CAMERA).into(target).check();
        CcPermissionActivity activity = Robolectric.buildActivity(CcPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // Plays the system's answer; idling delivers it, after which onDenied has the camera and
        // the activity is finishing.
        activity.onRequestPermissionsResult(CcPermissionActivity.REQUEST_PERMISSION, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), denied);
        assertTrue(activity.isFinishing());

        // Second round with the permission granted: no result is fed in, yet after setup and
        // idling onGranted has been called.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CcPermission.with(app).add(Manifest.permission.CAMERA).into(target).check();
        Robolectric.buildActivity(CcPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(granted[0]);
    }

    @Test
    public void permanentlyDeniedPermissionLeadsToAppSettings() {
        // With a denied message set, a denial shows a dialog whose positive button opens the app's
        // details page in Settings for a result.
        CcPermission.with(app).add(Manifest.permission.CAMERA).setDeniedMessage("m").into(new CcPermissionManager.Target() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(ArrayList<String> deniedPermissions) {
            }
        }).check();
        CcPermissionActivity activity = Robolectric.buildActivity(CcPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        activity.onRequestPermissionsResult(CcPermissionActivity.REQUEST_PERMISSION, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void jsonNullAndPlainValuesKeepTheirTypes() {
        // A new Item has a null title; the serializer writes it as an explicit null and reads it
        // back as null, unlike the converter's "".
        String json = CcJsonSerializer.toJson(new Item());
        assertTrue(json, json.contains("\"title\":null"));
        assertNull(CcJsonSerializer.fromJson(json, Item.class).title);

        assertEquals(Arrays.asList("a", "b"), CcJsonBinder.createList(String.class, "[\"a\",\"b\"]"));
        // Plain values keep their element type, so numbers come back as Integer and compare equal
        // to 1 and 2.
        assertEquals(Arrays.asList(1, 2), CcJsonBinder.createList(Integer.class, "[1,2]"));
    }

    @Test
    public void fragmentLoadingShownAtAttachIsHiddenAtDetach() {
        List<Boolean> shown = new ArrayList<>();
        // Instance initializer of an anonymous subclass, so protected methods can be called in
        // this order; only the first part of each emitted pair is recorded, and the expected list
        // is one true then one false, the false coming with onDetach.
        new CcFragmentViewModel(app) {{
            onAttach(app);
            loading().subscribe(loading -> shown.add(loading.first));
            showLoading();
            onDetach();
        }};
        assertEquals(Arrays.asList(true, false), shown);
    }

    @Test
    public void activityResultRelayStartsAnImplicitIntentAsGiven() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/p"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, browser);

        // After get and subscribe, CcActivityResultActivity has been started; it is built from
        // that intent on the next line.
        CcActivityResult.get(app, view).subscribe();
        Activity relay = Robolectric.buildActivity(CcActivityResultActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The relay starts the intent for a result with the same action and data it was given.
        Intent started = shadowOf(relay).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
    }

    @Test
    public void protectedCopyFollowsItsSource() {
        MutableLiveData<String> source = new MutableLiveData<>("a");
        ProtectedLiveData<String> copy = ProtectedLiveDataKt.toProtected(source);
        // The copy is observed before the source changes, so the assertion checks that it follows
        // its source while active.
        copy.observeForever(value -> { });
        source.setValue("b");
        assertEquals("b", copy.getValue());
    }

    @Test
    public void galleryBadgesAfterADroppedPhotoAreRenumbered() {
        PhotoAdapter adapter = new PhotoAdapter(-1);
        // Two photos sharing id and name, differing only by URI.
        adapter.submitList(Arrays.asList(new PhotoData("1", "A", Uri.parse("content://p/1")), new PhotoData("1", "A", Uri.parse("content://p/2"))));
        adapter.toggleCheck(0);
        // Both are checked, so the second carries badge 2.
        adapter.toggleCheck(1);
        boolean[] secondRebound = {false};
        // Registered after the checks, so only the change made by the next toggle is seen; either
        // a full change or a range holding position 1 counts, for example start 0 with count 2
        // holds it, start 0 with count 1 does not.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                secondRebound[0] = true;
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                secondRebound[0] |= start <= 1 && 1 < start + count;
            }
        });
        // Unchecking the first photo must rebind the second, whose badge moves from 2 to 1.
        adapter.toggleCheck(0);
        assertTrue(secondRebound[0]);
    }
}
