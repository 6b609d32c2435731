package app.data.remote.api.common;

import android.content.Context;

import com.app.remote.api.client.ApiService;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.taltator.flitrack.vts.extra.AppPreferences;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client of the fleet server and the API service made from it. The server
 * address is baseUrl when the server lookup has set it, otherwise the saved base URL. The client
 * is built once per address and kept; resetApiService drops it so that the next call is made to
 * the address saved by then.
 */
public class SessionHelper {

    public static ApiService apiService;
    public static String baseUrl;

    private static Retrofit retrofit;
    private static String clientUrl;

    public static synchronized Retrofit getClient(Context context) {
        String url = baseUrl != null ? baseUrl : new AppPreferences(context).getBaseUrl();
        if (retrofit == null || !url.equals(clientUrl)) {
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient)
                    .build();
            clientUrl = url;
            // A service made from the previous client would still call the old address.
            apiService = null;
        }
        return retrofit;
    }

    public static synchronized ApiService getApiService(Context context) {
        Retrofit client = getClient(context);
        if (apiService == null) {
            apiService = client.create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Forgets the client, the service and the looked-up address: the next call builds them again
     * from the saved base URL.
     */
    public static synchronized void resetApiService(Context context) {
        retrofit = null;
        clientUrl = null;
        apiService = null;
        baseUrl = null;
    }
}
