package unnamed;

/**
 * Receives the outcome of an ApiCall on the main looper.
 */
public interface ApiCallback<T> {
    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable t);
}
