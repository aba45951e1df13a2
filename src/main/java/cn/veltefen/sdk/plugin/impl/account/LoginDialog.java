/*
 * Account login dialog, opened through DialogStack. initViewAfter registers loginListener with
 * Veltefen and connects the login button, register link, two protocol links and agreement toggle
 * to onClick. A login click checks the agreement and the trimmed fields, shows progress and calls
 * Veltefen.login. The result comes back to loginListener, which asks checkReal whether the account
 * needs real-name verification. It then either opens RealDialog with the account id, or notifies
 * Veltefen's listener and exits all dialogs.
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
import cn.veltefen.sdk.listener.IVeltefenLoginListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.account.manger.BaseDialog;
import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;

import java.util.Map;

public class LoginDialog extends BaseDialog implements View.OnClickListener {
    private TextView txtLogin;
    private EditText editUser, editPwd;
    private TextView txtRegister, txtService, txtPrivate;
    private ImageView imgSelect;
    /**
     * Agreement checkbox state. It starts as accepted, and a login click is refused while it is
     * false.
     */
    private boolean isSelected = true;

    public LoginDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initViewAfter() {
        super.initViewAfter();
        // The listener is registered before any login click, so the result of Veltefen.login
        // reaches loginListener.
        Veltefen.getInstance().setLoginListener(loginListener);
        // The root panel is 50 narrower than getLayoutWidth and is centred inside the full-screen
        // window.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(getLayoutWidth() - 50, getLayoutHeight());
        layout.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layout);

        txtLogin = (TextView) findView(R.id.btn_login);
        txtLogin.setOnClickListener(this);
        editUser = (EditText) findView(R.id.edit_user);
        editPwd = (EditText) findView(R.id.edit_pwd);

        txtRegister = (TextView) findView(R.id.txt_register);
        txtRegister.setOnClickListener(this);

        txtService = (TextView) findView(R.id.txt_service);
        txtService.setOnClickListener(this);

        txtPrivate = (TextView) findView(R.id.txt_private);
        txtPrivate.setOnClickListener(this);

        imgSelect = (ImageView) findView(R.id.img_select);
        imgSelect.setOnClickListener(this);
    }

    @Override
    public void initData(Map<String, Object> params) {
        super.initData(params);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.hg_sdk_dialog_login;
    }


    @Override
    public void setContentView(View view) {
        // The window is stretched to fill the screen with its content centred. The visible panel's
        // size comes from the root layout params set in initViewAfter.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View view) {
        if (view == txtLogin) {
            // The agreement check comes before field validation, so an unticked box is reported
            // first even when the fields are empty.
            if (!isSelected) {
                showToast("请同意用户服务协议");
                return;
            }
            // Input is trimmed, so a value made only of spaces counts as empty.
            String userName = editUser.getText().toString().trim();
            String password = editPwd.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                showToast("请输入登录账号");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                showToast("请输入登录密码");
                return;
            }
            // The progress shown here is closed in loginListener on every outcome.
            showProgress();
            Veltefen.getInstance().login(userName, password);
        } else if (view == txtRegister) {
            DialogStack.startDialog(mContext, RegDialog.class);
        } else if (view == txtPrivate) {
            // The private link and the service link both open the same PrivateDialog.
            DialogStack.startDialog(mContext, PrivateDialog.class);
        } else if (view == txtService) {
            DialogStack.startDialog(mContext, PrivateDialog.class);
        } else if (view == imgSelect) {
            // Each tap flips the flag and swaps the icon: icon_select marks not accepted and
            // icon_selected marks accepted.
            if (isSelected) {
                isSelected = false;
                imgSelect.setImageResource(ResUtils.id(mContext, R.drawable.icon_select));
            } else {
                isSelected = true;
                imgSelect.setImageResource(ResUtils.id(mContext, R.drawable.icon_selected));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    IVeltefenLoginListener loginListener = new IVeltefenLoginListener() {
        @Override
        public void login(final LoginResponse response) {
            // Progress is closed before the response is examined, including when the response is
            // null.
            closeProgress();
            if (response != null) {
                // Code 0 means success. Any other code shows the server's message.
                if (response.getCode() == 0) {
                    Veltefen.getInstance().checkReal(response.getAccountId(), new CheckRealListener() {
                        @Override
                        public void check(int type) {
                            // Type 1 means verification is needed. RealDialog opens with the
                            // account id under accountId, and the login and register dialogs are
                            // then exited. Any other type completes the login.
                            if (type == 1) {
                                //实名认证
                                DialogStack.startDialog(mContext, RealDialog.class, DialogStack.createParams().putNew("accountId", response.getAccountId()));
                                DialogStack.exitDialog(mContext, LoginDialog.class);
                                DialogStack.exitDialog(mContext, RegDialog.class);
                            } else {
                                // The account id is reported through Veltefen's listener before
                                // exitAllDialog closes the dialog stack.
                                Veltefen.getInstance().notifyIVeltefenListener(response.getAccountId());
                                DialogStack.exitAllDialog(mContext, false);
                            }
                        }
                    });
                } else {
                    showToast(response.getMsg());
                }
            } else {
                showToast("登录失败，请重试！！！");
            }

        }
    };

    @Override
    protected void initView() {

    }
}
