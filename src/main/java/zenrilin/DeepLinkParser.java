package zenrilin;

import logging.Logger2;

import android.text.TextUtils;

import com.hihonor.lens.codescan.qrcode.entities.DeepLinkInfo;

import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * deeplink解析器
 *
 */
public class DeepLinkParser {
    public static Pattern deepLinkWithPathPattern =
            Pattern.compile("^([a-zA-Z0-9]+)"
                    + "://"
                    + "([a-zA-Z0-9.\\-_]+)"
                    + "[:]{0,1}"
                    + "(\\d*)"
                    + "/"
                    + "([^?#]*)"
                    + "[?]{0,1}"
                    + "([\\s\\S]*)"
                    + "{0,1}");

    public static Pattern deepLinkWithoutPathPattern =
            Pattern.compile("^([a-zA-Z0-9]+)"
                    + "://"
                    + "([a-zA-Z0-9.\\-_]+)"
                    + "[:]{0,1}"
                    + "(\\d*)");

    /**
     * 解析Deeplink
     *
     * @param url Deeplink url
     * @return DeepLinkInfo
     */
    public static Optional<DeepLinkInfo> parseDeepLink(String url) {
        // Both matchers use the trimmed string, so surrounding whitespace is ignored.
        Matcher patternWithPath = deepLinkWithPathPattern.matcher(url.trim());
        Matcher patternWithoutPath = deepLinkWithoutPathPattern.matcher(url.trim());
        if (patternWithPath.matches() && patternWithPath.groupCount() == 5) {
            DeepLinkInfo deepLinkInfo = new DeepLinkInfo();
            String schema = patternWithPath.group(1); // 协议
            deepLinkInfo.setSchema(TextUtils.isEmpty(schema) ? "" : schema.toLowerCase(Locale.ROOT));
            String host = patternWithPath.group(2); // 主机
            deepLinkInfo.setHost(TextUtils.isEmpty(host) ? "" : host.toLowerCase(Locale.ROOT));
            deepLinkInfo.setPort(patternWithPath.group(3)); // 端口号
            String path = patternWithPath.group(4); // 路径
            deepLinkInfo.setPath("/" + (TextUtils.isEmpty(path) ? "" : path.toLowerCase(Locale.ROOT)));
            Logger2.logDebug("RuleUtil","patternWithPath");
            return Optional.of(deepLinkInfo);
        } else if (patternWithoutPath.matches() && patternWithoutPath.groupCount() == 3) {
            DeepLinkInfo deepLinkInfo = new DeepLinkInfo();
            String schema = patternWithoutPath.group(1); // 协议
            deepLinkInfo.setSchema(TextUtils.isEmpty(schema) ? "" : schema.toLowerCase(Locale.ROOT));
            String host = patternWithoutPath.group(2); // 主机
            deepLinkInfo.setHost(TextUtils.isEmpty(host) ? "" : host.toLowerCase(Locale.ROOT));
            deepLinkInfo.setPort(patternWithoutPath.group(3)); // 端口号
            // An empty path here differs from the "/" above, but matchByDeepLink skips the
            // path-prefix lookup for both.
            deepLinkInfo.setPath("");
            Logger2.logDebug("RuleUtil","patternWithoutPath");
            return Optional.of(deepLinkInfo);
        }
        Logger2.logDebug("RuleUtil","doesnot match deeplink pattern");
        return Optional.empty();
    }
}
