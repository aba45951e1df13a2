/*
 * Real-name verification dialog. It takes the account id from the params given to initData, where
 * LoginDialog stores it under accountId. On the auth button it checks that the name and ID number
 * are non-empty, then sends them with the id to Veltefen.realName. Success notifies Veltefen's
 * listener and exits all dialogs. Failure keeps the dialog open and shows a toast. The close image
 * exits only this dialog.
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
import cn.veltefen.sdk.entity.response.RealNameLisenter;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.account.manger.BaseDialog;
import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;

import java.util.Map;

public class RealDialog extends BaseDialog implements View.OnClickListener {
    private TextView txtAuth;
    private ImageView imgClose;
    private EditText editRealName, editNumberId;
    /**
     * Set from the accountId entry in initData. It stays null when the params are null or have no
     * accountId entry.
     */
    private String accountId;

    public RealDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initViewAfter() {
        super.initViewAfter();
        // The root panel is 50 narrower than getLayoutWidth and centred, matching the other
        // account dialogs.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(getLayoutWidth() - 50, getLayoutHeight());
        layout.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layout);

        txtAuth = (TextView) findView(R.id.btn_auth);
        txtAuth.setOnClickListener(this);
        editRealName = (EditText) findView(R.id.edit_user);
        editNumberId = (EditText) findView(R.id.edit_number);

        imgClose = (ImageView) findView(R.id.img_close);
        imgClose.setOnClickListener(this);
    }

    @Override
    public void initData(Map<String, Object> params) {
        super.initData(params);
        if (params != null) {
            // A value under accountId that is not a String throws ClassCastException here.
            accountId = (String) params.get("accountId");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.veltefen_sdk_dialog_certification;
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View view) {
        if (view == txtAuth) {
            // Both fields are trimmed, so whitespace-only input is rejected. No format check is
            // made on the ID number.
            String userName = editRealName.getText().toString().trim();
            String numberId = editNumberId.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                showToast("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(numberId)) {
                showToast("身份证号码不能为空");
                return;
            }
            showProgress();
            Veltefen.getInstance().realName(accountId, userName, numberId, new RealNameLisenter() {
                @Override
                public void realName(LoginResponse response, String accountId, String realName, String numberId) {
                    // Progress is closed on every outcome before the result is examined.
                    closeProgress();
                    if (response != null) {
                        // Code 0 means success. Other codes show the server message after the
                        // failure prefix, and a null response shows the prefix alone.
                        if (response.getCode() == 0) {
                            Veltefen.getInstance().notifyIVeltefenListener(accountId);
                            DialogStack.exitAllDialog(mContext, false);
                        } else {
                            showToast("认证失败：" + response.getMsg());
                        }
                    } else {
                        showToast("认证失败");
                    }

                }
            });
        } else if (view == imgClose) {
            // Exits only this dialog through DialogStack.
            DialogStack.exitDialog(mContext, RealDialog.class);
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

    @Override
    protected void initView() {

    }


}
