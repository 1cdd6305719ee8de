package com.hihonor.mcs.intelligence.visionscan;

public final class R {
    private R() {
    }
}
