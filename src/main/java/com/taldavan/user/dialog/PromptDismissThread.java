/*
 * Background thread that waits two seconds and then dismisses the prompt. An interrupt cuts the
 * wait short, but the prompt is still dismissed.
 */
package com.taldavan.user.dialog;

class PromptDismissThread extends Thread {

    final PromptDialog prompt;

    PromptDismissThread(PromptDialog prompt) {
        this.prompt = prompt;
    }

    @Override
    public void run() {
        try {
            sleep(2000L);
        } catch (InterruptedException e) {
            ;
        }

        this.prompt.dismissDialog();
    }
}
