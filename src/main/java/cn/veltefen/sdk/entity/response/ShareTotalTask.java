package cn.veltefen.sdk.entity.response;

/**
 * A task's progress in percent and its status: 1 the reward can be taken, 10 it has been taken.
 */
public class ShareTotalTask {
    private String taskId;
    private int progressScale;
    private int status;

    public String getTaskId() {
        return taskId;
    }

    public int getProgressScale() {
        return progressScale;
    }

    public int getStatus() {
        return status;
    }
}
