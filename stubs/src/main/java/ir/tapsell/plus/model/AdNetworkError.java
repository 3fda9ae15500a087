// Stand-in for Tapsell Plus (ad service): why an ad network failed to initialize.
package ir.tapsell.plus.model;

public class AdNetworkError {
    private final String errorMessage;

    public AdNetworkError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "AdNetworkError{" + errorMessage + "}";
    }
}
