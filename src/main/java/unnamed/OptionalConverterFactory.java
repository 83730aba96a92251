/*
 * Lets Retrofit turn a response body into a java.util.Optional: it finds the converter registered
 * for the Optional's type argument and wraps whatever that converter yields.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

@IgnoreJRERequirement
public final class OptionalConverterFactory extends Converter.Factory {

  /**
   * Shared stateless instance, registered with a Retrofit builder like any other converter
   * factory.
   */
  public static final Converter.Factory instance = new OptionalConverterFactory();

  @Override
  public @Nullable Converter<ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, Retrofit retrofit) {
    // Returning null tells Retrofit this factory does not handle the type, so Retrofit moves on to
    // the next factory.
    if (Converter.Factory.getRawType(type) != Optional.class) {
      return null;
    }

    // Delegate to the converter of the Optional's type argument.
    Type innerType = Converter.Factory.getParameterUpperBound(0, (ParameterizedType) type);
    @SuppressWarnings("unchecked")
    Converter<ResponseBody, Object> delegate =
        (Converter<ResponseBody, Object>) retrofit.responseBodyConverter(innerType, annotations);
    return new OptionalConverter<>(delegate);
  }

  @IgnoreJRERequirement
  public static final class OptionalConverter<T> implements Converter<ResponseBody, Optional<T>> {
    public final Converter<ResponseBody, T> delegate;

    public OptionalConverter(Converter<ResponseBody, T> delegate) {
      this.delegate = delegate;
    }

    @Override
    public Optional<T> convert(ResponseBody value) throws IOException {
      // A body that the delegate maps to null becomes Optional.empty() instead of a null result.
      return Optional.ofNullable(delegate.convert(value));
    }
  }
}
