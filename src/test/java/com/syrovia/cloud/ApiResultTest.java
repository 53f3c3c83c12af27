/*
 * Drives ApiResult.request against the local test cloud server and a hand-made endpoint, and
 * checks the status that each outcome reaches the listener with. Each request blocks in waitFor,
 * which runs the main looper until the Recorder holds a result. The cases covered are a found
 * template, an unknown template, a body that is not the envelope, a non-200 answer, a closed port
 * and an envelope that lacks its result.
 */
package com.syrovia.cloud;

import static com.syrovia.cloud.CloudTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.syrovia.cloud.label.Template;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.view.AppResources;
import com.yanzhenjie.nohttp.RequestMethod;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.resources.ResourceIds;

@RunWith(RobolectricTestRunner.class)
public class ApiResultTest {
    /**
     * Holds whatever arrived last: the parsed template on success, or the ApiResult on failure;
     * request waits for a non-null value, so a success delivered with null would time out.
     */
    static class Recorder extends ApiResult.Listener<Template.TemplateResult> {
        Object result;

        @Override
        public void onSucceed(Template.TemplateResult resultInfo) {
            result = resultInfo;
        }

        @Override
        public void onFailed(ApiResult error) {
            // The base failure handling still runs before the error is recorded.
            super.onFailed(error);
            result = error;
        }
    }

    static Object request(String url, Map<String, String> params) throws InterruptedException {
        Recorder recorder = new Recorder();
        ApiResult.request(url, params, RequestMethod.GET, Template.TemplateResult.class, recorder);
        waitFor("answer", () -> recorder.result != null);
        return recorder.result;
    }

    @Test
    public void envelopeStatusesReachTheListener() throws Exception {
        CloudTestServer.get();
        String url = LoginManager.sCloudURL + "/api/template";
        // The cast follows the Recorder: a success yields the TemplateResult and a failure the
        // ApiResult.
        Template.TemplateResult tea = (Template.TemplateResult) request(url, Collections.singletonMap("templateID", "T-TEA"));
        assertTrue(tea.templateContent.contains("<labelName>Tea</labelName>"));

        ApiResult unknown = (ApiResult) request(url, Collections.singletonMap("templateID", "NONE"));
        assertEquals(ApiResult.StatusCode_InvalidObj, unknown.statusCode);
        assertEquals("no such template", unknown.resultInfo);
        assertTrue(ShadowToast.showedToast(AppResources.getString(ResourceIds.api_error_invalid_obj)));

        // An HTTP 200 whose body is not the answer envelope, one that is not HTTP 200, and no server at all.
        assertEquals(ApiResult.StatusCode_Exception, ((ApiResult) request(LoginManager.sCloudURL + "/update/LabelDesigner_V.html", null)).statusCode);
        assertEquals(ApiResult.StatusCode_NetWrongCode, ((ApiResult) request(LoginManager.sCloudURL + "/api/none", null)).statusCode);
        int port;
        // Binding port 0 gets a free port, and closing the socket at once leaves nothing listening
        // there, so the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertEquals(ApiResult.StatusCode_NetRequestFailed, ((ApiResult) request("http://127.0.0.1:" + port + "/api/template", null)).statusCode);

        // A success envelope without its result still reaches the listener, as a failure.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same body, statusCode 0 with no result field, sent with its exact
        // byte length.
        bare.createContext("/", ex -> {
            byte[] body = "{\"statusCode\":0}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bare.start();
        try {
            assertEquals(ApiResult.StatusCode_Exception, ((ApiResult) request("http://127.0.0.1:" + bare.getAddress().getPort() + "/api/template", null)).statusCode);
        } finally {
            // Stopping the server in finally frees it even when the assertion fails.
            bare.stop(0);
        }
    }
}
