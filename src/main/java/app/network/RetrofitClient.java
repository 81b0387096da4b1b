/*
 * Builds one shared Retrofit instance on first use and returns it on later calls. It combines the
 * base URL from Utils, Gson JSON conversion and a default OkHttp client.
 */
package app.network;

import com.valbefen.videocall.utils.Utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Public and static, so any code that assigns it before the first call replaces the instance
     * getRetrofit would build.
     */
    public static Retrofit retrofit;
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            // Answers are delivered on the main thread, as Retrofit does on Android.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(Utils.baseAppUrl())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .client(new OkHttpClient())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }

}
