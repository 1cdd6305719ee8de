package scanresult;

import androidx.annotation.Nullable;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.hihonor.lens.codescan.qrcode.entities.CodeScanInfo;
import com.hihonor.lens.codescan.qrcode.entities.UriInfo;

/**
 * Turns a scanned link into its entity.
 */
public class UriResultParser {
    /**
     * @return the link's UriInfo, or null when the result is not a link
     */
    @Nullable
    public CodeScanInfo parse(ParsedResult parsedResult) {
        if (!(parsedResult instanceof URIParsedResult)) {
            return null;
        }
        return new UriInfo(((URIParsedResult) parsedResult).getURI());
    }
}
