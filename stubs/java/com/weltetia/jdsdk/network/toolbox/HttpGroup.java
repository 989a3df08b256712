// Stand-in for the host SDK's HttpGroup: add(HttpSetting) sends the request over HTTP to the setting's host
// (functionId and the JSON body) on a worker thread and calls the listener off the main thread, as the host
// does (the module's listeners post to the UI themselves), on one background thread with a Looper (the
// domestic list listener makes a Handler there to schedule its polls): onReady/onStart first, then onEnd
// with the answer, or onError for an unreachable host, a non-200 status or a body that is not JSON.
package com.weltetia.jdsdk.network.toolbox;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpGroup {
    /** Any listener a setting takes. */
    public interface HttpTaskListener {
    }

    public interface HttpSettingParams {
    }

    public interface OnCommonListener extends HttpTaskListener {
        void onReady(HttpSettingParams params);

        void onEnd(HttpResponse response);

        void onError(HttpError error);
    }

    public interface OnAllListener extends HttpTaskListener {
        void onStart();

        void onEnd(HttpResponse response);

        void onError(HttpError error);

        void onProgress(int current, int total);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpGroup");
        thread.setDaemon(true);
        return thread;
    });
    private static int pending;
    private static Handler callbacks;

    public HttpGroup(HttpGroupSetting groupSetting) {
    }

    public static HttpGroup getHttpGroup(HttpGroupSetting groupSetting) {
        return new HttpGroup(groupSetting);
    }

    public void add(final HttpSetting setting) {
        synchronized (HttpGroup.class) {
            pending++;
        }
        final HttpTaskListener listener = setting.listener;
        callback(() -> {
            if (listener instanceof OnCommonListener) {
                ((OnCommonListener) listener).onReady(setting);
            } else if (listener instanceof OnAllListener) {
                ((OnAllListener) listener).onStart();
            }
        });
        EXECUTOR.execute(() -> {
            final Object result = send(setting);
            callback(() -> {
                try {
                    deliver(listener, result);
                } catch (RuntimeException e) {
                    // A failing listener must not stop the callback thread for every later request.
                    e.printStackTrace();
                } finally {
                    synchronized (HttpGroup.class) {
                        pending--;
                        HttpGroup.class.notifyAll();
                    }
                }
            });
        });
    }

    /** Runs on the callback thread; a new one is started if the last one has quit (e.g. at a test's end). */
    private static void callback(Runnable runnable) {
        if (!callbackHandler().post(runnable)) {
            synchronized (HttpGroup.class) {
                callbacks = null;
            }
            callbackHandler().post(runnable);
        }
    }

    private static synchronized Handler callbackHandler() {
        if (callbacks == null || !callbacks.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("HttpGroup-callbacks");
            thread.setDaemon(true);
            thread.start();
            callbacks = new Handler(thread.getLooper());
        }
        return callbacks;
    }

    /** For tests: waits until every added request has delivered its callbacks; false on timeout. */
    public static boolean awaitIdle(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (HttpGroup.class) {
            while (pending > 0) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                HttpGroup.class.wait(left);
            }
        }
        return true;
    }

    /** The answer (HttpResponse) or why it failed (HttpError). */
    private static Object send(HttpSetting setting) {
        HttpError error = null;
        for (int attempt = 0; attempt < Math.max(1, setting.attempts); attempt++) {
            try {
                HttpResponse response = execute(setting);
                if (response.getFastJsonObject() == null) {
                    return new HttpError(HttpURLConnection.HTTP_OK, new IOException("empty answer"));
                }
                return response;
            } catch (StatusException e) {
                return new HttpError(e.status, null);
            } catch (IOException | RuntimeException e) {
                error = new HttpError(0, e);
            }
        }
        return error;
    }

    private static void deliver(HttpTaskListener listener, Object result) {
        if (result instanceof HttpResponse) {
            if (listener instanceof OnCommonListener) {
                ((OnCommonListener) listener).onEnd((HttpResponse) result);
            } else if (listener instanceof OnAllListener) {
                ((OnAllListener) listener).onEnd((HttpResponse) result);
            }
        } else if (listener instanceof OnCommonListener) {
            ((OnCommonListener) listener).onError((HttpError) result);
        } else if (listener instanceof OnAllListener) {
            ((OnAllListener) listener).onError((HttpError) result);
        }
    }

    private static HttpResponse execute(HttpSetting setting) throws IOException {
        String host = setting.host;
        String base = host.startsWith("http://") || host.startsWith("https://") ? host : "http://" + host;
        String body = setting.jsonParams == null ? "{}" : setting.jsonParams.toString();
        String query = "functionId=" + URLEncoder.encode(setting.functionId, "UTF-8");
        String form = "body=" + URLEncoder.encode(body, "UTF-8");
        URL url = new URL(base + "/client.action?" + query + (setting.post ? "" : "&" + form));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(setting.connectTimeout);
            connection.setReadTimeout(setting.readTimeout);
            connection.setUseCaches(false);
            if (setting.post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new StatusException(status);
            }
            try (InputStream in = connection.getInputStream()) {
                return new HttpResponse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static final class StatusException extends IOException {
        final int status;

        StatusException(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
