// Stand-in for Tapsell Plus (ad service): a loaded ad, shown later by its response id.
package ir.tapsell.plus.model;

public class TapsellPlusAdModel {
    private final String zoneId;
    private final String responseId;

    public TapsellPlusAdModel(String zoneId, String responseId) {
        this.zoneId = zoneId;
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }

    @Override
    public String toString() {
        return "TapsellPlusAdModel{zoneId=" + zoneId + ", responseId=" + responseId + "}";
    }
}
