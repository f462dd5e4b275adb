package unnamed;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Makes API services on Retrofit. Their methods return ApiCall, whose callbacks are delivered on
 * the main looper.
 */
public final class RestClient {
    private final Retrofit retrofit;

    private RestClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static final class Builder {
        private final Retrofit.Builder builder = new Retrofit.Builder()
                .addCallAdapterFactory(ApiCall.FACTORY)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post);

        public Builder baseUrl(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public Builder client(HttpClient client) {
            builder.client(client.okHttpClient);
            return this;
        }

        public RestClient build() {
            return new RestClient(builder.build());
        }
    }
}
