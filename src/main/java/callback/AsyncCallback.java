/*
 * Recovers at run time the type argument that a subclass fixes, so generic JSON parsing can learn
 * the target type.
 */
package callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Carries a generic type past erasure: a subclass such as
 * {@code class BrandList extends AsyncCallback<List<CarBrand>>} hands back {@code List<CarBrand>}
 * from getType(), for json.JsonEngine.fromJson.
 */
public abstract class AsyncCallback<T> {

	/**
	 * The type argument the direct subclass gives this class.
	 */
	public Type getType() {
		Type superclass = getClass().getGenericSuperclass();
		// Only the direct superclass is read, so a raw subclass or one two levels down gives a
		// plain Class and the cast throws ClassCastException.
		return ((ParameterizedType) superclass).getActualTypeArguments()[0];
	}
}
