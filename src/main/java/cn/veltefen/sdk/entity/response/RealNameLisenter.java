package cn.veltefen.sdk.entity.response;

public interface RealNameLisenter {
    void realName(LoginResponse response, String state, String msg, String error);
}
