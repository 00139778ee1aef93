package net.sylato.app.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the client of the mail service. BASE_URL is set by the system property "mail.url" and
 * defaults to the stand-in server on this machine.
 */
public class ApiClient {
    public static String BASE_URL = System.getProperty("mail.url", "http://localhost:8080/");

    public static Retrofit getClient() {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Callbacks run on the main thread, as they do on a device.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }
}
