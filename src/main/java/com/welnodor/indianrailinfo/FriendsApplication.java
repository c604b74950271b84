/*
 * Application subclass of AppController that holds one shared GraphUser friends list; getFriends
 * returns null until setFriends is called.
 */
package com.welnodor.indianrailinfo;


import com.facebook.model.GraphUser;

import java.util.List;

public class FriendsApplication extends AppController
{
    private List<GraphUser> friends;

    public FriendsApplication()
    {
    }

    public List<GraphUser> getFriends()
    {
        return friends;
    }

    public void setFriends(List<GraphUser> list)
    {
        friends = list;
    }
}
