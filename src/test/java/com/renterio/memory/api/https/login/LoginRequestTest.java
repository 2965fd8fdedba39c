/*
 * Tests LoginRequest's verify-code sign-in against a StubServer started fresh for each test.
 * UserUtils is reset in setUp so a previous login cannot leak in. The static login helper requests
 * a code, then logs in with either the given code or the one StubSeed gives for the server. It
 * returns the Calls record so each test awaits the callback it expects: success, failure with the
 * server's error, or no network. SyncServerAlbumRequestTest also uses login to get a signed-in
 * user.
 */
package com.renterio.memory.api.https.login;

import com.frame.library.api.https.BaseResponse;
import com.renterio.memory.api.callback.login.OnGetVerifyCodeListener;
import com.renterio.memory.api.callback.login.OnLoginListener;
import com.renterio.memory.api.data.login.UserInfo;
import com.renterio.memory.api.utils.UserUtils;
import com.renterio.memory.stubserver.Calls;
import com.renterio.memory.stubserver.StubSeed;
import com.renterio.memory.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Sign-in of the newer version through its own requests against the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        System.setProperty("memory.server", "http://127.0.0.1:" + server.getPort());
        UserUtils.getInstances().reset();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("memory.server");
    }

    /** Asks for a code through the app's request and logs in with code; returns the listener's record. */
    public static Calls login(StubServer server, String phone, String code) throws Exception {
        Calls calls = new Calls();
        GetVerifyCodeRequest codeRequest = new GetVerifyCodeRequest();
        codeRequest.setOnResponseListener(calls.listener(OnGetVerifyCodeListener.class));
        codeRequest.setPhone(phone);
        codeRequest.executePost();
        // The code request must finish before logging in, since the code passed below is the one
        // that was issued for this phone.
        assertNotNull(calls.await("requestGetVerifyCode"));
        LoginRequest login = new LoginRequest();
        login.setOnResponseListener(calls.listener(OnLoginListener.class));
        login.setType(LoginRequest.LOGIN_VERIFY_TYPE);
        login.setAccount(phone);
        // Null takes the code StubSeed reports for this phone, while an explicit value lets a test
        // send a code that was not issued.
        login.setAccountToken(code == null ? StubSeed.code(server, phone) : code);
        login.executePost();
        return calls;
    }

    @Test
    public void codeLoginPutsTheServersUserIntoUserUtils() throws Exception {
        Object[] answer = login(server, "13800000011", null).await("requestLogin");
        assertNotNull(answer);
        UserInfo user = UserUtils.getInstances().getUserInfo();
        assertEquals("13800000011", user.getPhone());
        // The uid stored in UserUtils must equal the one the listener received, showing the
        // request saved the same user it reported.
        assertEquals(((UserInfo) answer[0]).getUid(), user.getUid());
        assertNotNull(user.getToken());
    }

    @Test
    public void wrongCodeReachesFailureWithTheServersMessage() throws Exception {
        // The server rejects a code it did not issue with 401 and its own message, which must
        // arrive at requestFailure unchanged.
        Object[] failure = login(server, "13800000012", "000000x").await("requestFailure");
        assertNotNull(failure);
        assertEquals(401, ((BaseResponse) failure[0]).getError_code());
        assertEquals("验证码错误", ((BaseResponse) failure[0]).getError_msg());
        // No token is stored after a rejected login; the reset in setUp keeps this independent of
        // earlier tests.
        assertNull(UserUtils.getInstances().getUserInfo().getToken());
    }

    @Test
    public void loginWithNoNetworkTellsTheListener() throws Exception {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network the app should report requestNoNetwork for the request built
        // below.
        org.robolectric.Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        Calls calls = new Calls();
        LoginRequest login = new LoginRequest();
        login.setOnResponseListener(calls.listener(OnLoginListener.class));
        login.setType(LoginRequest.LOGIN_VERIFY_TYPE);
        login.setAccount("13800000013");
        login.setAccountToken("123456");
        login.executePost();
        assertNotNull(calls.await("requestNoNetwork"));
    }
}
