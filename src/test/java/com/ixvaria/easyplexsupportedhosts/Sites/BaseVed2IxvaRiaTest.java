/*
 * Runs BaseVed2IxvaRia.fetch against pages served by a MockWebServer and compares what reached a
 * Recorder. Each assertion comes straight after fetch, so the tests count on the callback having
 * come before fetch returns.
 */
package com.ixvaria.easyplexsupportedhosts.Sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;

public class BaseVed2IxvaRiaTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * One queued answer for each fetch; a test that fetches twice gets the answers in the order
     * they were queued.
     */
    private Recorder fetch(String path, MockResponse page) {
        server.enqueue(page);
        Recorder recorder = new Recorder();
        BaseVed2IxvaRia.fetch(server.url(path).toString(), recorder);
        return recorder;
    }

    private Recorder fetch(String path, String page) {
        return fetch(path, new MockResponse().setBody(page));
    }

    @Test
    public void vidspeedPageGivesItsM3u8AsOneNormalLink() throws Exception {
        Recorder recorder = fetch("/vidspeed/embed-1.html",
                "<script>player.setup({file: \"https://cdn.test/hls/master.m3u8\", image:\"a.jpg\"});</script>");

        // One call, with multipleQuality false and a single link labelled Normal.
        assertEquals(Collections.singletonList("false [Normal https://cdn.test/hls/master.m3u8]"), recorder.calls);
        RecordedRequest request = server.takeRequest();
        assertEquals("/vidspeed/embed-1.html", request.getPath());
        // The page is asked for with a browser-like User-Agent.
        assertTrue(request.getHeader("User-Agent").startsWith("Mozilla/5.0"));
    }

    @Test
    public void mp4BranchTakesTheQuotedMp4() {
        // The page holds both an m3u8 url and an mp4 url; only the mp4 is expected.
        Recorder recorder = fetch("/vadbom/embed-2.html",
                "sources: [{file:\"https://cdn.test/hls/x.m3u8\"},{file:\"https://cdn.test/v/movie.mp4\"}]");

        assertEquals(Collections.singletonList("false [Normal https://cdn.test/v/movie.mp4]"), recorder.calls);
    }

    @Test
    public void anafastBranchTakesABareM3u8Run() {
        Recorder recorder = fetch("/anafast/embed-3.html",
                "<script>var src = \"https://cdn.test/live/index.m3u8\";</script>");

        assertEquals(Collections.singletonList("false [Normal https://cdn.test/live/index.m3u8]"), recorder.calls);
    }

    @Test
    public void pageWithoutSourceAndFailedRequestEndInOnError() {
        Recorder noSource = fetch("/vidspeed/embed-4.html", "<html>File was deleted</html>");
        // A page with no source and a 404 answer each give exactly one onError and no link.
        Recorder notFound = fetch("/vidoba/embed-5.html", new MockResponse().setResponseCode(404));

        assertEquals(Collections.singletonList("error"), noSource.calls);
        assertEquals(Collections.singletonList("error"), notFound.calls);
    }
}
