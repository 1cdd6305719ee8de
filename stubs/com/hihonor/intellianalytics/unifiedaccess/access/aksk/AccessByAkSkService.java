package com.hihonor.intellianalytics.unifiedaccess.access.aksk;

import com.hihonor.intellianalytics.unifiedaccess.access.pki.AccessByPkiService;

/**
 * Stand-in for the intelligent-analytics SDK's unified access client that signs with the app's
 * access key and secret key. The gateway stand-in behind it answers the same paths as for PKI
 * sign-in (see {@link AccessByPkiService}).
 */
public class AccessByAkSkService extends AccessByPkiService {
}
