package com.hihonor.intellianalytics.unifiedaccess;

/**
 * How a unified access call signs in: with the app's access key and secret key, or with the
 * device's PKI certificate.
 */
public enum IntelligentAccessAuthType {
    AK_SK,
    PKI
}
