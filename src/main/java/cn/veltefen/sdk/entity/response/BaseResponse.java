package cn.veltefen.sdk.entity.response;

/**
 * The server's answer to a task, reward, cash-out or bind call: its code (0 is success), its
 * message, and the reward it gave, if any.
 */
public class BaseResponse {
    private int code;
    private String msg;
    private Reward reward;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Reward getReward() {
        return reward;
    }

    public static class Reward {
        private String cash;
        private String integral;

        public String getCash() {
            return cash;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
