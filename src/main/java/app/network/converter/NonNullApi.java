package app.network.converter;

import retrofit2.internal.EverythingIsNonNull;

/**
 * Marker type carrying Retrofit's {@link EverythingIsNonNull} annotation.
 */
@EverythingIsNonNull
public interface NonNullApi {
}
