/*
 * A deprecated Moshi factory that forwards every create call, unchanged, to the
 * KotlinJsonAdapterFactory held in field a.
 */
package f.d0.b

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import javax.annotation.Nullable

@Deprecated(
  message = "this moved to avoid a package name conflict in the Java Platform Module System.",
  replaceWith = ReplaceWith(
    "com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory",
  ),
)
public class t : JsonAdapter.Factory {
  @JvmField
  val a = KotlinJsonAdapterFactory()

  /**
   * Returns whatever that factory returns, including null when it has no adapter for the type, so
   * Moshi tries its later factories.
   */
  @CheckReturnValue
  @Nullable
  override fun create(
    type: Type,
    annotations: MutableSet<out Annotation>,
    moshi: Moshi,
  ): JsonAdapter<*>? = a.create(type, annotations, moshi)
}
