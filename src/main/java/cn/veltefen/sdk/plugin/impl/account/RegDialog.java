/*
 * Registration screen built on BaseDialog and DialogStack. initViewAfter binds the views and
 * registers registerListener with the Veltefen singleton. onClick validates the input, shows
 * progress and starts the asynchronous register call. Its result arrives in registerListener,
 * which hides the progress and branches on the response code and the checkReal type. Both the back
 * arrow and the system back key remove this dialog from DialogStack.
 */
package cn.veltefen.sdk.plugin.impl.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.LoginResponse;
import cn.veltefen.sdk.listener.CheckRealListener;
import cn.veltefen.sdk.listener.IVeltefenRegisterListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.account.manger.BaseDialog;
import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;

import java.util.Map;

/**
 * Registration dialog: collects an account and password, calls Veltefen.register, then either opens
 * real-name verification or reports the new account and closes every dialog.
 */
public class RegDialog extends BaseDialog implements View.OnClickListener {

    private TextView txtLogin;
    private EditText editUser;
    private EditText editPwd;
    private ImageView imgBack;

    public RegDialog(Activity context) {
        super(context);
    }

    /**
     * 初始化view后调用
     */
    @Override
    protected void initViewAfter() {
        super.initViewAfter();
        // The listener is set here so the result of register in onClick is delivered to this
        // dialog's callback below.
        Veltefen.getInstance().setRegisterListener(registerListener);

        // The root is sized 50 narrower than getLayoutWidth(), for example 700 becomes 650, and
        // centered inside the full-screen window set up in setContentView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getLayoutWidth() - 50, getLayoutHeight());
        params.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(params);
        txtLogin = (TextView) findView(R.id.register_and_login);
        txtLogin.setOnClickListener(this);
        editUser = (EditText) findView(R.id.edit_user);
        editPwd = (EditText) findView(R.id.edit_pwd);
        imgBack = (ImageView) findView(R.id.img_back);
        imgBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }


    @Override
    public void initData(Map<String, Object> params) {
        super.initData(params);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.veltefen_sdk_dialog_register;
    }


    @Override
    public void setContentView(View view) {
        // This must call the two-argument overload, because calling setContentView(view) here
        // would re-enter this override. The window is then stretched to MATCH_PARENT, so the
        // centered root has the whole screen to sit in.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
    }


    @Override
    public void onClick(View v) {
        if(v == txtLogin){
            // Both fields are trimmed, so input of only spaces counts as empty. The account is
            // checked before the password, so the user sees one toast at a time.
            String user = editUser.getText().toString().trim();
            String pwd = editPwd.getText().toString().trim();
            if(TextUtils.isEmpty(user)){
                showToast("请输入登录账号");
                return;
            }
            if(TextUtils.isEmpty(pwd)){
                showToast("请输入登录密码");
                return;
            }
            // The progress shown here is closed only at the start of registerListener.register.
            showProgress();
            Veltefen.getInstance().register(user,pwd);
        }

        // This is a separate check rather than an else, but a single view matches at most one
        // branch.
        if(v == imgBack ){
            onBackPressed();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base back handling, RegDialog is also removed from DialogStack, so the stack
        // stays in step with what is on screen.
        DialogStack.exitDialog(mContext,RegDialog.class);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //----------------------------------------------- callBack

    IVeltefenRegisterListener registerListener = new IVeltefenRegisterListener() {
        /**
         * 注册
         * @param loginResponse 注册响应
         */
        @Override
        public void register(LoginResponse loginResponse) {
            closeProgress();
            // A null response gets a generic retry toast. A response with code 0 means success,
            // and any other code shows the server's message.
            if(loginResponse!=null){
                if(loginResponse.getCode() == 0 ){
                    Veltefen.getInstance().checkReal(loginResponse.getAccountId(), new CheckRealListener() {
                        /**
                         * @param type 1：需要进行实名认证  其他：不需要实名认证
                         */
                        @Override
                        public void check(int type) {
                            // For type 1, the login and registration dialogs are closed before
                            // RealDialog opens with the new accountId. For any other type, the
                            // account id is reported and the whole stack is closed.
                            if(type == 1 ){
                                DialogStack.exitDialog(mContext, LoginDialog.class);
                                DialogStack.exitDialog(mContext, RegDialog.class);
                                DialogStack.startDialog(mContext, RealDialog.class,DialogStack.createParams().
                                        putNew("accountId",loginResponse.getAccountId()));
                            }else{
                                Veltefen.getInstance().notifyIVeltefenListener(loginResponse.getAccountId());
                                DialogStack.exitAllDialog(mContext,false);
                            }
                        }
                    });

                }else{
                    showToast(loginResponse.getMsg());
                }
            }else{
                showToast("注册失败，请重试！！！");
            }
        }
    };
    
    
}
