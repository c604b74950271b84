/*
 * Value holder for one saved PNR, filled once by the constructor and read through getters. getId
 * and getWalletId return the same field, as do the two from getters and the two to getters.
 */
package com.welnodor.indianrailinfo;

/**
 * One wallet row: wallet_id, pnr, doj, pnr_json_txt, from_stn, to_stn, type.
 */
public class PnrEntry {
    /**
     * There are no setters, so a changed row needs a new PnrEntry.
     */
    private int walletId;
    private String pnr, doj, pnrJson, from, to;

    public PnrEntry(int walletId, String pnr, String doj, String pnrJson, String from, String to, int type) {
        this.walletId = walletId;
        this.pnr = pnr;
        this.doj = doj;
        this.pnrJson = pnrJson;
        this.from = from;
        this.to = to;
    }

    public int getId() {
        return walletId;
    }

    public int getWalletId() {
        return walletId;
    }

    public String getPnr() {
        return pnr;
    }

    public String getDoj() {
        return doj;
    }

    public String getPnrJson() {
        return pnrJson;
    }

    public String getFrom() {
        return from;
    }

    public String getFromStation() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getToStation() {
        return to;
    }
}
