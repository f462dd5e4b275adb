package unnamed;

import retrofit2.Response;

/**
 * A Retrofit response as ApiCallback receives it.
 */
public final class ApiResponse<T> {
    private final Response<T> response;

    ApiResponse(Response<T> response) {
        this.response = response;
    }

    public T body() {
        return response.body();
    }
}
