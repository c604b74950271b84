// Stand-in for Facebook SDK 3.x GraphObject: a Graph result backed by a JSONObject.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {
    JSONObject getInnerJSONObject();
}
