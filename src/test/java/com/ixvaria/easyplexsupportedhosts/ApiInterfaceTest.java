/*
 * Checks against a MockWebServer that each ApiInterface method sends the request its declaration
 * describes and that Gson reads each "{}" answer into a non-null body; takeRequest returns the
 * recorded requests in the order they came, so the assertions follow the call order.
 */
package com.ixvaria.easyplexsupportedhosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixvaria.easyplexsupportedhosts.Utils.Uti;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiInterfaceTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void requestsGoOutAsAnnotatedAndAnswersComeBackAsDeclaredTypes() throws Exception {
        // One "{}" answer for each call; the server hands queued responses out in order.
        for (int i = 0; i < 5; i++) {
            server.enqueue(new MockResponse().setBody("{}"));
        }
        // The base url ends in a slash, as Retrofit requires, so the interface's relative paths
        // resolve under /api/.
        ApiInterface api = new Retrofit.Builder()
                .baseUrl(server.url("/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);

        assertNotNull(api.getGoogleDrive("https://drive.test/file/d/1").execute().body());
        RecordedRequest drive = server.takeRequest();
        assertEquals("GET", drive.getMethod());
        assertEquals("/api/googledrive", drive.getRequestUrl().encodedPath());
        // queryParameter gives the decoded value, so the url compares equal though it is escaped
        // on the wire.
        assertEquals("https://drive.test/file/d/1", drive.getRequestUrl().queryParameter("url"));

        assertNotNull(api.getHxfile("k1", "abc").execute().body());
        assertEquals("GET /api/direct_link?key=k1&file_code=abc HTTP/1.1", server.takeRequest().getRequestLine());

        assertNotNull(api.getStreamTape("https://tape.test/e/9").execute().body());
        RecordedRequest tape = server.takeRequest();
        assertEquals("POST /api/supportedhosts/streamtape HTTP/1.1", tape.getRequestLine());
        // The url goes in a form body, with ':' and '/' escaped.
        assertEquals("url=https%3A%2F%2Ftape.test%2Fe%2F9", tape.getBody().readUtf8());

        // A full url handed in replaces the base url, so the path is /dooo/file/7 rather than one
        // under /api/.
        assertNotNull(api.getdooosub(server.url("/dooo/file/7").toString()).execute().body());
        assertEquals("/dooo/file/7", server.takeRequest().getPath());

        Observable<Uti> params = api.params("Movie", "hello there");
        // Still four requests: the Observable sends nothing until blockingFirst subscribes to it.
        assertEquals(4, server.getRequestCount());
        Uti answer = params.blockingFirst();
        assertNotNull(answer);
        RecordedRequest posted = server.takeRequest();
        assertEquals("POST /api/genres/movies/any HTTP/1.1", posted.getRequestLine());
        assertEquals("title=Movie&message=hello%20there", posted.getBody().readUtf8());
    }
}
