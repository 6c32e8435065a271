/*
 * Checks that the older request class signs a POST the same way BaseApi does and gets back the
 * older API's reply envelope. The expected signature is computed from the four plain pairs. The
 * call then appends its own pair to the same list. The test reads that pair back and compares it.
 */
package com.dorvatro.api;

import static org.junit.Assert.assertEquals;

import com.dorvatro.TestSupport;
import com.lanbelia.network.BaseRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The older network layer signs its POSTs as the newer BaseApi does, and reaches the older API
 * through the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRequestSignTest {

    @Before
    public void setUp() {
        // Runs before each test, so every request here goes to the server that TestSupport sets
        // up.
        TestSupport.useServer();
    }

    @Test
    public void signedPostCarriesTheSignatureOfBaseApi() throws Exception {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", "10001"));
        // Non-ASCII text and a mixed-case address are included, so both signers must agree on them
        // as well.
        params.add(new BasicNameValuePair("content", "Photos 很好看"));
        params.add(new BasicNameValuePair("email", "Reader@Example.com"));
        params.add(new BasicNameValuePair("dev", "0"));
        // The map is built before the request because postSignRequest adds to params. Built
        // afterwards, it would take in the appended pair and sign something else.
        HashMap<String, String> map = new HashMap<String, String>();
        for (NameValuePair p : params) {
            map.put(p.getName(), p.getValue());
        }
        String expected = BaseApi.sign(map);

        String reply = new BaseRequest(20 * 1000).postSignRequest(params,
                "http://content.api.example/cng/feedback");

        // The signature pair is read as the last element, since the request appended it after the
        // four inputs.
        NameValuePair sent = params.get(params.size() - 1);
        assertEquals("encryptedValue", sent.getName());
        assertEquals(expected, sent.getValue());
        // the older API's envelope: result_code is the string "1"
        assertEquals("1", new JSONObject(reply).getJSONObject("result").get("result_code"));
    }
}
