/*
 * Shows the user's account page: avatar, balance, invite code, either a nickname or a WeChat
 * authorize button, a task list and a cash bonus progress bar. initData starts two independent
 * loads on every onResume, and each callback fills its own views in whatever order the results
 * arrive. A single onClick dispatches on which view was tapped. Authorizing goes through
 * ThirdService.login and reloads the page on success. The withdraw button opens the wallet only
 * once the user has a WeChat openid.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.STaskBean;
import cn.veltefen.sdk.entity.response.ShareTotalTask;
import cn.veltefen.sdk.entity.response.UserInfo;
import cn.veltefen.sdk.entity.response.UserTask;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.Utils.VeltefenUtils;
import cn.veltefen.sdk.plugin.impl.adapter.UserTaskAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends Activity implements View.OnClickListener {
    private LinearLayout layoutAuth;
    private ImageView imgHead;
    private TextView txtBalance;
    private TextView txtNick;
    private ImageView imgBack;
    private ImageView imgCopy;
    private TextView txtInviteCode;
    private ListView taskListView;
    /**
     * The adapter holds this list, so getUserTask clears and refills it in place.
     */
    private List<STaskBean> taskList = new ArrayList<>();

    private UserTaskAdapter userTaskAdapter;
    private ImageView imgProcess;
    private TextView txtUserTotalProcess;
    private ProgressBar progressBar;

    /**
     * True only when the last non-null user info had a non-empty openid. It stays false until
     * loadUserInfo returns.
     */
    private boolean isAuth = false;

    /**
     * The latest profile result. A null result is stored as well, which makes the withdraw button
     * show a toast.
     */
    private UserInfo userInfo;

    private ImageView imgPost;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this, R.layout.activity_usercenter_layout));
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        imgBack = findViewById(ResUtils.id(this, R.id.img_back));
        layoutAuth = findViewById(ResUtils.id(this, R.id.layout_auth));
        imgHead = findViewById(ResUtils.id(this, R.id.img_head));
        txtBalance = findViewById(ResUtils.id(this, R.id.txt_balance));
        layoutAuth.setOnClickListener(this);
        txtNick = findViewById(ResUtils.id(this, R.id.txt_nick));
        txtInviteCode = findViewById(ResUtils.id(this, R.id.txt_inviteCode));
        imgCopy = findViewById(ResUtils.id(this, R.id.copy));
        progressBar = findViewById(ResUtils.id(this, R.id.ratingbar));

        imgProcess = findViewById(ResUtils.id(this, R.id.img_get_process));
        txtUserTotalProcess = findViewById(ResUtils.id(this, R.id.txt_user_task_total_process));
        imgCopy.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        taskListView = findViewById(ResUtils.id(this, R.id.recyclerView));
        userTaskAdapter = new UserTaskAdapter(this, taskList);

        taskListView.setAdapter(userTaskAdapter);


        imgPost = findViewById(ResUtils.id(this, R.id.btn_post));
        imgPost.setOnClickListener(this);
    }

    /**
     * 初始化用户数据
     */
    public void initData() {

        // First load: the profile, balance, avatar and invite code.
        Veltefen.getInstance().loadUserInfo(new IVeltefenBaseListener() {
            @Override
            public void baseCallBack(int code, String msg, Object obj) {
                // A null result replaces userInfo but leaves isAuth and the views unchanged.
                userInfo = (UserInfo) obj;
                if (userInfo != null) {
                    if (TextUtils.isEmpty(userInfo.getWxOpenId())) {
                        isAuth = false;
                    } else {
                        isAuth = true;
                    }
                    // The balance is shown after a currency sign, exactly as returned.
                    txtBalance.setText("￥" + userInfo.getBalance());
                    Glide.with(UserCenterActivity.this).load(userInfo.getUserImage()).placeholder(ResUtils.id(UserCenterActivity.this, R.drawable.veltefen_default_avatar_circle)).centerCrop().into(imgHead);
                    txtInviteCode.setText(userInfo.getInviteCode());
                    // Authorized users see their nickname; everyone else sees the authorize layout
                    // instead.
                    if (!TextUtils.isEmpty(userInfo.getWxOpenId())) {//已经授权
                        txtNick.setVisibility(View.VISIBLE);
                        layoutAuth.setVisibility(View.GONE);
                        txtNick.setText(userInfo.getNick());
                    } else {
                        txtNick.setVisibility(View.GONE);
                        layoutAuth.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Second load: the task list and the bonus progress, which do not depend on the profile
        // load.
        Veltefen.getInstance().getUserTask(new IVeltefenBaseListener() {
            @Override
            public void baseCallBack(int code, String msg, Object obj) {
                if (obj != null) {
                    taskList.clear();
                    UserTask userTask = (UserTask) obj;
                    taskList.addAll(userTask.getTaskList());
                    userTaskAdapter.notifyDataSetChanged();

                    final ShareTotalTask shareTotalTask = userTask.getBonusProgress();
                    if (shareTotalTask != null) {
                        // The progress scale is a percentage, shown both in the text and on the
                        // progress bar.
                        txtUserTotalProcess.setText("我的现金分红进度" + shareTotalTask.getProgressScale() + "%");
                        progressBar.setProgress(shareTotalTask.getProgressScale());
                        // At 100, status 1 shows a reward image that opens BonusActivity with the
                        // task id. Status 10 shows an already-claimed image with no click. Any
                        // other state hides the image.
                        if (shareTotalTask.getProgressScale() == 100 && shareTotalTask.getStatus() == 1) {
                            imgProcess.setVisibility(View.VISIBLE);
                            imgProcess.setImageResource(ResUtils.id(UserCenterActivity.this, R.drawable.veltefen_try_game_reward));
                            imgProcess.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(UserCenterActivity.this, BonusActivity.class);
                                    intent.putExtra("taskId", shareTotalTask.getTaskId());
                                    startActivity(intent);
                                }
                            });
                        } else if (shareTotalTask.getProgressScale() == 100 && shareTotalTask.getStatus() == 10) {
                            imgProcess.setVisibility(View.VISIBLE);
                            imgProcess.setImageResource(ResUtils.id(UserCenterActivity.this, R.drawable.veltefen_img_already_get));
                            // Clearing the listener keeps an earlier reward click from surviving a
                            // status change to 10.
                            imgProcess.setOnClickListener(null);
                        } else {
                            imgProcess.setVisibility(View.GONE);
                        }

                    }
                }
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the page after returning from BonusActivity or
        // the wallet.
        initData();
    }

    @Override
    public void onClick(View v) {
        if (v == imgCopy) {
            // The toast appears only when the copy call returns true; the invite code is trimmed
            // first.
            if (VeltefenUtils.copy(this, txtInviteCode.getText().toString().trim())) {
                Toast.makeText(this, "邀请码已复制", Toast.LENGTH_SHORT).show();
            }
        } else if (v == imgBack) {
            finish();
        } else if (v == imgPost) {
            // Withdrawing needs authorization, and without it the tap is sent to the authorize
            // branch below.
            if (isAuth) {
                if (userInfo != null) {
                    Intent intent = new Intent(UserCenterActivity.this, MyWalletActivity.class);
                    // The wallet receives the balance and the openid as extras.
                    intent.putExtra("balance", userInfo.getBalance());
                    intent.putExtra("wxOpenId", userInfo.getWxOpenId());
                    startActivity(intent);
                }else {
                    Toast.makeText(this, "用户信息获取失败", Toast.LENGTH_SHORT).show();
                }

            } else {
                onClick(layoutAuth);
            }
        } else if (v == layoutAuth) {
            // A successful login reruns initData, so the nickname appears and isAuth becomes true.
            // Failure and cancel only show toasts.
            ThirdService.login(this, new OnLoginListener() {
                @Override
                public void onLoginSucceed(String code) {
                    initData();
                }

                @Override
                public void onLoginFailed(String error) {
                    Toast.makeText(UserCenterActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoginCancel() {
                    Toast.makeText(UserCenterActivity.this, "授权取消", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
