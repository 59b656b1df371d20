/*
 * Tests GenericsCallback end to end against a local JDK HttpServer, after rebuilding OkHttpUtils'
 * client around LoggerInterceptor before each test. The server records the last request's body and
 * query and picks its reply by path. The callbacks write into the shared result array. await()
 * idles the Robolectric main looper until one slot is filled, so that work the callback posts to
 * that looper can run. The tests cover bean parsing, the raw String body, and each failure route
 * to onError.
 */
package com.bridarex.library.Http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Http.log.LoggerInterceptor;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class GenericsCallbackTest {
    public static class Bean {
        int code;
        String msg;
    }

    private HttpServer server;
    private String base;
    /**
     * volatile because the server's handler thread writes these fields and the test thread reads
     * them.
     */
    private volatile String postedBody;
    private volatile String query;
    // [0] = response, [1] = exception
    private final Object[] result = new Object[2];
    /**
     * Stays -1 until onResponse runs, so the id assertions also show that a response arrived.
     */
    private int resultId = -1;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port; base is built from the bound port once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            postedBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            query = exchange.getRequestURI().getRawQuery();
            String path = exchange.getRequestURI().getPath();
            // /bad returns non-JSON and /empty an empty body; every other path returns the fixed
            // JSON. Only /missing changes the status, to 404, still with the JSON body.
            byte[] out = ("/bad".equals(path) ? "<html>oops" : "/empty".equals(path) ? ""
                    : "{\"code\":1,\"msg\":\"ok\"}").getBytes(StandardCharsets.UTF_8);
            // For HttpServer a length of -1 means no body at all, while 0 would mean chunked, so
            // an empty reply must pass -1.
            exchange.sendResponseHeaders("/missing".equals(path) ? 404 : 200, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // the logger must leave the body readable for the callback
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(new LoggerInterceptor("test")).build());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void await() throws InterruptedException {
        // Waits at most five seconds; on timeout it returns quietly and the assertions after it
        // fail instead.
        long end = System.currentTimeMillis() + 5000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            // idle() runs whatever is queued on the paused main looper, and the sleep leaves time
            // for the OkHttp thread between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private class BeanCallback extends GenericsCallback<Bean> {
        @Override
        public void onResponse(Bean response, int id) {
            result[0] = response;
            resultId = id;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            result[1] = e;
        }
    }

    @Test
    public void jsonBodyIsParsedIntoBeanAndParamsAndIdArePassed() throws Exception {
        OkHttpUtils.post().url(base + "/x").addParams("token", "abc").addParams("page", "2").id(2)
                .build().execute(new BeanCallback());
        await();
        Bean bean = (Bean) result[0];
        assertNotNull(bean);
        assertEquals(1, bean.code);
        assertEquals("ok", bean.msg);
        assertEquals(2, resultId);
        // The form parameters arrive URL-encoded in the order they were added.
        assertEquals("token=abc&page=2", postedBody);
    }

    @Test
    public void stringTypeGetsRawBody() throws Exception {
        OkHttpUtils.get().url(base + "/x").addParams("area_id", "0").build().execute(new GenericsCallback<String>() {
            @Override
            public void onResponse(String response, int id) {
                result[0] = response;
                resultId = id;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                result[1] = e;
            }
        });
        await();
        assertEquals("{\"code\":1,\"msg\":\"ok\"}", result[0]);
        // The request makes no id() call, and the test expects the default id 0.
        assertEquals(0, resultId);
        assertEquals("area_id=0", query);
    }

    @Test
    public void unparsableOrEmptyBodyErrorStatusAndFailedCallGoToOnError() throws Exception {
        for (String path : new String[]{"/bad", "/empty", "/missing"}) {
            // Only slot 1 is cleared between paths; slot 0 stays null throughout, because none of
            // these paths should reach onResponse.
            result[1] = null;
            OkHttpUtils.get().url(base + path).build().execute(new BeanCallback());
            await();
            assertNull(result[0]);
            assertNotNull(path, result[1]);
        }

        result[1] = null;
        // Once the server has stopped nothing listens on the port, so the call fails before any
        // body and onError must get an IOException.
        server.stop(0);
        OkHttpUtils.post().url(base + "/x").build().execute(new BeanCallback());
        await();
        assertNull(result[0]);
        assertTrue(result[1] instanceof java.io.IOException);
    }
}
