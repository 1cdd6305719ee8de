package scanresult;

import androidx.annotation.Nullable;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.TextParsedResult;
import com.hihonor.lens.codescan.qrcode.entities.CodeScanInfo;
import com.hihonor.lens.codescan.qrcode.entities.UriInfo;

/**
 * Turns scanned text into its entity; the text is kept whole, as the routing rules match its
 * prefix (app links without http).
 */
public class TextResultParser {
    /**
     * @return the text's entity, or null when the result is not text
     */
    @Nullable
    public CodeScanInfo parse(ParsedResult parsedResult) {
        if (!(parsedResult instanceof TextParsedResult)) {
            return null;
        }
        return new UriInfo(((TextParsedResult) parsedResult).getText());
    }
}
