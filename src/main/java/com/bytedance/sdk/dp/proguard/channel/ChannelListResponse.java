/*
 * Parses a server reply given as JSON text into a status code, a description and a list of
 * channels. The constructor does all the parsing once and the getters only return the stored
 * results. Channels come from the "channels" array inside the "data" object, each with a name and
 * an id. Text that cannot be parsed as a JSON object gives code -1, so isSuccess() reports
 * failure.
 */
package com.bytedance.sdk.dp.proguard.channel;

import com.bytedance.sdk.dp.utils.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelListResponse {
    private int code;
    private String desc;
    private JSONObject data;
    private List<Channel> channels;

    public ChannelListResponse(String response) {
        final JSONObject object = JSON.build(response);
        // Text that is no JSON object is a failure, not code 0.
        this.code = object == null ? -1 : JSON.getInt(object, "code");
        this.desc = JSON.getString(object, "desc");
        this.data = JSON.getJsonObject(object, "data");
        final JSONArray channelsArray = JSON.getJsonArray(data, "channels");
        this.channels = new ArrayList<>();
        // An exception while reading an item ends the loop quietly, keeping the channels added
        // before it; the list is created before the loop, so getChannels() never returns null.
        try {
            if (channelsArray != null && channelsArray.length() > 0) {
                for (int i = 0; i < channelsArray.length(); i++) {
                    final JSONObject item = channelsArray.getJSONObject(i);
                    final Channel channel = new Channel();
                    Channel.setName(channel, JSON.getString(item, "name"));
                    Channel.setId(channel, JSON.getInt(item, "id"));
                    channels.add(channel);
                }
            }
        } catch (Exception e) {
        }
    }

    public boolean isSuccess() {
        // Only code 0 counts as success, so the -1 set for unparseable text always counts as a
        // failure.
        return this.code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public static class Channel {
        private String name;
        private int id;

        /**
         * The setters are static and write the field of the given channel, then return the value
         * passed in.
         */
        public static int setId(Channel channel, int id) {
            channel.id = id;
            return id;
        }

        public int getId() {
            return id;
        }

        public static String setName(Channel channel, String name) {
            channel.name = name;
            return name;
        }

        public String getName() {
            return name;
        }
    }
}
