package unnamed;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Glide request options, as Glide's RequestBuilder.apply takes them.
 */
public class ImageOptions extends BaseRequestOptions<ImageOptions> {
}
