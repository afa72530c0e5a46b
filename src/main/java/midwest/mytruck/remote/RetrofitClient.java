package midwest.mytruck.remote;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance. The system property "mytruck.baseUrl", when set, stands in
 * for the given base URL, so a run can point the app at a server on this machine.
 */
public class RetrofitClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("mytruck.baseUrl", baseUrl))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread, as the screens that receive them expect.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
