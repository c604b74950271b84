/*
 * A list of two Facebook permission names: user_friends and public_profile.
 */
package com.welnodor.indianrailinfo;

import java.util.ArrayList;

class FacebookPermissions extends ArrayList<String>
{
    FacebookPermissions()
    {
        add("user_friends");
        add("public_profile");
    }
}
