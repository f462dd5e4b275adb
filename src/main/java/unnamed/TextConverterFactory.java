package unnamed;

import retrofit2.Converter;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Sends and reads strings and primitives as plain text bodies.
 */
public final class TextConverterFactory {
    private TextConverterFactory() {
    }

    public static Converter.Factory create() {
        return ScalarsConverterFactory.create();
    }
}
