/*
 * Holds the input for a text summary request in two slots, one for a call summary bean and one for
 * a note summary bean.
 */
package com.hihonor.intelligent.kit.ability.nlg.entity.request;

import com.hihonor.intelligent.kit.ability.nlg.entity.bean.CallTextSummaryRequestBean;
import com.hihonor.intelligent.kit.ability.nlg.entity.bean.NoteTextSummaryRequestBean;

public class TextSummaryReqInfos {

    /**
     * Both slots start null and are set independently; nothing here requires exactly one to be
     * filled, so readers must check each for null.
     */
    private CallTextSummaryRequestBean callTextSummaryRequestBean;
    private NoteTextSummaryRequestBean noteTextSummaryRequestBean;

    public CallTextSummaryRequestBean getCallTextSummaryRequestBean() {
        return callTextSummaryRequestBean;
    }

    public NoteTextSummaryRequestBean getNoteTextSummaryRequestBean() {
        return noteTextSummaryRequestBean;
    }

    public void setCallTextSummaryRequestBean(CallTextSummaryRequestBean callTextSummaryRequestBean) {
        this.callTextSummaryRequestBean = callTextSummaryRequestBean;
    }

    public void setNoteTextSummaryRequestBean(NoteTextSummaryRequestBean noteTextSummaryRequestBean) {
        this.noteTextSummaryRequestBean = noteTextSummaryRequestBean;
    }
}
