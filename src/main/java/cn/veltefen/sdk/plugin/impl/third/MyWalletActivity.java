/*
 * Wallet screen that shows the balance passed in the intent, lists cash-out amounts and lets the
 * user sign in and withdraw to the account given by wxOpenId. Three server calls drive it:
 * loadPostTranSet fills the amount options and the sign-in day count, takeSign sets up the sign-in
 * button, and cachOut runs when the cash-out button is tapped. The first amount gets its own slot
 * and the rest fill a grid driven by CashOutSetAdapter; the adapter's selected PostBean is what
 * gets withdrawn.
 */
package cn.veltefen.sdk.plugin.impl.third;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.BaseResponse;
import cn.veltefen.sdk.entity.response.PostBean;
import cn.veltefen.sdk.entity.response.PostResponse;
import cn.veltefen.sdk.entity.response.STaskBean;
import cn.veltefen.sdk.entity.response.UserTask;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.adapter.CashOutSetAdapter;
import cn.veltefen.sdk.plugin.impl.widget.VeltefenGridView;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends Activity {

    private TextView txtNPrice;
    private TextView txtNDesc;
    private List<PostBean> postBeans = new ArrayList<>();
    /**
     * The adapter shares this list instance, so the additions and the removal in the
     * loadPostTranSet callback reach the grid once notifyDataSetChanged runs.
     */
    private CashOutSetAdapter cashOutSetAdapter = new CashOutSetAdapter(this, postBeans);
    private VeltefenGridView veltefenGridView;
    private TextView txtSignDays;
    private String wxOpenId;
    private String balance;
    /**
     * First amount returned by the server; it lives here instead of in the grid list and becomes
     * the selection when its slot is tapped.
     */
    private PostBean newPostBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.id(this, R.layout.activity_wallet_layout));
        wxOpenId = getIntent().getStringExtra("wxOpenId");
        balance = getIntent().getStringExtra("balance");
        veltefenGridView = findViewById(ResUtils.id(this, R.id.gridView_post));
        veltefenGridView.setAdapter(cashOutSetAdapter);
        txtNPrice = findViewById(ResUtils.id(this, R.id.txt_new_price));
        txtNDesc = findViewById(ResUtils.id(this, R.id.txt_new_desc));
        txtSignDays = findViewById(ResUtils.id(this, R.id.txt_signDays));
        final TextView txtBalance = findViewById(ResUtils.id(this, R.id.txt_balance));
        final TextView txtSigned = findViewById(ResUtils.id(this, R.id.txt_signed));
        txtBalance.setText(balance + "元");
        findViewById(ResUtils.id(this, R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        txtNPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection goes through the adapter so getSelectPostBean returns it at cash-out
                // time; tapped before the amounts load, newPostBean is still null and nothing ends
                // up selected.
                cashOutSetAdapter.setSelectPostBean(newPostBean);
                txtNPrice.setBackgroundResource(ResUtils.id(MyWalletActivity.this, R.drawable.veltefen_style_selected));
                cashOutSetAdapter.notifyDataSetChanged();
                cashOutSetAdapter.dismissPopWindow();
            }
        });

        Veltefen.getInstance().loadPostTranSet(new IVeltefenBaseListener() {
            @Override
            public void baseCallBack(int errorCode, String msg, Object obj) {
                PostResponse postResponse = (PostResponse) obj;
                if (postResponse != null) {
                    // The sign-in day count comes from the same response that carries the amount
                    // options.
                    txtSignDays.setText("已签到" + postResponse.getSignDays() + "天");
                    postBeans.addAll(postResponse.getTransferSettingList());
                    if (postBeans.size() > 0) {
                        // Example: amounts 1, 5 and 10 come back; 1 moves to the top slot with its
                        // memo and is removed from the list, so the grid shows only 5 and 10.
                        newPostBean = postBeans.get(0);
                        txtNPrice.setText(postBeans.get(0).getAmount() + "元");
                        txtNDesc.setText(postBeans.get(0).getMemo());
                        postBeans.remove(0);
                        cashOutSetAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        Veltefen.getInstance().takeSign(new IVeltefenBaseListener() {
            @Override
            public void baseCallBack(int errorCode, String msg, Object obj) {
                UserTask userTask = (UserTask) obj;
                if (userTask != null) {
                    final STaskBean sTaskBean = userTask.getSignTask();
                    if (sTaskBean != null) {
                        // Progress 100 with status 1 is the only case that leaves the button
                        // clickable; every other case shows it as signed with no action, and a
                        // null task leaves it untouched.
                        if (sTaskBean.getProgressScale() == 100 && sTaskBean.getStatus() == 1) {
                            txtSigned.setBackgroundResource(ResUtils.id(MyWalletActivity.this, R.drawable.shape_unsign_btn_bg));
                            txtSigned.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Veltefen.getInstance().finishTask(sTaskBean.getTaskId(), new IVeltefenBaseListener() {
                                        @Override
                                        public void baseCallBack(int errorCode, String msg, Object obj) {
                                            BaseResponse baseResponse = (BaseResponse) obj;
                                            // Only a code-0 response switches the button to signed
                                            // and removes its listener, so a failed attempt can be
                                            // retried by tapping again.
                                            if (baseResponse != null && baseResponse.getCode() == 0) {
                                                txtSigned.setBackgroundResource(ResUtils.id(MyWalletActivity.this, R.drawable.shape_signed_btn_bg));
                                                txtSigned.setOnClickListener(null);
                                            }

                                        }
                                    });
                                }
                            });
                        } else {
                            txtSigned.setBackgroundResource(ResUtils.id(MyWalletActivity.this, R.drawable.shape_signed_btn_bg));
                            txtSigned.setOnClickListener(null);
                        }
                    }
                }
            }
        });

        findViewById(ResUtils.id(this, R.id.img_cash_out)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is either the first-amount slot or an item picked in the grid;
                // with nothing picked the request is never sent.
                PostBean postBean = cashOutSetAdapter.getSelectPostBean();
                if (postBean == null) {
                    Toast.makeText(MyWalletActivity.this, " 请选择提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the amount, the wxOpenId from the intent and the setting id; any non-null
                // response toasts its message, and only code 0 closes the screen.
                Veltefen.getInstance().cachOut(postBean.getAmount(), wxOpenId, postBean.getId(), new IVeltefenBaseListener() {
                    @Override
                    public void baseCallBack(int errorCode, String msg, Object obj) {
                        BaseResponse baseResponse = (BaseResponse) obj;
                        if (baseResponse != null) {
                            Toast.makeText(MyWalletActivity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            if (baseResponse.getCode() == 0) {
                                finish();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Resets the first-amount slot to its unselected background, undoing the highlight set in its
     * click handler.
     */
    public void unselectNewPrice() {
        txtNPrice.setBackgroundResource(ResUtils.id(MyWalletActivity.this, R.drawable.veltefen_style_unselected));
    }
}
