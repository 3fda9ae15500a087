// Stand-in for Tapsell Plus (ad service): the ad networks reported by initialization.
package ir.tapsell.plus.model;

public enum AdNetworks { TAPSELL }
