// Stand-in for Facebook SDK 3.x GraphUser: a signed-in user or a friend (by name).
package com.facebook.model;

public interface GraphUser extends GraphObject {
    String getName();
}
