package com.hihonor.brain;

public final class R {
    private R() {
    }
}
