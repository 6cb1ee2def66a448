/*
 * Drives the feedback screen end to end against the shared test backend from BackendCase. Each
 * test fills and submits the form through one helper and then waits, because the request finishes
 * off the test thread. The tests check three outcomes: a stored feedback record, a refusal of
 * blank text, and the handling of a token the backend does not know.
 */
package com.dornera.smalltoolbox.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.activity.login.OneKeyLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.network.BackendCase;

public class MyFeedBackActivityTest extends BackendCase {

    /**
     * Builds a fresh screen, types the given text and a fixed contact, picks the problem type and
     * taps submit. It returns at once, so callers must wait for the outcome themselves.
     */
    private MyFeedBackActivity submit(String content) {
        MyFeedBackActivity activity = Robolectric.buildActivity(MyFeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText(content);
        ((EditText) activity.findViewById(R.id.et_feedback_contact)).setText("a@b.c");
        activity.findViewById(R.id.rb_type_problem).performClick();
        activity.findViewById(R.id.btn_feedback_submit).performClick();
        return activity;
    }

    @Test
    public void feedbackIsSent() throws Exception {
        oneKeyLogin("13800000003");
        // The record count is taken first, so the new entry is read at index `before` even when
        // earlier tests left feedback behind.
        int before = backend.feedback().size();
        MyFeedBackActivity activity = submit("扫描 太慢");
        waitFor(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        Map<String, String> item = backend.feedback().get(before);
        // The backend record keys differ from the form fields: the typed text sits under `local`,
        // the contact under `content` and the type label under `email`.
        assertEquals("扫描 太慢", item.get("local"));
        assertEquals("a@b.c", item.get("content"));
        assertEquals("问题反馈", item.get("email"));
        assertEquals(prefs().getUserId(), item.get("userid"));
    }

    @Test
    public void emptyContentIsRefused() throws Exception {
        // Text of spaces only counts as empty and is refused before anything is sent.
        MyFeedBackActivity activity = submit("  ");
        waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anUnknownTokenClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        // This token was never issued by the backend, so the request is answered as an unknown
        // login.
        prefs().setToken("expired-token");
        prefs().setUserId("10001");
        MyFeedBackActivity activity = submit("hello");
        waitFor(() -> prefs().getToken().isEmpty());
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(OneKeyLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The user id is cleared along with the token.
        assertEquals("", prefs().getUserId());
        // The request ends without a reply (loading dialog gone): no message, the page stays.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }
}
