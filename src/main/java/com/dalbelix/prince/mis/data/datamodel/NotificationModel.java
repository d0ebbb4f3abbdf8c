package com.dalbelix.prince.mis.data.datamodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message as stored in the local database: a flat JSONObject with "id", "title" and
 * "content". The whole object is also its extra details, so keys such as "url" or "type" are read
 * from there.
 */
public class NotificationModel {
    private int id;
    private String title;
    private String content;
    private JSONObject extraDetails;

    /**
     * Missing keys give id 0 and empty title and content.
     */
    public NotificationModel(JSONObject json) {
        this(json.optInt("id"), json.optString("title"), json.optString("content"), json);
    }

    /**
     * A null extraDetails means none.
     */
    public NotificationModel(int id, String title, String content, JSONObject extraDetails) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.extraDetails = extraDetails != null ? extraDetails : new JSONObject();
    }

    /**
     * The extra details with id, title and content put in, the form the constructor reads back.
     */
    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject(extraDetails.toString()).put("id", id).put("title", title).put("content", content);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public JSONObject getExtraDetails() {
        return extraDetails;
    }
}
