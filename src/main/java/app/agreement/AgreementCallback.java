/*
 * Callbacks through which AgreementManager reports an already accepted agreement or the user's
 * dialog choice.
 */
package app.agreement;

public interface AgreementCallback {

    /**
     * 协议已经同意
     */
    void onAgreementOK();

    /**
     * 显示协议Dialog之后，用户同意了协议
     */
    void onAgreementResultOK();

    /**
     * 显示协议Dialog之后，用户取消了
     */
    void onAgreementResultCanceled();
}
