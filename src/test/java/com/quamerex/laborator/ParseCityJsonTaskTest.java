/*
 * Runs ParseCityJsonTask against a loopback HTTP server whose reply each test chooses, then reads
 * the "admobe" shared preferences the task writes. fetch() sets the reply, points the task's
 * private url field at the server, runs the task and blocks for its result, so the order is always
 * request, store, then assert. Tests cover a matching city, a non-matching last entry that falls
 * back to bundled resource strings, and replies that must leave the preferences untouched.
 */
package com.quamerex.laborator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;
import com.team.laborator.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ParseCityJsonTaskTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile; null
     * makes the handler close the exchange without any response.
     */
    private volatile String body;
    private volatile String method;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which fetch reads back through getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            if (body == null) {
                // Closing before sending headers hands the task a failed request instead of a
                // reply.
                exchange.close();
                return;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the char count, because values such as the
            // banner text hold non-ASCII characters.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Runs the task as MainActivity does, against the loopback server serving {@code json}. */
    private SharedPreferences fetch(String json) throws Exception {
        body = json == null ? null : json.replace('\'', '"');
        method = null;
        ParseCityJsonTask task = new ParseCityJsonTask(context);
        // Reflection replaces the task's url before execute(), so the request reaches the loopback
        // server.
        Field url = ParseCityJsonTask.class.getDeclaredField("url");
        url.setAccessible(true);
        url.set(task, "http://127.0.0.1:" + server.getAddress().getPort() + "/config.json");
        task.execute();
        // get() waits for the background work, with 10 seconds bounding a hung request; the method
        // check then requires the task to have sent POST.
        task.get(10, TimeUnit.SECONDS);
        assertEquals("POST", method);
        return context.getSharedPreferences("admobe", Context.MODE_PRIVATE);
    }

    @Test
    public void cityOneStoresItsOwnAdSettings() throws Exception {
        // City 1's entry maps city_name to "id", city_dialog to "dialog" and city_banner to
        // "banner".
        SharedPreferences prefs = fetch(
                "{'Users':[{'city_id':1,'city_name':'app-id','city_dialog':'dialog-id','city_banner':'بنر'}]}");
        assertEquals("app-id", prefs.getString("id", null));
        assertEquals("dialog-id", prefs.getString("dialog", null));
        assertEquals("بنر", prefs.getString("banner", null));
    }

    @Test
    public void otherCityInTheLastEntryStoresBundledDefaults() throws Exception {
        SharedPreferences prefs = fetch("{'Users':["
                + "{'city_id':1,'city_name':'app-id','city_dialog':'dialog-id','city_banner':'banner-id'},"
                + "{'city_id':2,'city_name':'x','city_dialog':'y','city_banner':'z'}]}");

        // With city 1 first and city 2 last the stored values are the bundled resource strings, so
        // the last entry decides, not the first matching one.
        assertEquals(context.getString(R.string.admob_id), prefs.getString("id", null));
        assertEquals(context.getString(R.string.admob_dialog), prefs.getString("dialog", null));
        assertEquals(context.getString(R.string.admob_banner), prefs.getString("banner", null));
    }

    @Test
    public void configWithoutCompleteEntriesStoresNothing() throws Exception {
        // Clearing after a successful fetch starts the loop from empty preferences, so any key
        // found later came from the failing fetch.
        fetch("{'Users':[{'city_id':1,'city_name':'a','city_dialog':'d','city_banner':'b'}]}").edit().clear().commit();
        // A reply that is no JSON, or none at all, stores nothing, not the config fetched before.
        String[] configs = {"not json", null, "{'Cities':[]}", "{'Users':[{'city_id':1,'city_name':'app-id'}]}"};
        for (String config : configs) {
            // The config string is the failure message, naming which reply stored something.
            assertTrue(config, fetch(config).getAll().isEmpty());
        }
    }
}
