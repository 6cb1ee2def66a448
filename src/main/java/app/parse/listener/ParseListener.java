/*
 * Callback for a parse outcome: the decoded video URL, or a ParseError.
 */
package app.parse.listener;

import com.dornera.smalltoolbox.parse.error.ParseError;

public interface ParseListener {


    void onResult(String url);

    void onError(ParseError error);
}
