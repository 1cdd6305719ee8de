/*
 * Reads typed animation parameters for one named scene, keyed by target, animator and parameter
 * name. The constructor runs init, which checks whether the androidhnext package defines an xml
 * resource with the scene's name. If it does, every getParameter call is forwarded to AnimSceneEx;
 * otherwise the app's own xml resource of that name is parsed once into parameterMap. On the
 * parsed path getParameter rewrites the shared currentKey, looks it up, and either resolves the
 * stored text as a resource reference or parses it into the requested type. Every lookup rewrites
 * that one currentKey, so calls on one instance must not overlap.
 */
package brarovio;

import android.content.Context;
import android.content.res.Resources.NotFoundException;
import android.util.Log;
import android.view.animation.AnimationUtils;

import com.hihonor.android.content.res.AnimSceneEx;

import java.security.InvalidParameterException;
import java.util.Map;

public class BraroVio {
    /**
     * Requested result type; the int codes are the same numbers getSystemParameter passes as the
     * last argument to AnimSceneEx.getParameter.
     */
    public enum ValueType {
        TYPE_STRING(0),
        TYPE_INT(1),
        TYPE_FLOAT(2),
        TYPE_BOOLEAN(3),
        TYPE_INTERPOLATOR(4);

        private int value;

        ValueType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Set by detectXmlResource during init; it chooses between the AnimSceneEx path and the parsed
     * parameterMap path, and also which package getResourceId resolves in.
     */
    public boolean hasXmlResource;
    public Context context;
    public String sceneName;
    /**
     * Filled only when hasXmlResource is false; on the AnimSceneEx path it stays null and is never
     * read.
     */
    public Map<ParamKey, String> parameterMap;
    /**
     * Reusable lookup key: level stays "0" and scene stays sceneName from init, while updateKey
     * overwrites the other three names before each lookup, so only parsed entries whose level name
     * is "0" can be found.
     */
    public ParamKey currentKey;

    /**
     * The constructor for BraroVio object
     *
     * @param context context
     * @param name    BraroVio file name
     * @throws SceneException Exception thrown when failed to parse the BraroVio file
     */
    public BraroVio(Context context, String name) throws SceneException {
        this.context = context;
        this.sceneName = name;
        init();
    }

    /**
     * Turns the current entry's "package:type/name" text into a resource id and loads it with the
     * Resources getter that matches valueType, wrapping lookup failures in SceneException. A zero
     * id, which getIdentifier returns for an unknown resource, is rejected before any getter runs.
     */
    public final <T> T getResourceValue(ValueType valueType) throws SceneException {
        int resId = getResourceId();
        if (resId == 0) {
            throw new SceneException("get error resId = 0, please check parameter format");
        }

        switch (valueType) {
            case TYPE_STRING:
                try {
                    return (T) context.getResources().getString(resId);
                } catch (NotFoundException e) {
                    throw new SceneException(e.getMessage());
                }
            case TYPE_INT:
                try {
                    Integer proValue = context.getResources().getInteger(resId);
                    return (T) proValue;
                } catch (NotFoundException e) {
                    throw new SceneException(e.getMessage());
                }
            case TYPE_FLOAT:
                try {
                    Float proValue = context.getResources().getFloat(resId);
                    return (T) proValue;
                } catch (NotFoundException | NumberFormatException e) {
                    throw new SceneException(e.getMessage());
                }
            case TYPE_BOOLEAN:
                try {
                    Boolean proValue = context.getResources().getBoolean(resId);
                    return (T) proValue;
                } catch (NotFoundException e) {
                    throw new SceneException(e.getMessage());
                }
            case TYPE_INTERPOLATOR:
                try {
                    return (T) AnimationUtils.loadInterpolator(context, resId);
                } catch (NotFoundException e) {
                    throw new SceneException(e.getMessage());
                }
            default:
                throw new SceneException("Invalid type value");
        }
    }

    /**
     * Converts the raw text stored for currentKey without touching resources. Strings pass
     * through, ints accept decimal or a lowercase "0x" hex prefix, floats use Float parsing, and
     * booleans accept only exact "true" or "false". TYPE_INTERPOLATOR falls to the default and
     * fails, and resolveParameter avoids this by sending that type to getResourceValue.
     */
    public final <T> T parseParameter(ValueType valueType) throws SceneException {
        String parameterValue = parameterMap.get(currentKey);
        switch (valueType) {
            case TYPE_STRING:
                return (T) parameterValue;
            case TYPE_INT:
                try {
                    // Example: "0x1F" drops the prefix and parses "1F" in base 16 to 31, while
                    // "0X1F" misses this branch, fails decimal parsing and becomes a
                    // SceneException.
                    if (parameterValue.startsWith("0x")) {
                        Integer goalValue = Integer.parseInt(parameterMap.get(currentKey).substring(2), 16);
                        return (T) goalValue;
                    } else {
                        Integer goalValue = new Integer(parameterMap.get(currentKey));
                        return (T) goalValue;
                    }
                } catch (NotFoundException e) {
                    throw new SceneException(e.getMessage());
                } catch (NumberFormatException e) {
                    throw new SceneException("NumberFormatException: " + e.getMessage());
                } catch (ClassCastException e) {
                    throw new SceneException("ClassCastException: " + e.getMessage());
                }
            case TYPE_FLOAT:
                try {
                    Float goalValue = new Float(parameterMap.get(currentKey));
                    return (T) goalValue;
                } catch (NumberFormatException e) {
                    throw new SceneException("NumberFormatException: " + e.getMessage());
                } catch (ClassCastException e) {
                    throw new SceneException("ClassCastException: " + e.getMessage());
                } catch (NotFoundException e) {
                    throw new SceneException(e.getMessage());
                }
            case TYPE_BOOLEAN:
                try {
                    // The explicit check is needed because Boolean parsing turns any other text,
                    // such as "yes", into false instead of failing.
                    if (!parameterMap.get(currentKey).equals("true")
                            && !parameterMap.get(currentKey).equals("false")) {
                        throw new SceneException("parameter is not a boolean value, please check.");
                    }
                    Boolean proValue = new Boolean(parameterMap.get(currentKey));
                    return (T) proValue;
                } catch (NotFoundException e) {
                    throw new SceneException(e.getMessage());
                }
            default:
                throw new SceneException("Invalid type value");
        }
    }

    /**
     * Delegates to AnimSceneEx with sceneName plus the three names; the numeric code matches
     * ValueType.getValue, and the returned object is cast unchecked to the caller's T.
     */
    public final <T> T getSystemParameter(String targetName,
                                    String animatorName,
                                    String parameterName,
                                    ValueType valueType) throws SceneException {
        T ret;

        switch (valueType) {
            case TYPE_STRING:
                ret = (T) AnimSceneEx.getParameter(context, sceneName,
                        targetName, animatorName, parameterName, 0);
                break;
            case TYPE_INT:
                ret = (T) AnimSceneEx.getParameter(context, sceneName,
                        targetName, animatorName, parameterName, 1);
                break;
            case TYPE_FLOAT:
                ret = (T) AnimSceneEx.getParameter(context, sceneName,
                        targetName, animatorName, parameterName, 2);
                break;
            case TYPE_BOOLEAN:
                ret = (T) AnimSceneEx.getParameter(context, sceneName,
                        targetName, animatorName, parameterName, 3);
                break;
            case TYPE_INTERPOLATOR:
                ret = (T) AnimSceneEx.getParameter(context, sceneName,
                        targetName, animatorName, parameterName, 4);
                break;
            default:
                throw new SceneException("Invalid type value");
        }
        return ret;
    }

    /**
     * Looks up the parsed entry for the three names. A value containing ':', or any interpolator
     * request, is treated as a resource reference, and anything else is parsed in place. Example:
     * "pkg:integer/duration" goes to getResourceValue, while "250" with TYPE_INT yields 250.
     */
    public final <T> T resolveParameter(String targetName,
                                   String animatorName, String parameterName, ValueType valueType)
            throws SceneException {
        // Must run first, because containsKey and both later getters read the shared currentKey.
        updateKey(targetName, animatorName, parameterName);
        if (!parameterMap.containsKey(currentKey)) {
            throw new SceneException("No such parameters.");
        }
        if (parameterMap.get(currentKey).contains(":") ||
                valueType == ValueType.TYPE_INTERPOLATOR) {
            return getResourceValue(valueType);
        } else {
            return parseParameter(valueType);
        }
    }

    /**
     * Get the target parameter value.
     *
     * @param targetName    the target element name
     * @param animatorName  the animator element name
     * @param parameterName the parameter element name
     * @param valueType     the value type
     * @throws SceneException Exception thrown when failed to parse the BraroVio file
     */
    public <T> T getParameter(String targetName,
                              String animatorName,
                              String parameterName,
                              ValueType valueType) throws SceneException {
        T ret;
        // hasXmlResource is fixed by init, so one instance always reads from the same source.
        if (hasXmlResource) {
            ret = getSystemParameter(targetName, animatorName, parameterName, valueType);
        } else {
            ret = resolveParameter(targetName, animatorName, parameterName, valueType);
        }
        return ret;
    }

    /**
     * Overwrites the three names in place rather than building a new key; the scene and level set
     * by init are kept.
     */
    public final void updateKey(String targetName,
                           String animatorName,
                           String parameterName) {
        currentKey.setTargetName(targetName);
        currentKey.setAnimatorName(animatorName);
        currentKey.setParameterName(parameterName);
    }

    public final int getResourceId() throws SceneException {
        // Example: "pkg:color/accent" splits on ':' and '/' into {"pkg", "color", "accent"}, which
        // go to getIdentifier as package, type and name; any other number of parts is rejected.
        String[] value = parameterMap.get(currentKey).split("[:/]");
        if (value == null || value.length != 3) {
            throw new SceneException("Incorrect parameter name.");
        }
        if (hasXmlResource) {
            return context.getResources().getIdentifier(value[2], value[1], value[0]);
        }
        // On the parsed path the package part is ignored and the name is looked up in the app's
        // own package.
        return context.getResources().getIdentifier(value[2], value[1], context.getPackageName());
    }

    /**
     * currentKey is created first so later lookups never find it null. The map is loaded only when
     * no system scene exists, and a NotFoundException from loadScene (missing resource or XML/IO
     * failure) is rewrapped as a SceneException.
     */
    public final void init() throws SceneException {
        currentKey = new ParamKey();
        currentKey.setLevelName("0");
        currentKey.setSceneName(sceneName);
        try {
            detectXmlResource();
            if (!hasXmlResource) {
                parameterMap = SceneXmlParser.loadScene(context, sceneName);
                if (parameterMap == null) {
                    throw new SceneException("The parsed xml content is empty!");
                }
            }
        } catch (SceneException | NotFoundException e) {
            throw new SceneException(e.getMessage());
        }
    }

    /**
     * getIdentifier returns 0 when androidhnext has no xml resource named sceneName, and that
     * result selects the parsed path.
     */
    public final void detectXmlResource() {
        try {
            String packageName = "androidhnext";
            int resId = context.getResources().getIdentifier(sceneName, "xml", packageName);
            if (resId == 0) {
                hasXmlResource = false;
            } else {
                hasXmlResource = true;
            }
        } catch (InvalidParameterException e) {
            Log.d("BraroVio", "invalid parameters: " + e.getMessage());
            hasXmlResource = false;
        }
    }
}
