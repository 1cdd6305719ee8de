/*
 * Holds a matched span: start and end word indices, character offsets inside the start and end
 * words and inside the line, a match word length, and whether the first and last words are fully
 * covered. Values are set on the Builder through chained setters and copied once when build
 * creates the instance. Unset fields default to 0 or false, and no range checks are made.
 */
package com.hihonor.magictext.entity;

public class EntityParam {
    private int startWordIndex;
    private int endWordIndex;
    private int startIndexInWord;
    private int endIndexInWord;
    private int startIndexInLine;
    private int endIndexInLine;
    private int matchWordLength;
    private boolean isFullStartWord;
    private boolean isFullEndWord;

    /**
     * Copies every Builder field, so changing the Builder later does not affect an instance
     * already built. For example, setStartWordIndex(2).build() followed by
     * setStartWordIndex(5).build() yields two params holding 2 and 5.
     */
    public EntityParam(Builder builder) {
        matchWordLength = builder.matchWordLength;
        startIndexInWord = builder.startIndexInWord;
        endIndexInWord = builder.endIndexInWord;
        startIndexInLine = builder.startIndexInLine;
        endIndexInLine = builder.endIndexInLine;

        startWordIndex = builder.startWordIndex;
        endWordIndex = builder.endWordIndex;

        isFullStartWord = builder.isFullStartWord;
        isFullEndWord = builder.isFullEndWord;
    }

    public int getEndIndexInLine() {
        return endIndexInLine;
    }

    public int getEndIndexInWord() {
        return endIndexInWord;
    }

    public int getEndWordIndex() {
        return endWordIndex;
    }

    public int getMatchWordLength() {
        return matchWordLength;
    }

    public int getStartIndexInLine() {
        return startIndexInLine;
    }

    public int getStartIndexInWord() {
        return startIndexInWord;
    }

    public int getStartWordIndex() {
        return startWordIndex;
    }

    public boolean isFullEndWord() {
        return isFullEndWord;
    }

    public boolean isFullStartWord() {
        return isFullStartWord;
    }

    /**
     * Reusable: each build call creates a new EntityParam from the Builder's current values, and
     * each setter returns the same Builder so calls can be chained.
     */
    public static class Builder {
        private int startWordIndex;
        private int endWordIndex;
        private int startIndexInWord;
        private int endIndexInWord;
        private int startIndexInLine;
        private int endIndexInLine;
        private int matchWordLength;
        private boolean isFullStartWord;
        private boolean isFullEndWord;

        /**
         * Whichever fields were never set come through as 0 or false.
         */
        public EntityParam build() {
            return new EntityParam(this);
        }

        public Builder setEndIndexInLine(int endIndex) {
            endIndexInLine = endIndex;
            return this;
        }

        public Builder setEndIndexInWord(int endIndex) {
            endIndexInWord = endIndex;
            return this;
        }

        public Builder setEndWordIndex(int wordIndex) {
            endWordIndex = wordIndex;
            return this;
        }

        public Builder setFullEndWord(boolean isFullEndWord) {
            this.isFullEndWord = isFullEndWord;
            return this;
        }

        public Builder setFullStartWord(boolean isFullStartWord) {
            this.isFullStartWord = isFullStartWord;
            return this;
        }

        public Builder setMatchWordLength(int matchWordLength) {
            this.matchWordLength = matchWordLength;
            return this;
        }

        public Builder setStartIndexInLine(int startIndex) {
            startIndexInLine = startIndex;
            return this;
        }

        public Builder setStartIndexInWord(int startIndex) {
            startIndexInWord = startIndex;
            return this;
        }

        public Builder setStartWordIndex(int wordIndex) {
            startWordIndex = wordIndex;
            return this;
        }
    }
}
