// Stand-in for the SMS verification SDK (not served): plain stand-in written from its callers.
// Asks the SMS service role of the backend stand-in (stubs/backend, at the system property api.baseUrl)
// to text a code to the phone; that service checks the credentials it issued.
package com.nirvana.prd.sms.auth;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SmsSender {

    /** Sends a verification code to phone; blocking, so not on the main thread. */
    public static void sendCode(Tokens tokens, String phone) throws IOException {
        if (tokens.getExpiredTimeMills() < System.currentTimeMillis()) throw new IOException("短信凭证已过期");
        String service = System.getProperty("api.baseUrl");
        if (service == null) throw new IOException("短信服务不可用");
        HttpURLConnection con = (HttpURLConnection) new URL(new URL(service), "/sms/send").openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        JsonObject req = new JsonObject();
        req.addProperty("bizToken", tokens.getBizToken());
        req.addProperty("phone", phone);
        try (OutputStream out = con.getOutputStream()) {
            out.write(req.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonObject res = JsonParser.parseReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!"OK".equals(res.get("code").getAsString())) throw new IOException(res.get("message").getAsString());
    }
}
