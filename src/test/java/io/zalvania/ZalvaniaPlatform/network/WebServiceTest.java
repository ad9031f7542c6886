/*
 * Checks the method, path, fields, Authorization header and body that WebService sends by reading
 * the text that ApiStub's local HTTPS server echoes back. One server is started for the whole
 * class and shared by every test. Each test gives send a call that takes a response handler. send
 * waits until that call's success or failure callback fills in the reply and then returns it, and
 * the test matches prefixes and substrings of the reply. An absent Authorization header shows up
 * in the echo as "Authorization: null".
 */
package io.zalvania.ZalvaniaPlatform.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpsServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.net.URI;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import io.zalvania.ZalvaniaPlatform.util.Constant;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebServiceTest {

    /**
     * getPath drops the scheme and host, so this matches the start of the request URI in the
     * echo's first line.
     */
    private static final String PATH = URI.create(WebService.BASE_URL).getPath();
    /**
     * Fields that WebService adds on its own; tests look for them as substrings of the query
     * string or form body.
     */
    private static final String PVER = "pver=" + Constant.PVAR;
    private static final String DOS = "dos=" + Constant.DOS;

    private static HttpsServer server;

    @BeforeClass
    public static void startStub() throws Exception {
        server = ApiStub.start();
    }

    @AfterClass
    public static void stopStub() {
        // A delay of 0 makes stop return without waiting for open exchanges.
        server.stop(0);
    }

    /** Sends one call and returns what the stand-in read back. */
    private static String send(Consumer<AsyncHttpResponseHandler> call) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // A one-slot array lets the callback store the reply; reading it after await sees the
        // write because the write comes before countDown.
        String[] echo = new String[1];
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                echo[0] = new String(body);
                done.countDown();
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                echo[0] = "failed: " + error;
                done.countDown();
            }
        };
        // Runs callbacks on the request's pool thread instead of posting them to a Looper, which
        // the test thread could not service while it blocks in await.
        handler.setUsePoolThread(true);
        call.accept(handler);
        // A failure also counts down, so only a timeout fails here; a failed request returns
        // "failed: …" and the later assertions fail on it.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return echo[0];
    }

    private static void assertHas(String echo, String... parts) {
        for (String part : parts) {
            // Passing the whole echo as the message shows the full request when a part is missing.
            assertTrue(echo, echo.contains(part));
        }
    }

    @Test
    public void getSendsParamsWithoutEarlierToken() throws Exception {
        // The first call sends token t0 and its reply is ignored; the second call, sent without a
        // token, must still echo a null Authorization, so no token carries over between calls.
        send(h -> WebService.get(WebService.MAIN_SLIDER_MENU_URL, "t0", new RequestParams(), h));
        String echo = send(h -> WebService.get(WebService.MAIN_SLIDER_MENU_URL, new RequestParams("id", "7"), h));
        // GET puts the fields in the query string after "?", while POST ends the request line with
        // "\n" and sends the fields in the body.
        assertTrue(echo, echo.startsWith("GET " + PATH + WebService.MAIN_SLIDER_MENU_URL + "?"));
        assertHas(echo, "id=7", PVER, DOS, "Authorization: null");
    }

    @Test
    public void postSendsFormWithoutToken() throws Exception {
        String echo = send(h -> WebService.post(WebService.LOGIN_URL, new RequestParams("email", "a"), h));
        assertTrue(echo, echo.startsWith("POST " + PATH + WebService.LOGIN_URL + "\n"));
        assertHas(echo, "email=a", PVER, DOS, "Authorization: null");
    }

    @Test
    public void getWithTokenSendsBearer() throws Exception {
        String echo = send(h -> WebService.get(WebService.NEWS_FEED_URL, "t1", new RequestParams(), h));
        assertTrue(echo, echo.startsWith("GET " + PATH + WebService.NEWS_FEED_URL + "?"));
        assertHas(echo, PVER, DOS, "Authorization: Bearer t1");
    }

    @Test
    public void postWithTokenSendsBearerAndForm() throws Exception {
        String echo = send(h -> WebService.post(WebService.FILTER_CARD_URL, "t2", new RequestParams("tag", "x"), h));
        assertTrue(echo, echo.startsWith("POST " + PATH + WebService.FILTER_CARD_URL + "\n"));
        assertHas(echo, "tag=x", PVER, DOS, "Authorization: Bearer t2");
    }

    @Test
    public void postEntitySendsBodyAsGiven() throws Exception {
        StringEntity entity = new StringEntity("{\"q\":\"news\"}");
        String echo = send(h -> WebService.post(RuntimeEnvironment.getApplication(), WebService.SEARCH_FEED_URL,
                entity, "application/json", "t3", h));
        assertTrue(echo, echo.startsWith("POST " + PATH + WebService.SEARCH_FEED_URL + "\n"));
        assertTrue(echo, echo.endsWith("\nContent-Type: application/json\n\n{\"q\":\"news\"}"));
        assertHas(echo, "Authorization: Bearer t3");
        // The entity overload leaves the body unchanged, so neither pver nor dos appears anywhere
        // in the echo.
        assertFalse(echo, echo.contains("pver"));
    }
}
