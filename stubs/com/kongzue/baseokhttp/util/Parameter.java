// Stand-in for a type of the BaseOkHttp library (not served): http/callback only names it in
// signatures, so the type alone.
package com.kongzue.baseokhttp.util;

public class Parameter {
}
