/*
 * Turns an XML resource of nested scene, level, target, animator and parameter tags into a flat
 * map from the full chain of names to each parameter's value. loadScene looks up the resource id
 * by name, loadSceneFromRes opens an XmlResourceParser for it and closes it afterwards, and
 * parseScene walks the tags and builds the map. The two attribute readers log a missing attribute
 * and return null, which parseScene turns into a SceneException.
 */
package brarovio;

import android.content.Context;
import android.content.res.Resources.NotFoundException;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * helper for parsing brarovio from xml
 */
public class SceneXmlParser {

    /**
     * Returns null, after logging, when the current tag has no "name" attribute; it does not
     * throw.
     */
    public static String readNameAttr(XmlPullParser parser) {
        String name = parser.getAttributeValue(null, "name");
        if (name == null) {
            Log.e("BraroVioUtil", "parser incorrectly, the name attr doesn't exist in this tag "
                    + parser.getName());
        }
        return name;
    }

    /**
     * Same contract as readNameAttr but for the "val" attribute.
     */
    public static String readValueAttr(XmlPullParser parser) {
        String name = parser.getAttributeValue(null, "val");
        if (name == null) {
            Log.e("BraroVioUtil", "parser incorrectly, the val attr doesn't exist in this tag "
                    + parser.getName());
        }
        return name;
    }

    /**
     * The parser's current depth is taken as the boundary, so only the element the parser is
     * inside when called (or the rest of the document) is read.
     */
    public static Map<ParamKey, String> parseScene(XmlPullParser parser, String name)
            throws IOException, XmlPullParserException, SceneException {
        int depth = parser.getDepth();
        Map<ParamKey, String> parameters = new HashMap<>();
        // One mutable key gathers names as tags open; each tag overwrites only its own part and
        // leaves the others as they were.
        ParamKey currentKey = new ParamKey();
        // Despite its name this holds the previously opened tag, not the enclosing one, because
        // end tags never reset it. For example, a second parameter after a first one passes its
        // check because the last tag was "parameter".
        String parentTagName = "scene";
        while (true) {
            int type = parser.next();
            // Stops at an end tag at or above the starting depth, or at the end of the input.
            if ((type == XmlPullParser.END_TAG && parser.getDepth() <= depth)
                    || type == XmlPullParser.END_DOCUMENT) {
                break;
            }
            if (type == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                switch (tagName) {
                    case "scene":
                        // The scene name comes from the method argument, not from an XML
                        // attribute, and this tag has no ordering check.
                        currentKey.setSceneName(name);
                        break;
                    case "level":
                        if (!parentTagName.equals("scene") && !parentTagName.equals("parameter")) {
                            throw new SceneException("parser error, invalid structure");
                        }
                        String levelName = readNameAttr(parser);
                        if (levelName == null) {
                            throw new SceneException("parser error, lack of level name attr");
                        }
                        currentKey.setLevelName(levelName);
                        break;
                    case "target":
                        if (!parentTagName.equals("level") && !parentTagName.equals("parameter")) {
                            throw new SceneException("parser error, invalid structure");
                        }
                        String targetName = readNameAttr(parser);
                        if (targetName == null) {
                            throw new SceneException("parser error, lack of target name attr");
                        }
                        currentKey.setTargetName(targetName);
                        break;
                    case "animator":
                        if (!parentTagName.equals("target") && !parentTagName.equals("parameter")) {
                            throw new SceneException("parser error, invalid structure");
                        }
                        String animName = readNameAttr(parser);
                        if (animName == null) {
                            throw new SceneException("parser error, lack of animator name attr");
                        }
                        currentKey.setAnimatorName(animName);
                        break;
                    case "parameter":
                        if (!parentTagName.equals("animator") && !parentTagName.equals("parameter")) {
                            throw new SceneException("parser error, invalid structure");
                        }
                        String parameterName = readNameAttr(parser);
                        String parameterValue = readValueAttr(parser);
                        if (parameterName == null || parameterValue == null) {
                            throw new SceneException("parser error, lack of parameter name or value attr");
                        }
                        currentKey.setParameterName(parameterName);
                        // A fresh copy is stored because currentKey keeps changing; a later
                        // parameter with the same name chain replaces the earlier value.
                        parameters.put(new ParamKey(currentKey.getSceneName(),
                                        currentKey.getLevelName(),
                                        currentKey.getTargetName(),
                                        currentKey.getAnimatorName(),
                                        currentKey.getParameterName()),
                                parameterValue);
                        break;
                    default:
                        // Any tag outside the five known names aborts the whole parse.
                        throw new SceneException("parser error, invalid tag");
                }
                // Recorded only for start tags, so it feeds the ordering check of the next start
                // tag.
                parentTagName = tagName;
            }
        }
        // The last start tag read must be a parameter; a scene ending in a level, target or
        // animator tag is rejected.
        if (!parentTagName.equals("parameter")) {
            throw new SceneException("parser error, invalid structure");
        }
        if (parameters.isEmpty()) {
            return null;
        }
        return parameters;
    }

    /**
     * load xml BraroVio from Resource
     * @param context context used to load the resource
     * @param name AniScene file name
     * @return parameter details
     * @throws SceneException exception while parsing the xml file
     */
    public static Map<ParamKey, String> loadScene(Context context, String name)
            throws SceneException, NotFoundException  {
        try {
            // getIdentifier returns 0 when no xml resource of that name exists in the app package,
            // and getXml then throws NotFoundException.
            return loadSceneFromRes(context, name,
                    context.getResources().getIdentifier(name, "xml", context.getPackageName()));
        } catch (XmlPullParserException | IOException e) {
            // XML and I/O failures are reported as NotFoundException, while SceneException from
            // parsing reaches the caller unchanged.
            throw new NotFoundException("Can't load animation scene " + name);
        }
    }

    public static Map<ParamKey, String> loadSceneFromRes(Context context, String name, int resid)
            throws SceneException, XmlPullParserException, IOException {
        XmlResourceParser parser = context.getResources().getXml(resid);
        try {
            return parseScene(parser, name);
        } finally {
            parser.close();
        }
    }
}
