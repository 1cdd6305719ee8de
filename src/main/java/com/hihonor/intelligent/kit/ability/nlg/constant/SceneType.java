/*
 * Pairs each summarization scene with a code and a tag, and turns a code back into its scene,
 * returning NOT_SUPPORT_SCENE when nothing matches.
 */
package com.hihonor.intelligent.kit.ability.nlg.constant;

public enum SceneType {
    /**
     * 通话总结
     */
    CALL_SUMMARIZATION(0, "call_summarization"),
    /**
     * 笔记总结
     */
    NOTE_SUMMARIZATION(1, "note_summarization"),

    NOT_SUPPORT_SCENE(2, "not_support_scene");

    private int sceneCode;

    private String sceneTypeTag;

    SceneType(int sceneCode, String sceneTypeTag) {
        this.sceneCode = sceneCode;
        this.sceneTypeTag = sceneTypeTag;
    }

    /**
     * 通过场景编号获取场景枚举类
     * @param sceneCode 场景编号
     * @return 存在 -> 对应场景枚举类 | 不存在 -> 不支持枚举类型
     */
    public static SceneType getSceneTypeTagByCode(int sceneCode){
        // Scans values() in order: code 0 gives CALL_SUMMARIZATION, while code 9 matches no
        // constant and returns NOT_SUPPORT_SCENE.
        SceneType[] sceneTypes = SceneType.values();
        for (SceneType sceneType : sceneTypes) {
            if(sceneCode == sceneType.getSceneCode()){
                return sceneType;
            }
        }
        return NOT_SUPPORT_SCENE;
    }

    public int getSceneCode() {
        return sceneCode;
    }

    public String getSceneTypeTag() {
        return sceneTypeTag;
    }
}
