package com.brivovia.payment.server;

import com.brivovia.payment.sdk.log.util.MessageDigest;
import com.brivovia.payment.sdk.log.util.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Replacement for the payment log server, on 127.0.0.1:8064 at /sdk/logv2.htm. It reads each
 * POSTed body as a JSON array of M9 records, keeps every accepted batch decoded in {@link #batches}
 * and answers "OK"; a body that is not a JSON array of M9 records is answered "ERROR".
 */
public class LogServer {
    public static final int PORT = 8064;
    public static final String PATH = "/sdk/logv2.htm";

    private static LogServer running;

    public final List<List<String>> batches = new CopyOnWriteArrayList<>();

    public static synchronized LogServer start() throws IOException {
        if (running == null) {
            LogServer server = new LogServer();
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext(PATH, server::handle);
            http.start();
            running = server;
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<String> records = decode(body);
        if (records != null) {
            batches.add(records);
        }
        byte[] reply = (records != null ? "OK" : "ERROR").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The batch's records decoded, or null when the body is not a JSON array of M9 records. */
    private static List<String> decode(String body) {
        try {
            JSONArray batch = new JSONArray(body);
            List<String> records = new ArrayList<>();
            for (int i = 0; i < batch.length(); i++) {
                String record = batch.getString(i);
                if (MessageDigest.m9Decode(record.getBytes(StandardCharsets.ISO_8859_1), new int[16])
                        != MessageDigest.M9_DECODE_SRC_OK) {
                    return null;
                }
                records.add(Utils.decodeM9(record));
            }
            return records;
        } catch (JSONException e) {
            return null;
        }
    }
}
