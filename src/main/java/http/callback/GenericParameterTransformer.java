/*
 * Generic callback that maps a keyed value to a new value of the same type, with a Context
 * available.
 */
package http.callback;

import android.content.Context;

public interface GenericParameterTransformer<T> {
    
    T transform(Context context, String key, T value);
    
}
