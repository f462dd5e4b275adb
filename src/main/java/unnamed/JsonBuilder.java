package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Builds Gson instances.
 */
public final class JsonBuilder {
    private final GsonBuilder builder = new GsonBuilder();

    public JsonBuilder setLenient() {
        builder.setLenient();
        return this;
    }

    public Gson create() {
        return builder.create();
    }
}
