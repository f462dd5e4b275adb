package unnamed;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * An OkHttp client with the interceptors that its Builder was given.
 */
public final class HttpClient {
    final OkHttpClient okHttpClient;

    private HttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public static final class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public Builder addInterceptor(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(builder.build());
        }
    }
}
