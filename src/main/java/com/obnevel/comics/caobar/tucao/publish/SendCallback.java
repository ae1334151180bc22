/*
 * Lets upload tasks report completion to a shared pending-task counter.
 */
package com.obnevel.comics.caobar.tucao.publish;

interface SendCallback {
    void onTaskDone();

    public void setPending(int pendingTask);
}
