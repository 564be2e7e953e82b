package com.draledor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Part of the backend stand-in (see BackendServer): the analytics upload. The app sends zips of text files, one
 * event a line; the server keeps the lines in trackLines.
 */
final class TrackPaths {
    private TrackPaths() {
    }

    static void register(final BackendServer server) {
        // The zips under the form field "file": every line of every entry is kept; the answer counts them.
        server.on("/track/upload", false, request -> {
            JsonArray files = request.params.getAsJsonArray("file");
            if (files == null || files.size() == 0) {
                throw new BackendServer.Refusal("NO_FILE", "没有上传文件");
            }
            int count = 0;
            for (JsonElement file : files) {
                byte[] zip = Base64.getDecoder().decode(file.getAsJsonObject().get("content").getAsString());
                try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip), StandardCharsets.UTF_8)) {
                    ZipEntry entry = in.getNextEntry();
                    if (entry == null) {
                        throw new BackendServer.Refusal("FILE_ERROR", "不是zip文件: " + file.getAsJsonObject().get("filename").getAsString());
                    }
                    for (; entry != null; entry = in.getNextEntry()) {
                        BufferedReader lines = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                            if (!line.isEmpty()) {
                                server.trackLines.add(line);
                                count++;
                            }
                        }
                    }
                } catch (java.io.IOException e) {
                    throw new BackendServer.Refusal("FILE_ERROR", String.valueOf(e));
                }
            }
            JsonObject received = new JsonObject();
            received.addProperty("count", count);
            return received;
        });
    }
}
