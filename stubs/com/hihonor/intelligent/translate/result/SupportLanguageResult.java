package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

import java.util.List;

/**
 * Stand-in for the voice/intelligence cloud kit's list of languages a translation type supports.
 */
public class SupportLanguageResult extends ExecuteResult {
    private List<String> languages;

    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }
}
