/*
 * A mutable holder for a code count, a code index, a code type and an OperationType. The
 * AoLensRouterComp routing and display methods take it as an extra argument.
 */
package com.hihonor.lens.comp.aolens.beans;

import operation.OperationType;

public class CodeScanExtras {
    private int codeCount;
    private int codeIndex;
    /**
     * The constructor does not set codeType, so it stays 0 until setCodeType is called, and
     * callers that rely on it must set it separately.
     */
    private int codeType = 0;
    private OperationType operation;

    public CodeScanExtras(int codeCount, int codeIndex, OperationType operation) {
        this.codeCount = codeCount;
        this.codeIndex = codeIndex;
        this.operation = operation;
    }

    public int getCodeCount() {
        return codeCount;
    }

    public void setCodeCount(int codeCount) {
        this.codeCount = codeCount;
    }

    public int getCodeIndex() {
        return codeIndex;
    }

    public void setCodeIndex(int codeIndex) {
        this.codeIndex = codeIndex;
    }

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public OperationType getOperation() {
        return operation;
    }

    public void setOperation(OperationType operation) {
        this.operation = operation;
    }
}
