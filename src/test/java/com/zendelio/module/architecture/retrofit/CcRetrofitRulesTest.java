/*
 * Checks the Retrofit setup that joins CcJsonConverterFactory, a response handler and
 * CcRxJava2CallAdapterFactory against an HTTP server on a free local port. setUp starts the server
 * with fixed replies and builds the API; tests subscribe, then idle the main looper until a result
 * or a toast shows up. Results are expected on the main thread, and errors as toasts rather than
 * subscriber errors.
 */
package com.zendelio.module.architecture.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zendelio.module.common.CcAppContext;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * The Retrofit pieces as the app joins them (AppModule): CcJsonConverterFactory with a response
 * handler and CcRxJava2CallAdapterFactory.create(), against a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CcRetrofitRulesTest {

    public static class Item {
        public String name;
    }

    interface Api {
        @GET("/items")
        Observable<List<Item>> items();

        @GET("/refused")
        Observable<Item> refused();
    }

    /** Refuses a body whose result is false, as the app's handler does through throwError. */
    public static class Handler extends CcJsonResponseHandler {
        @Override
        public boolean onResponse(String json) {
            // Refuses any body that holds "result":false, with a message the error test expects as
            // the toast text; any other body goes on to conversion.
            if (json.contains("\"result\":false")) {
                throwError("refused by server");
            }
            return false;
        }
    }

    private HttpServer server;
    private Api api;

    @Before
    public void setUp() throws Exception {
        CcAppContext.set(RuntimeEnvironment.getApplication());
        // Port 0 lets the system choose a free port, which is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        respond("/items", "[{\"name\":\"a\"},{\"name\":\"b\"}]");
        respond("/refused", "{\"result\":false}");
        server.start();
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort())
                .client(new OkHttpClient())
                .addConverterFactory(CcJsonConverterFactory.create(new Handler()))
                .addCallAdapterFactory(CcRxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void respond(String path, String body) {
        server.createContext(path, exchange -> {
            // Each request gets status 200 and the fixed body; the declared length is the UTF-8
            // byte count, not the character count.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    private static void idleMainUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, idling the main looper each round so
        // results posted to it are delivered.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listBodyIsMappedAndDeliveredOnTheMainThread() throws Exception {
        List<List<Item>> results = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        api.items().subscribe(items -> {
            results.add(items);
            onMain.add(Looper.myLooper() == Looper.getMainLooper());
        });
        // Results arrive from OkHttp's thread through the main looper, so the wait must idle it.
        idleMainUntil(() -> !results.isEmpty());

        assertEquals(2, results.get(0).size());
        assertEquals("a", results.get(0).get(0).name);
        assertEquals("b", results.get(0).get(1).name);
        // Delivery on the main looper comes from the call adapter, with no observeOn in the test.
        assertTrue(onMain.get(0));
    }

    @Test
    public void errorsAreToastedInsteadOfReachingTheSubscriber() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // The refused body ends as a toast with the handler's message; the error consumer is
        // passed only to show it is not called.
        api.refused().subscribe(item -> { }, errors::add);
        idleMainUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("refused by server", ShadowToast.getTextOfLatestToast());

        // With the server stopped the next call cannot connect, and the second toast starts with
        // the connection-failure text.
        server.stop(0);
        api.items().subscribe(items -> { }, errors::add);
        idleMainUntil(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("네트워크에 접속할 수 없습니다 ("));
        assertTrue(errors.isEmpty());
    }
}
