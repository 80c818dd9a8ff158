/*
 * Plain attribution holder whose toString prints all five fields on one line, the form the example
 * logs and prints.
 */
package com.lanvotec.sdk;

/**
 * The attribution that init hands to the game.
 */
public class LanvotecData {
    public String adid;
    public String network;
    public String adgroup;
    public String creative;
    public boolean is_organic;

    @Override
    public String toString() {
        return "adid=" + adid + " network=" + network + " adgroup=" + adgroup + " creative=" + creative + " is_organic=" + is_organic;
    }
}
