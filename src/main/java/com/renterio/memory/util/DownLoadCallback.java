/*
 * An OkHttp callback that streams a response body into the file at the given path, creating the
 * file's parent folders first. failResult.fail is called when the request fails, when the HTTP
 * status is not successful, or when an I/O error occurs while copying. A finished copy calls no
 * listener here.
 */
package com.renterio.memory.util;

import com.renterio.memory.allInterface.UpdateClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Writes a download (the app update) to a file; a failed request or write calls failResult. */
public class DownLoadCallback implements Callback {
    private final String file;
    private final UpdateClickListener.FailResult failResult;

    public DownLoadCallback(String file, UpdateClickListener.FailResult failResult) {
        this.file = file;
        this.failResult = failResult;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        failResult.fail();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!response.isSuccessful()) {
            // The unsuccessful response is closed before reporting, because its body is never
            // read.
            response.close();
            failResult.fail();
            return;
        }
        File target = new File(file);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // The body is copied 8 KB at a time, and try-with-resources closes both streams even when
        // a read or write throws.
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            failResult.fail();
        }
    }
}
