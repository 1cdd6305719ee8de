/*
 * Five-part key (scene, level, target, animator and parameter name) that SceneXmlParser uses to
 * store parameter values and BraroVio uses to look them up. Instances are mutable, and equals and
 * hashCode both cover all five fields, so a key must not change while it sits in a map. For that
 * reason the parser stores fresh copies, and BraroVio reuses its own key only for lookups.
 */
package brarovio;

import java.util.Objects;

public class ParamKey {
    public String sceneName;
    public String levelName;
    public String targetName;
    public String animatorName;
    public String parameterName;

    public void setAnimatorName(String animatorName) {
        this.animatorName = animatorName;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getAnimatorName() {
        return animatorName;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Equal only when all five names match by String.equals, which requires every field of this
     * key to be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ParamKey paramKey = (ParamKey) obj;
        return !sceneName.equals(paramKey.sceneName)
                || !levelName.equals(paramKey.levelName)
                || !targetName.equals(paramKey.targetName)
                || !animatorName.equals(paramKey.animatorName)
                || !parameterName.equals(paramKey.parameterName) ?
                false : true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sceneName,
                levelName,
                targetName,
                animatorName,
                parameterName);
    }

    /**
     * Used by the parser to snapshot the running key for each parameter tag.
     */
    public ParamKey(String sceneName,
             String levelName,
             String targetName,
             String animatorName,
             String parameterName) {
        this.sceneName = sceneName;
        this.levelName = levelName;
        this.targetName = targetName;
        this.animatorName = animatorName;
        this.parameterName = parameterName;
    }

    public ParamKey() {
    }

}
