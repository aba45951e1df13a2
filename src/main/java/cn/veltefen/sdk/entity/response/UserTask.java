package cn.veltefen.sdk.entity.response;

import java.util.List;

/**
 * The user's tasks, the progress of the cash bonus and the sign-in task.
 */
public class UserTask {
    private List<STaskBean> taskList;
    private ShareTotalTask bonusProgress;
    private STaskBean signTask;

    public List<STaskBean> getTaskList() {
        return taskList;
    }

    public ShareTotalTask getBonusProgress() {
        return bonusProgress;
    }

    public STaskBean getSignTask() {
        return signTask;
    }
}
