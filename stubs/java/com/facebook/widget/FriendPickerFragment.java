// Stand-in for Facebook SDK 3.x FriendPickerFragment: a multiple-choice list of a few fixed
// friends (empty, with an error reported, when the stand-in Session is not open) and a Done
// button; getSelection() returns the checked friends.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists four fixed names in a multiple-choice ListView instead of fetching the user's friends from
 * the Graph API as the Facebook SDK picker does, and getSelection builds users with ids counted up
 * from 100002 for the checked rows.
 */
public class FriendPickerFragment extends PickerFragment<GraphUser> {
    private static final String[] FRIENDS = {"Asha Rao", "Ravi Kumar", "Meera Nair", "Vikram Singh"};
    private String[] shown = {};
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        Context c = inflater.getContext();
        shown = Session.getActiveSession().isOpened() ? FRIENDS : new String[0];
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(c);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(c, android.R.layout.simple_list_item_multiple_choice, shown));
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        Button done = new Button(c);
        done.setText("Done");
        done.setOnClickListener(v -> {
            if (doneListener != null) doneListener.onDoneButtonClicked(this);
        });
        root.addView(done);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shown.length == 0 && errorListener != null)
            errorListener.onError(this, new FacebookException("Session is not open"));
    }

    public List<GraphUser> getSelection() {
        List<GraphUser> out = new ArrayList<>();
        SparseBooleanArray checked = list == null ? null : list.getCheckedItemPositions();
        for (int i = 0; checked != null && i < shown.length; i++)
            if (checked.get(i)) out.add(LoginButton.user(String.valueOf(100002 + i), shown[i]));
        return out;
    }
}
