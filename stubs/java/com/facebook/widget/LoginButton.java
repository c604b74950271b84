// Stand-in for Facebook SDK 3.x LoginButton: a "Log in"/"Log out" button that opens or closes
// the local stand-in Session as a fixed "Test User" and reports the user. Nothing is sent.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginButton extends Button {
    private UserInfoChangedCallback userInfoCallback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label();
        setOnClickListener(v -> {
            Session s = Session.getActiveSession();
            // Signs out at once, while the Facebook SDK button first asks the user to confirm by
            // default.
            if (s.isOpened()) s.close();
            else s.open();
            label();
            report();
        });
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        userInfoCallback = callback;
        post(this::report); // current user, once the button is on screen
    }

    private void label() {
        setText(Session.getActiveSession().isOpened() ? "Log out" : "Log in");
    }

    private void report() {
        if (userInfoCallback != null)
            userInfoCallback.onUserInfoFetched(
                    Session.getActiveSession().isOpened() ? user("100001", "Test User") : null);
    }

    static GraphUser user(String id, String name) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id).put("name", name);
        } catch (JSONException e) {
        }
        return new GraphUser() {
            public String getName() {
                return name;
            }

            public JSONObject getInnerJSONObject() {
                return json;
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    public interface UserInfoChangedCallback {
        void onUserInfoFetched(GraphUser user);
    }
}
