/*
 * Runs BaseHttpResponse against a local JDK HttpServer on a free port. The handler records method
 * and path, form body and token header, then replies with fixed JSON at a chosen status.
 * PhoneRequest supplies the URL, header and body. execute() posts and drives the Robolectric main
 * looper until a result lands in answer. The tests check what was sent and what was delivered, for
 * status 200 and for 500.
 */
package com.frame.library.api.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpResponseTest {
    private HttpServer server;
    private String receivedBody, receivedToken, receivedPath;
    private String answer;
    private BaseResponse started;

    @After
    public void stop() {
        // Guarded because serve creates the server; stop(0) closes it without waiting.
        if (server != null) server.stop(0);
    }

    private void serve(int status) throws Exception {
        // Port 0 lets the system pick a free port, which getBaseUrl reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Reads the whole body before replying, then stores method plus path and the token
            // header for the assertions.
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                receivedBody = out.toString("UTF-8");
            }
            receivedPath = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            receivedToken = exchange.getRequestHeaders().getFirst("token");
            byte[] reply = "{\"code\":200,\"result\":[1,2]}".getBytes(StandardCharsets.UTF_8);
            // The same JSON goes out for any status, so the error case differs only by the status
            // code.
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    /** A request as the app writes them: body and header values, answer handed to its listener. */
    private class PhoneRequest extends BaseHttpResponse<OnResponseListener> {
        @Override
        protected String getRequestUrl() {
            return "login/common_login";
        }

        @Override
        protected String getBaseUrl() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }

        @Override
        protected void setRequestHeaderValue(ContentValues values) {
            values.put("token", "t-42");
        }

        @Override
        protected void setRequestBodyValue(ContentValues values) {
            values.put("phone", "13800000000");
        }

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            answer = response;
        }

        @Override
        public void onError(com.frame.library.rxnet.exception.ApiException e) {
            // Keeps only the error code, which the error test compares with the HTTP status.
            answer = "error " + e.getCode();
        }
    }

    private void execute() throws InterruptedException {
        PhoneRequest request = new PhoneRequest();
        // Type 2 is later expected on the response handed to requestStart.
        request.setRequestType(2);
        request.setOnResponseListener(new OnResponseListener() {
            public void requestStart(BaseResponse response) { started = response; }
            public void requestFailure(BaseResponse response) { }
            public void requestNoContent(BaseResponse response) { }
            public void requestNoNetwork(BaseResponse response) { }
        });
        request.executePost();
        // Up to 500 passes of 10 ms, about 5 s, idling the main looper each time so results posted
        // to the main thread get delivered. A timeout is not an error here; the assertions then
        // fail with answer null.
        for (int i = 0; i < 500 && answer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsBodyAndHeadersAndAnswersOnMainThread() throws Exception {
        serve(200);
        execute();
        assertEquals("POST /login/common_login", receivedPath);
        // The body arrives form-encoded as name=value.
        assertEquals("phone=13800000000", receivedBody);
        assertEquals("t-42", receivedToken);
        assertEquals("{\"code\":200,\"result\":[1,2]}", answer);
        assertNotNull(started);
        assertEquals(2, started.getRequestType());
    }

    @Test
    public void httpErrorStatusReachesOnError() throws Exception {
        serve(500);
        execute();
        // The error code carries the server's 500 status.
        assertEquals("error 500", answer);
    }
}
