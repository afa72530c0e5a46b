/*
 * Builds the Retrofit-backed LIService bound to the fixed BASE_URL through RetrofitClient.
 */
package midwest.mytruck.remote;

public class ApiUtils {

    public static final String BASE_URL = "https://inventory.example/api/api_v2/";

    public static LIService getLIService() {
        return RetrofitClient.getClient(BASE_URL).create(LIService.class);
    }
}
