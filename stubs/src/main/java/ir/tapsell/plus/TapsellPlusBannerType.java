// Stand-in for Tapsell Plus (ad service): standard banner sizes.
package ir.tapsell.plus;

public enum TapsellPlusBannerType {
    BANNER_320x50(320, 50);

    final int widthDp;
    final int heightDp;

    TapsellPlusBannerType(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
