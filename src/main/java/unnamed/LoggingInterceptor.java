package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs requests and responses through OkHttp's logging interceptor.
 */
public final class LoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BODY
    }

    private final HttpLoggingInterceptor logger = new HttpLoggingInterceptor();

    public void setLevel(Level level) {
        logger.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logger.intercept(chain);
    }
}
