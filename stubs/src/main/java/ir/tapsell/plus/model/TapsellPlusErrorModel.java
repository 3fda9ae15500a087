// Stand-in for Tapsell Plus (ad service): why an ad could not be shown.
package ir.tapsell.plus.model;

public class TapsellPlusErrorModel {
    private final String responseId;
    private final String errorMessage;

    public TapsellPlusErrorModel(String responseId, String errorMessage) {
        this.responseId = responseId;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "TapsellPlusErrorModel{responseId=" + responseId + ", errorMessage=" + errorMessage + "}";
    }
}
