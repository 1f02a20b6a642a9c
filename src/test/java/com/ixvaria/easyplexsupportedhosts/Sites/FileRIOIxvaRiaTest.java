/*
 * Runs FileRIOIxvaRia.fetch against a MockWebServer. A page under /anim/ lists players whose own
 * pages live on made-up hosts such as cdn1.host.test. Setting http.proxyHost and http.proxyPort
 * makes the JVM's default proxy selector send those requests to the server, and tearDown clears
 * both so they reach no other test. Other pages carry their links themselves.
 */
package com.ixvaria.easyplexsupportedhosts.Sites;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;

public class FileRIOIxvaRiaTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    @Test
    public void animPageGathersEveryPlayerPageHighestFirst() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String line = request.getRequestLine();
                if (line.contains("http://cdn1.host.test/player/ep-1 ")) {
                    return new MockResponse().setBody(
                            "<source src=\"http://cdn1.host.test/v/ep1-360.mp4\" size=\"360\">"
                                    + "<source src=\"http://cdn1.host.test/v/ep1-720.mp4\" size=\"720\">");
                } else if (line.contains("http://cdn2.host.test/player/ep-2 ")) {
                    return new MockResponse().setBody(
                            "<source src=\"http://cdn2.host.test/v/ep2-1080.mp4\" size=\"1080\">");
                } else if (line.contains("/anim/watch-1")) {
                    // The watch page names three players. The dispatcher serves player pages at
                    // the contenturl host plus /player/ and the slug, and it has none for ep-3.
                    return new MockResponse().setBody(
                            "[{type:\"mp4\",slug:\"ep-1\",duration:90,\"contenturl\":\"http://cdn1.host.test/v/ep1.mp4\"},\n"
                                    + "{type:\"mp4\",slug:\"ep-2\",duration:95,\"contenturl\":\"http://cdn2.host.test/v/ep2.mp4\"},\n"
                                    + "{type:\"mp4\",slug:\"ep-3\",duration:99,\"contenturl\":\"http://cdn3.host.test/v/ep3.mp4\"}]");
                }
                // Any other request, such as the player page for ep-3, gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        String page = server.url("/anim/watch-1").toString();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

        Recorder recorder = new Recorder();
        FileRIOIxvaRia.fetch(page, recorder);

        // One call with multipleQuality true: the links of both players merged highest first, each
        // size turned into a label such as "720p", and nothing from ep-3.
        assertEquals(Collections.singletonList(
                "true [1080p http://cdn2.host.test/v/ep2-1080.mp4, 720p http://cdn1.host.test/v/ep1-720.mp4, "
                        + "360p http://cdn1.host.test/v/ep1-360.mp4]"), recorder.calls);
        // Four requests: the watch page and all three player pages, the failed ep-3 one included.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void animPageWithNoPlayerOrOnlyAFailedOneEndsInOnError() {
        server.enqueue(new MockResponse().setBody("<html>No episodes yet</html>"));
        // The three answers go out in order: the first page, the second page, then a 404 meant for
        // the ep-9 player page reached through the proxy.
        server.enqueue(new MockResponse().setBody(
                "[{type:\"mp4\",slug:\"ep-9\",duration:90,\"contenturl\":\"http://cdn9.host.test/v/ep9.mp4\"}]"));
        server.enqueue(new MockResponse().setResponseCode(404));
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

        Recorder noPlayer = new Recorder();
        FileRIOIxvaRia.fetch(server.url("/anim/watch-2").toString(), noPlayer);
        Recorder failedPlayer = new Recorder();
        FileRIOIxvaRia.fetch(server.url("/aniim/watch-3").toString(), failedPlayer);

        assertEquals(Collections.singletonList("error"), noPlayer.calls);
        assertEquals(Collections.singletonList("error"), failedPlayer.calls);
    }

    @Test
    public void otherPageMergesQualityTagsHlsEntriesAndSources() {
        // One page with a link in an <a> tag beside a <quality> tag, an HLS entry in sources with
        // its label on the next line, and a <source> tag with a size; all three are expected,
        // highest first.
        server.enqueue(new MockResponse().setBody(
                "<a href=\"http://cdn.test/v/480.mp4\"><quality>480p</quality></resolution>\n"
                        + "sources: [{file:\"http://cdn.test/hls/720/index.m3u8\",\n"
                        + "label:\"720p\"}]\n"
                        + "<source src=\"http://cdn.test/v/1080.mp4\" type=\"video/mp4\" size=\"1080\"/>"));

        Recorder recorder = new Recorder();
        FileRIOIxvaRia.fetch(server.url("/e/page-2").toString(), recorder);

        assertEquals(Collections.singletonList("true [1080p http://cdn.test/v/1080.mp4, "
                + "720p http://cdn.test/hls/720/index.m3u8, 480p http://cdn.test/v/480.mp4]"), recorder.calls);
    }

    @Test
    public void failedPageRequestEndsInOnError() {
        // The page request itself fails, which gives one onError.
        server.enqueue(new MockResponse().setResponseCode(404));

        Recorder recorder = new Recorder();
        FileRIOIxvaRia.fetch(server.url("/e/page-3").toString(), recorder);

        assertEquals(Collections.singletonList("error"), recorder.calls);
    }
}
