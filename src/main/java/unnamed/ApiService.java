package unnamed;

import evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW.AppListResponse;
import evtevia.neck.shoulder.pain.relief.yoga.exercise.Appstore_NEW.DeviceResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app-store server's API. The token goes in the Authorization header, and a post's body is the
 * JSON text that the caller built.
 */
public interface ApiService {
    @GET("apps")
    Call<AppListResponse> getApps(@Query("id") int id, @Header("Authorization") String token);

    @POST("device")
    Call<DeviceResponse> addDevice(@Body String body, @Header("Authorization") String token);

    @POST("click")
    Call<ClickResponse> postClick(@Body String body, @Header("Authorization") String token);
}
