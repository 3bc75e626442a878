/*
 * Holds one immutable answer text, shown beneath a question in the FAQ list.
 */
package com.gun0912.mutecamera.faq;

/**
 * The answer shown under a FAQ question.
 */
public class FaqAnswer {
    private final String answer;

    public FaqAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswer() {
        return answer;
    }
}
