/*
 * Plugs Gson into Retrofit: for each body type Retrofit asks about, it fetches a Gson TypeAdapter.
 * That adapter is wrapped in a request or response converter sharing the factory's single Gson
 * instance. Parameter and method annotations are ignored, so every type is handled by Gson.
 */
package app.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Creates a factory backed by a default {@link Gson} instance.
     */
    public static GsonConverterFactory createDefault() {
        return createWithGson(new Gson());
    }

    /**
     * Creates a factory that uses {@code gson} for conversion.
     */
    public static GsonConverterFactory createWithGson(Gson gson) {
        // A null Gson fails here with a NullPointerException carrying this message, rather than
        // later during conversion.
        Objects.requireNonNull(gson, "gson == null");
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
            Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
