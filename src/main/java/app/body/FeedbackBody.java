/*
 * A write-only holder of feedback fields; with no getters here, the fields are read only by
 * whatever serializes the object.
 */
package app.body;

/**
 * JSON body of a feedback submission.
 */
public class FeedbackBody {
    /**
     * Passed through as given; this class checks none of the three values.
     */
    private String local;
    private String content;
    private String email;

    public void setLocal(String local) {
        this.local = local;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
