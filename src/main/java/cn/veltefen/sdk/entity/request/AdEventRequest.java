/*
 * Request body for an ad event: create copies its five arguments into the fields, which have no
 * getters or setters, so nothing else in this class changes them.
 */
package cn.veltefen.sdk.entity.request;

public class AdEventRequest {
    private String channel;
    private String label;
    private String action;
    private int duration;
    private String note;

    public static AdEventRequest create(String channel, String label, String action, int duration, String note) {
        AdEventRequest request = new AdEventRequest();
        request.channel = channel;
        request.label = label;
        request.action = action;
        request.duration = duration;
        request.note = note;
        return request;
    }
}
