/*
 * Callback that maps a keyed Parameter to a Parameter, with a Context available.
 */
package http.callback;

import android.content.Context;

import com.kongzue.baseokhttp.util.Parameter;

public interface ParameterTransformer {
    
    Parameter transform(Context context, String key, Parameter value);
    
}
